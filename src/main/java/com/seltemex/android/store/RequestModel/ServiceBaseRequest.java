/*
 * Empty Serializable base shared by the request models above.
 */
package com.seltemex.android.store.RequestModel;

import java.io.Serializable;

public class ServiceBaseRequest implements Serializable{

}
