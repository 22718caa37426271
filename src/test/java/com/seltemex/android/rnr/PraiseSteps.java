package com.seltemex.android.rnr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the appreciate, voice, wish, spot and gift tests share: the drawer and the name pickers. */
public abstract class PraiseSteps extends AppHarness {

    /** ids up to this one are the backend's seed */
    protected long seedEnd;

    @Before
    public void freshInstall() {
        seedEnd = backend.db().nextId();    }

    /** Clicks the drawer row of the given menu id (its title as the backend serves it) and returns the screen it put in. */
    protected Fragment openDrawerItem(HomeActivity home, long menuId) {
        openDrawerRow(home, backend.db().company.menu.get(menuId));
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Opens Appreciate (drawer 55); its form shows once the server has answered its settings. */
    protected View openAppreciate(HomeActivity home) {
        View screen = openDrawerItem(home, 55).getView();
        waitFor("the appreciation form", () -> screen.findViewById(R.id.appreciate_form).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Types into a name picker and picks the first suggestion. The picker (TokenAutoComplete's
     * FilteredArrayAdapter) filters the backend's last answer as the user goes on typing, so the
     * text is typed again until the answer shows.
     */
    protected static void pickUser(NameCompletion field, String typed) {
        int picked = field.getObjects().size();
        int start = field.length();
        field.getText().append(typed);
        field.setSelection(field.length());
        waitFor("suggestions for " + typed, () -> {
            if (field.getAdapter().getCount() > 0) {
                return true;
            }
            field.getText().replace(start, field.length(), typed);
            field.setSelection(field.length());
            return false;
        });
        field.performCompletion();
        settle();
        assertEquals(picked + 1, field.getObjects().size());
    }

    /**
     * Taps the row (the clickable view) that shows the given text, somewhere under root, once it
     * shows (it may come with a server answer).
     */
    protected static void clickText(View root, String text) {
        waitFor(text, () -> find(root, text) != null);
        View found = find(root, text);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
        settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the row at the position (lists that listen to touches, e.g. the e-cards). */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Waits for the feed item of the event type made after the seed (the backend's answer to a submit). */
    protected FeedDb.Item newFeedItem(int eventType) {
        FeedDb feed = backend.db().feed;
        waitFor("a new feed item of type " + eventType,
                () -> feed.items.values().stream().anyMatch(i -> i.eventType == eventType && i.id > seedEnd));
        synchronized (backend.db()) {
            return feed.items.values().stream().filter(i -> i.eventType == eventType && i.id > seedEnd).findFirst().get();
        }
    }

    /**
     * The user appreciates Ben (drawer 55) with this file picked as the video; answers the feed
     * item the backend made. The file gets a video's first bytes.
     */
    protected FeedDb.Item appreciateWithVideo(HomeActivity home, File video) throws IOException {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View screen = openAppreciate(home);
        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");
        screen.findViewById(R.id.file_chooser).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.findViewById(R.id.attachment_type_list), home.getString(R.string.video));
        sheet.findViewById(R.id.photo).performClick();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        ((EditText) screen.findViewById(R.id.appreciate_message)).setText("Thanks for the release video");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        return newFeedItem(FeedDb.EVENT_APPRECIATE);
    }
}
