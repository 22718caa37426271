/*
 * Runs a two-stage cart review screen: a checkout stage and a place-order stage, tracked in
 * productReviewStatus. onCreate binds views and fragments through setlayoutref, then shows either
 * the empty-cart layout or the checkout stage. changeProductReviewStatus is the single point that
 * switches stage; it updates the button text, address panel, status icon and personal-details
 * section from the shared field. The checkout button first blocks demo companies, then calls
 * nevigateToPlaceOrder. In checkout stage that opens PlaceOrderActivity; in the other stage it
 * validates user details and addresses, builds a PlaceOrder request and hands it to
 * OrderConfirmationActivity.
 */
package com.seltemex.android.store.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.RequestModel.PlaceOrder;
import com.seltemex.android.store.fragment.AddressFragment;
import com.seltemex.android.store.fragment.PersonalDetailsFragment;
import com.seltemex.android.store.fragment.ProductReviewFragment;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

public class ProductReviewActivity extends MasterActivity {

    private NestedScrollView parentScroll;
    private View whileCartAva, noCartAvaliable, productCheckout, addMoreitems, personalDetails;
    private TextView remainingPoints,checkoutProducttv;
    private AppImageView personalDetailsStatusImage;
    private PersonalDetailsFragment userDetailsFragment;
    private ProductReviewFragment productDetailsFragment;
    private AddressFragment addressFragment;
    /**
     * Stays null when the cart is empty at creation; since null is not CheckOut, every stage
     * comparison below treats that case like the place-order stage.
     */
    ProductReviewStatus productReviewStatus;

