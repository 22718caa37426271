/*
 * Binds a list of User records into RecyclerView rows for the user search screen, showing each
 * user's name, email and picture. onCreateViewHolder inflates a row, and UserViewHolder looks up
 * its child views once. onBindViewHolder then fills those views from the list entry at the row's
 * position. The list is held by reference, so binding reads whatever the caller's list holds at
 * that moment. Tapping a row opens that user's profile, but only when the hosting activity is a
 * SearchUserViewActivity.
 */
package com.seltemex.android.rnr.model.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.ui.SearchUserViewActivity;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.wall_of_fame.MasterActivity;

import java.util.List;

/**
 * This class adapts User view to recycler view for Search User
 */
public class SearchUserViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = SearchUserViewAdapter.class.getSimpleName();
    private MasterActivity activity;
    private ImageLoader imageLoader;
    /**
     * Held by reference rather than copied, so getItemCount and every bind read the caller's
     * current list.
     */
    private List<User> userList;

    public SearchUserViewAdapter(MasterActivity activity, List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        // The shared Volley image loader is fetched once here and reused for every row's
        // NetworkImageView.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_row, parent, false);
        return new UserViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder instances.
        UserViewHolder userHolder = (UserViewHolder) holder;

        // A null name or email leaves the TextView with whatever text it already holds.
        if (userList.get(position).getName() != null) {
            userHolder.user.setText(userList.get(position).getName());
        }

        if (userList.get(position).getEmail() != null) {
            userHolder.userEmail.setText(userList.get(position).getEmail());
        }
        if (userList.get(position).getUserImage() != null && userList.get(position).getUserImage().getImageUrl() != null) {
            // Every occurrence of "thumb" in the URL becomes "large", so ".../thumb/a.png" loads
            // ".../large/a.png".
            userHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only reused for the position it
        // was created for.
        return position;
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {

        private NetworkImageView userImage;
        private TextView user;
        private TextView userEmail;

        public UserViewHolder(View itemView) {
            super(itemView);
            userImage = (NetworkImageView) itemView.findViewById(R.id.user_image);
            userEmail = (TextView) itemView.findViewById(R.id.user_email);
            user = (TextView) itemView.findViewById(R.id.user_name);


            // The listener is attached to the child view with id parent, not to itemView itself.
            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof SearchUserViewActivity) {
                        // getAdapterPosition is read at click time, so the lookup follows the
                        // row's current position rather than the one it was bound at.
                        Methods.openUserProfile(activity, userList.get(getAdapterPosition()).getUserId());
                    }

                }
            });

        }
    }
}
