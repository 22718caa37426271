/*
 * Lists the users of one multi-user wish card in a horizontal row: at most three user avatars,
 * then a "+N" item when there are more users. getItemCount caps the count at 4, and
 * getItemViewType marks position 3 as the "+N" item, which onCreateViewHolder inflates from its
 * own layout. Taps are not handled here. They go to the SelectedUser callback given by the owner,
 * either with the tapped User or as a request for the full list.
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
import com.seltemex.android.rnr.databinding.HomeWishUserRowBinding;
import com.seltemex.android.rnr.databinding.MoreUsersLayoutBinding;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class WishCardUserAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private List<User> usersList;
    private Activity activity;
    private UserData userData;
    private LayoutInflater mLayoutInflater;
    private ImageLoader imageLoader;
    private SelectedUser selectedUser;

    /**
     * Keeps both the UserData, for the row count used in the "+N" label, and its data list, which
     * positions index into; userData must be non-null.
     */
    public WishCardUserAdapter(Activity activity, UserData userData,SelectedUser selectedUser) {
        this.activity = activity;
        this.usersList = userData.getData();
        this.userData = userData;
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.selectedUser = selectedUser;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder = null;

        // view type 1: user row, otherwise the "+N more" item
        if (viewType == 1) {
            HomeWishUserRowBinding bindingUserRowBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.home_wish_user_row, parent, false);
            holder = new BindingViewHolder<HomeWishUserRowBinding>(bindingUserRowBinding);


        } else {
            MoreUsersLayoutBinding moreUsersLayoutBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.more_users_layout, parent, false);
            holder = new BindingViewHolder<MoreUsersLayoutBinding>(moreUsersLayoutBinding);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        if (holder.getBinding() instanceof HomeWishUserRowBinding) {
            HomeWishUserRowBinding bindingUserRowBinding = (HomeWishUserRowBinding) holder.getBinding();

            // Uses the same photo-or-initial rule as the single-user card: the URL must be set and
            // must not match the first otherImageUrls entry, ignoring case.
            if (usersList.get(position).getUserImage() != null
                    && usersList.get(position).getUserImage().getImageUrl() != null &&
                    !(usersList.get(position).getUserImage().getImageUrl().equalsIgnoreCase(
                            Constants.ImageUrls.otherImageUrls[0]))) {
                bindingUserRowBinding.userimage.setVisibility(View.VISIBLE);
                bindingUserRowBinding.textlayout.setVisibility(View.GONE);
                bindingUserRowBinding.userimage.setImageUrl(usersList.get(position).getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
                // The final user row gets a left margin of 15 pixels. With four or more users the
                // last index is at least 3, which is never a user row, so this applies only to
                // lists of three users or fewer.
                if (position == usersList.size() - 1) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bindingUserRowBinding.parent.getLayoutParams();
                    params.setMargins(15, 0, 0, 0);
                    bindingUserRowBinding.parent.setLayoutParams(params);
                }

            } else {
                bindingUserRowBinding.userimage.setVisibility(View.GONE);
                bindingUserRowBinding.textlayout.setVisibility(View.VISIBLE);
                if(usersList.get(position).getName() != null)
                    bindingUserRowBinding.username.setText("" + usersList.get(position).getName().toUpperCase().charAt(0));
                else
                    bindingUserRowBinding.username.setText("X");

                if (position == usersList.size() - 1) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bindingUserRowBinding.parent.getLayoutParams();
                    params.setMargins(15, 0, 0, 0);
                    bindingUserRowBinding.parent.setLayoutParams(params);
                }
            }
            // position is final in the listener, so the tap reports the user at that index in
            // usersList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   selectedUser.singleUserSelected(usersList.get(position));
                }
            });
        } else if (holder.getBinding() instanceof MoreUsersLayoutBinding) {
            MoreUsersLayoutBinding moreUsersLayoutBinding = (MoreUsersLayoutBinding) holder.getBinding();
            // The remaining count comes from getRowCount, not the list size; for example, a row
            // count of 7 shows "+4" beside the three avatars.
            moreUsersLayoutBinding.username.setText("+" + (userData.getRowCount() - 3));
            moreUsersLayoutBinding.textlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedUser.moreUserSelected();

                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 3 is the fourth slot and is always the "+N" item; positions 0 to 2 are users.
        return (position == 3) ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // Five users give 4 items (three users and "+N"); three users give 3 items and no "+N"
        // item.
        return usersList.size() > 3 ? 4 : usersList.size();
    }

    /**
     * Implemented by the owner of the row to react to a tap on one user or on the "+N" item.
     */
    public interface SelectedUser{
        void singleUserSelected(User user);
        void moreUserSelected();
    }


}
