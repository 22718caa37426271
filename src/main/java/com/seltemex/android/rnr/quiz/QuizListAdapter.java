/*
 * Binds quizzes to rows of a RecyclerView and opens a detail screen when a row is tapped. It reads
 * the list passed to its constructor directly, so the owner of that list must call a notify method
 * after changing it, as QuizFragment does. Each row shows the creator's image through Volley's
 * ImageLoader, the name, a start time relative to now, a status button whose text and background
 * follow the quiz status, and the topic and description as plain text parsed from HTML. quizStatus
 * is static and needs only a Context, not an adapter instance.
 */
package com.seltemex.android.rnr.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.ui.RoundedImageView;

import java.io.Serializable;
import java.util.List;

public class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = QuizListAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied; QuizFragment updates this same list.
     */
    private List<Quiz> quizList;
    private Activity activity;
    private ImageLoader imageLoader;

    public QuizListAdapter(Activity activity, List<Quiz> quiz) {

        this.activity = activity;
        this.quizList = quiz;
        // Fetched once here and reused for the image of every row.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Quiz quiz = quizList.get(position);
        final SimpleViewHolder simpleViewHolder = ((SimpleViewHolder) (holder));
        // A null entry leaves the row untouched. Each field below is also set only when its value
        // is present, so a missing value keeps whatever the view already shows.
        if (quiz != null) {
            if (quiz.getCreatedByUser() != null && quiz.getCreatedByUser().getImage().getUrl() != null) {
                simpleViewHolder.quizImage.setImageUrl(quiz.getCreatedByUser().getImage().getUrl() + "", imageLoader);
            }
            if (quiz.getName() != null) {
                simpleViewHolder.quizName.setText(quiz.getName() + "");
            }
            if (quiz.getStartDate() != null) {
                // IDateUtils converts the start-date string to epoch milliseconds, and timeAgo
                // then phrases that time relative to now.
                simpleViewHolder.quizDate.setText(timeAgo(IDateUtils.getConvertStringToLongDate(quiz.getStartDate())) + "");
            }
            String quizStatus = quizStatus(activity, quiz.getQuizStatus());
            simpleViewHolder.quizStatus.setText(quizStatus + "");
            // The background is round_close only when the status text equals the closed string,
            // ignoring case. Any other text gets round_open.
            if (quizStatus.equalsIgnoreCase(activity.getString(R.string.closed))) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.round_close);
                simpleViewHolder.quizStatus.setBackground(drawable);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.round_open);
                simpleViewHolder.quizStatus.setBackground(drawable);
            }

            if (quiz.getTopic() != null) {
                // Html.fromHtml parses the markup, and appending an empty string calls toString on
                // the result, so tags are removed and styling spans are dropped.
                simpleViewHolder.quizTopic.setText(Html.fromHtml(quiz.getTopic()) + "");
            }
            if (quiz.getDescription() != null) {
                simpleViewHolder.quizDesc.setText(Html.fromHtml(quiz.getDescription()) + "");
            }
        }

    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView reuses
     * a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Formats an epoch-millisecond time relative to now, with one-second minimum resolution and
     * abbreviated units. For example, a time 7,200,000 ms before now reads as two hours ago, and a
     * future time reads as a span still to come.
     */
    private String timeAgo(Long posttime) {
        long currentTimestamp = System.currentTimeMillis();

        String time = "" + DateUtils.getRelativeTimeSpanString(posttime, currentTimestamp,
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
        return time;
    }

    /**
     * A null code and any code other than OPEN or CLOSED both give the unpublished text, so
     * callers always receive a resource string.
     */
    public static String quizStatus(Context context, Integer quizStatus) {
        String status = null;

        if (quizStatus != null) {
            if (quizStatus.equals(Constants.QuizStatus.OPEN)) {
                status = context.getString(R.string.open_status);
            } else if (quizStatus.equals(Constants.QuizStatus.CLOSED)) {
                status = context.getString(R.string.closed_status);
            } else {
                status = context.getString(R.string.unpublished_status);
            }
        } else {
            status = context.getString(R.string.unpublished_status);
        }
        return status;
    }


    /**
     * Looks up the row's views once per holder and attaches the tap handler. As an inner class it
     * reaches the adapter's activity and list.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView quizImage;
        TextView quizName;
        TextView quizDate;
        Button quizStatus;
        TextView quizTopic;
        TextView quizDesc;
        View parent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            quizImage = (RoundedImageView) itemView.findViewById(R.id.image_name);
            quizName = (TextView) itemView.findViewById(R.id.name);
            quizDate = (TextView) itemView.findViewById(R.id.date);
            quizTopic = (TextView) itemView.findViewById(R.id.topic);
            quizDesc = (TextView) itemView.findViewById(R.id.quiz_desc);
            quizStatus = (Button) itemView.findViewById(R.id.quiz_status);
            parent = itemView.findViewById(R.id.parent);

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, QuizDetailsActivity.class);
                    // getAdapterPosition is read at tap time, so the quiz sent matches the row
                    // even if the list has shifted since binding. The Quiz is cast to Serializable
                    // and passed under the key "quiz".
                    intent.putExtra("quiz", (Serializable) quizList.get(getAdapterPosition()));
                    // The quiz name view is paired with the animate string as its shared-element
                    // transition name. The detail screen needs a view with the same transition
                    // name for the animation to match.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            new Pair<View, String>(quizName, activity.getString(R.string.animate)));
                    ActivityCompat.startActivity(activity, intent, options.toBundle());
                }
            });
        }
    }
}
