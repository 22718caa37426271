/*
 * Follows one order from an empty order list to its entry and its details. It first opens My
 * orders to see the empty notice. It then buys a 300 movie voucher through the cart and checkout,
 * and reopens My orders from the same home screen. It switches to the completed tab and opens the
 * order's details, matching the order id read from the backend.
 */
package com.seltemex.android.store;

import android.widget.TextView;

import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.MyOrderActivity;
import com.seltemex.android.store.activites.OrderConfirmationActivity;
import com.seltemex.android.store.activites.OrderedProductDetailsActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** My orders, an order's details and its invoice. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends StoreSteps {

    @Test
    public void placedOrderIsListedWithItsDetailsAndInvoice() {
        HomeActivity home = openStore();
        waitFor("the store's home", () -> screenText(home).contains("Wellness"));
        home.findViewById(R.id.myorders).performClick();
        MyOrderActivity none = next(home, MyOrderActivity.class);
        // Before any order the list shows the no-data notice, which is the starting point for the
        // comparison below.
        waitFor("no orders", () -> screenText(none).contains(none.getString(R.string.no_data_found_inprocess)));

        // The product is opened from the same home activity, which stays alive so that My orders
        // can be reopened from it later.
        ProductDetailsActivity details = openProduct(home, "Starlight Cinemas Movie Voucher");
        clickText(details, "300");
        waitFor("the cart count", () -> "1".equals(((TextView) details.findViewById(R.id.added_cart_size)).getText().toString()));
        details.findViewById(R.id.cart).performClick();
        ProductReviewActivity cart = next(details, ProductReviewActivity.class);
        waitFor("the cart", () -> screenText(cart).contains("Starlight Cinemas Movie Voucher"));
        settle();
        cart.findViewById(R.id.checkout_product).performClick();
        OrderConfirmationActivity confirmation = next(cart, OrderConfirmationActivity.class);
        waitFor("the order", () -> screenText(confirmation).contains(confirmation.getString(R.string.order_place_succesfully)));
        // Only one order exists, so the first key of orders is its id.
        int orderId = backend.db().store.orders.keySet().iterator().next();

        home.findViewById(R.id.myorders).performClick();
        MyOrderActivity orders = next(home, MyOrderActivity.class);
        // The in-process tab loads first and stays empty, since this order is not in process.
        waitFor("my orders", () -> screenText(orders).contains(orders.getString(R.string.no_data_found_inprocess)));
        orders.findViewById(R.id.completed_product).performClick(); // an instant e-voucher is delivered at once
        waitFor("the order in my orders", () -> screenText(orders).contains("Starlight Cinemas Movie Voucher"));
        // The order id read from the backend must also appear on its row, not just the product
        // title.
        assertTrue(screenText(orders).contains(String.valueOf(orderId)));
        orders.findViewById(R.id.view_details).performClick();
        OrderedProductDetailsActivity order = next(orders, OrderedProductDetailsActivity.class);
        // The shopper's name appearing is what marks the invoice as loaded before its text is
        // checked.
        waitFor("the invoice", () -> screenText(order).contains(ASHA));
        assertTrue(screenText(order), screenText(order).contains("Starlight Cinemas Movie Voucher"));
    }
}
