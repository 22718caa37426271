/*
 * Screen for sending a wish to a colleague. It reads the recipient and a wish type from the
 * launching intent, titles the screen by type, shows the recipient's photo, and loads a horizontal
 * list of e-cards through WishPresenter. A tap toggles a card as the single selection held in
 * finalSelectedEcard, and a long press opens the card zoomed. Submitting checks connectivity and a
 * non-empty message, then sends a WishRequest through Wish and closes the screen once the success
 * dialog is confirmed.
 */
package com.seltemex.android.rnr.wishcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.databinding.UserWishLayoutBinding;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.adapters.EcardAdapter;
import com.seltemex.android.rnr.model.listeners.RecyclerViewListener;
import com.seltemex.android.rnr.model.request_bean.WishRequest;
import com.seltemex.android.rnr.ui.ZoomAbleImageActivity;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Wish;

import java.util.ArrayList;

public class WishActivity extends AppCompatActivity {
    private static String TAG = WishActivity.class.getSimpleName();
    private User user;
    private UserWishLayoutBinding mBinding;
    private WishPresenter wishPresenter;
    private ArrayList<UserResponse.Ecards> ecardsList = new ArrayList<>();
    /**
     * Null when no card is selected; only the item-click toggle sets or clears it, and submit
     * reads it as the optional ecard id.
     */
    private UserResponse.Ecards finalSelectedEcard;
    /**
     * Comes from the intent extra "id" and is -1 when that extra is absent, which setTitle treats
     * like any other unknown type.
     */
    private Integer typeId;
    private Wish wish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features such as FEATURE_NO_TITLE can
        // only be requested before content is added.
        hideStatusBar();

        // The intent is expected to carry the recipient as a serializable User under "user";
        // submitwish takes the recipient id from it.
        user = (User) getIntent().getSerializableExtra("user");
        typeId = getIntent().getIntExtra("id", -1);
        mBinding = DataBindingUtil.setContentView(this, R.layout.user_wish_layout);
        wish = new Wish();
        wishPresenter = new WishPresenter(this);
        mBinding.setUser(user);
        setTitle();
        setUserImage(user);
        setColor();
        setListener();
        setSubmitListener();

