/*
 * Loads the voucher categories from the server and shows them in a two-column grid, switching
 * between a progress panel, a retry panel and the grid. The adapter is created once over this
 * fragment's list, and each fetch result is copied into that same list before the adapter is
 * notified. View creation and the retry button both start a fetch.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.VouchersCategories;
import com.seltemex.android.store.RequestModel.GetProducts;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.adapters.VouchersCategoryAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;

import java.util.ArrayList;
import java.util.List;

public class VouchersCategoriesFragment extends Fragment {

    private static final String TAG = VouchersCategoriesFragment.class.getSimpleName();
    private RecyclerView categoryRecyclerView;
    private HomeActivity activity;
    private VouchersCategoryAdapter vouchersCategoryAdapter;
    private View retry;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private CharSequence defaultStatusTitle;
    private CharSequence defaultStatusSubTitle;
    /**
     * Given to the adapter when it is built; fetch results are written into this same instance
     * rather than a new list.
     */
    private List<VouchersCategories> vouchersCategoriesList = new ArrayList<VouchersCategories>();

    public static VouchersCategoriesFragment newInstance() {
        VouchersCategoriesFragment fragment = new VouchersCategoriesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.experiences_fragment, container, false);
        // Unchecked cast: the host must be a HomeActivity. It is set before setLayoutRef because
        // the layout manager and adapter are built with it.
        activity = (HomeActivity) getActivity();

        setLayoutRef(view);
        retry();
        return view;
    }


    private void setLayoutRef(View view) {
        networkStatus = view.findViewById(R.id.network_status);
        retry = view.findViewById(R.id.retry);
        view.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        networkStatusTitle = (TextView) view.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) view.findViewById(R.id.network_status_subtitle);
        defaultStatusTitle = networkStatusTitle.getText();
        defaultStatusSubTitle = networkStatusSubTitle.getText();
        categoryRecyclerView = (RecyclerView) view.findViewById(R.id.product_list);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView.setHasFixedSize(false);
        // Uses the same catalog type that the fetch request sends.
        vouchersCategoryAdapter = new VouchersCategoryAdapter(activity, vouchersCategoriesList, ExperiencesFragment.CatalogType.Vouchers.getValue());
        categoryRecyclerView.setAdapter(vouchersCategoryAdapter);
    }

    public void fetchVouchersCategories() {
        networkRequestIsProcessing();
        GetProducts getProducts = new GetProducts();
        getProducts.setCatalogType(ExperiencesFragment.CatalogType.Vouchers.getValue());
        ApiExecutor.build(activity, RequestType.VOUCHERS_CATEGORIES,
                new ResponseCallback<ArrayList<VouchersCategories>>() {
                    @Override
                    public void onSuccess(ArrayList<VouchersCategories> data,
                                          int responseCode) {
                        // A 200 with null or empty data keeps the previous list, while a 204
                        // clears it. Any other success code leaves the list untouched, yet every
                        // success shows the grid.
                        if (responseCode == 200) {
                            if (data != null && !data.isEmpty()) {
                                vouchersCategoriesList.clear();
                                vouchersCategoriesList.addAll(data);
                                vouchersCategoryAdapter.notifyDataSetChanged();
                            }
                        } else if (responseCode == 204) {
                            vouchersCategoriesList.clear();
                            vouchersCategoryAdapter.notifyDataSetChanged();
                        }
                        visibleMainContent();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        Logger.e(TAG, "exception during fetch all product and Error Code is " +
                                errorCode);
                        // A failure empties the grid so stale categories are not left behind the
                        // retry panel.
                        vouchersCategoriesList.clear();
                        vouchersCategoryAdapter.notifyDataSetChanged();
                        visibleRetryUI(errorCode);

                    }
                }).withQuery(getProducts).execute();
    }

    public void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE, so the grid keeps its space in the layout.
        categoryRecyclerView.setVisibility(View.INVISIBLE);
        // For code 1001 the layout's own title and subtitle are shown. Any other code replaces them
        // with the server-problem text.
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(R.string.server_problem);
            networkStatusSubTitle.setText(R.string.try_after_some_time);
        } else {
            // Restores the texts captured in setLayoutRef after a server-problem message may have
            // replaced them.
            networkStatusTitle.setText(defaultStatusTitle);
            networkStatusSubTitle.setText(defaultStatusSubTitle);
        }
    }

    public void networkRequestIsProcessing() {
        // The progress panel hides both the grid and the retry panel until a callback arrives.
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        categoryRecyclerView.setVisibility(View.INVISIBLE);
    }

    public void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        categoryRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Private wrapper used by onCreateView and the retry button; every retry reissues the full
     * request.
     */
    private void retry() {
        fetchVouchersCategories();
    }
}
