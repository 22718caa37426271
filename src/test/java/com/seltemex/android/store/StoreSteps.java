package com.seltemex.android.store;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.rnr.AppHarness;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.activites.SearchProductActivity;


import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps the store's tests share: a signed-in user opens the gift store from the app's drawer. */
public abstract class StoreSteps extends AppHarness {


    /** asha signs in and opens "Gift Store" (menu 99) in the app's drawer: the store's home. */
    public static HomeActivity openStore() {
        com.seltemex.android.rnr.ui.HomeActivity app = signIn(ASHA, ASHA_PASSWORD);
        clickRow(app, R.id.menu_list, "Gift Store");
        waitFor("the store to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        HomeActivity store = next(app, HomeActivity.class);
        settle();
        return store;
    }

    /** Clicks the row of a RecyclerView that shows the given text. */
    public static void clickRow(Activity activity, int listId, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the drawer's close delay
                settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a view or one of its children shows the given text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts a screen shows (visible views only), one a line. */
    public static String screenText(Activity activity) {
        StringBuilder b = new StringBuilder();
        collect(activity.getWindow().getDecorView(), b, false);
        return b.toString();
    }

    /** The texts a dialog shows. */
    public static String dialogText(android.app.Dialog dialog) {
        StringBuilder b = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), b, false);
        return b.toString();
    }

    /** The texts of a screen with those of its closed store drawer (which Robolectric does not slide in). */
    public static String drawerText(Activity activity) {
        StringBuilder b = new StringBuilder();
        collect(activity.getWindow().getDecorView(), b, true);
        return b.toString();
    }

    private static void collect(View view, StringBuilder b, boolean hidden) {
        if (view.getVisibility() != View.VISIBLE && !hidden) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), b, hidden);
            }
        }
    }

    /**
     * Clicks what shows the given text, once it shows (it may come with a server answer): the
     * nearest view around it that takes clicks.
     */
    public static void clickText(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        waitFor(text + " on " + activity.getClass().getSimpleName(), () -> find(decor, text) != null);
        View view = find(decor, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the store's toolbar search: types the title and opens the product found. */
    public static ProductDetailsActivity openProduct(MasterActivity from, String title) {
        from.findViewById(R.id.search).performClick();
        SearchProductActivity search = next(from, SearchProductActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText(title);
        clickText(search, title);
        ProductDetailsActivity details = next(search, ProductDetailsActivity.class);
        waitFor("the product's stock", () -> screenText(details).contains("Stock "));
        return details;
    }

    /** The first view of a screen with this id and type (rows of a list repeat their ids). */
    public static <T extends View> T first(View root, int id, Class<T> type) {
        if (root.getId() == id && type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), id, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
