/*
 * Backs two lists with one ArrayAdapter: navigation drawer entries, or notification rows when
 * built with the notifications constructor. Whether notifications is set decides the count and
 * item ids, while the layout id decides how getView fills rows, so the notification constructor
 * goes with bell_notification_item. getView reuses recycled views through a NavDrawerHolder kept
 * as the view's tag. For notifications it sets the background by visited state, a relative date,
 * the sender's image through the shared Volley image loader, and a title built from the
 * notification's placeholders and post URL.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.NavDrawerItem;
import com.seltemex.android.rnr.model.Bean.Notification;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * This is the Adapter class for navigation drawer and notification
 */
public class DrawerAdapter extends ArrayAdapter {

    /**
     * Set only by the first constructor; null when the adapter shows notifications.
     */
    private List<NavDrawerItem> navDrawerItems;
    private Context context;
    /**
     * Holder for the view most recently handled by getView, shared across calls and replaced on
     * each one.
     */
    private NavDrawerHolder navDrawerHolder;
    private int layoutResId;
    /**
     * Set only by the second constructor; when non-null it decides the count and the item ids.
     */
    private List<Notification> notifications;

    public DrawerAdapter(Context context, int layoutResourceId, List<NavDrawerItem> navDrawerItems) {
        super(navDrawerItems);
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.layoutResId = layoutResourceId;
    }

    public DrawerAdapter(Context mainActivity, List<Notification> notifications, int layoutResId) {
        super(notifications);
        this.context = mainActivity;
        this.notifications = notifications;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // A non-null notification list takes precedence even when empty, giving a count of zero.
        return notifications!= null?notifications.size():navDrawerItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Notification rows use the notification id narrowed to int as their id; drawer rows and
        // notifications without an id fall back to the position.
        if( notifications != null && !notifications.isEmpty() && notifications.get(position).getNotificationId()!=null){
            return notifications.get(position).getNotificationId().intValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(layoutResId, parent,
                    false);

            navDrawerHolder = new NavDrawerHolder();
            navDrawerHolder.navIcon = (ImageView) view
                    .findViewById(R.id.nav_icon);
            navDrawerHolder.navTitle = (TextView) view
                    .findViewById(R.id.nav_title);
            // Only the notification layout has the date and background views, so they are looked
            // up just for it; for other layouts these holder fields stay null.
            if (layoutResId == R.layout.bell_notification_item) {
                navDrawerHolder.date = (TextView) view.findViewById(R.id.notification_drawer_date);
                navDrawerHolder.parentView = view.findViewById(R.id.parent_view);
            }
            view.setTag(navDrawerHolder);
        } else {
            navDrawerHolder = (NavDrawerHolder) view.getTag();
        }
        if (layoutResId == R.layout.bell_notification_item) {
            Notification notification = notifications.get(position);
            // Visited notifications get the white background and others the light gray one, and
            // one of them is set on every bind because a recycled view may come from a row of the
            // other kind.
            if (notification != null && notification.isPostVisitedFlag()) {
                navDrawerHolder.parentView.setBackgroundColor(context.getResources().getColor(R.color.white_text));
            } else {
                navDrawerHolder.parentView.setBackgroundColor(context.getResources().getColor(R.color.follow_light_gray));
            }
            navDrawerHolder.date.setText(IDateUtils.getRelativeTimeSpanString(notification.getAddDate()));
            ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
            if (notification.getFrom() != null && notification.getFrom().getImage() != null && notification.getFrom().getImage().getUrl() != null) {
                // String.replace swaps every "thumb" in the URL, so ".../thumb/p.png" is requested
                // as ".../large/p.png"; the person icon shows while loading and on error.
                imageLoader.get(notification.getFrom().getImage().getUrl().replace("thumb", "large"), ImageLoader.getImageListener(navDrawerHolder.navIcon, R.drawable.ic_action_person, R.drawable.ic_action_person));
            } else {
                navDrawerHolder.navIcon.setImageResource(R.drawable.ic_action_person);
            }
            // Starts empty so the title is blank when there are no placeholders, no post URL, or
            // composition returns null or throws.
            String str = "";
            if (notification.getNotificationPlaceholder() != null) {
                HashMap<String, String> mapData = Utils.ConvertObjectToMap(notification.getNotificationPlaceholder());
                if (mapData != null && notification.getPostUrl() != null) {
                    try {
                        str = Utils.composeNotificationTitle(notification.getPostUrl(), mapData);
                        if (str == null) {
                            str = "";
                        }
                    } catch (Exception e) {
                        // A failed composition is logged and the row keeps the empty title instead
                        // of breaking the whole list.
                        Logger.e("NotificationComposeError", "" + e);
                    }
                }
            }
            if (str != null) {
                navDrawerHolder.navTitle.setText(Html.fromHtml(str));
            }
            else {
                navDrawerHolder.navTitle.setText("  ");
            }
        } else {
            // Drawer rows take icon and title straight from the NavDrawerItem at this position.
            navDrawerHolder.navIcon.setImageResource(navDrawerItems.get(position)
                    .getIcon());
            navDrawerHolder.navTitle.setText(navDrawerItems.get(position).getTitle());
        }


        return view;
    }

    private static class NavDrawerHolder {
        ImageView navIcon;
        TextView navTitle;
        TextView date;
        View parentView;

    }
}
