/*
 * Extends ServiceBaseRequest with a single productTitle string, null until set and read or written
 * only through its accessors.
 */
package com.seltemex.android.store.ReponseModel;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class FetchProductDetails extends ServiceBaseRequest

{
	private String productTitle;

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}
}
