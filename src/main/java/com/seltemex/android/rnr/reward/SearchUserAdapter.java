/*
 * Shows user search results as rows with name, email and a network-loaded avatar; tapping a row
 * hands that user to RewardUserActivity.addNewUserToList, which takes it as the chosen user or
 * reports it is already there. The list is the activity's own search-result list, held rather than
 * copied, so the activity refills that same list and calls notifyDataSetChanged instead of
 * building a new adapter.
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

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "SearchUserAdapter";

    private MasterActivity activity;

    private List<User> userList;

    private ImageLoader imageLoader;

    public SearchUserAdapter(MasterActivity activity,
                            List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        // Taken once in the constructor so every row loads its avatar through the same loader.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_row, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Only non-null fields are written, so a null name, email, image or image URL leaves that
        // view as it was.
        if (userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }
        if (userList.get(position).getUserImage() != null ) {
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
        // One view type per position, so a holder is reused only at the same position.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImage;
        private TextView userEmail;
        private TextView user;
        public UserViewHolder(View view) {
            super(view);
            userImage = (NetworkImageView) view.findViewById(R.id.user_image);
            userEmail = (TextView) view.findViewById(R.id.user_email);
            user = (TextView) view.findViewById(R.id.user_name);
            // The tap target is the row's parent view; the user is looked up by the holder's
            // position at tap time, and nothing happens unless the host is a RewardUserActivity.
            view.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity instanceof RewardUserActivity) {
                        RewardUserActivity searchUserActivity = (RewardUserActivity) activity;
                        searchUserActivity.addNewUserToList(userList.get(getAdapterPosition()));
                    }

                }
            });
        }
    }
}
