/*
 * Shows a user's activity entries in a RecyclerView, one row per NewFeed in the list it is given.
 * Each bind first resets the recycled row's avatar, cancelling any image request left from the
 * row's earlier use, then builds the title text and starts loading the sender's or recipient's
 * image. Row taps are forwarded to ViewUserActivity only when that is the hosting activity. The
 * list is kept by reference, so row count and contents follow whatever the caller holds in it.
 */
package com.seltemex.android.rnr.user_profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.VolleyAppController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Read directly by onBindViewHolder and getItemCount; changes made by the caller show up on
     * the next bind.
     */
    private List<NewFeed> mfeedList;
    private Activity mActivity;

    public UserActivityAdapter(Activity activity, List<NewFeed> feedList) {
        this.mActivity=activity;
        this.mfeedList=feedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.user_activity_row, viewGroup, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // Captured by the click listener below, so a tap opens the feed bound at this moment.
        final NewFeed feed=mfeedList.get(i);
        //Setting Date
        simpleViewHolder.date.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));
        // setIcon keeps the pending Volley container in the view's tag; cancelling it stops a
        // response for a previous feed from landing on this recycled row.
        Object pending = simpleViewHolder.icon.getTag();
        if (pending instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) pending).cancelRequest();
        }
        // Tag and image are reset before any new load, so a feed without an image URL shows the
        // default avatar rather than the last one.
        simpleViewHolder.icon.setTag(null);
        simpleViewHolder.icon.setImageResource(R.drawable.ic_action_person);
        // With a sender, the text is "<from> <action>" followed by the team name or, failing that,
        // the recipient name; the team wins when both exist. Without a sender it is "<action>
        // <to>". With neither, the title is not set here and the icon keeps the default.
        if(feed.getFrom()!=null) {
            // The icon is loaded only when an image URL is present; otherwise the default stays.
            if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null) {
                setIcon(feed.getFrom().getImage().getUrl(), simpleViewHolder.icon);
            }
            String displayString=feed.getFrom().getName()+" "+feed.getActionText();
            if(feed.getTeam()!=null){
                displayString=displayString+" "+feed.getTeam().getName();
            }else if(feed.getTo()!=null && feed.getTo().getName()!=null){
                displayString=displayString+" "+feed.getTo().getName();
            }
            simpleViewHolder.navTitle.setText(displayString);
        }else if(feed.getTo()!=null){
            if(feed.getTo().getImage()!=null && feed.getTo().getImage().getUrl()!=null){
                setIcon(feed.getTo().getImage().getUrl(), simpleViewHolder.icon);
            }
            simpleViewHolder.navTitle.setText(feed.getActionText()+" "+feed.getTo().getName());
        }
        FeedAdapter.setProfileLink(mActivity, simpleViewHolder.navTitle, feed);
        // With no movement method, clickable spans in the title do not react to taps themselves.
        simpleViewHolder.navTitle.setMovementMethod(null);
        // Each bind replaces the previous listener, so a recycled row never opens an old feed.
        simpleViewHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other host activity the tap does nothing.
                if(mActivity instanceof ViewUserActivity) {
                    ViewUserActivity viewUserActivity=(ViewUserActivity)mActivity;
                    viewUserActivity.moveToFeedDetailsActivity(feed);;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mfeedList.size();
    }

    /**
     * Volley's get returns a container that is stored as the tag for later cancelling; the person
     * drawable is shown while loading and on error.
     */
    private void  setIcon(String mUrl,final ImageView view){
        ImageLoader imageLoader= VolleyAppController.getInstance(mActivity).getImageLoader();
        view.setTag(imageLoader.get(mUrl
                , ImageLoader.getImageListener(view,
                        R.drawable.ic_action_person,
                        R.drawable.ic_action_person)));
    }

    /**
     * Looks up the row's child views once when a row is inflated, so binding does no view
     * searches.
     */
    public  static class SimpleViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView navTitle;
        TextView date;
        View parentView;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.nav_icon);
            navTitle = (TextView) itemView.findViewById(R.id.nav_title);
            date=(TextView)itemView.findViewById(R.id.notification_drawer_date);
            parentView=itemView.findViewById(R.id.parent_view);
        }

    }
}
