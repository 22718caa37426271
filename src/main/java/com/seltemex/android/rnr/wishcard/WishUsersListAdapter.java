/*
 * Binds each User in a list to a data-bound row that shows the user's image through Volley's
 * ImageLoader, and reports row taps by position to a ListItemClick. The list is the caller's own
 * instance, so addAll appends to it and then redraws every row with notifyDataSetChanged.
 */
package com.seltemex.android.rnr.wishcard;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.databinding.BindingUserRowBinding;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class WishUsersListAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private Activity activity;
    private LayoutInflater mLayoutInflater;
    private List<User> userList;
    private ImageLoader imageLoader;
    private WishUserListActivity.ListItemClick listItemClick;

    WishUsersListAdapter(Activity activity, List<User> userList,WishUserListActivity.ListItemClick listItemClick) {
        this.activity = activity;
        // The list is stored by reference, not copied, so the activity and the adapter see the
        // same users.
        this.userList = userList;

        this.mLayoutInflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.listItemClick = listItemClick;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingUserRowBinding bindingUserRowBinding= DataBindingUtil.inflate(mLayoutInflater
                    , R.layout.binding_user_row, parent, false);
        return new BindingViewHolder(bindingUserRowBinding);
    }


    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        // binding variable id 1 holds the row's user
        holder.getBinding().setVariable(1,userList.get(position));

        BindingUserRowBinding bindingUserRowBinding = (BindingUserRowBinding) holder.getBinding();

        // Clears the image first so that a recycled row never keeps the previous user's picture
        // when this user has no image or URL.
        bindingUserRowBinding.userimage.setImageUrl(null, imageLoader);
        if(userList.get(position).getUserImage() !=null) {
            if (userList.get(position).getUserImage().getImageUrl() != null)
                bindingUserRowBinding.userimage.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which the activity uses to index the
                // same shared list.
                listItemClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void addAll(List<User> mUserList) {
        if (userList != null) {
            userList.addAll(mUserList);
            notifyDataSetChanged();
        }
    }
}
