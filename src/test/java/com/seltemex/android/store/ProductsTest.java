/*
 * Covers the product screens: paging and pull-to-refresh in the all-products list, search by name,
 * a product's details with its like toggle, and the out-of-stock label. Tests change the backend's
 * store before opening screens, so the app loads the changed data. They then wait on adapter
 * counts, screen text or the product's likers set.
 */
package com.seltemex.android.store;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.seltemex.android.backend.StoreDb;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.activites.SearchProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All products with paging and refresh, search, a product and its likes. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends StoreSteps {

    @Test
    public void allVouchersComeTenAPageAndRefreshStartsOver() throws Exception {
        StoreDb store = backend.db().store;
        StoreDb.Product model = store.productByTitle("Spice Route Dining Voucher");
        // Eight products copying the model's brand, type, category and country join the six
        // already like it. That makes the list hold 14: a first page of 10, then 4.
        for (int i = 1; i <= 8; i++) { // 14 vouchers in India
            StoreDb.Product p = new StoreDb.Product();
            // Each id comes from the db's nextId and is also the key in the products map.
            p.id = (int) backend.db().nextId();
            p.title = "Voucher " + i;
            p.brand = model.brand;
            p.catalogType = model.catalogType;
            p.categoryName = model.categoryName;
            p.productCategoryId = model.productCategoryId;
            p.countryId = model.countryId;
            store.products.put(p.id, p);
        }
        HomeActivity home = openStore();
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        clickText(home, "Show all product");
        AllProductsActivity all = next(home, AllProductsActivity.class);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.product_list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // Scrolling to the tenth item and idling the main looper for a second lets the list's
        // scroll handling ask for the next page.
        list.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 14);

        // SwipeRefreshLayout offers no public way to fire its listener. Reflection reads the
        // private mListener of the activity's refersh field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(all.refersh)).onRefresh();
        // Refresh drops the loaded pages, so the count goes back from 14 to 10.
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void searchFindsProductsByNameAndSaysWhenNothingMatches() {
        HomeActivity home = openStore();
        home.findViewById(R.id.search).performClick();
        SearchProductActivity search = next(home, SearchProductActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search);
        box.setText("coffee");
        waitFor("the products found", () -> screenText(search).contains("Harbor Coffee E-Gift Card"));
        box.setText("nimbus"); // as long as "coffee"
        waitFor("the other products found", () -> screenText(search).contains("Nimbus Books Gift Voucher"));
        box.setText("kayak");
        // A query matching nothing shows the notice and must also clear the earlier results.
        waitFor("nothing found", () -> screenText(search).contains(search.getString(R.string.no_products_found)));
        assertFalse(screenText(search).contains("Harbor Coffee E-Gift Card"));
    }

    @Test
    public void productShowsDenominationsStockSpecsLikesAndReviewsAndTakesALike() {
        ProductDetailsActivity details = openProduct(openStore(), "Harbor Coffee E-Gift Card");
        // 3 total is the review count. Waiting on it means the likes and reviews have arrived
        // before the page text is read once.
        waitFor("the likes and reviews", () -> screenText(details).contains("3 total"));
        String shown = screenText(details);
        assertTrue(shown, shown.contains("In Stock") && shown.contains("2 likes") && shown.contains("Good value"));
        assertTrue(shown, shown.contains("Terms & Conditions") && shown.contains("One voucher per bill."));
        // The coffee card has three denominations, one adapter item each.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.denomination)).getAdapter().getItemCount());
        StoreDb.Product coffee = backend.db().store.productByTitle("Harbor Coffee E-Gift Card");

        details.findViewById(R.id.product_like).performClick();
        // User 1's id in likers marks the like. The shown count goes from 2 to 3 and then back to
        // 2 on the unlike.
        waitFor("the like", () -> coffee.likers.contains(1L));
        assertTrue(screenText(details).contains("3 likes"));
        details.findViewById(R.id.product_like).performClick();
        waitFor("the unlike", () -> !coffee.likers.contains(1L));
        assertTrue(screenText(details).contains("2 likes"));
    }

    @Test
    public void aProductWithNoStockSaysSo() {
        ProductDetailsActivity details = openProduct(openStore(), "Pixel Gadgets Gift Card");
        // No wait is made: the label is checked as soon as openProduct returns.
        assertTrue(screenText(details).contains("Out of Stock"));
    }
}
