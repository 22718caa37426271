/*
 * Shows the cart's items, the reward points applied against the cart total and the price left to
 * pay, reloading the cart through the host activity. On view creation it asks MasterActivity to
 * refresh its local cart and shows a progress panel until either the main content or a retry panel
 * replaces it. Removing an item or changing a quantity calls the API, and on success or failure
 * refreshes the cart again. Each refresh redraws the list through setAddedCard, recomputes the
 * prices and tells whichever host is present, ProductReviewActivity or PlaceOrderActivity, about
 * the new state.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.RemoveCart;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.RequestModel.UpdateCartQty;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.PlaceOrderActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;
import com.seltemex.android.store.adapters.ProductListReviewAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;

public class ProductReviewFragment extends Fragment implements RecyclerView.OnItemTouchListener {
    private static final String TAG = "ProductReviewFragment";
    /**
     * Format template for the points count; %s with a double prints its Double.toString form, so
     * 150.0 gives "( 150.0 points ) ".
     */
    public static String appliedPointsValue = "( %s points ) ";
    private RecyclerView addedCartRecyleView;
    private TextView totalPointsApplied;
    private TextView totalSaleprice;
    private TextView yourPrice;
    private MasterActivity masterActivity;
    private PlaceOrderActivity placeOrderActivity;
    /**
     * Points applied against the current cart, written by updatePriceResult and read through
     * getAppliedPoints; stays 0 until a user is found.
     */
    private double totalAppliedValues;
    /**
     * Cart total minus the currency value of the applied points, floored at zero.
     */
    private double mYourPrice;
    private ProductReviewActivity productReviewActivity;
    private View networkStatus;
    private View retry;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Layout texts captured before anything overwrites them, so the no-network wording can be
     * restored after the server-problem text has replaced it.
     */
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    private View label;
    private View noCartMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_review, container, false);
        setContentRef(view);
        // Unchecked cast: a host that is not a MasterActivity throws ClassCastException here.
        masterActivity = (MasterActivity) getActivity();
        // At most one of the two host references is set and the other stays null; later methods
        // branch on which one is non-null.
        if (getActivity() instanceof ProductReviewActivity) {
            productReviewActivity = ((ProductReviewActivity) getActivity());
        } else if (getActivity() instanceof PlaceOrderActivity) {
            placeOrderActivity = ((PlaceOrderActivity) getActivity());
        }
        addedCartRecyleView.setLayoutManager(new LinearLayoutManager(masterActivity, LinearLayoutManager.VERTICAL, false));
        addedCartRecyleView.setHasFixedSize(false);
        addedCartRecyleView.addOnItemTouchListener(this);

        // Starts the first load: shows the progress panel and requests the cart.
        retry();
        return view;
    }

    public void setContentRef(View view) {
        addedCartRecyleView = (RecyclerView) view.findViewById(R.id.added_card);
        totalPointsApplied = (TextView) view.findViewById(R.id.total_points_applied);
        totalSaleprice = (TextView) view.findViewById(R.id.total_cart_price);
        yourPrice = (TextView) view.findViewById(R.id.your_price);
        networkStatus = view.findViewById(R.id.network_status);
        retry = view.findViewById(R.id.retry);
        view.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        mainContent = view.findViewById(R.id.main_content);
        networkStatusTitle = (TextView) view.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) view.findViewById(R.id.network_status_subtitle);
        // Read right after the views are found, so they hold the layout's defaults before
        // visibleRetryUI changes them.
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();
        label = view.findViewById(R.id.label);
        noCartMessage = view.findViewById(R.id.no_cart);
    }


    /**
     * Both outcomes dismiss the progress dialog opened by removeCart or updateCartQty and redraw
     * the list, so after a failed refresh the list shows whatever the local cart still holds.
     */
    public void getUpdatedAddedCart() {
        masterActivity.updateLocalCartSource(new MasterActivity.GetCartResponse() {
            @Override
            public void success() {
                ProgressController.dismissProgressDialog();
                setAddedCard();
            }

            @Override
            public void failed(int errorCode) {
                ProgressController.dismissProgressDialog();
                setAddedCard();
            }
        });
    }

    public void removeCart(final RemoveCart removeCart) {
        ProgressController.showProgressDialog(masterActivity);
        ApiExecutor.build(masterActivity, RequestType.REMOVE_CART, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                getUpdatedAddedCart();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Only network errors get a toast; any other failure just triggers the redraw.
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(masterActivity, masterActivity.getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
                getUpdatedAddedCart();
            }
        }).withQuery(removeCart).execute();
    }

    public void updateCartQty(final UpdateCartQty updateCartQty) {
        ProgressController.showProgressDialog(masterActivity);
        ApiExecutor.build(masterActivity, RequestType.UPDATE_CART_QTY, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                getUpdatedAddedCart();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Unlike removeCart, the refresh starts before the toast; both still run.
                getUpdatedAddedCart();
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(masterActivity, masterActivity.getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
            }
        }).withQuery(updateCartQty).execute();
    }


    /**
     * set added cart
     */
    public void setAddedCard() {
        // Cart callbacks can arrive after the fragment is detached, and getResources on a detached
        // fragment throws IllegalStateException, so the redraw is skipped then.
        if (masterActivity == null || !isAdded()) {
            return;
        }
        ArrayList<Cart> addedcart = new ArrayList<Cart>();
        // Each Cart is cloned so the adapter gets its own objects instead of the app's shared
        // list; a Cart that fails to clone is logged and left out.
        for (Cart c : masterActivity.getmMyApp().getCart()) {
            try {
                addedcart.add((Cart) c.clone());
            } catch (CloneNotSupportedException e) {
                Logger.e(TAG, "not able to make clone of added cart");
            }
        }
        if (addedcart.size() > 0) {
            ProductListReviewAdapter addCardAdaper = new ProductListReviewAdapter(ProductReviewFragment.this, addedcart);
            addedCartRecyleView.setAdapter(addCardAdaper);
            noCartMessage.setVisibility(View.GONE);
            addedCartRecyleView.setVisibility(View.VISIBLE);
            // Passes the item count and the per-row dimension to CommonUtils to size the list for
            // its rows.
            CommonUtils.ResizeSelectedSubproductList(masterActivity, addedCartRecyleView, addedcart.size(), getResources().getDimension(R.dimen.card_113dp));
        } else {
            // For an empty cart only ProductReviewActivity switches to its no-cart UI;
            // PlaceOrderActivity gets no such call.
            if (productReviewActivity != null && isAdded()) {
                productReviewActivity.noCartUI();
            }
            noCartMessage.setVisibility(View.VISIBLE);
            addedCartRecyleView.setVisibility(View.GONE);
        }
        // Runs in both branches, so an empty cart still recomputes the totals and the host status.
        updatePriceResult();
        setProductReviewStatus();
    }

    /**
     * ProductReviewActivity gets CheckOut when isDifferentproductAvaliable is true and PlaceOrder
     * otherwise; PlaceOrderActivity is only told that prices changed.
     */
    public void setProductReviewStatus() {
        if (productReviewActivity != null && masterActivity != null && isAdded()) {
            if (masterActivity.isDifferentproductAvaliable()) {
                productReviewActivity.changeProductReviewStatus(ProductReviewActivity.ProductReviewStatus.CheckOut);

            } else {
                productReviewActivity.changeProductReviewStatus(ProductReviewActivity.ProductReviewStatus.PlaceOrder);
            }
        } else if (placeOrderActivity != null && isAdded()) {
            placeOrderActivity.priceUpdated();
        }
    }


    /**
     * Applies the smaller of the user's active points and the points calculatePoints gives for the
     * cart total. Example: active points worth 80 and a cart of 100 apply all active points and
     * leave 20 to pay; a cart of 50 applies calculatePoints(50).
     */
    public void updatePriceResult() {
        if (masterActivity == null || !isAdded())
            return;
        User user = PrefUtils.getUser(masterActivity);
        // Without a stored user every price field and totalAppliedValues keep their previous
        // values.
        if(user!=null) {
            totalSaleprice.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + masterActivity.totalCartprice()));
            double usertotalPrice = user.convertPointsToCurrency(user.getActivePoints());
            // A cart worth at least the user's whole balance uses all active points.
            if (masterActivity.totalCartprice() >= usertotalPrice) {
                totalAppliedValues = user.getActivePoints();
                totalPointsApplied.setText(String.format(appliedPointsValue, totalAppliedValues) + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.convertPointsToCurrency(totalAppliedValues)));
            } else {
                totalAppliedValues = user.calculatePoints(masterActivity.totalCartprice());
                totalPointsApplied.setText(String.format(appliedPointsValue, totalAppliedValues) + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.convertPointsToCurrency(totalAppliedValues)));
            }

            // If the converted points exceed the cart total, the price to pay is shown as zero
            // instead of a negative amount.
            if (masterActivity.totalCartprice() >= user.convertPointsToCurrency(totalAppliedValues)) {
                mYourPrice = masterActivity.totalCartprice() - user.convertPointsToCurrency(totalAppliedValues);
                yourPrice.setText(CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.roundUpDoublePrice(mYourPrice)));
            } else {
                mYourPrice = 0;
                yourPrice.setText(CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.roundUpDoublePrice(mYourPrice)));
            }

            if (productReviewActivity != null) {
                // Example: 500 active points with 300 applied sends 200, after roundUpDoublePrice,
                // to the review activity.
                double totalRemainingPoints = user.getActivePoints() - totalAppliedValues;
                productReviewActivity.setRemainingpoints(user.roundUpDoublePrice(totalRemainingPoints));
            }
        }
    }

    /**
     * For code 1001 the layout's own title and subtitle are shown. Any other code replaces them
     * with the server-problem text.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e("ProductReviewFragment retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        // Only the retry panel stays visible; the progress panel and main content are hidden.
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(masterActivity.getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(masterActivity.getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        // Inside PlaceOrderActivity the item list and its label are hidden.
        if (placeOrderActivity != null) {
            hideAddedCartlist();
        }
        if (productReviewActivity != null) {
            productReviewActivity.scrollLayout();
        }
    }

    /**
     * Public entry also bound to the retry button; shows progress first, then the content or the
     * retry panel depending on the refresh result.
     */
    public void retry() {
        networkRequestIsProcessing();
        masterActivity.updateLocalCartSource(new MasterActivity.GetCartResponse() {
            @Override
            public void success() {
                setAddedCard();
                visibleMainContent();
            }

            @Override
            public void failed(int errorCode) {
                // The cart is drawn even on failure, but the main content stays invisible behind
                // the retry panel.
                setAddedCard();
                visibleRetryUI(errorCode);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves every touch to the RecyclerView and its rows; this listener
        // otherwise does nothing.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Value from the last updatePriceResult run; 0 before any run with a stored user.
     */
    public double getAppliedPoints() {
        return totalAppliedValues;
    }

    public void hideAddedCartlist() {
        addedCartRecyleView.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
    }

    public double getmYourPrice() {
        return mYourPrice;
    }

    /**
     * Overwritten again by the next updatePriceResult.
     */
    public void setmYourPrice(double mYourPrice) {
        this.mYourPrice = mYourPrice;
    }
}
