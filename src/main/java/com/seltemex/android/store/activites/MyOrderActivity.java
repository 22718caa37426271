/*
 * Shows the user's ordered line items split into an in-process tab and a completed tab. Each load
 * goes through reset, which empties both lists, refreshes the list and the empty-message state,
 * and then calls fetchInProcessProduct. That callback sorts the returned items by status into the
 * two lists and re-runs the current tab's handler, which rebinds the RecyclerView and recolors the
 * tab buttons. networkRequestIsProcessing, visibleRetryUI and visibleMainContent each leave
 * exactly one of the loading view, the retry panel and the main content visible. The
 * pull-to-refresh gesture and the retry button both lead back to reset.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.OrderedProductList;
import com.seltemex.android.store.adapters.InProcessProductListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends MasterActivity {

    private static final String TAG = MyOrderActivity.class.getSimpleName();
    private RecyclerView mOrderedProductList;
    private Button inCompletedOrderedProductBttn, inProcessOrderedProductBttn;
    private View mNetworkStatus, retry;
    private View mMainContent;
    private TextView NetworkStatusTitle;
    private TextView NetworkStatusSubTitle;
    /**
     * Original layout text of the status title and subtitle, captured in setLayoutref so
     * visibleRetryUI can put it back after a server-problem message has replaced it.
     */
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    /**
     * Both lists are only appended to by categorizeOrderedProductList and only emptied by reset;
     * each adapter is built over these same list objects.
     */
    private List<OrderedProductList> inProcessOrderedProductList = new ArrayList<OrderedProductList>();
    private List<OrderedProductList> compeletedOrderedProductList = new ArrayList<OrderedProductList>();
    private TextView noDataFoundMessage;
    private View noDataFoundParent;
    /**
     * Selected tab; null until a tab handler first runs. While it is null, setOrderedProductList
     * sets no adapter and dataAvalibilityCheckUpdateStatus changes nothing.
     */
    private OrderedProductStatus orderedProductStatus;

    public SwipeRefreshLayout refersh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.my_order);

        // Views must be looked up before setToolBar and reset, since reset immediately touches the
        // list, the status views and the tab buttons.
        setLayoutref();
        setToolBar();
        reset();

        // A swipe reloads everything through reset; the spinner it starts is turned off in both
        // fetch callbacks.
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset();
            }
        });
    }

    public void setLayoutref() {
        mOrderedProductList = (RecyclerView) findViewById(R.id.my_placed_ordered_products);
        mNetworkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);

        (findViewById(R.id.retry_bttn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        mMainContent = findViewById(R.id.main_content);

        inProcessOrderedProductBttn = (Button) findViewById(R.id.in_process_product);
        inProcessOrderedProductBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inProcessBttnClicked();
            }
        });

        inCompletedOrderedProductBttn = (Button) findViewById(R.id.completed_product);
        inCompletedOrderedProductBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inCompletedBttnClicked();
            }
        });

        refersh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        noDataFoundParent = findViewById(R.id.no_data_found_parent);

        noDataFoundMessage = (TextView) findViewById(R.id.no_data_found_message);

        NetworkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        NetworkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Reading the texts here, before any request can change them, keeps the layout's
        // no-network wording available for later restores.
        noNetworkTitle = NetworkStatusTitle.getText();
        noNetworkSubTitle = NetworkStatusSubTitle.getText();
    }

    private void fetchInProcessProduct() {
        networkRequestIsProcessing();
        ApiExecutor.build(this, RequestType.ORDER_LIST, new ResponseCallback<ArrayList<OrderedProductList>>() {
            @Override
            public void onSuccess(ArrayList<OrderedProductList> data, int responseCode) {
                refersh.setRefreshing(false);
                // visibleMainContent runs its empty-data check against the lists as reset left
                // them, before categorizing; the tab handler below checks again with the new data.
                visibleMainContent();
                if (responseCode == 200) {
                    // On a 200 with a null or empty list, no tab handler runs, so the tab, adapter
                    // and button colors keep their previous state; on the first load that means no
                    // tab is selected.
                    if (data != null && !data.isEmpty()) {
                        categorizeOrderedProductList(data);
                        // Reselects whichever tab was active, so a refresh keeps the user on it; a
                        // null status on the first load falls back to the in-process tab.
                        if (orderedProductStatus == OrderedProductStatus.inprocess) {
                            inProcessBttnClicked();
                        } else if (orderedProductStatus == OrderedProductStatus.completed) {
                            inCompletedBttnClicked();
                        } else {
                            inProcessBttnClicked();
                        }
                    }
                } else {
                    // Any success code other than 200 shows the in-process tab over the lists
                    // reset emptied, so its no-data message appears.
                    inProcessBttnClicked();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                refersh.setRefreshing(false);
                // The lists stay as reset emptied them and the screen switches to the retry panel.
                visibleRetryUI(errorCode);
            }
        }).execute();

    }

    /**
     * Adds each item to at most one list, and items with any other status id are dropped. Because
     * it only appends, callers must clear the lists first, as reset does, or a refresh would
     * duplicate items.
     */
    public void categorizeOrderedProductList(ArrayList<OrderedProductList> data) {
        // line item status 44 goes to the completed list, 67 to the in-process list
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCurrentOrderLineItemStatusId() == 44)
                compeletedOrderedProductList.add(data.get(i));
            else if (data.get(i).getCurrentOrderLineItemStatusId() == 67) {
                inProcessOrderedProductList.add(data.get(i));
            }

        }
    }

    /**
     * Only codes other than 1001 replace the title and subtitle with the server-problem text. On
     * 1001 they go back to their layout text, even after an earlier failure set other text.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", errorCode + "");
        retry.setVisibility(View.VISIBLE);
        mNetworkStatus.setVisibility(View.INVISIBLE);
        mMainContent.setVisibility(View.INVISIBLE);
        if (errorCode != ResponseCode.network_error) {
            NetworkStatusTitle.setText(getResources().getString(R.string.server_problem));
            NetworkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            NetworkStatusTitle.setText(noNetworkTitle);
            NetworkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

    private void networkRequestIsProcessing() {
        mNetworkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mMainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        mNetworkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mMainContent.setVisibility(View.VISIBLE);
        dataAvalibilityCheckUpdateStatus();
    }

    public void dataAvalibilityCheckUpdateStatus() {
        if (orderedProductStatus == OrderedProductStatus.inprocess) {
            if (inProcessOrderedProductList.size() == 0) {
                noDataFoundParent.setVisibility(View.VISIBLE);
                noDataFoundMessage.setText(R.string.no_data_found_inprocess);
            } else
                noDataFoundParent.setVisibility(View.GONE);

        } else if (orderedProductStatus == OrderedProductStatus.completed) {
            if (compeletedOrderedProductList.size() == 0) {
                noDataFoundParent.setVisibility(View.VISIBLE);
                noDataFoundMessage.setText(R.string.no_data_found_incompleted);
            } else
                noDataFoundParent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over the live list on each call. Both tabs use
     * InProcessProductListAdapter; only the backing list differs.
     */
    public void setOrderedProductList() {
        mOrderedProductList.setHasFixedSize(true);
        mOrderedProductList.setLayoutManager(new LinearLayoutManager(this));
        if (orderedProductStatus == OrderedProductStatus.inprocess) {
            mOrderedProductList.setAdapter(new InProcessProductListAdapter(this, inProcessOrderedProductList));
        } else if (orderedProductStatus == OrderedProductStatus.completed) {
            mOrderedProductList.setAdapter(new InProcessProductListAdapter(this, compeletedOrderedProductList));
        }
    }

    /**
     * The status is set first because setOrderedProductList and dataAvalibilityCheckUpdateStatus
     * both branch on it. The active tab's text turns green and the other turns light gray.
     */
    public void inProcessBttnClicked() {
        orderedProductStatus = OrderedProductStatus.inprocess;
        setOrderedProductList();
        dataAvalibilityCheckUpdateStatus();
        inCompletedOrderedProductBttn.setTextColor(getResources().getColor(R.color.light_gray));
        inProcessOrderedProductBttn.setTextColor(getResources().getColor(R.color.green));
    }


    /**
     * Mirrors inProcessBttnClicked for the completed list, with the two colors swapped.
     */
    public void inCompletedBttnClicked() {
        orderedProductStatus = OrderedProductStatus.completed;
        setOrderedProductList();
        dataAvalibilityCheckUpdateStatus();
        inCompletedOrderedProductBttn.setTextColor(getResources().getColor(R.color.green));
        inProcessOrderedProductBttn.setTextColor(getResources().getColor(R.color.light_gray));
    }

    /**
     * Clearing before the fetch keeps categorizeOrderedProductList from stacking old and new items
     * together. The rebind and status check that follow show the emptied state while the request
     * runs.
     */
    public void reset() {
        inProcessOrderedProductList.clear();
        compeletedOrderedProductList.clear();
        setOrderedProductList();
        dataAvalibilityCheckUpdateStatus();
        fetchInProcessProduct();

    }

    /**
     * Bound to the retry button; it does exactly what a swipe refresh does.
     */
    public void retry() {
        reset();

    }

    /**
     * There is no value for "no tab chosen yet"; that state is held as a null field.
     */
    enum OrderedProductStatus {
        inprocess,
        completed
    }

}
