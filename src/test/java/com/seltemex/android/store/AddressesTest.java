/*
 * Drives a shopper from a product page through the cart and the address list into the new-address
 * form. It then checks the form's validation, what the backend stored, and which address comes
 * back when one is confirmed. The test moves between screens with next and waits on screen text or
 * backend state with waitFor. It reads the backend's db directly to compare stored records with
 * what was typed. returnResult carries the form's result back to the address list, because
 * Robolectric does not deliver a finished activity's result on its own.
 */
package com.seltemex.android.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.seltemex.android.backend.StoreDb;
import com.seltemex.android.store.ReponseModel.Address;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;
import com.seltemex.android.store.activites.SaveNewAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new shipping address with a new state and city, picked for the order. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest extends StoreSteps {

    @Test
    public void newAddressWithANewStateAndCityIsSavedAndPicked() {
        ProductDetailsActivity details = openProduct(openStore(), "Trailhead Outfitters Gift Card");
        clickText(details, "1000");
        // The toolbar count reaching 1 is the sign that the denomination is in the cart before the
        // cart is opened.
        waitFor("the cart count", () -> "1".equals(((android.widget.TextView) details.findViewById(R.id.added_cart_size)).getText().toString()));
        details.findViewById(R.id.cart).performClick();
        ProductReviewActivity cart = next(details, ProductReviewActivity.class);
        // 12 Residency Road is an address the shopper already has, so this wait shows that the
        // cart has loaded its shipping address.
        waitFor("the shipping address", () -> screenText(cart).contains("12 Residency Road"));
        cart.findViewById(R.id.shipping_address_layout).findViewById(R.id.add_new_address).performClick();
        AddressActivity addresses = next(cart, AddressActivity.class);
        waitFor("the addresses", () -> screenText(addresses).contains("12 Residency Road"));

        addresses.findViewById(R.id.add_new_address).performClick();
        SaveNewAddressActivity form = next(addresses, SaveNewAddressActivity.class);
        settle();
        // Saving the empty form must put the name error on the name field. String.valueOf turns a
        // missing (null) error into the text "null", so the comparison fails instead of throwing.
        form.findViewById(R.id.save).performClick();
        assertEquals("Please enter your name", String.valueOf(((EditText) form.findViewById(R.id.user_name)).getError()));
        ((EditText) form.findViewById(R.id.user_name)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.address1)).setText("7 Beach Lane");
        ((EditText) form.findViewById(R.id.address2)).setText("Miramar");
        ((AutoCompleteTextView) form.findViewById(R.id.state)).setText("Goa");
        ((AutoCompleteTextView) form.findViewById(R.id.city)).setText("Panaji");
        ((EditText) form.findViewById(R.id.pin_code)).setText("403001");
        form.findViewById(R.id.save).performClick();
        // The form finishing is the sign that the save went through. Its result is handed on to
        // the list further down.
        waitFor("the saved address", form::isFinishing);
        StoreDb store = backend.db().store;
        List<StoreDb.Address> mine = store.shopper(backend.db().users.get(1L)).addresses;
        // The new address is taken as the last entry of user 1's list, which relies on a save
        // adding it at the end.
        StoreDb.Address saved = mine.get(mine.size() - 1);
        assertEquals("7 Beach Lane", saved.addressLine1);
        // Type 2 is the kind that CheckoutTest removes to leave the shopper without a shipping
        // address, so the new address is a shipping one.
        assertEquals(2, saved.type);
        // Finding Goa and Panaji through the saved ids shows that the form stored state and city
        // records under those names.
        assertEquals("Goa", store.states.get(saved.stateId).name);
        assertEquals("Panaji", store.cities.get(saved.cityId).name);

        // The address list sees the form's result only through this hand-off. The wait below then
        // looks for the new line in its list.
        returnResult(addresses, form);
        waitFor("the new address in the list", () -> screenText(addresses).contains("7 Beach Lane"));
        clickText(addresses, "Asha Rao"); // the newest comes first
        addresses.findViewById(R.id.confirm_address).performClick();
        // Confirming puts the chosen address in the result under "Address". Matching its id with
        // the stored record ties the picked row to the one just saved.
        Intent picked = shadowOf(addresses).getResultIntent();
        assertEquals(saved.id, ((Address) picked.getSerializableExtra("Address")).getId());
    }

    /** Hands what a finished activity set as its result to the one that started it. */
    private static void returnResult(Activity to, Activity from) {
        // This gives the launch the list made for the form, whose intent carries the request that
        // the result is matched against.
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }
}
