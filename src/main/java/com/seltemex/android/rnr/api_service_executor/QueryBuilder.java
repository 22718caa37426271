/*
 * Holds a TAG constant and a static factory, newInstance, that returns a new QueryBuilder on each
 * call.
 */
package com.seltemex.android.rnr.api_service_executor;

import android.content.Context;

public class QueryBuilder {
    public static final String TAG = "QueryBuilder";

    public QueryBuilder() {

    }

    public static QueryBuilder newInstance(Context context) {
        return new QueryBuilder();
    }

}
