/*
 * Displays a read-only list of users, each row showing name, email and a network-loaded profile
 * image; the rows have no click handling. The Volley ImageLoader is fetched once from
 * VolleyAppController in the constructor and handed to each row's NetworkImageView, which loads
 * the picture from the user's image URL.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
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

import java.util.List;

public class GroupUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static String TAG = "SearchUserAdapter";
    private List<User> userList;
    private Activity activity;
    private ImageLoader imageLoader;


    public GroupUserAdapter(Activity activity, List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        // Fetched once and shared by every row rather than looked up per bind.
        this.imageLoader= VolleyAppController.getInstance(activity).getImageLoader();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_user_row, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder= (UserViewHolder) holder;
        // Name and email are only set when non-null, so a null value leaves the TextView's
        // previous text in place.
        if(userList.get(position).getName()!=null){
            userViewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail()!=null){
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }

        if (userList.get(position).getUserImage()!=null && userList.get(position).getUserImage().getImageUrl()!=null){
            // The image is only requested when both the image object and its URL exist; otherwise
            // the view keeps its current picture.
            userViewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Each position reports its own view type, so a holder is only reused for the row at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Holds the three views of a search_user_row layout, looked up once when the holder is
     * created.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImage;
        private TextView userEmail;
        private TextView user;

        public UserViewHolder(View view){
            super(view);
            userImage = (NetworkImageView) view.findViewById(R.id.user_image);
            userEmail= (TextView) view.findViewById(R.id.user_email);
            user = (TextView) view.findViewById(R.id.user_name);
        }
    }
}
