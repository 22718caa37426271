package com.seltemex.android.store.ReponseModel;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Search request. Only searchText is sent, as the term of the query.
 */
public class SearchProduct extends ServiceBaseRequest {

    private String searchText;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
