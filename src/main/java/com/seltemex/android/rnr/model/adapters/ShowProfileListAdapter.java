/*
 * Serves as a ListView-style adapter over a list of User records, showing each user's rounded
 * profile picture and name in a view_team_list_item row. getView inflates a row only when no
 * convertView is offered. It caches the row's child views in a ProfileViewHolder stored as the
 * view's tag and reads that holder back for recycled rows. Item ids come from each user's id
 * rather than the position.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowProfileListAdapter extends BaseAdapter
{
    private static final String TAG = ShowProfileListAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both holder and view are overwritten on every getView call, so they only ever refer to the
     * most recently built row.
     */
    ProfileViewHolder holder;
    private List<User> userList = new ArrayList<User>();
    View view;
    public ShowProfileListAdapter(Context c, List<User> propfileList)
    {
        this.userList = propfileList;
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return userList.size();
    }
    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Adapter-view callbacks that receive an item id get the user's id here, not the row
        // position.
        return userList.get(position).getUserId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        view = convertView;
        // The loader is looked up from the app-wide Volley singleton on each call rather than kept
        // in a field.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        if (view == null) {
            view = inflater.inflate(R.layout.view_team_list_item, null);
            holder = new ProfileViewHolder();

            holder.profilePic = (RoundedImageView) view.findViewById(R.id.user_profile_pic);
            Logger.d(TAG, "setting image view");

            holder.profileName = (TextView) view.findViewById(R.id.user_name);
            view.setTag(holder);
        } else {
            Logger.d(TAG, "Preset image");

            holder = (ProfileViewHolder) view.getTag();
            // For a recycled row the picture is first set to a null URL, clearing the previous
            // user's image before the new URL is applied below.
            holder.profilePic.setImageUrl(null,imageLoader);
        }
        Logger.d(TAG, "setting blank image");

        holder.profilePic.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);

        holder.profileName.setText(userList.get(position).getName());


        return view;
    }

    public class ProfileViewHolder {
        RoundedImageView profilePic;
        TextView profileName;

    }
}