    /**
     * Returns null if called before setlayoutref has run in onCreate.
     */
    public NestedScrollView getParentScroll() {
        return parentScroll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_product_review);
        // Must run before changeProductReviewStatus, which dereferences the views and fragments
        // assigned here.
        setlayoutref();
        setToolBar();
        // An empty cart never sets a stage; the checkout stage is entered only when at least one
        // item exists.
        if (getmMyApp().getCart().size() == 0) {
            noCartUI();

        } else {
            productReviewStatus = ProductReviewStatus.CheckOut;
            changeProductReviewStatus(productReviewStatus);
        }

    }

    public void setlayoutref() {
        whileCartAva = findViewById(R.id.while_cart_ava);
        noCartAvaliable = findViewById(R.id.no_cart_ava);
        parentScroll = (NestedScrollView) findViewById(R.id.parent_scroll);
        addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.address_fragment);
        // The address panel starts hidden and is shown only when the place-order stage is entered.
        addressFragment.getView().setVisibility(View.GONE);
        productCheckout = findViewById(R.id.checkout_product);
        addMoreitems = findViewById(R.id.add_more_items);
        addMoreitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToAllProduct();
            }
        });
        remainingPoints = (TextView)findViewById(R.id.remaining_pts);
        checkoutProducttv = (TextView)findViewById(R.id.checkout_product_tv);
        personalDetailsStatusImage = (AppImageView) findViewById(R.id.personal_details_image);
        personalDetails = findViewById(R.id.user_details_page_parent);
        findViewById(R.id.checkout_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo companies get a warning dialog instead of proceeding; the dialog's confirm
                // button only dismisses it.
                if (isCompanyDemo(ProductReviewActivity.this)) {
                    new SweetAlertDialog(ProductReviewActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.alert))
                            .setContentText("Your company is in demo phase. You cannot order.")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    nevigateToPlaceOrder();
                }
            }
        });
        productDetailsFragment = (ProductReviewFragment) getSupportFragmentManager().findFragmentById(R.id.product_details_page);
        userDetailsFragment = (PersonalDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.user_details_page);
        findViewById(R.id.shopnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToAllProduct();
            }
        });
    }

    /**
     * Posting defers the scroll until the view's queued layout work has run, so pageScroll acts on
     * measured content; FOCUS_UP moves one page toward the top.
     */
    public void scrollLayout() {
        parentScroll.post(new Runnable() {
            @Override
            public void run() {
                parentScroll.pageScroll(View.FOCUS_UP);
            }
        });
    }

    public void nevigateToPlaceOrder() {
        // Proceeds only when isValidQtyAvaliable returns null; any non-null result shows the
        // quantity toast instead.
        if (isValidQtyAvaliable() == null) {
            if (CommonUtils.isConnected(ProductReviewActivity.this)) {
                // Starts true so that when neither address kind is required the order goes through
                // without an address id.
                boolean isValidAddress=true;
                if (productReviewStatus == ProductReviewStatus.CheckOut) {
                    Intent intent = new Intent(new Intent(ProductReviewActivity.this, PlaceOrderActivity.class));
                    // Passes the stage as its ordinal, so CheckOut is sent as 0.
                    intent.putExtra("placeOrderRequset", ProductReviewStatus.CheckOut.ordinal());
                    startActivity(intent);
                } else {
                    // If details fail validation nothing is shown here; any message is left to the
                    // fragment.
                    if (userDetailsFragment.validateUserEnteredDetails()) {
                        if (CommonUtils.isConnected(ProductReviewActivity.this)) {
                            // The request is built before the address checks and is simply
                            // discarded if an address is missing.
                            final PlaceOrder mPlaceOrder = PlaceOrderActivity.createRequsetForPlaceOrder(productDetailsFragment.getAppliedPoints(), userDetailsFragment.getUserEnteredUserEmail(), userDetailsFragment.getEnteredNumber(), getmMyApp().getCart(), PrefUtils.getUser(ProductReviewActivity.this).getCountryId());
                            // A shipping address is demanded only when the fragment reports one is
                            // applicable; then a selected bean must exist or the flow stops with a
                            // toast.
                            if (addressFragment.isShippingAddressAvaliable()){
                                if (addressFragment.getShippingAddressBean()!=null){
                                    isValidAddress=true;
                                    mPlaceOrder.setShippingAddressRequired(true);
                                    mPlaceOrder.setShippingId(addressFragment.getShippingAddressBean().getId());
                                }else{
                                    isValidAddress=false;
                                    AppToast.makeAppText(this,"Shipping address is required",Toast.LENGTH_LONG).show();
                                }
                            }
                            // Billing is checked only after shipping passed, so at most one
                            // missing-address toast appears per tap.
                            if (isValidAddress){
                                if (addressFragment.isBillingAddressAvaliable()){
                                    if (addressFragment.getBillingAddressBean()!=null){
                                        isValidAddress=true;
                                        mPlaceOrder.setBillingId(addressFragment.getBillingAddressBean().getId());
                                    }else{
                                        isValidAddress=false;
                                        AppToast.makeAppText(this,"Billing address is required",Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                            // Reached with isValidAddress true only when every applicable address
                            // had a selected bean.
                            if (isValidAddress){
                                Intent intent = new Intent(ProductReviewActivity.this,OrderConfirmationActivity.class);
                                intent.putExtra("placeOrderRequset",mPlaceOrder);
                                startActivity(intent);
                            }
                        } else {
                            AppToast.makeAppText(ProductReviewActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                AppToast.makeAppText(ProductReviewActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
            }
        }else{
            AppToast.makeAppText(this,"Please update product quantity",Toast.LENGTH_LONG).show();
        }
    }

    public void changeProductReviewStatus(final ProductReviewStatus productReviewStatus) {
        // Assigned first because changeProductReviewStatusBar and viewPersonalDetails read the
        // field rather than the parameter.
        this.productReviewStatus = productReviewStatus;
        if (productReviewStatus == ProductReviewStatus.CheckOut){
            checkoutProducttv.setText("Checkout");
            addMoreitems.setVisibility(View.VISIBLE);
            addressFragment.getView().setVisibility(View.GONE);
        }else{
            checkoutProducttv.setText("Place Order");
            addressFragment.getView().setVisibility(View.VISIBLE);
            // Gives the address fragment the price from the product fragment, which it uses to
            // decide which address sections to show.
            addressFragment.setAddressVisibilty(productDetailsFragment.getmYourPrice());
        }
        changeProductReviewStatusBar();
        viewPersonalDetails();
    }

    /**
     * For example 12.5 shows "Remaining Points 12.5"; zero or a negative value hides the label
     * entirely.
     */
    public void setRemainingpoints(final double responsePoints) {
        if(responsePoints>0){
            remainingPoints.setVisibility(View.VISIBLE);
            remainingPoints.setText("Remaining Points " + responsePoints);
        }else{
            remainingPoints.setVisibility(View.GONE);
        }
    }

    public void changeProductReviewStatusBar() {
        if (productReviewStatus == ProductReviewStatus.CheckOut) {
            // The request is built from a drawable resource only to obtain its resource URI for
            // setImageURI.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.circle_outline).build();
            personalDetailsStatusImage.setImageURI(imageRequest.getSourceUri());
        } else {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.tick_icon).build();
            personalDetailsStatusImage.setImageURI(imageRequest.getSourceUri());
        }
    }

    public void viewPersonalDetails() {
        // Personal details are visible only outside the checkout stage, matching the tick icon set
        // above.
        if (productReviewStatus == ProductReviewStatus.CheckOut) {
            personalDetails.setVisibility(View.GONE);
        } else {
            personalDetails.setVisibility(View.VISIBLE);
        }

    }

    public void nevigateToAllProduct() {
        Intent intent = new Intent(this, AllProductsActivity.class);
        // With CLEAR_TOP, if an AllProductsActivity is already in the task, the activities above
        // it, this one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void noCartUI() {
        whileCartAva.setVisibility(View.GONE);
        noCartAvaliable.setVisibility(View.VISIBLE);
        ((View) addMoreitems.getParent()).setVisibility(View.GONE);
    }
    /**
     * Returns true only when a stored user and its company exist and the registration status is
     * anything other than 27; a missing user or company returns false, so ordering is allowed.
     */
    public static boolean isCompanyDemo(Context context) {
        User user = PrefUtils.getUser(context);
        if (user != null) {
            if (user.getCompany() != null) {
                if (user.getCompany().getRegistrationStatus() != 27) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * CheckOut's ordinal 0 is what travels in the PlaceOrderActivity intent extra, so reordering
     * these constants changes that value.
     */
    public enum ProductReviewStatus {
        CheckOut, PlaceOrder
    }
}
