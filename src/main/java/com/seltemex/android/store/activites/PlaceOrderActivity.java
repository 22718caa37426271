/*
 * Runs checkout over three fragments, found in onCreate: product review, personal details and
 * address. The place-order button first needs a network connection and a company that is not in
 * demo. Then nevigateToOrderConfirmationDetailsWithvalidation checks quantities, user details and
 * any required shipping and billing addresses. It builds a PlaceOrder request and passes it to
 * OrderConfirmationActivity. createRequsetForPlaceOrder is static and fills the request's base
 * fields, including a comma-joined product id string. priceUpdated forwards the price from the
 * product review fragment to the address fragment.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.RequestModel.PlaceOrder;
import com.seltemex.android.store.fragment.AddressFragment;
import com.seltemex.android.store.fragment.PersonalDetailsFragment;
import com.seltemex.android.store.fragment.ProductReviewFragment;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;

public class PlaceOrderActivity extends MasterActivity {

    private ProductReviewFragment productDetailsFragment;
    private PersonalDetailsFragment userDetailsFragment;
    private AddressFragment addressFragment;
    private AppImageView personalDetailsStatusImage;
    private TextView userEmail;
    private TextView userNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAppContentView(R.layout.activity_place_order);
        // Must run before the image call below, because that is where personalDetailsStatusImage
        // is assigned.
        setContentRef();

        setToolBar();

        // Fresco's builder turns the drawable resource id into a Uri that the image view can load.
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithResourceId(R.drawable.tick_icon).build();
        personalDetailsStatusImage.setImageURI(request.getSourceUri());

        // Initializing product details and user details fragments
        productDetailsFragment = (ProductReviewFragment) getSupportFragmentManager().findFragmentById
                (R.id
                        .product_details_page);
        // These fragments, together with addressFragment, are read when the button validates and
        // builds the order. The activity must be created before the button is usable.
        userDetailsFragment = (PersonalDetailsFragment) getSupportFragmentManager().findFragmentById
                (R.id.user_details_page);

    }

    private void setContentRef() {
        addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.address_fragment);
        personalDetailsStatusImage = (AppImageView) findViewById(R.id.personal_details_image);
        userEmail = (TextView) findViewById(R.id.user_email);
        userNumber = (TextView) findViewById(R.id.user_number);

        findViewById(R.id.place_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a toast is shown and no validation runs.
                if (CommonUtils.isConnected(PlaceOrderActivity.this)) {
                    // A demo company gets a warning dialog that just closes, and no order is
                    // started.
                    if (ProductReviewActivity.isCompanyDemo(PlaceOrderActivity.this)) {
                        new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.alert))
                                .setContentText("Your company is in demo phase. You cannot order.")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
                    } else {
                        nevigateToOrderConfirmationDetailsWithvalidation();
                    }
                } else {
                    AppToast.makeAppText(PlaceOrderActivity.this, getString(R.string.no_netork),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * @functions : check quantitiy avaliable with quntity added by user, validate user details and the required shipping and billing address
     * @functions : navigate the to next page with validating that fragment
     */
    public void nevigateToOrderConfirmationDetailsWithvalidation() {

        // A null result counts as all quantities being available; any other result shows the
        // update-quantity toast.
        if (isValidQtyAvaliable() == null) {
            if (userDetailsFragment.validateUserEnteredDetails()) {
                // Set to false when a required address is missing. Later steps check it, so at
                // most one address toast appears and nothing starts.
                boolean taskStatus =
                        true;

                Intent intent = new Intent(PlaceOrderActivity.this,
                        OrderConfirmationActivity.class);
                // The request is built before the address checks. The checks then add the shipping
                // and billing ids to it.
                PlaceOrder mPlaceOrder = createRequsetForPlaceOrder(productDetailsFragment
                                .getAppliedPoints(),
                        userDetailsFragment.getUserEnteredUserEmail(),
                        userDetailsFragment.getEnteredNumber(),
                        getmMyApp().getCart(),
                        PrefUtils.getUser(this).getCountryId());

                // A shipping address is needed only when the fragment says one applies. The
                // selected bean must then exist, and the required flag overrides the false default
                // set in createRequsetForPlaceOrder.
                if (addressFragment.isShippingAddressAvaliable()) {
                    if (addressFragment.getShippingAddressBean() != null) {
                        mPlaceOrder.setShippingAddressRequired(true);
                        mPlaceOrder.setShippingId(addressFragment.getShippingAddressBean().getId
                                ());
                    } else {
                        AppToast.makeAppText(PlaceOrderActivity.this, "Shipping address is " +
                                "required",
                                Toast.LENGTH_LONG).show();
                        taskStatus = false;
                    }
                }

                if (taskStatus) {
                    // Billing is checked only after shipping passed, using the same rule: the
                    // selected billing bean must exist.
                    if (addressFragment.isBillingAddressAvaliable()) {
                        if (addressFragment.getBillingAddressBean() != null) {
                            mPlaceOrder.setBillingId(addressFragment.getBillingAddressBean().getId
                                    ());
                        } else {
                            AppToast.makeAppText(PlaceOrderActivity.this, "Billing address is " +
                                    "required", Toast.LENGTH_LONG).show();
                            taskStatus = false;
                        }
                    }
                }
                if (taskStatus) {
                    // OrderConfirmationActivity receives the request under the "placeOrderRequset"
                    // key.
                    intent.putExtra("placeOrderRequset", mPlaceOrder);
                    startActivity(intent);
                }
            }
        } else {
            AppToast.makeAppText(PlaceOrderActivity.this, "Please update product quantity",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @functions :  create requset for place order
     */
    public static PlaceOrder createRequsetForPlaceOrder(double appliedPoints, String email, String
            number, ArrayList<Cart> cartList, int countryId) {

        String productStr = "";
        PlaceOrder mPlaceOrder = new PlaceOrder();
        mPlaceOrder.setLoyaltyPointApplied(appliedPoints);
        // The mobile number is set only for country id 1; for any other country it is left unset.
        if (countryId == 1) {
            mPlaceOrder.setMobileNbr(number);
        }
        // The payment type is always "points", and shipping defaults to not required.
        mPlaceOrder.setPaymentTypeName("points");
        mPlaceOrder.setShippingAddressRequired(false);
        mPlaceOrder.setShippingMailId(email);

        // Ids are joined with commas, with no comma after the last one. For example, ids 5, 8 and
        // 13 give "5,8,13". A null or empty cart leaves the string empty.
        if (cartList != null && cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {
                if (i == cartList.size() - 1) {
                    productStr = productStr + cartList.get(i).getProductId();
                } else {
                    productStr = productStr + cartList.get(i).getProductId() + ",";
                }

            }
        }
        mPlaceOrder.setProductStr(productStr);
        return mPlaceOrder;
    }

    /**
     * @functions :  address fragment updating by product details fragment price
     */

    public void priceUpdated() {
        {
            // Passes the product fragment's current price to the address fragment, which uses it
            // to set its address visibility.
            addressFragment.setAddressVisibilty(productDetailsFragment.getmYourPrice());

        }
    }
}
