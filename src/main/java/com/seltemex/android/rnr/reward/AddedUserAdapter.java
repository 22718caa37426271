/*
 * Lists the user chosen on the reward screen, each row showing name, email and a network-loaded
 * avatar, with a delete control that removes the row's user. The adapter keeps the caller's list
 * itself, not a copy, so a delete here also changes the list RewardUserActivity reads in apply.
 * Avatars are loaded through the ImageLoader taken from VolleyAppController.
 */
package com.seltemex.android.rnr.reward;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.wall_of_fame.MasterActivity;

import java.util.List;

public class AddedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "SearchUserAdapter";

    private MasterActivity activity;

    private List<User> userList;

    /**
     * Taken once in the constructor so every row loads its avatar through the same loader.
     */
    private ImageLoader imageLoader;

    public AddedUserAdapter(MasterActivity activity,
                            List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Each field is written only when present; a null name, email, image or image URL leaves
        // whatever that view already shows.
        if (userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }
        if (userList.get(position).getUserImage() != null) {
            if (userList.get(position).getUserImage().getImageUrl() != null) {
                userViewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl(),imageLoader);
            }
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for the same position.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImage;
        private TextView userEmail;
        private TextView user;
        private View parentView;
        public UserViewHolder(View view) {
            super(view);
            userImage = (NetworkImageView) view.findViewById(R.id.user_image);
            userEmail = (TextView) view.findViewById(R.id.user_email);
            user = (TextView) view.findViewById(R.id.user_name);
            parentView = view.findViewById(R.id.parent);
            // Removes by the holder's position at tap time and then redraws the whole list; the
            // size check skips removal when the list is already empty.
            view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userList.size() > 0) {
                        userList.remove(getAdapterPosition());
                        AddedUserAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