        // The list's touch listener and layout manager are set up here, but the adapter is only
        // attached in the fetch callback.
        setEcardRecycleViewConfig();
        fetchEcard(77, typeId);
    }

    // 448 = birthday, 450 = job anniversary, anything else = marriage anniversary
    private void setTitle() {
        if (typeId == 448) {
            mBinding.titletv.setText(getString(R.string.wish_colleagues_on_their_birthday_anniversary));
        } else if (typeId == 450) {
            mBinding.titletv.setText(getString(R.string.wish_colleagues_on_their_job_anniversary));
        } else {
            mBinding.titletv.setText(getString(R.string.wish_colleagues_on_their_marriage_anniversary));
        }
    }

    private void setSubmitListener() {
        mBinding.submitwish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitwish();
            }
        });
    }

    /**
     * fetch ecard call
     */

    private void fetchEcard(Integer activityId, Integer typeId) {
        wishPresenter.fetchEcards(activityId, typeId, new WishPresenter.EcardResponse() {
            @Override
            public void success(ArrayList<UserResponse.Ecards> response) {
                // A null or empty response leaves the list and adapter as they were, so on first
                // load the list stays without an adapter. A non-empty response replaces the
                // contents and installs a new EcardAdapter over the same list object that the
                // click handlers read.
                if (response != null && !response.isEmpty()) {
                    ecardsList.clear();
                    ecardsList.addAll(response);
                    mBinding.ecardslist.setAdapter(new EcardAdapter(ecardsList, WishActivity.this, true));
                }
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                RestClient.handleErrorResponse(WishActivity.this, errorCode, errorMessage);
            }
        });

    }

    /**
     * set ecard recycle property
     */
    private void setEcardRecycleViewConfig() {
        mBinding.ecardslist.addOnItemTouchListener(new RecyclerViewListener(this, mBinding.ecardslist, new RecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                UserResponse.Ecards ecards;
                // Single-selection toggle that uses each card's achieved flag as its selected
                // mark: all other cards are cleared and the tapped card flips. Example with cards
                // A, B, C and B selected: tapping B clears everything and nulls
                // finalSelectedEcard, while tapping C marks only C and makes it the selection.
                for (int i = 0; i < ecardsList.size(); i++) {
                    ecards = ecardsList.get(i);
                    if (i == position) {
                        if (ecardsList.get(position).isAchieved()) {
                            ecards.setIsAchieved(false);
                            ecardsList.set(i, ecards);
                            finalSelectedEcard = null;
                        } else {
                            ecards.setIsAchieved(true);
                            ecardsList.set(i, ecards);
                            finalSelectedEcard = ecards;
                        }
                    } else {
                        ecards.setIsAchieved(false);
                        ecardsList.set(i, ecards);
                    }
                }
                mBinding.ecardslist.getAdapter().notifyDataSetChanged();

            }

            @Override
            public void onItemLongClick(final View view, int position) {
                // Opens the card's URL in the zoom screen with a shared-element transition from
                // the row's ecard_image view, under the named transition.
                Intent intent = new Intent(WishActivity.this, ZoomAbleImageActivity.class);
                intent.putExtra("url", ecardsList.get(position).getUrl());
                String transitionName = getString(R.string.transition_album_cover);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WishActivity.this, view.findViewById(R.id.ecard_image), transitionName);
                ActivityCompat.startActivity(WishActivity.this, intent, options.toBundle());

            }
        }));
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mBinding.ecardslist.setHasFixedSize(true);
        mBinding.ecardslist.setItemAnimator(new DefaultItemAnimator());
        mBinding.ecardslist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Cross button click listener
     */
    private void setListener() {
        mBinding.crossimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*
    *  set color
    */
    private void setColor() {
        ColorFromAPI.setBrandColor(mBinding.submitwish);
        ColorFromAPI.setBrandColor(mBinding.headerview);
        mBinding.wishmessage.setHintTextColor(ColorFromAPI.brandColorCode(this));
    }

    //set user image
    private void setUserImage(User user) {
        if (user != null && user.getUserImage() != null && user.getUserImage().getImageUrl() != null) {
            ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
            // replaceAll treats "thumb" as a regular expression and replaces every occurrence, so
            // .../u_thumb.jpg becomes .../u_large.jpg.
            mBinding.userimage.setImageUrl(user.getUserImage().getImageUrl().replaceAll("thumb", "large"), imageLoader);
        }
    }

    //hide status bar
    private void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * submit wish
     */
    private void submitwish() {

        // When offline, only a toast is shown and the form is not validated.
        if (Validator.isConnected(WishActivity.this)) {
            if (isValidForm()) {
                WishRequest wishRequest = new WishRequest();
                // The e-card is optional, so with no selection the request carries no ecard id.
                if (finalSelectedEcard != null) {
                    wishRequest.setEcardId(finalSelectedEcard.getId());
                }
                WishRequest.ToBean to = new WishRequest.ToBean();
                to.setId(user.getUserId());
                wishRequest.setTo(to);
                wishRequest.setMessage(mBinding.wishmessage.getText().toString());
                wishRequest.setTypeId(typeId);
                // Dismissed in both callbacks, so it stays up until the server answers.
                final ProgressDialog progressDialog = Methods.createProgressDailogue(WishActivity.this, getString(R.string.please_wait));
                progressDialog.show();
                wish.submitWish(WishActivity.this, wishRequest, new Wish.WishListener() {
                    @Override
                    public void success(String reason) {
                        progressDialog.dismiss();
                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WishActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setTitleText("");
                        // A null reason falls back to the localized success text, and the screen
                        // closes only after the dialog is confirmed.
                        sweetAlertDialog.setContentText(reason == null ? getString(R.string.successfully_wished) : reason);
                        sweetAlertDialog.setConfirmText("Ok");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void failed(int errorCode, String message) {
                        progressDialog.dismiss();
                        // On failure, RestClient handles the error and the screen stays open.
                        RestClient.handleErrorResponse(WishActivity.this, errorCode, message);
                    }
                });

            }
        } else {
            Toast.makeText(WishActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }

    }

    private boolean isValidForm() {
        boolean valid = true;


        // TextUtils.isEmpty is true only for null or zero length, so a message of spaces passes;
        // the message is the only required field.
        if (TextUtils.isEmpty(mBinding.wishmessage.getText())) {
            valid = false;
            Toast.makeText(WishActivity.this, "Please enter wish message", Toast.LENGTH_LONG).show();
        }
        return valid;
    }
}
