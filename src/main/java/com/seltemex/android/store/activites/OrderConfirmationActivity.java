/*
 * Sends a place-order request passed in by the starting intent and shows the outcome. onCreate
 * reads the PlaceOrder extra and calls placeOrder. Its callback either fills the success layout
 * through populateOnUi or fills the error layout with a message chosen by error code. A response
 * whose order id is zero instead hands off to PaymentGatewayActivity and closes this screen.
 * orderId, set from the response, gates the track-order button, and the continue and try-again
 * buttons route through onBackPressed to HomeActivity.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.PlaceOrderedProduct;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.RequestModel.PlaceOrder;
import com.seltemex.android.store.adapters.OrderedProductListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class OrderConfirmationActivity extends MasterActivity {
    private static final String TAG = OrderConfirmationActivity.class.getSimpleName();
    private TextView orderResultMessage;
    private TextView orderNumber;
    private TextView deliveredEmail;
    private Button trackOrderButton, continueShopping;
    private TextView totalCartPrice, totalPointsApplied, yourPrice;
    private RecyclerView confirmCartList;
    public static double minAmount;
    private View errorContent;
    private TextView errorMessage;
    private View succesResponseContent;
    /**
     * -1 means no response has arrived yet; nevigateToOrderDetailsActivity does nothing while it
     * holds this value.
     */
    private int orderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.order_confirmation_details);
        setLayoutRef();
        setToolBar(new BackButtonClicked() {
            @Override
            public void backClicked() {
                onBackPressed();
            }
        });
        // The extra key must match the one the starting screen used. With no extra, no request is
        // made and the layout stays as inflated, with only a log line.
        PlaceOrder mPlaceOrder = (PlaceOrder) getIntent().getSerializableExtra("placeOrderRequset");
        if (mPlaceOrder != null) {
            Logger.d("place order request", mPlaceOrder.toString());
            placeOrder(mPlaceOrder);
        } else Logger.e(TAG, "Place order requset is null");

    }

    public void setLayoutRef() {
        orderResultMessage = (TextView) findViewById(R.id.order_result_message);
        orderNumber = (TextView) findViewById(R.id.order_number);
        deliveredEmail = (TextView) findViewById(R.id.delivered_email);
        trackOrderButton = (Button) findViewById(R.id.track_order_bttn);
        continueShopping = (Button) findViewById(R.id.continue_shopping);
        continueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueShopping();
            }
        });
        totalCartPrice = (TextView) findViewById(R.id.total_cart_price);
        totalPointsApplied = (TextView) findViewById(R.id.total_points_applied);
        yourPrice = (TextView) findViewById(R.id.your_price);
        confirmCartList = (RecyclerView) findViewById(R.id.confirm_product_list);

        succesResponseContent = findViewById(R.id.succes_response);
        errorContent = findViewById(R.id.error_layout);
        errorMessage = (TextView) findViewById(R.id.error_msg);


        (findViewById(R.id.track_order_bttn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToOrderDetailsActivity();
            }
        });

        (findViewById(R.id.try_again)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAgain();
            }
        });
    }

    private void placeOrder(PlaceOrder mPlaceOrder) {
        // The dialog is dismissed first in each callback, so it closes whichever callback runs.
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.PLACE_ORDER, new ResponseCallback<PlaceOrderedProduct>() {
            @Override
            public void onSuccess(PlaceOrderedProduct data, int responseCode) {
                ProgressController.dismissProgressDialog();
                // A success callback with a code other than 200, or with null data, closes the
                // dialog and changes nothing else on screen.
                if (responseCode == 200) {
                    errorContent.setVisibility(View.GONE);
                    if (data != null)
                        populateOnUi(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                succesResponseContent.setVisibility(View.GONE);
                errorContent.setVisibility(View.VISIBLE);
                // The error text depends on the code: a network error shows the no-network string,
                // a bad request shows the server's own message, and anything else shows the
                // generic server-problem string.
                if (errorCode == ResponseCode.network_error) {
                    errorMessage.setText(getString(R.string.no_netork));
                } else if (errorCode == ResponseCode.bad_request) {
                    if (message != null) {
                        // For bad requests the message is parsed as a JSON ServiceBaseResponse. A
                        // null message or a null parse result leaves the error text as it was,
                        // although the error layout is already visible.
                        Gson gson = new Gson();
                        ServiceBaseResponse errorResponse = gson.fromJson(message,ServiceBaseResponse.class);
                        if(errorResponse != null){
                            errorMessage.setText(""+errorResponse.getMessage());
                            // The analytics event is logged only when the app holds an analytics
                            // instance; the success path uses the same guard.
                            if (getmMyApp().getFabricAnswerInstance() != null) {
                                getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("PlaceOrder")
                                        .putCustomAttribute("By points", "Failed: "+errorResponse.getMessage())
                                        .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
                            }
                        }
                    }
                } else
                    errorMessage.setText(getString(R.string.server_problem));
            }
        }).withQuery(mPlaceOrder).execute();

    }

    public void populateOnUi(PlaceOrderedProduct data) {
        orderId = data.getOrderId();
        // A nonzero id shows the placed order; a zero id takes the payment branch below.
        if (orderId != 0) {
            if (getmMyApp().getFabricAnswerInstance() != null) {
                getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("PlaceOrder")
                        .putCustomAttribute("By points", "Success")
                        .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
            }
            succesResponseContent.setVisibility(View.VISIBLE);
            orderResultMessage.setText(getString(R.string.order_place_succesfully));
            orderNumber.setText(data.getOrderId() + "");
            if (data.getShippingMailId() != null)
                deliveredEmail.setText(data.getShippingMailId() + "");

            // All three amounts come straight from the response; nothing here derives the net
            // price from the other two.
            totalCartPrice.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(this), data.getTotalCartAmount() + ""));
            totalPointsApplied.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(this), data.getLoyaltyPointApplied() + ""));
            yourPrice.setText("" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(this), data.getNetSellingAmount() + ""));

            List<Cart> cartListItem = data.getCartItems();
            if (cartListItem != null && !cartListItem.isEmpty()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                confirmCartList.setLayoutManager(layoutManager);
                confirmCartList.setAdapter(new OrderedProductListAdapter(this, cartListItem));
                // Passes the item count and the card_98dp dimension, as a pixel value from
                // getDimension, to ResizeSelectedSubproductList.
                CommonUtils.ResizeSelectedSubproductList(this, confirmCartList, cartListItem.size(), getResources().getDimension(R.dimen.card_98dp));
            }
        } else {
            // no order id yet: the order still has to be paid through the payment gateway
            finish();
            // This screen is finished before the gateway starts, so it is no longer on the back
            // stack. The gateway receives the response's pgRequest under the key pg_url.
            Intent intent = new Intent(this, PaymentGatewayActivity.class);
            intent.putExtra("pg_url", data.getPgRequest());
            startActivity(intent);
        }

    }


    /**
     * Replaces the default back action: it closes this screen and opens HomeActivity with
     * CLEAR_TOP and NEW_TASK, so an existing home instance in the task is brought forward and the
     * screens above it are removed.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Continue shopping and try again both end at home through onBackPressed; try again does not
     * resend the order.
     */
    public void continueShopping() {
        onBackPressed();
    }

    public void tryAgain() {
        onBackPressed();
    }

    /**
     * Passes the id under product_order_id, the key OrderedProductDetailsActivity reads; while
     * orderId is still -1 the tap is ignored.
     */
    public void nevigateToOrderDetailsActivity() {
        if (orderId != -1) {
            Intent intent = new Intent(this, OrderedProductDetailsActivity.class);
            intent.putExtra("product_order_id", orderId);
            startActivity(intent);
        }
    }

}
