/*
 * Lists chosen users with name, email and picture, each row carrying a delete button. The delete
 * handler removes that row's user from the list passed to the constructor and redraws the whole
 * list, so the caller's list shrinks too. Pictures load through the shared Volley ImageLoader into
 * a NetworkImageView.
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

/**
 * This adapter shows the list of added users, each of which can be removed.
 */
public class AddedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "SearchUserAdapter";
    private List<WallOfFameUser> userList;
    private MasterActivity activity;
    private ImageLoader imageLoader;

    public AddedUserAdapter(MasterActivity activity, List<WallOfFameUser> userList) {
        this.activity = activity;
        this.userList = userList;
        // Fetched once and reused for every row's picture.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.user, parent, false);

        return new UserViewHolder(view);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView user;
        private TextView userEmail;
        private NetworkImageView userImage;

        public UserViewHolder(View view) {

            super(view);
            userImage = (NetworkImageView) view.findViewById(R.id.user_image);
            userEmail = (TextView) view.findViewById(R.id.user_email);
            user = (TextView) view.findViewById(R.id.user_name);
            // The handler is attached once per holder and reads the holder's current adapter
            // position on each tap, so it follows rows that have moved.
            view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder's row is no longer in the adapter, such as
                    // after a removal still awaiting layout; the tap is ignored then.
                    if (userList.size() > 0 && position != RecyclerView.NO_POSITION) {
                        userList.remove(position);
                        notifyDataSetChanged();

                    }
                }
            });

        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // A null name or email skips setText, leaving whatever text the view already shows.
        if (userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }
        // The picture is set only when both the image object and its URL are present.
        if (userList.get(position).getImage() != null &&
                userList.get(position).getImage().getUrl() != null) {
            userViewHolder.userImage.setImageUrl(userList.get(position).getImage().getUrl(), imageLoader);
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
