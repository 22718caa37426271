/*
 * Fluent contract: withQuery attaches a body and returns a Request, so execute can follow in the
 * same chain.
 */
package com.seltemex.android.store.api_service_executor;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public abstract class Request {


    public abstract Request withQuery(ServiceBaseRequest query);

    public abstract void execute();

}
