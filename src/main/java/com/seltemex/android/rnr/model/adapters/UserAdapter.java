/*
 * Adapts a list of User records to approval_list_item rows, showing each user's name and picture.
 * getView reuses convertView when one is given and looks up the image and name views. It then
 * either loads the user's image URL through the Volley loader with a grey person placeholder, or
 * shows that placeholder directly. An entry with no user id gets a team icon instead, and the item
 * id is simply the row position.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

/**
 * This class lists users with their images and names
 */
public class UserAdapter extends BaseAdapter {
    private Context context;
    private List<User> mUserList;
    private LayoutInflater inflater;

    public UserAdapter(Context context, List<User> mUserList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mUserList = mUserList;
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.approval_list_item, null);
        }
        // A new holder is built and its views looked up on every call, recycled row or not, and
        // then it is stored as the row's tag at the end.
        holder = new UserHolder();
        holder.image = (ImageView) view.findViewById(R.id.user_image);
        holder.name = (TextView) view.findViewById(R.id.user_name);
        if (mUserList.get(position).getUserImage() != null && mUserList.get(position).getUserImage().getImageUrl() != null) {
            ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
            // The grey person drawable serves both as the image shown while loading and as the
            // image shown if the request fails.
            imageLoader.get(mUserList.get(position).getUserImage().getImageUrl(), ImageLoader.getImageListener(holder.image, R.drawable.ic_person_grey, R.drawable.ic_person_grey));
        } else {
            holder.image.setImageResource(R.drawable.ic_person_grey);
        }
        // Runs after the image branch, so for an entry with a null user id the team icon replaces
        // the picture set above.
        if (mUserList.get(position).getUserId() == null) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_team_orange));
        }
        holder.name.setText(mUserList.get(position).getName());

        view.setTag(holder);

        return view;
    }

    /**
     * Shared across calls, so this field only refers to the holder of the last row built.
     */
    private UserHolder holder;

    public class UserHolder {
        ImageView image;
        TextView name;

    }
}
