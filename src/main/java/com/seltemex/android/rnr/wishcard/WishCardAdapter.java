/*
 * Shows a feed of wish cards, one per NewFeed item, where each item holds the users whose occasion
 * is today: birthday, job anniversary, or, for any other feed id, marriage anniversary.
 * getItemViewType picks a layout from the user count, onCreateViewHolder inflates the single-user
 * or multi-user card, and onBindViewHolder fills it by casting the holder's binding back to that
 * type. A single-user card shows its user's photo or initial and opens WishActivity on tap. A
 * multi-user card nests a horizontal WishCardUserAdapter whose callbacks open WishActivity for one
 * user or WishUserListActivity for the list. Each launch passes an "id" extra of 448, 450 or 449,
 * chosen from the feed's type constant.
 */
package com.seltemex.android.rnr.wishcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.databinding.MultipleUserWishCardBinding;
import com.seltemex.android.rnr.databinding.WishCardBinding;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.io.Serializable;
import java.util.List;

public class WishCardAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Feed items in adapter order; the constructor stores the caller's list as passed, and
     * RecyclerView positions index straight into it.
     */
    private List<NewFeed> wishcardList;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Builds the HTML subject line for multi-user cards from an id and the users.
     */
    private WishPresenter wishPresenter;


    /**
     * Takes an Activity rather than a plain Context because the click handlers call startActivity
     * and overridePendingTransition on it; images load through the loader from
     * VolleyAppController.getInstance.
     */
    public WishCardAdapter(Activity activity,
                           List<NewFeed> wishcardList) {
        this.activity = activity;
        this.wishcardList = wishcardList;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        wishPresenter = new WishPresenter(activity);

    }

    /**
     * viewType comes from getItemViewType: 1 means a feed with at most one user, any other value a
     * feed with several.
     */
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder = null;
        // view type 1: single user card, otherwise card with a list of users
        if (viewType == 1) {
            WishCardBinding bindingUserRowBinding = DataBindingUtil.inflate(layoutInflater,R.layout.wish_card, parent, false);
            holder = new BindingViewHolder<WishCardBinding>(bindingUserRowBinding);

        } else {
            MultipleUserWishCardBinding moreUsersLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.multiple_user_wish_card, parent, false);
            holder = new BindingViewHolder<MultipleUserWishCardBinding>(moreUsersLayoutBinding);

        }
        return holder;

    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        if(holder.getBinding() instanceof WishCardBinding) {
            // A null feed entry is skipped and nothing is bound for that position.
            NewFeed wishcardFeed = wishcardList.get(position);
            if (wishcardFeed != null) {
                WishCardBinding wishCardBinding = (WishCardBinding) holder.getBinding();
                populateWishCardLabelsForSingleUser(wishcardFeed, wishCardBinding);
                // position is captured as final, so the tap looks the feed up again by the
                // position bound here.
                wishCardBinding.wishcontainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToWishUsersUI(position);
                    }
                });

                // Width is adjusted after the labels; it changes anything only when the feed list
                // has more than one card.
                setWidthOfWishcard(wishCardBinding.wishcontainer);
            }
        }
        else if(holder.getBinding() instanceof MultipleUserWishCardBinding)
        {
            // The multi-user card is bound only when the feed has a non-null, non-empty user list;
            // otherwise the holder is left as it was.
            final NewFeed wishcardFeed = wishcardList.get(position);
            if (wishcardFeed != null && (wishcardFeed.getUserData() != null) && wishcardFeed.getUserData().getData() != null && !wishcardFeed.getUserData().getData().isEmpty()) {

                MultipleUserWishCardBinding multipleUserWishCardBinding = (MultipleUserWishCardBinding) holder.getBinding();

                setWidthOfWishcard(multipleUserWishCardBinding.wishcontainer);
                // A new animator, layout manager and adapter are installed on every bind, so a
                // recycled card shows this feed's users rather than the previous ones.
                multipleUserWishCardBinding.userlist.setItemAnimator(new DefaultItemAnimator());
                multipleUserWishCardBinding.userlist.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                // The callbacks capture wishcardFeed, so a tap resolves the id from the feed this
                // card was bound to.
                multipleUserWishCardBinding.userlist.setAdapter(new WishCardUserAdapter(activity, wishcardFeed.getUserData(),
                        new WishCardUserAdapter.SelectedUser() {
                            @Override
                            public void singleUserSelected(User user) {
                                if (user != null) {
                                    Intent intent = new Intent(activity, WishActivity.class);
                                    // Feed type maps to the "id" extra: birthday gives 448, job
                                    // anniversary 450, and any other id 449.
                                    if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY)
                                        intent.putExtra("id", 448);
                                    else if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY)
                                        intent.putExtra("id", 450);
                                    else
                                        intent.putExtra("id", 449);
                                    intent.putExtra("user", user);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
                                }
                            }

                            @Override
                            public void moreUserSelected() {
                                // Opens the full user list with only the "id" extra, chosen the
                                // same way; no user extra and no custom transition are used here.
                                Intent intent = new Intent(activity, WishUserListActivity.class);
                                if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY)
                                    intent.putExtra("id", 448);
                                else if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY)
                                    intent.putExtra("id", 450);
                                else
                                    intent.putExtra("id", 449);
                                activity.startActivity(intent);
                            }
                        }));

                populateWishCardLabels(wishcardFeed, multipleUserWishCardBinding);
            }
        }

    }

    /**
     * Fills the multi-user card's title, subject line and icon in one of three branches; the
     * caller has already checked that getUserData() and its data list are non-null and non-empty.
     */
    private void populateWishCardLabels(NewFeed wishcardFeed, MultipleUserWishCardBinding wishViewHolder) {

        // The stored widget config supplies icons; when it is null or lacks the branch's icon, a
        // fixed path appended to the cdn_base_url string is used instead.
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY) {
            UserData birthdayUsers = wishcardFeed.getUserData();
            // The plural title is used when there is more than one user; for example, 2 birthdays
            // select todaybirthdaysmessage.
            wishViewHolder.title.setText((birthdayUsers.getData().size() > 1) ? R.string.todaybirthdaysmessage : R.string.todaybirthdaymessage);
            // The presenter builds an HTML body from 448 and the users; a null body leaves the
            // subject line's existing text in place.
            String messageBody =  wishPresenter.getWishUsersBody(448, birthdayUsers);
            if(messageBody != null) {
                wishViewHolder.subjectPersonWishTitle.setText(Html.fromHtml(messageBody));

            }
                if (scoreCardLabel != null && scoreCardLabel.getBirthdayWidgetIcon() != null) {
                    // The configured value is prefixed with "https:", so it must be a
                    // scheme-relative address starting with "//".
                    wishViewHolder.wishimage.setImageUrl("https:" + scoreCardLabel.getBirthdayWidgetIcon(), imageLoader);
                } else {
                    wishViewHolder.wishimage.setImageUrl(activity.getString(R.string.cdn_base_url) + "kudos/c/040427cac2/images/promo/67b3b83863.png", imageLoader);
                }

        }else if(wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY)
        {
            UserData jobAnniversaryUsers = wishcardFeed.getUserData();
            wishViewHolder.title.setText((jobAnniversaryUsers.getData().size() > 1) ? R.string.todaysjobanniversaries : R.string.todaysjobanniversary);
            String messageBody =  wishPresenter.getWishUsersBody(450, jobAnniversaryUsers);
            if(messageBody != null) {
                wishViewHolder.subjectPersonWishTitle.setText(Html.fromHtml(messageBody));

            }

                if (scoreCardLabel != null && scoreCardLabel.getJobAnniversaryWidgetIcon() != null) {
                    wishViewHolder.wishimage.setImageUrl("https:" + scoreCardLabel.getJobAnniversaryWidgetIcon(), imageLoader);
                } else {
                    wishViewHolder.wishimage.setImageUrl(activity.getString(R.string.cdn_base_url) + "kudos/images/assets/m-anniversary-widget-icon.png", imageLoader);
                }

        }else{
            // Any feed id that is neither birthday nor job anniversary lands here and uses 449 and
            // the marriage-anniversary strings.
            UserData marriageAnniversaryUsers = wishcardFeed.getUserData();

            wishViewHolder.title.setText((marriageAnniversaryUsers.getData().size() > 1) ? R.string.todaysmarriageanniversaries : R.string.todaysmarriageanniversary);
            String messageBody =  wishPresenter.getWishUsersBody(449, marriageAnniversaryUsers);
            if(messageBody != null) {
                wishViewHolder.subjectPersonWishTitle.setText(Html.fromHtml(messageBody));

            }

                if (scoreCardLabel != null && scoreCardLabel.getMarriageAnniversaryWidgetIcon() != null) {
                    wishViewHolder.wishimage.setImageUrl("https:" + scoreCardLabel.getMarriageAnniversaryWidgetIcon(), imageLoader);
                } else {
                    wishViewHolder.wishimage.setImageUrl(activity.getString(R.string.cdn_base_url) + "kudos/images/assets/m-annv-icon.png", imageLoader);
                }
        }
    }

    /**
     * Single-user counterpart: each branch requires a non-empty user list, reads only user 0, and
     * builds the subject line itself instead of calling the presenter.
     */
    private void populateWishCardLabelsForSingleUser(NewFeed wishcardFeed, WishCardBinding wishViewHolder) {

        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY) {
            UserData birthdayUsers = wishcardFeed.getUserData();
            // When the user list is null or empty, the branch does nothing and leaves the card's
            // views unchanged.
            if( birthdayUsers != null  &&  birthdayUsers.getData() != null && !birthdayUsers.getData().isEmpty()){
                if (scoreCardLabel != null && scoreCardLabel.getBirthdayWidgetIcon() != null) {
                    wishViewHolder.wishimage.setImageUrl("https:" + scoreCardLabel.getBirthdayWidgetIcon(), imageLoader);
                } else {
                    wishViewHolder.wishimage.setImageUrl(activity.getString(R.string.cdn_base_url) + "kudos/c/040427cac2/images/promo/67b3b83863.png", imageLoader);
                }
                // Sets either the photo or the upper-cased initial for user 0, before the title
                // and subject are filled.
                populateWishImage(birthdayUsers, 0, wishViewHolder);
                wishViewHolder.title.setText((birthdayUsers.getData().size() > 1) ? R.string.todaybirthdaysmessage : R.string.todaybirthdaymessage);
                if(birthdayUsers.getData().get(0).getName() != null) {
                    // This overwrites the initial set by populateWishImage with the name's first
                    // character as written, not upper-cased. The name is wrapped in <b> tags so
                    // Html.fromHtml renders it bold; a name N gives "N has birthday today" with N
                    // in bold.
                    wishViewHolder.username.setText("" + birthdayUsers.getData().get(0).getName().charAt(0));
                    wishViewHolder.subjectPersonWishTitle.setText(Html.fromHtml(String.format("%s has birthday today", "<b>" + birthdayUsers.getData().get(0).getName() + "</b>")));
                }

            }

        }else if(wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY)
        {
            UserData jobAnniversaryUsers = wishcardFeed.getUserData();
            if( jobAnniversaryUsers != null  &&  jobAnniversaryUsers.getData() != null && !jobAnniversaryUsers.getData().isEmpty()){
                if (scoreCardLabel != null && scoreCardLabel.getJobAnniversaryWidgetIcon() != null) {
                    wishViewHolder.wishimage.setImageUrl("https:" + scoreCardLabel.getJobAnniversaryWidgetIcon(), imageLoader);
                } else {
                    wishViewHolder.wishimage.setImageUrl(activity.getString(R.string.cdn_base_url) + "kudos/images/assets/m-anniversary-widget-icon.png", imageLoader);
                }

                populateWishImage(jobAnniversaryUsers, 0, wishViewHolder);
                wishViewHolder.title.setText((jobAnniversaryUsers.getData().size() > 1) ? R.string.todaysjobanniversaries : R.string.todaysjobanniversary);
                if(jobAnniversaryUsers.getData().get(0).getName() != null) {
                    wishViewHolder.username.setText("" + jobAnniversaryUsers.getData().get(0).getName().charAt(0));
                    wishViewHolder.subjectPersonWishTitle.setText(Html.fromHtml(String.format("%s has job anniversary today", "<b>" + jobAnniversaryUsers.getData().get(0).getName() + "</b>")));
                }


            }
        }else{
            UserData marriageAnniversaryUsers = wishcardFeed.getUserData();
            if( marriageAnniversaryUsers != null  &&  marriageAnniversaryUsers.getData() != null && !marriageAnniversaryUsers.getData().isEmpty()){
                if (scoreCardLabel != null && scoreCardLabel.getMarriageAnniversaryWidgetIcon() != null) {
                    wishViewHolder.wishimage.setImageUrl("https:" + scoreCardLabel.getMarriageAnniversaryWidgetIcon(), imageLoader);
                } else {

                    wishViewHolder.wishimage.setImageUrl(activity.getString(R.string.cdn_base_url) + "kudos/images/assets/m-annv-icon.png", imageLoader);
                }

                populateWishImage(marriageAnniversaryUsers, 0, wishViewHolder);
                wishViewHolder.title.setText((marriageAnniversaryUsers.getData().size() > 1) ? R.string.todaysmarriageanniversaries : R.string.todaysmarriageanniversary);
                if(marriageAnniversaryUsers.getData().get(0).getName() != null) {
                    wishViewHolder.username.setText("" + marriageAnniversaryUsers.getData().get(0).getName().charAt(0));
                    wishViewHolder.subjectPersonWishTitle.setText(Html.fromHtml(String.format("%s has marriage anniversary today", "<b>" + marriageAnniversaryUsers.getData().get(0).getName() + "</b>")));
                }

            }
        }
    }


    @Override

    public int getItemViewType(int position) {
        // Returns 2 for more than one user and 1 for zero or one; for example, 3 users give 2 and
        // the multi-user layout. The user list is read without null checks, so each feed is
        // expected to carry one.
        return (wishcardList.get(position).getUserData().getData().size()>1 ? 2 : 1);
    }

    @Override
    public int getItemCount() {
        return wishcardList.size();
    }

    /**
     * Opens WishActivity for the first user of a single-user card; only the three known feed ids
     * start it, and any other id starts nothing.
     */
    private void navigateToWishUsersUI( int position) {
        NewFeed newFeed = wishcardList.get(position);
        // getUserData() must be non-null here; an empty user list starts nothing.
        if (newFeed != null && !newFeed.getUserData().getData().isEmpty()) {
            Intent intent = new Intent(activity, WishActivity.class);
            // The first user goes in as the "user" extra; the "id" extra is added per branch
            // below.
            intent.putExtra("user", (Serializable) newFeed.getUserData().getData().get(0));
            if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_MARRIAGE_ANNIVERSARY) {
                intent.putExtra("id", 449);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
            } else if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY) {
                intent.putExtra("id", 450);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);

            } else if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY) {
                intent.putExtra("id", 448);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
            }
        }
    }

    /**
     * Narrows a card only when the feed has more than one item, so a lone card keeps the width
     * from its layout.
     */
    private void setWidthOfWishcard(CardView cardView)
    {
        if(wishcardList != null && wishcardList.size() >1) {
            // The cast requires the card's parent to supply FrameLayout.LayoutParams, since the
            // params type follows the parent layout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = (int) (activity.getResources().getDimension(R.dimen.wish_card_width));
            cardView.setLayoutParams(layoutParams);
            // The card's direct parent gets the wish_card_width_multiple width; its params are
            // changed in place, without a setLayoutParams call.
            View parentView = (View) cardView.getParent();
            parentView.getLayoutParams().width = (int) (activity.getResources().getDimension(R.dimen.wish_card_width_multiple));

        }
    }
    /**
     * Shows a user's photo or, failing that, a text initial; the two views are toggled so that
     * exactly one of them is visible.
     */
    private void populateWishImage(UserData birthdayUsers, int position,WishCardBinding wishViewHolder) {
        List<User> usersList = birthdayUsers.getData();
        // A photo is used only when the image URL is set and differs, ignoring case, from
        // Constants.ImageUrls.otherImageUrls[0]; a match falls through to the initial.
        if (usersList.get(position).getUserImage() != null
                && usersList.get(position).getUserImage().getImageUrl() != null &&
                !(usersList.get(position).getUserImage().getImageUrl().equalsIgnoreCase(
                        Constants.ImageUrls.otherImageUrls[0]))) {
            wishViewHolder.userimage.setVisibility(View.VISIBLE);
            wishViewHolder.textlayout.setVisibility(View.GONE);
            // Every "thumb" in the URL becomes "large", so a path ending in /thumb/p.png loads
            // /large/p.png.
            wishViewHolder.userimage.setImageUrl(usersList.get(position).getUserImage().getImageUrl().replace("thumb","large"), imageLoader);

        } else {
            wishViewHolder.userimage.setVisibility(View.GONE);
            wishViewHolder.textlayout.setVisibility(View.VISIBLE);

            // The initial is the upper-cased first character of the name, so "zed" gives "Z"; a
            // null name shows "X".
            if(usersList.get(position).getName() != null)
                wishViewHolder.username.setText("" + usersList.get(position).getName().toUpperCase().charAt(0));
            else
                wishViewHolder.username.setText("X");

        }
    }

}
