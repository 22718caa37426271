/*
 * Adds no members to Address, so it carries exactly what Address declares.
 */
package com.seltemex.android.store.ReponseModel;

public class BillingAddressBean  extends Address {
	

}
