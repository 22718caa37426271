/*
 * Lets the user edit a list of poll options held in a caller-supplied list of AddedPollQuestion
 * items, one row per item. onBindViewHolder sets the add and remove buttons from the row's place
 * in the list, fills the text fields from the item and attaches watchers that write edits back
 * into that item, so the list itself is the state the caller later reads. Adding, removing and
 * toggling an attachment change the list and then call notifyDataSetChanged, which rebinds every
 * row. The error helpers find the row the RecyclerView currently holds for a position and set or
 * clear the error on one of its TextInputLayouts.
 */
package com.seltemex.android.rnr.poll;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.AddedPollQuestion;

import java.util.List;

public class PollQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from the constructor and changed in place by add, remove, the attachment
     * buttons and the text watchers, so the caller's list reflects every edit.
     */
    private List<AddedPollQuestion> pollQuestionList;
    /**
     * Used only to look up the hint strings for each row.
     */
    private Activity activity;


    public PollQuestionAdapter(Activity activity, List<AddedPollQuestion> mPollQuestionList) {
        this.activity = activity;
        pollQuestionList = mPollQuestionList;

    }

    /**
     * Every row inflates the same layout, so viewType does not change what is built.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poll_questions, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;
        // Only the last row can show add, and a sole row (position 0 in a list of 1) shows add
        // without remove, so the last row cannot be removed from the UI; every other row shows
        // remove. Example: with 3 items, rows 0 and 1 show remove only and row 2 shows both.
        if (position + 1 == pollQuestionList.size()) {
            if (position == 0) {
                simpleViewHolder.addImage.setVisibility(View.VISIBLE);
                simpleViewHolder.removeImage.setVisibility(View.GONE);

            } else {
                // The last row hides add when the list holds 12 items; for example, adding from
                // the last of 11 rows gives 12, and the new last row shows remove only.
                if (pollQuestionList.size() == 12) {
                    simpleViewHolder.addImage.setVisibility(View.GONE);
                } else {
                    simpleViewHolder.addImage.setVisibility(View.VISIBLE);
                }
                simpleViewHolder.removeImage.setVisibility(View.VISIBLE);
            }
        } else {
            simpleViewHolder.addImage.setVisibility(View.GONE);
            simpleViewHolder.removeImage.setVisibility(View.VISIBLE);
        }

        // The position captured here stays correct because add and remove both trigger a full
        // rebind, which replaces these click listeners with ones holding the new positions.
        simpleViewHolder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addQuestion();
            }
        });
        simpleViewHolder.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeQuestion(position);
            }
        });

        // Setting the field to "" fires the link watcher, which stores ""; the next line runs
        // after it and leaves the stored link null. The flag is then flipped and the rebind shows
        // or hides the attachment section.
        simpleViewHolder.addAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewHolder.shareUrlEditText.setText("");
                pollQuestionList.get(position).setSharedLink(null);
                pollQuestionList.get(position).setShowAttachment(!pollQuestionList.get(position).isShowAttachment());
                notifyDataSetChanged();
            }
        });
        simpleViewHolder.removeAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewHolder.shareUrlEditText.setText("");
                pollQuestionList.get(position).setSharedLink(null);
                pollQuestionList.get(position).setShowAttachment(!pollQuestionList.get(position).isShowAttachment());
                notifyDataSetChanged();
            }
        });
        // The section follows the item's flag rather than the view, so it comes back correctly
        // whenever a row is rebound.
        if (pollQuestionList.get(position).isShowAttachment()) {
            simpleViewHolder.attachmentParent.setVisibility(View.VISIBLE);
        } else {
            simpleViewHolder.attachmentParent.setVisibility(View.GONE);
        }
        // Hints number rows from 1, e.g. position 0 gets the Option string followed by 1.
        simpleViewHolder.shareUrlEditParent.setHint(activity.getString(R.string.Link)+(position+1));
        simpleViewHolder.pollOptionsParent.setHint(activity.getString(R.string.Option)+(position+1));
        // A removed row shifts the items below it, so a rebound row must show its item's text.
        showText(simpleViewHolder.pollQuestionEditText, pollQuestionList.get(position).getQuestion());
        showText(simpleViewHolder.shareUrlEditText, pollQuestionList.get(position).getSharedLink());
        setListenerOnEditText(simpleViewHolder, position);
    }

    /**
     * A field that already shows the text is left alone, so its watchers do not turn a null
     * value into "".
     */
    private static void showText(EditText field, String text) {
        // Null is compared as an empty string: an empty field with a null link counts as matching,
        // so setText is skipped and the stored null stays.
        if (!field.getText().toString().equals(text == null ? "" : text)) {
            field.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return pollQuestionList.size();
    }

    /**
     * Returning the position gives each row its own view type, and RecyclerView only hands a
     * holder to rows of the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Removes by index and rebinds everything, so buttons, hints and captured positions match the
     * shorter list.
     */
    private void removeQuestion(int position) {
        pollQuestionList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Appends a blank item; the rebind moves the add button from the old last row to the new one.
     */
    private void addQuestion() {
        AddedPollQuestion addedPollQuestion = new AddedPollQuestion();
        pollQuestionList.add(addedPollQuestion);
        notifyDataSetChanged();
    }

    /**
     * Both watchers fetch the item by the bound position when the edit happens and store the whole
     * current text, not the changed part.
     */
    private void setListenerOnEditText(final SimpleViewHolder simpleViewHolder, final int position) {
        simpleViewHolder.shareUrlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AddedPollQuestion addedPollQuestion = pollQuestionList.get(position);
                addedPollQuestion.setSharedLink(s.toString());

            }
        });


        simpleViewHolder.pollQuestionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AddedPollQuestion addedPollQuestion = pollQuestionList.get(position);
                addedPollQuestion.setQuestion(s.toString());
            }
        });
    }

    /**
     * Finds the holder currently laid out for the position and sets the message on its link
     * layout; the RecyclerView passed in must be the one showing this adapter.
     */
    public void setUrlErrorMessage(String errorMessage, int position, RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        TextInputLayout shareUrlEditParent = (TextInputLayout) viewHolder.itemView.findViewById(R.id.share_url_edit_parent);
        shareUrlEditParent.setError(errorMessage);
    }

    /**
     * Same lookup as setUrlErrorMessage; passing null removes the shown error.
     */
    public void clearUrlError(int position, RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        TextInputLayout shareUrlEditParent = (TextInputLayout) viewHolder.itemView.findViewById(R.id.share_url_edit_parent);
        shareUrlEditParent.setError(null);
    }

    /**
     * Same lookup but targets the option layout, so option and link errors are set on separate
     * fields of the row.
     */
    public void setPollOptionErrorMessage(String errorMessage, int position, RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        TextInputLayout shareUrlEditParent = (TextInputLayout) viewHolder.itemView.findViewById(R.id.poll_options_parent);
        shareUrlEditParent.setError(errorMessage);
    }

    public void clearPollOptionErrorMessage(int position, RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        TextInputLayout shareUrlEditParent = (TextInputLayout) viewHolder.itemView.findViewById(R.id.poll_options_parent);
        shareUrlEditParent.setError(null);
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not repeat
     * findViewById.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextInputLayout shareUrlEditParent;
        TextInputLayout pollOptionsParent;
        EditText pollQuestionEditText;
        EditText shareUrlEditText;
        View addImage;
        View removeImage;
        View addAttachment;
        View removeAttachment;
        View attachmentParent;


        public SimpleViewHolder(View view) {
            super(view);
            attachmentParent = view.findViewById(R.id.attachment_parent);
            removeAttachment = view.findViewById(R.id.remove_attachment);
            shareUrlEditParent = (TextInputLayout) view.findViewById(R.id.share_url_edit_parent);
            pollOptionsParent = (TextInputLayout) view.findViewById(R.id.poll_options_parent);
            addImage = view.findViewById(R.id.add_question_image);
            removeImage = view.findViewById(R.id.remove_question_image);
            addAttachment = view.findViewById(R.id.add_attachment_image);
            pollQuestionEditText = (EditText) view.findViewById(R.id.options);
            shareUrlEditText = (EditText) view.findViewById(R.id.share_url_edit);
        }
    }
}
