/*
 * Lets the user pick a billing or shipping address and returns that choice to the caller. It
 * fetches the user's addresses on create, again on retry, and again after a new address is saved,
 * then fills the list that matches the requested address type. The int extra "Address" decides
 * which list is shown and is passed on to SaveNewAddressActivity. Three panels (progress, retry
 * and main content) are switched so that one is visible at a time. A selection is staged by
 * setAddressResult and is returned only when the confirm button is pressed.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Address;
import com.seltemex.android.store.ReponseModel.UserAddressResponse;
import com.seltemex.android.store.adapters.AddressListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.AppToast;

public class AddressActivity extends MasterActivity {


    private static final String TAG = "AddressActivity";
    /**
     * Request code for SaveNewAddressActivity; onActivityResult refetches only when this code
     * comes back with RESULT_OK.
     */
    private static int NEED_REFERESH_CODE = 120;
    private RecyclerView shippingAddresList;
    private RecyclerView billingAddressList;
    private View networkStatus;
    private View retry;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Layout texts of the status titles, captured before any error message overwrites them so the
     * no-network wording can be put back.
     */
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    /**
     * Null until setAddressResult runs; the confirm button refuses to finish while it is null.
     */
    private Intent addressIntent;
    private int addressType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Defaults to -1 when the extra is missing, which matches neither ordinal, so the shipping
        // list is shown.
        addressType = getIntent().getIntExtra("Address",-1);
        setToolBar();
        // Views must be bound before reset, since the fetch immediately switches panel visibility.
        setLayoutRef();
        reset();
    }

    /**
     * Ordinals are the ints exchanged through extras: BILLING_ADDRESS is 0 and SHIPPING_ADDRESS is
     * 1, so reordering the constants changes what callers send and receive.
     */
    public enum UserAddressType {
        BILLING_ADDRESS, SHIPPING_ADDRESS
    }


    private void setLayoutRef() {
        shippingAddresList = (RecyclerView) findViewById(R.id.shipping_address_list);
        billingAddressList = (RecyclerView) findViewById(R.id.billing_address_list);
        billingAddressList.setLayoutManager(new LinearLayoutManager(this));
        shippingAddresList.setLayoutManager(new LinearLayoutManager(this));

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();

        findViewById(R.id.add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressActivity.this, SaveNewAddressActivity.class);
                intent.putExtra("Address", addressType);
                startActivityForResult(intent,NEED_REFERESH_CODE);
            }
        });
        // Only one list is visible, though both may be given adapters after the fetch.
        if (addressType == UserAddressType.BILLING_ADDRESS.ordinal()) {
            shippingAddresList.setVisibility(View.GONE);
            billingAddressList.setVisibility(View.VISIBLE);
        } else {
            shippingAddresList.setVisibility(View.VISIBLE);
            billingAddressList.setVisibility(View.GONE);
        }
        findViewById(R.id.confirm_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addressIntent!=null) {
                    setResult(RESULT_OK, addressIntent);
                    finish();
                }else{
                    AppToast.makeAppText(AddressActivity.this,"Select address",1).show();
                }
            }
        });
    }

    /**
     * Switches to the progress panel, then requests GET_ADDRESS. The callback fills the lists and
     * shows the content, or shows the retry panel on failure.
     */
    private void getUserAddress() {

        networkRequestIsProcessing();

        ApiExecutor.build(this, RequestType.GET_ADDRESS, new ResponseCallback<UserAddressResponse>() {
            @Override
            public void onSuccess(UserAddressResponse data, int responseCode) {
                // On 204, and on 200 with null data, the main content is shown with no lists
                // loaded.
                if (responseCode == 200) {
                    if (data != null) {
                        // An adapter is set only for a non-null, non-empty list; otherwise that
                        // list keeps whatever adapter it had.
                        if (data.getShippingAddress() != null && !data.getShippingAddress().isEmpty()) {
                            AddressListAdapter shippingAddressListAdapter = new AddressListAdapter(AddressActivity.this, data.getShippingAddress());
                            shippingAddresList.setAdapter(shippingAddressListAdapter);
                        }
                        if (data.getBillingAddress() != null && !data.getBillingAddress().isEmpty()) {
                            AddressListAdapter billingAddressListAdapter = new AddressListAdapter(AddressActivity.this, data.getBillingAddress());
                            billingAddressList.setAdapter(billingAddressListAdapter);
                        }


                    }
                    visibleMainContent();
                } else if (responseCode == 204) {
                    Logger.i(TAG, "no address avaliable");
                    visibleMainContent();
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                visibleRetryUI(errorCode);
            }
        }).execute();
    }

    /**
     * Single refresh entry point, used by onCreate, the retry button and onActivityResult.
     */
    public void reset() {
        getUserAddress();
    }

    /**
     * For 1001 the titles go back to their layout text. Any other code switches them to the
     * server-problem messages.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", errorCode + "");

        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001 is the no-network error; anything else is shown as a server problem
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

    /**
     * Shows only the progress panel; INVISIBLE rather than GONE keeps the other panels' layout
     * space.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }
    /**
     * Stages the chosen address and its type as the result: extra "Address" holds the address and
     * "whichAddress" holds the type ordinal, e.g. 1 for a shipping address. Calling it again
     * replaces the earlier choice.
     */
    public void setAddressResult(Address address,UserAddressType userAddressType){
        Intent intent = new Intent();
        intent.putExtra("Address",address);
        intent.putExtra("whichAddress",userAddressType.ordinal());
        addressIntent = intent;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled save, or any other request code, leaves the current lists as they are.
        if (resultCode==RESULT_OK&&requestCode==NEED_REFERESH_CODE) {
            reset();
        }
    }
}
