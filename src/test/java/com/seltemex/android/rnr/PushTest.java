/*
 * Robolectric tests of push handling and of the push token. push() builds a Firebase RemoteMessage
 * and hands it to a freshly created messaging service. tapNotification() then finds the posted
 * notification by its title and replays the intent saved in it into a new HomeActivity. The
 * message tests check where that intent leads: a post's details, the quiz list, or the
 * notification list dialog that notificationList() finds. The token test follows the Firebase
 * token to the backend user on registration, checks that sign-out clears it and that
 * DeleteTokenService replaces it, and then sees the new token registered on the next sign-in.
 */
package com.seltemex.android.rnr;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.fcm.DeleteTokenService;
import com.seltemex.android.rnr.fcm.MyFirebaseMessagingService;
import com.seltemex.android.rnr.ui.FeedDetailsActivity;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;
import com.seltemex.android.rnr.user_profile.UserConfigProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackgroundSteps {

    /** A push message arrives as Firebase hands it to the app's messaging service. */
    static void push(String title, String type, String redirectId) {
        // The description is built from the title, so "Asha appreciated you" also carries "Asha
        // appreciated you - open the app". The type code goes in as a string because RemoteMessage
        // data values are strings.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm").addData("title", title)
                .addData("description", title + " - open the app").addData("type", type);
        // With a null redirectId the key is left out entirely, as for the follow push below,
        // rather than sent empty.
        if (redirectId != null) {
            message.addData("redirectId", redirectId);
        }
        // The service is built and created anew for each push, and onMessageReceived runs
        // synchronously on the test thread, so the notification exists when this returns.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    /** The tap on the notification shown with this title: the screen its intent opens. */
    static HomeActivity tapNotification(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification whose content title equals the given title is the one
        // tapped; a later one with the same title is never reached.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(shadowOf(notification).getContentTitle().toString())) {
                // The saved intent is the one wrapped in the notification's PendingIntent, read
                // without firing it.
                Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
                // Every tapped notification must open HomeActivity; any move on to a post or to
                // the quizzes happens from inside it.
                assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
                // setup() runs create, start and resume with the tap intent, as if the system had
                // delivered it, and settle() lets the backend's replies arrive.
                HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
                settle();
                return home;
            }
        }
        // Reaching here means no notification had this title, which fails the test.
        throw new AssertionError("no notification shows " + title);
    }

    @Test
    public void pushAboutAPostOpensThePost() {
        signIn(BEN, BEN_PASSWORD);
        // The redirect id is taken from the feed item behind Ben's first note, so the push points
        // at a post that exists in the backend.
        FeedDb.Item thanks = backend.db().feed.item(backend.db().feed.notes.get(0).feedId);

        push("Asha appreciated you", "65", String.valueOf(thanks.id));
        HomeActivity home = tapNotification("Asha appreciated you");

        // HomeActivity starts the details screen by itself after handling the intent, so the test
        // waits until a started activity is queued.
        waitFor("the post", () -> shadowOf(home).peekNextStartedActivity() != null);
        FeedDetailsActivity post = next(home, FeedDetailsActivity.class);
        // The post's text fills in only after the backend answers, so the test waits for it before
        // comparing it with the stored message.
        waitFor("the post's text", () -> ((TextView) post.findViewById(R.id.feed_description)).getText().length() > 0);
        assertTrue(((TextView) post.findViewById(R.id.feed_description)).getText().toString().contains(thanks.message));
    }

    @Test
    public void pushAboutAQuizOpensTheQuizzesAnyOtherTheNotificationList() throws Exception {
        signIn(BEN, BEN_PASSWORD);
        FeedDb.Quiz quiz = backend.db().feed.quizzes.values().iterator().next();

        // The quiz push carries the seeded quiz's id; the second push has no redirect id at all.
        push("A new quiz is open", "113", String.valueOf(quiz.id));
        Thread.sleep(5); // each notification is kept under the millisecond it arrived in
        push("Chen started following you", "0", null);

        HomeActivity quizzes = tapNotification("A new quiz is open");
        RecyclerView quizList = quizzes.findViewById(R.id.quiz_list);
        // The quiz list holds exactly the one seeded quiz.
        waitFor("the quizzes", () -> quizList.getAdapter() != null && quizList.getAdapter().getItemCount() == 1);

        // A push with no redirect id leads to the notification list dialog instead of another
        // screen.
        tapNotification("Chen started following you");
        ListView notes = notificationList();
        waitFor("Ben's notifications", () -> notes.getAdapter().getCount() == 1);
    }

    @Test
    public void tokenReachesTheBackendAndSignOutRemovesIt() throws Exception {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        Db.User asha = backend.db().userByEmailOrName(ASHA);
        // The token is read before registration so the backend copy can be compared against it.
        String token = FirebaseInstanceId.getInstance().getToken();
        runService(UserConfigProcess.class, 4114);
        // The backend stores the token on Asha's user record, and the wait ends when the two are
        // equal.
        waitFor("the token at the backend", () -> token.equals(asha.fcmToken));

        openDrawerRow(home, "Logout");
        // Logout clears the token at the backend before the app returns to the tour screen.
        waitFor("the sign-out", () -> asha.fcmToken == null);
        awaitNext(home, TourScreenActivity.class);
        // After DeleteTokenService runs, Firebase hands out a different token, which is what the
        // assertion below checks.
        runService(DeleteTokenService.class);
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());

        signIn(ASHA, ASHA_PASSWORD);
        runService(UserConfigProcess.class, 4114);
        // Here the token is read again on every check, because the earlier value is stale once it
        // has been deleted.
        waitFor("the new token at the backend", () -> FirebaseInstanceId.getInstance().getToken().equals(asha.fcmToken));
    }

    /** The notification list the bell (or a push) opened. */
    static ListView notificationList() {
        // Only a dialog that is still showing and contains the list view counts, so a dismissed
        // dialog holding the same list is skipped.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.notification_list) != null) {
                return dialog.findViewById(R.id.notification_list);
            }
        }
        throw new AssertionError("the notification list is not shown");
    }
}
