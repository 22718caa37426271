/*
 * Loads one order's line items and then its invoice, using the order id from the starting intent.
 * reset builds the request and starts fetchOrderedProductDetails, which shows the loading view and
 * binds the items on success. It then chains fetchInvoice with the same request to fill in contact
 * details and totals. Creation and the retry button both go through reset.
 * networkRequestIsProcessing, visibleRetryUI and visibleMainContent each leave exactly one of the
 * loading view, the retry panel and the content visible.
 */
package com.seltemex.android.store.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Invoice;
import com.seltemex.android.store.ReponseModel.OrderedProductDetails;
import com.seltemex.android.store.RequestModel.OrderedProductDetailsRequset;
import com.seltemex.android.store.adapters.OrderedProductDetailsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;

import java.util.ArrayList;

public class OrderedProductDetailsActivity extends MasterActivity{

	private static final String TAG = OrderedProductDetailsActivity.class.getSimpleName();
	private RecyclerView orderedProductlist;
	private TextView mMobileNumber,emailAddress,shippingAddress,totalPointsApplied,yourPrice, totalSaleprice;
	private View mNetworkStatus, retry;
	private View mainContent;
	private TextView networkStatusTitle;
	private TextView networkStatusSubTitle;
	private CharSequence noNetworkTitle;
	private CharSequence noNetworkSubTitle;
	/**
	 * Stays -1 when the intent lacks the extra, and then reset sends no request at all.
	 */
	private int productOrderId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppContentView(R.layout.activity_ordered_product_details);

