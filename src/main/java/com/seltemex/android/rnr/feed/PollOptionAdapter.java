/*
 * Displays poll results as read-only rows, each with an option name, a vote count label and a
 * progress bar filled to the option's vote percent. Each bar is tinted with the brand color from
 * ColorFromAPI. The adapter only reads the PollOption list it is given and keeps no other state.
 */
package com.seltemex.android.rnr.feed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.request_bean.PollOption;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.util.List;

public class PollOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<PollOption> pollOptionList;

    public PollOptionAdapter(Activity activity, List<PollOption> mPollOptionList) {
        this.activity = activity;
        pollOptionList = mPollOptionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poll_option_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;

        // mutate() gives this bar its own drawable state, so the color filter does not spread to
        // other bars that share the same drawable from resources.
        Drawable progressDrawable = simpleViewHolder.progressBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(ColorFromAPI.brandColorCode(activity), PorterDuff.Mode.MULTIPLY);
        simpleViewHolder.progressBar.setProgressDrawable(progressDrawable);

        // A null name leaves whatever text the row already had.
        if (pollOptionList.get(position).getName() != null) {
            simpleViewHolder.userName.setText(pollOptionList.get(position).getName());
        }
        // 0 votes shows nothing, 1 shows "(1 Vote)", 7 shows "(7 Votes)"; a negative count matches
        // no branch and keeps the earlier text.
        if (pollOptionList.get(position).getVoteCount() == 0) {
            simpleViewHolder.voteCount.setText("");
        }
        else if (pollOptionList.get(position).getVoteCount() == 1) {
            simpleViewHolder.voteCount.setText("(" + pollOptionList.get(position).getVoteCount() + " Vote)");
        } else if (pollOptionList.get(position).getVoteCount() > 1) {
            simpleViewHolder.voteCount.setText("(" + pollOptionList.get(position).getVoteCount() + " Votes)");
        }
        simpleViewHolder.progressBar.setProgress(pollOptionList.get(position).getVotePercent());
    }

    @Override
    public int getItemCount() {
        return pollOptionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position and a row never shows another option's leftover text.
        return position;
    }


    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView userName, voteCount;
        ProgressBar progressBar;

        public SimpleViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.selected_user_name);
            voteCount = (TextView) view.findViewById(R.id.vote_count);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
        }
    }
}
