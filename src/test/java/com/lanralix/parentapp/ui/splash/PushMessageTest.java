/*
 * Tests the path of a push message through the app. The messaging service is fed a data message
 * and must post a notification. A tracking screen that is already open reacts to the same message.
 * Tapping the notification opens the splash with a "notification" flag, and the splash forwards to
 * Home with only the notifications fragment shown. A second test posts two notifications through
 * NotificationUtils and checks that each one opens with its own extras.
 */
package com.lanralix.parentapp.ui.splash;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.service.mFirebaseMessagingService;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.home.view.NotificationFragment;
import com.lanralix.parentapp.ui.splash.view.SplashActivity;
import com.lanralix.parentapp.ui.trackStudent.view.TrackStudentActivity;
import com.lanralix.parentapp.utils.NotificationUtils;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: a push message from the school's server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Used for two shadows: one to read the posted notifications, one to read the activities they
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHost.reset();
        // English chosen, as on the language screen: with none stored the app defaults to Arabic,
        // which Robolectric applies to the names (Locale) but not to the resources
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    @Test
    public void messageShowsANotificationThatOpensTheNotificationsAndReachesTheTrackedStudent() throws Exception {
        // the parent follows Lina's bus, which has no trip
        HomeActivity home = TestHost.login();
        // Waits for the three children to arrive, then waits 100 ms so the rows are laid out
        // before getChildAt reads them.
        RecyclerView list = home.findViewById(R.id.child_rc);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        TestHost.wait(Duration.ofMillis(100));
        // The second row belongs to Lina, the child whose bus has no trip.
        View lina = list.getChildAt(1);
        assertEquals("Lina", ((TextView) lina.findViewById(R.id.studentName)).getText().toString());
        TestHost.click(lina, R.id.studentTrack);
        // Launches the intent that the track button started.
        TrackStudentActivity track = TestHost.launch(TestHost.nextStarted());
        TextView status = track.findViewById(R.id.tripStatus);
        idleUntil(() -> string(R.string.no_trip).equals(status.getText().toString()));
        // The toast count is recorded before the message arrives, so the later wait can detect a
        // new toast.
        int toasts = ShadowToast.shownToastCount();

        // The service is created by Robolectric and its onMessageReceived is called directly with
        // a data-only message. The message names student 2.
        Robolectric.buildService(mFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("message", "Lina got on the bus.", "studentId", "2")));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is posted. Its title is the app name and its text is the
        // message field.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(string(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lina got on the bus.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the open tracking screen reloads Lina's trip
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.no_trip), TestHost.toast());

        // Sending the PendingIntent starts its activity, and the shadow application records that
        // start.
        notification.contentIntent.send();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The "notification" extra must be true. Launching the splash with it must start Home
        // next.
        assertTrue(splash.getBooleanExtra("notification", false));
        TestHost.launch(splash);
        Intent next = TestHost.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity opened = TestHost.launch(next);
        // Each fragment must be visible exactly when it is a NotificationFragment, so every other
        // fragment must be hidden.
        for (Fragment fragment : opened.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof NotificationFragment, fragment.isVisible());
        }
        // The action bar title changes to the notifications title as well.
        assertEquals(string(R.string.notification), String.valueOf(opened.getSupportActionBar().getTitle()));
    }

    @Test
    public void eachNotificationOpensWithItsOwnExtras() throws Exception {
        // Each bundle carries a different student_id, so the activity each notification opens
        // shows which extras it received.
        Bundle first = new Bundle();
        first.putString("student_id", "1");
        Bundle second = new Bundle();
        second.putString("student_id", "2");
        // Arguments are the title, a JSON object holding the text under "message", the activity to
        // open, and the extras to attach.
        NotificationUtils.showNotification("Omar", new JSONObject().put("message", "Omar got on the bus."), HomeActivity.class, first);
        NotificationUtils.showNotification("Lina", new JSONObject().put("message", "Lina got on the bus."), HomeActivity.class, second);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Two notifications remain, so the second post did not replace the first.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            notification.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The expected id is chosen from the notification's text: text starting with "Omar"
            // expects "1", and any other text expects "2".
            assertEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Omar") ? "1" : "2",
                    opened.getStringExtra("student_id"));
        }
    }
}
