/*
 * Exercises the cart from a product page. A denomination tap adds a line, the quantity control
 * raises it, and a second tap on the same denomination removes it. A stock of one refuses a second
 * unit. Each step is checked against the toolbar count and against user 1's cart list in the
 * backend. The test holds that list by reference, so later waits see its changes.
 */
package com.seltemex.android.store;

import android.widget.TextView;

import com.seltemex.android.backend.StoreDb;
import com.seltemex.android.store.activites.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The cart from a product's denominations, its quantity and the toolbar's count. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends StoreSteps {

    @Test
    public void denominationGoesIntoTheCartItsQuantityChangesAndItComesOut() {
        ProductDetailsActivity details = openProduct(openStore(), "Nimbus Books Gift Voucher");
        List<StoreDb.CartLine> cart = backend.db().store.shopper(backend.db().users.get(1L)).cart;
        TextView count = (TextView) details.findViewById(R.id.added_cart_size);

        clickText(details, "500");
        // Both the backend line and the toolbar count must agree before the quantity is touched.
        waitFor("the cart line", () -> cart.size() == 1 && "1".equals(count.getText().toString()));

        clickText(details, "Add product qty");
        waitFor("the quantity", () -> cart.get(0).quantity == 2);

        // Tapping the same denomination again takes it out even at quantity 2, leaving both the
        // list and the count at zero.
        clickText(details, "500");
        waitFor("the empty cart", () -> cart.isEmpty() && "0".equals(count.getText().toString()));
    }

    @Test
    public void quantityAboveTheStockIsRefused() {
        StoreDb.Product books = backend.db().store.productByTitle("Nimbus Books Gift Voucher");
        // The stock is cut before the product page opens, so the page loads with a stock of 1.
        books.subProducts.get(0).stock = 1;
        ProductDetailsActivity details = openProduct(openStore(), "Nimbus Books Gift Voucher");
        clickText(details, "500");
        List<StoreDb.CartLine> cart = backend.db().store.shopper(backend.db().users.get(1L)).cart;
        waitFor("the cart line", () -> cart.size() == 1);
        clickText(details, "Add product qty");
        assertEquals(details.getString(R.string.out_of_stock), ShadowToast.getTextOfLatestToast());
        // The refusal must leave the line as it was, not raise it and then fail.
        assertEquals(1, cart.get(0).quantity);
    }
}