		setlayoutRef();
		setToolBar(new BackButtonClicked() {
			@Override
			public void backClicked() {
				onBackPressed();
			}
		});
		productOrderId = getIntent().getIntExtra("product_order_id", -1);
		reset();
	}

	public void setlayoutRef(){
		mNetworkStatus = findViewById(R.id.network_status);
		retry = findViewById(R.id.retry);

		(findViewById(R.id.retry_bttn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});

		orderedProductlist = (RecyclerView) findViewById(R.id.ordered_product_list);

		mMobileNumber = (TextView) findViewById(R.id.note_mobile_number);
		emailAddress = (TextView) findViewById(R.id.email_address);
		shippingAddress = (TextView) findViewById(R.id.shipping_address);
		totalPointsApplied = (TextView) findViewById(R.id.total_points_applied);
		totalSaleprice = (TextView) findViewById(R.id.total_cart_price);
		yourPrice = (TextView) findViewById(R.id.your_price);

		mainContent = findViewById(R.id.main_content);
		
		networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
		networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
		// Captured before any request so visibleRetryUI can restore the no-network wording after a
		// server-problem message has replaced it.
		noNetworkTitle = networkStatusTitle.getText();
		noNetworkSubTitle = networkStatusSubTitle.getText();
	}

	private void fetchOrderedProductDetails(final OrderedProductDetailsRequset orderedProductDetailsRequset){
		networkRequestIsProcessing();

		ApiExecutor.build(this, RequestType.ORDER_PRODUCT_DETAILS, new ResponseCallback<ArrayList<OrderedProductDetails>>() {
			@Override
			public void onSuccess(ArrayList<OrderedProductDetails> data, int responseCode) {
				// Content is shown for any success code; a null or empty list leaves the
				// RecyclerView without an adapter.
				visibleMainContent();
				if (data != null && data.size() > 0){
					orderedProductlist.setHasFixedSize(true);
					orderedProductlist.setLayoutManager(new LinearLayoutManager(OrderedProductDetailsActivity.this));
					orderedProductlist.setAdapter(new OrderedProductDetailsAdapter(OrderedProductDetailsActivity.this, data));
				}
				// The invoice is requested only after the items arrive, so a failed items request
				// skips the invoice and shows the retry panel instead.
				fetchInvoice(orderedProductDetailsRequset);
			}

			@Override
			public void onFailed(int errorCode, String message) {
				visibleRetryUI(errorCode);
			}
		}).withQuery(orderedProductDetailsRequset).execute();
	}

	private void fetchInvoice(OrderedProductDetailsRequset orderedProductDetailsRequset){
		ApiExecutor.build(this, RequestType.INVOICE, new ResponseCallback<Invoice>() {
			@Override
			public void onSuccess(Invoice data, int responseCode) {
				if(data != null){
					// A missing field hides its whole parent row, and nothing in this class makes
					// such a row visible again, even after a retry.
					if(data.getShippingMailId() != null) {
						emailAddress.setText(""+data.getShippingMailId());
					}else{
						View emailParent = (View) emailAddress.getParent();
						emailParent.setVisibility(View.GONE);
					}
					if(data.getBillingAddress() != null && data.getBillingAddress().getMobileNumber() != null) {
						mMobileNumber.setText("" + data.getBillingAddress().getMobileNumber());
					}else{
						View mobileParent = (View) mMobileNumber.getParent();
						mobileParent.setVisibility(View.GONE);
					}
					// The address row is hidden when the billing address is null or its complete
					// address equals the empty string. A null complete address is not checked and
					// goes to setText as is.
					if(data.getBillingAddress() != null && !"".equals(data.getBillingAddress().getCompleteAddress())) {
						shippingAddress.setText(data.getBillingAddress().getCompleteAddress());
					}else{
						View shippingAddressParent = (View) shippingAddress.getParent();
						shippingAddressParent.setVisibility(View.GONE);
					}
					// With no currency symbol, each amount starts with a single space, for example
					// " 500.0".
					String currencySymbole ="";
					if (data.getNativeCurrencySymbol() != null){
						currencySymbole = data.getNativeCurrencySymbol().trim();
					}
					totalSaleprice.setText(currencySymbole +" "+data.getTotalCartAmount());
					totalPointsApplied.setText(currencySymbole +" "+data.getLoyaltyDiscount());
					// The net price is computed here rather than read from the invoice. For
					// example, a total of 500.0 with a discount of 50.0 shows as the symbol, a
					// space and 450.0.
					double mYourprice = (data.getTotalCartAmount()-data.getLoyaltyDiscount());
					yourPrice.setText(currencySymbole +" "+ mYourprice+"");
				}
			}

			// Invoice failures are ignored; the invoice fields keep whatever they showed before.
			@Override
			public void onFailed(int errorCode, String message) {

			}
		}).withQuery(orderedProductDetailsRequset).execute();
	}

	private void visibleRetryUI(int errorCode){
		Logger.e(TAG+" retry just because of ", errorCode+"");
		retry.setVisibility(View.VISIBLE);
		mNetworkStatus.setVisibility(View.INVISIBLE);
		mainContent.setVisibility(View.INVISIBLE);
		// Only the network-error code restores the layout's original text; every other code shows
		// the server-problem pair.
		if (errorCode != ResponseCode.network_error) {
			networkStatusTitle.setText(getResources().getString(R.string.server_problem));
			networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
		} else {
			networkStatusTitle.setText(noNetworkTitle);
			networkStatusSubTitle.setText(noNetworkSubTitle);
		}
	}

	private void networkRequestIsProcessing(){
		mNetworkStatus.setVisibility(View.VISIBLE);
		retry.setVisibility(View.INVISIBLE);
		mainContent.setVisibility(View.INVISIBLE);
	}

	private void visibleMainContent(){
		mNetworkStatus.setVisibility(View.INVISIBLE);
		retry.setVisibility(View.INVISIBLE);
		mainContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Reached from onCreate and from the retry button. With an id of -1 it does nothing, so the
	 * screen stays as inflated.
	 */
	public void reset() {
		if(productOrderId != -1){
			OrderedProductDetailsRequset orderedProductDetailsRequset = new OrderedProductDetailsRequset();
			orderedProductDetailsRequset.setOrderId(productOrderId);
			fetchOrderedProductDetails(orderedProductDetailsRequset);
		}
	}

	/**
	 * Reports RESULT_OK to a caller that started this screen for a result, then closes it.
	 */
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		finish();
	}
}
