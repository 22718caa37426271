/*
 * Adds no members to Address, giving shipping entries their own type.
 */
package com.seltemex.android.store.ReponseModel;

public class ShippingAddressBean extends Address {
}
