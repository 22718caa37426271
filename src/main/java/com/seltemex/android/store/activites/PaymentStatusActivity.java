/*
 * Shows the result of a payment for the order id passed as "product_order_id". It fetches the
 * payment status and takes an approval code starting with y or Y as success. On success it fills
 * the transaction details, loads the ordered items through a separate invoice request and logs a
 * success event. Anything else shows the failure panel with the gateway message. Three sibling
 * views act as screen states: loading, retry and main content. networkRequestIsProcessing,
 * visibleRetryUI and visibleMainContent each show exactly one of them. Back always returns
 * RESULT_OK and finishes.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.Invoice;
import com.seltemex.android.store.ReponseModel.PaymentStatus;
import com.seltemex.android.store.RequestModel.OrderedProductDetailsRequset;
import com.seltemex.android.store.adapters.OrderedProductListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.List;

public class PaymentStatusActivity extends MasterActivity {


    private static final String TAG = "PaymentStatusActivity";
    private TextView orderIdTv, userEmail, merchantId, transactionStatus, amount, pgTransactionId;
    private View paymentSuccessStatusParent, paymentFailureParent;
    private View retry, networkStatus, mainContent;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Captured from the layout in setlayoutRef before any text is changed, so visibleRetryUI can
     * restore the network-error titles after server-problem texts have replaced them.
     */
    private CharSequence noNetworkTitle, noNetworkSubTitle;
    private TextView cancelledLabel;
    private TextView cancelledOrderid;
    private TextView reason;
    private TextView orderFailureStatus;
    private RecyclerView confirmCartList;
    /**
     * -1 marks a missing extra. Fetching, retrying and order tracking all do nothing in that case.
     */
    private int productOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.payment_status);
        setlayoutRef();

        productOrderId = getIntent().getIntExtra("product_order_id", -1);

        // With no id, no request is made and the views keep their layout state.
        if (productOrderId != -1) {
            fetchProductStatus(productOrderId);
        }
    }

    private void setlayoutRef() {
        findViewById(R.id.track_order_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToOrderDetailsActivity();
            }
        });

        reason = (TextView) findViewById(R.id.reason);
        confirmCartList = (RecyclerView) findViewById(R.id.confirm_product_list);
        paymentSuccessStatusParent = findViewById(R.id.payment_success_status_parent);
        paymentFailureParent = findViewById(R.id.payment_failure_parent);
        orderFailureStatus= (TextView) findViewById(R.id.order_failure_status);
        orderIdTv = (TextView) findViewById(R.id.order_number);
        userEmail = (TextView) findViewById(R.id.delivered_email);
        merchantId = (TextView) findViewById(R.id.merchantid);
        transactionStatus = (TextView) findViewById(R.id.transaction_status);
        amount = (TextView) findViewById(R.id.amount);
        pgTransactionId = (TextView) findViewById(R.id.pg_transaction_id);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Has to run before visibleRetryUI ever changes these TextViews, or the saved titles would
        // be the server-problem texts.
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();
        cancelledLabel = (TextView) findViewById(R.id.cancelled_label);
        // Html.fromHtml renders any markup in the string resource instead of showing it as raw
        // text.
        cancelledLabel.setText(Html.fromHtml(getString(R.string.transaction_failed)));
        cancelledOrderid = (TextView) findViewById(R.id.cancelled_orderid);
        orderFailureStatus=(TextView)findViewById(R.id.order_failure_status);
        orderFailureStatus.setText(Html.fromHtml(getString(R.string.help)));

        findViewById(R.id.continue_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through onBackPressed so the caller gets RESULT_OK. PaymentGatewayActivity
                // reacts to that by opening HomeActivity.
                onBackPressed();
            }
        });


        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole status request, which switches back to the loading state
                // first.
                if (productOrderId != -1) {
                    fetchProductStatus(productOrderId);
                }
            }
        });

    }

    private void fetchProductStatus(final int orderId) {
        // Shows the loading view and hides retry and content before the request starts, so an
        // earlier failure screen disappears.
        networkRequestIsProcessing();
        OrderedProductDetailsRequset orderedProductDetailsRequset = new OrderedProductDetailsRequset();
        orderedProductDetailsRequset.setOrderId(orderId);

        ApiExecutor.build(this, RequestType.GET_PAYMENT_STATUS, new ResponseCallback<PaymentStatus>() {

            @Override
            public void onSuccess(PaymentStatus data, int responseCode) {
                if (data != null) {
                    PaymentStatus.PgResponseMapBean pgResponseMapBean = data.getPgResponseMap();

                    // Success needs a non-null map and approval code whose first character matches
                    // "y" in any case. For example, "Yxyz" takes this branch and "Nxyz" takes the
                    // failure branch, as does a missing map or code.
                    if (pgResponseMapBean != null && pgResponseMapBean.getApproval_code() != null && pgResponseMapBean.getApproval_code().substring(0, 1).equalsIgnoreCase("y")) {
                        // The invoice is a second, independent request. Its failure handler is
                        // empty, so the success panel still shows, only without the item list.
                        OrderedProductDetailsRequset orderedProductDetailsRequset = new OrderedProductDetailsRequset();
                        orderedProductDetailsRequset.setOrderId(orderId);
                        fetchInvoice(orderedProductDetailsRequset);

                        if (pgResponseMapBean.getMerchantTransactionId() != null) {
                            merchantId.setText("" + pgResponseMapBean.getMerchantTransactionId());
                        }
                        if (pgResponseMapBean.getChargetotal() != null) {
                            // The currency prefix is fixed text; the charge total is shown as the
                            // server sent it.
                            amount.setText("INR " + pgResponseMapBean.getChargetotal());
                        }
                        if (data.getPgPaymentMessage() != null) {
                            transactionStatus.setText("" + data.getPgPaymentMessage());
                        }
                        if (pgResponseMapBean.getIpgTransactionId() != null) {
                            pgTransactionId.setText("" + pgResponseMapBean.getIpgTransactionId());
                        }
                        // Set without a null check, unlike the fields around it. The "" +
                        // concatenation turns whatever getOrderId returns into text.
                        orderIdTv.setText("" + data.getOrderId());
                        if (data.getShippingMailId() != null) {
                            userEmail.setText("" + data.getShippingMailId());
                        }
                        // 0 selects the success panel; any other value selects the failure panel.
                        visibleMainContent(0);


                        // The event is logged only when the app holds an Answers instance. The
                        // same check guards the failure event.
                        if (getmMyApp().getFabricAnswerInstance() != null) {
                            getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("PlaceOrder")
                                    .putCustomAttribute("By PG", "Success")
                                    .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
                        }
                    } else {
                        // The leading space separates the id from the text shown before it.
                        cancelledOrderid.setText(" " + data.getOrderId());
                        // With no gateway message, the whole reason row is hidden instead of
                        // showing an empty reason.
                        if (data.getPgPaymentMessage() != null) {
                            reason.setText("" + data.getPgPaymentMessage());
                        } else {
                            ((View) reason.getParent()).setVisibility(View.GONE);
                        }
                        visibleMainContent(1);

                        if (getmMyApp().getFabricAnswerInstance() != null) {
                            getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("PlaceOrder")
                                    .putCustomAttribute("By PG", "Failed: " + data.getPgPaymentMessage())
                                    .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
                        }
                    }
                } else {
                    // A null body is passed on as 204. Because that is not the network-error code,
                    // the server-problem texts are shown.
                    visibleRetryUI(204);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The error code decides which texts the retry view shows.
                visibleRetryUI(errorCode);
            }
        }).withQuery(orderedProductDetailsRequset)
                .execute();
    }

    /**
     * Code 1001 shows the titles set in the layout; any other code replaces them with the
     * server-problem texts.
     */
    private void visibleRetryUI(final int code) {
        // Hides the loading and main views and shows only the retry view.
        Logger.e("PaymentStatusActivity retry just because of ", "" + code);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        if (code != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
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

    /**
     * Called with 0 on success and 1 on failure.
     */
    private void visibleMainContent(int responseCode) {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        if (responseCode == 0) {
            paymentSuccessStatusParent.setVisibility(View.VISIBLE);
            paymentFailureParent.setVisibility(View.GONE);
        } else {
            paymentSuccessStatusParent.setVisibility(View.GONE);
            paymentFailureParent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK whether the payment succeeded or failed, so the caller cannot tell the
        // outcome from the result code.
        setResult(RESULT_OK);
        finish();
    }

    private void fetchInvoice(OrderedProductDetailsRequset orderedProductDetailsRequset) {

        ApiExecutor.build(this, RequestType.INVOICE, new ResponseCallback<Invoice>() {
            @Override
            public void onSuccess(Invoice data, int responseCode) {


                if (data != null) {


                    List<Cart> cartListItem = data.getCartItems();
                    // A null or empty item list leaves the RecyclerView without an adapter.
                    if (cartListItem != null && !cartListItem.isEmpty()) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PaymentStatusActivity.this);
                        confirmCartList.setLayoutManager(layoutManager);
                        confirmCartList.setAdapter(new OrderedProductListAdapter(PaymentStatusActivity.this, cartListItem));
                        // Gives CommonUtils the item count and the per-card dimension along with
                        // the list view.
                        CommonUtils.ResizeSelectedSubproductList(PaymentStatusActivity.this, confirmCartList, cartListItem.size(), getResources().getDimension(R.dimen.card_98dp));
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        }).withQuery(orderedProductDetailsRequset)

                .execute();
    }

    /**
     * Started by the track-order button. It reuses the same extra key this screen was started
     * with.
     */
    public void nevigateToOrderDetailsActivity() {
        if (productOrderId != -1) {
            Intent intent =
                    new Intent(PaymentStatusActivity.this, OrderedProductDetailsActivity.class);
            intent.putExtra("product_order_id", productOrderId);
            startActivity(intent);
        }
    }
}
