/*
 * Shows search results as rows of name, email and network image, and passes a tapped row's user to
 * SearchUserActivity.addNewUserToList. It holds the activity's own list object, so
 * notifyDataSetChanged is enough to reflect the activity's changes. Images load through the
 * app-wide Volley ImageLoader fetched once in the constructor.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "SearchUserAdapter";

    private List<WallOfFameUser> userList;

    private MasterActivity activity;

    public SearchUserAdapter(MasterActivity activity, List<WallOfFameUser> userList) {
        this.activity = activity;
        this.userList = userList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_row, parent, false);
        UserViewHolder userViewHolder = new UserViewHolder(view);
        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // A null name, email or image is skipped, so the row keeps whatever the view held before.
        if (userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }
        if (userList.get(position).getImage() != null && userList.get(position).getImage().getUrl() != null) {
            userViewHolder.userImage.setImageUrl(userList.get(position).getImage().getUrl(), imageLoader);
        }
    }

    private ImageLoader imageLoader;


    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView userEmail;
        private TextView user;
        private NetworkImageView userImage;

        public UserViewHolder(View view) {
            super(view);
            userImage = (NetworkImageView) view.findViewById(R.id.user_image);
            userEmail = (TextView) view.findViewById(R.id.user_email);
            user = (TextView) view.findViewById(R.id.user_name);
            view.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only acts when the adapter is hosted by SearchUserActivity. It reads
                    // the user at the holder's adapter position at the moment of the tap.
                    if (activity instanceof SearchUserActivity) {
                        SearchUserActivity searchUserActivity = (SearchUserActivity) activity;
                        searchUserActivity.addNewUserToList(userList.get(getAdapterPosition()));
                    }
                }
            });
        }

    }
}
