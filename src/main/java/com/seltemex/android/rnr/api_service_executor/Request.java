/*
 * Abstract request: subclasses take a ServiceBaseRequest through withQuery, which returns a
 * Request, and then run it with execute.
 */
package com.seltemex.android.rnr.api_service_executor;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public abstract class Request {

    public abstract Request withQuery(ServiceBaseRequest model);

    public abstract void execute();
}
