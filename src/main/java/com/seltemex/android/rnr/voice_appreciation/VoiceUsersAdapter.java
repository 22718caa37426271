/*
 * Lists users as rows with email, name and an avatar, and lets a long press pick one. Binding
 * loads each avatar through Volley's shared ImageLoader and paints the row background in the brand
 * color when the user's selected flag is set, white otherwise. A long press sets the flag on that
 * user only, redraws every row and passes the user to the UserSelection callback; the flags live
 * in the caller's own User objects.
 */
package com.seltemex.android.rnr.voice_appreciation;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class VoiceUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "VoiceUsersAdapter";
    private List<User> userList;
    private Activity activity;
    private ImageLoader imageLoader;
    private UserSelection userSelection;

    public VoiceUsersAdapter(Activity activity, List<User> value, UserSelection muserSelection) {
        this.activity = activity;
        this.userList = value;
        this.userSelection = muserSelection;
        // The loader comes from the app-wide controller and is shared by every bind.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_user_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;
        simpleViewHolder.email.setText(userList.get(position).getEmail());
        simpleViewHolder.userName.setText(userList.get(position).getName());
        // Load the large image instead of the thumbnail
        imageLoader.get(userList.get(position).getUserImage().getImageUrl().replace("thumb", "large"),
                ImageLoader.getImageListener(simpleViewHolder.userImage, R.drawable.ic_action_person,
                        R.drawable.ic_action_person));

        // The background is set on both branches, so a rebound row never keeps a stale highlight.
        if (userList.get(position).isSelected()) {
            ColorFromAPI.setBrandColor(simpleViewHolder.topParent);
        } else {
            simpleViewHolder.topParent.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_text));
        }

        simpleViewHolder.parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Flags are updated and the list redrawn before the callback, so the listener
                // receives the user already marked selected.
                setSelectedUser(position);
                userSelection.setUser(userList.get(position));
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not reused across positions.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView email, userName;
        View parentView;
        FrameLayout topParent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            email = (TextView) itemView.findViewById(R.id.email);
            userName = (TextView) itemView.findViewById(R.id.username);
            parentView = itemView.findViewById(R.id.parent_view);
            topParent = (FrameLayout) itemView.findViewById(R.id.top_parent);
        }
    }

    /**
     * Sets the flag true only at the given index and false on every other user, so at most one
     * stays selected; an out-of-range index clears all. A null list is skipped, but the redraw
     * still runs.
     */
    private void setSelectedUser(int postion) {
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (i == postion) {
                    userList.get(i).setSelected(true);
                } else {
                    userList.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

}
