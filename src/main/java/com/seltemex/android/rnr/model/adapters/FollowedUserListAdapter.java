/*
 * Shows users as rows with name, email, a large profile picture and a follow/following toggle, and
 * lets the viewer open a profile or change follow state from a row. Binding reads each User from
 * the list passed in by UserFollowActivity. The click handlers in the view holder flip the User's
 * following flag in that same list first, redraw the whole list, and only then ask the server.
 * They revert the flag and report the error if the request fails. The logged-in user's id is read
 * once at construction and hides the follow control on that user's own row.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;
import com.seltemex.android.rnr.user_profile.UserFollowActivity;
import com.seltemex.android.rnr.user_profile.UserFollowResponse;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowedUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static String TAG = "SearchUserAdapter";
    /**
     * Held by reference from the caller, not copied, so follow-state changes made by the click
     * handlers are written into the caller's User objects.
     */
    private List<User> userList;
    private UserFollowActivity activity;
    private UserActions userAction;
    private int loggedUserId;

    public FollowedUserListAdapter(UserFollowActivity activity, List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        userAction = new UserActions();
        // Captured once here; onBindViewHolder compares every row's user id with it.
        this.loggedUserId = UserActions.getUserDetails(activity).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.followed_user_list, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder= (UserViewHolder) holder;
            // Name and email are only written when non-null; with a null value the TextView keeps
            // whatever text it already had.
            if(userList.get(position).getName()!=null){
                userViewHolder.user.setText(""+userList.get(position).getName());
            }
            if (userList.get(position).getEmail()!=null){
                userViewHolder.userEmail.setText(userList.get(position).getEmail());
            }

            if (userList.get(position).getUserImage()!=null && userList.get(position).getUserImage().getImageUrl()!=null){
                // The URL is rewritten with a regex replace of every "thumb" substring, so a path
                // such as ".../thumb/a.jpg" is requested as ".../large/a.jpg".
                setUserImage(userList.get(position).getUserImage().getImageUrl().replaceAll("thumb","large") , userViewHolder.userImage);

            }
            // The following flag drives three views together: the Following label with the arrow
            // and follow images shown, or the Follow label with both images removed from layout.
            if(userList.get(position).isFollowingInd()){
                userViewHolder.followedUserTextView.setText(R.string.following);
                userViewHolder.arrowImage.setVisibility(View.VISIBLE);
                userViewHolder.followImage.setVisibility(View.VISIBLE);
            }else{
                userViewHolder.followedUserTextView.setText(R.string.follow);
                userViewHolder.arrowImage.setVisibility(View.GONE);
                userViewHolder.followImage.setVisibility(View.GONE);
            }

            // The viewer's own row loses the whole follow control, so it cannot be followed or
            // unfollowed from here.
            if (userList.get(position).getUserId()==loggedUserId){
                userViewHolder.followUserParent.setVisibility(View.GONE);
            }else{
                userViewHolder.followUserParent.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Loads through the app-wide Volley ImageLoader. The listener shows the person icon while no
     * bitmap is available and also on error, then sets the bitmap when it arrives.
     */
    private void setUserImage(String url,CircleImageView userImage){
        ImageLoader imageLoader= VolleyAppController.getInstance(activity).getImageLoader();
        if(url!=null)
            imageLoader.get(url, ImageLoader.getImageListener(userImage,
                    R.drawable.ic_action_person, R.drawable.ic_action_person));
        else
            imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Returning the position gives every row its own view type, so the RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {
        private View followUserParentView;
        private View followUserParent;
        private View followImage;
        private View arrowImage;
        private CircleImageView userImage;
        private TextView userEmail;
        private TextView user;
        private TextView followedUserTextView;

        public UserViewHolder(View view){
            super(view);
            followUserParentView= view.findViewById(R.id.follow_user_parent_view);
            // Tapping the row body opens that user's profile, passing the user id under the "id"
            // extra.
            followUserParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userList.get(getAdapterPosition())!=null){
                        Intent showProfileIntent = new Intent(activity, EveryUserProfileActivity.class);
                        showProfileIntent.putExtra("id",userList.get(getAdapterPosition()).getUserId());
                        activity.startActivity(showProfileIntent);
                    }
                }
            });
            followUserParent = view.findViewById(R.id.follow_user_parent);
            followImage = view.findViewById(R.id.follow_image);
            arrowImage= view.findViewById(R.id.open_unfollow_menu);
            userImage = (CircleImageView) view.findViewById(R.id.user_profile_pic);
            userEmail= (TextView) view.findViewById(R.id.email);
            user = (TextView) view.findViewById(R.id.name);
            followedUserTextView = (TextView) view.findViewById(R.id.follow_user_textview);

            followUserParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userId and tappedUser are taken at click time, so the failure callbacks
                    // below revert this same User object even if list positions have shifted by
                    // the time the server answers.
                    final long userId = userList.get(getAdapterPosition()).getUserId();
                    final User tappedUser = userList.get(getAdapterPosition());
                    if(userList.get(getAdapterPosition()).isFollowingInd()) {
                        // Unfollowing goes through the activity's unfollow menu. virtulSuccess
                        // clears the flag and redraws immediately; success only logs; failed
                        // restores the flag and hands the error to RestClient.
                        UserFollowActivity.openUnfollowMenu(activity, followedUserTextView,userId,new UserFollowResponse() {
                            // updates the list before the server has answered
                            @Override
                            public void virtulSuccess() {
                                userList.get(getAdapterPosition()).setFollowingInd(false);
                                FollowedUserListAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void success() {
                                Logger.e(TAG, "success user unfollow");
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                tappedUser.setFollowingInd(true);
                                FollowedUserListAdapter.this.notifyDataSetChanged();
                                RestClient.handleErrorResponse(activity, errorCode, errorMessage);
                            }
                        });
                    }else {
                        // Following needs no confirmation: the flag is set and the list redrawn
                        // before the request is sent. Only a failure changes the row back.
                        userList.get(getAdapterPosition()).setFollowingInd(true);
                        FollowedUserListAdapter.this.notifyDataSetChanged();
                        userAction.followUser(activity, userId, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                Logger.e(TAG, "success user follow");
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                tappedUser.setFollowingInd(false);
                                FollowedUserListAdapter.this.notifyDataSetChanged();
                                RestClient.handleErrorResponse(activity, errorCode, errorMessage);
                            }
                        });
                    }
                }
            });
        }


    }
}
