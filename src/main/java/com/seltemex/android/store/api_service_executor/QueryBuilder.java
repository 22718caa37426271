package com.seltemex.android.store.api_service_executor;

import android.content.Context;

/**
 * Holds no fields besides TAG, so every instance from newInstance behaves the same.
 */
public class QueryBuilder {


    public static final String TAG = QueryBuilder.class.getSimpleName();

    /**
     * Static Method to create new instance of Query Builder Class
     *
     * @param context Context of current page
     * @return Instance of Query Builder
     */
    public static QueryBuilder newInstance(Context context) {
        return new QueryBuilder();
    }


}
