/*
 * Tests the bus tracking screen against a local server. The screen is opened from a row's track
 * button, its trip texts and map markers are read, and the server is asked over HTTP to push bus
 * positions; its answer counts the clients that got each one. Hub clients connect and join on real
 * threads while the screen runs on the main looper's clock. The waits therefore mix TestHost.wait
 * clock steps with Thread.sleep. The tests cover switching students with next and previous, the
 * call button needing a trip, a broadcast reload, and how many hub connections remain after
 * switching, pausing, or a hub that never answers.
 */
package com.lanralix.parentapp.ui.trackStudent;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.trackStudent.view.TrackStudentActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import schoolbus.stub.StubServer;

/** J9: tracking a child's bus. */
@RunWith(RobolectricTestRunner.class)
public class TrackStudentTest {

    /**
     * Returned by TestHost.reset in setUp; report posts to its url, and the hub test reads its
     * port from that url.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestHost.reset();
        // English chosen, as on the language screen: with none stored the app defaults to Arabic,
        // which Robolectric applies to the names (Locale) but not to the resources
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** Logs in and taps the child's track button on the list; returns the screen it opens. */
    private TrackStudentActivity track(String name) {
        // Only the activity is returned; the pause test uses trackIntent directly to build a
        // controller instead.
        return TestHost.launch(trackIntent(name));
    }

    /** Logs in and taps the child's track button on the list; returns the intent it starts. */
    private Intent trackIntent(String name) {
        HomeActivity home = TestHost.login();
        RecyclerView list = home.findViewById(R.id.child_rc);
        // Three children are expected; the extra 100 ms lets their rows lay out before the child
        // views are scanned.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        TestHost.wait(Duration.ofMillis(100));
        // Only laid-out child views are scanned, so a name must be on screen to be found;
        // otherwise an AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.studentName)).getText().toString())) {
                TestHost.click(row, R.id.studentTrack);
                return TestHost.nextStarted();
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private static String text(TrackStudentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(TrackStudentActivity screen) {
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // map[0] holds the map only if getMapAsync ran its callback during the call; otherwise
        // null is returned.
        fragment.getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static List<String> markers(GoogleMap map) {
        List<String> markers = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Each marker becomes "title lat,lng", for example "Omar 21.41,39.88", so lists
            // compare by value and by order of addition.
            markers.add(marker.getTitle() + " " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return markers;
    }

    /** A finger's tap: a disabled view takes it and does nothing. */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        // The events go through dispatchTouchEvent rather than performClick, so the view's enabled
        // state decides whether its click listener runs.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
        // The 100 ms step lets the click's posted work, such as starting a dial activity, finish
        // before the caller checks.
        TestHost.wait(Duration.ofMillis(100));
    }

    /** The driver stand-in reports the bus's position; returns how many joined clients got it. */
    private int report(long busId, String latitude, String longitude) throws Exception {
        // The bus id and coordinates travel as query parameters; nothing is written to the body.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "stub/position?busId=" + busId
                + "&latitude=" + latitude + "&longitude=" + longitude).openConnection();
        http.setRequestMethod("POST");
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Every non-digit is stripped and the rest parsed, so an answer such as "sent to 2"
            // gives 2; an answer with no digits throws NumberFormatException.
            return Integer.parseInt(answer.replaceAll("\\D", ""));
        }
    }

    /** Moves the main looper's clock on in small steps until done holds (10 s at most). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of real time, measured with nanoTime and not with the looper clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting");
            }
            TestHost.wait(Duration.ofMillis(50));
            // The short real sleep lets background threads, such as the hub client, run between
            // clock steps.
            Thread.sleep(10);
        }
    }

    private static Marker driver(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // The driver's marker is found by title; null means no position has been drawn yet.
            if ("Driver Ahmad".equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** Waits for the hub to join the screen to bus 1, reports a position of it and waits for its marker. */
    private void joinAndReport(GoogleMap map) throws Exception {
        // the hub connection is made 1 s after the trip arrives, then JoinAsync 100 ms after it started
        TestHost.wait(Duration.ofMillis(1000));
        long end = System.nanoTime() + 10_000_000_000L;
        // Reports are repeated until one reaches a client, because the join happens on other
        // threads; each round also moves the clock 100 ms so any scheduled join can run.
        while (report(1, "21.4", "39.87") == 0) {
            assertTrue("the screen never joined bus 1", System.nanoTime() < end);
            TestHost.wait(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A delivered position still has to be posted to the main thread before the marker exists.
        idleUntil(() -> driver(map) != null);
    }

    @Test
    public void showsTheTripAndTheBusFollowsTheReportedPositions() throws Exception {
        TrackStudentActivity screen = track("Omar");
        // The to_school status text shows that the trip has loaded.
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        assertEquals("Omar", text(screen, R.id.studentName));
        assertEquals("Driver Ahmad", text(screen, R.id.driverName));
        assertEquals("ABC 1111", text(screen, R.id.busNum));
        GoogleMap map = map(screen);
        // Omar's two markers are drawn before any position arrives; the driver's marker later
        // makes three.
        assertEquals(List.of("Omar 21.41,39.88", "Omar 21.39,39.86"), markers(map));

        joinAndReport(map);
        assertEquals(new LatLng(21.4, 39.87), driver(map).getPosition());
        // The camera follows the first reported position.
        assertEquals(new LatLng(21.4, 39.87), map.getCameraPosition().target);

        // Exactly one client, this screen, receives the second report.
        assertEquals(1, report(1, "21.395", "39.865"));
        LatLng next = new LatLng(21.395, 39.865);
        runUntil(() -> next.equals(driver(map).getPosition()));
        // Once the marker reaches the new point, the clock runs 200 ms more; it must still be
        // there, with no extra marker added.
        TestHost.wait(Duration.ofMillis(200));
        assertEquals(next, driver(map).getPosition());
        assertEquals(3, map.getMarkers().size());
    }

    @Test
    public void nextAndPreviousSwitchStudentAndCallDriverNeedsATrip() {
        TrackStudentActivity screen = track("Omar");
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        // Omar is the first child, so there is no previous button to show.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.fabPrev).getVisibility());
        TestHost.click(screen.getWindow().getDecorView(), R.id.fabNext);
        idleUntil(() -> string(R.string.no_trip).equals(text(screen, R.id.tripStatus)));
        assertEquals("Lina", text(screen, R.id.studentName));
        assertEquals("Driver Khalid", text(screen, R.id.driverName));
        assertEquals("XYZ 2222", text(screen, R.id.busNum));
        assertEquals(List.of("Lina 21.41,39.88", "Lina 21.42,39.82"), markers(map(screen)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fabPrev).getVisibility());
        tap(screen.findViewById(R.id.callDriver));
        // Lina has no trip, so tapping call driver starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        TestHost.click(screen.getWindow().getDecorView(), R.id.fabPrev);
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        assertEquals("Omar", text(screen, R.id.studentName));
        tap(screen.findViewById(R.id.callDriver));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // With Omar's trip loaded again, the tap starts a dial intent for the driver's number.
        assertEquals("tel:505550001", dial.getDataString());
    }

    @Test
    public void aStudentWithNoTripGetsNoPositionsOfThePreviousBus() throws Exception {
        TrackStudentActivity screen = track("Omar");
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        GoogleMap map = map(screen);
        joinAndReport(map);
        TestHost.click(screen.getWindow().getDecorView(), R.id.fabNext);
        idleUntil(() -> string(R.string.no_trip).equals(text(screen, R.id.tripStatus)));
        // the old connection ends: bus 1's positions reach no client, and none is drawn for Lina
        long end = System.nanoTime() + 5_000_000_000L;
        while (report(1, "21.3911", "39.8602") > 0 && System.nanoTime() < end) {
            Thread.sleep(50);
        }
        // The real sleep and clock step let any late position reach the map before the markers are
        // read.
        Thread.sleep(300);
        TestHost.wait(Duration.ofMillis(100));
        assertEquals(List.of("Lina 21.41,39.88", "Lina 21.42,39.82"), markers(map));
    }

    @Test
    public void broadcastForTheShownStudentReloadsItsTrip() throws InterruptedException {
        TrackStudentActivity screen = track("Lina");
        idleUntil(() -> string(R.string.no_trip).equals(text(screen, R.id.tripStatus)));
        // The count is taken first, so only toasts caused by the two broadcasts are counted.
        int toasts = ShadowToast.shownToastCount();
        // Omar's id is 1, as the details test checks, so only the other broadcast is for the shown
        // student; exactly one toast may follow.
        app.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("student_id", "1"));
        app.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("student_id", "2"));
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        Thread.sleep(300);
        // The sleep and zero-length clock step give a second reload time to toast before the count
        // is checked.
        TestHost.wait(Duration.ZERO);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(string(R.string.no_trip), TestHost.toast());
        // The reload still finds no trip, so the call button stays disabled.
        assertFalse(screen.findViewById(R.id.callDriver).isEnabled());
    }

    /** Moves the clock on for 2 s in steps, giving the hub's clients time to connect and join. */
    private static void settle() throws InterruptedException {
        // Twenty steps give 2 s of looper time and about 1 s of real sleep.
        for (int i = 0; i < 20; i++) {
            TestHost.wait(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void switchingAwayAndBackWithinASecondLeavesOneConnection() throws Exception {
        TrackStudentActivity screen = track("Omar");
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        TestHost.click(screen.getWindow().getDecorView(), R.id.fabNext);
        idleUntil(() -> string(R.string.no_trip).equals(text(screen, R.id.tripStatus)));
        TestHost.click(screen.getWindow().getDecorView(), R.id.fabPrev);
        idleUntil(() -> "Omar".equals(text(screen, R.id.studentName)) && string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        joinAndReport(map(screen));
        settle();
        // After settling, exactly one client receives the report, so the quick switch away and
        // back left a single joined connection.
        assertEquals(1, report(1, "21.395", "39.865"));
    }

    @Test
    public void pauseKeepsTheMapStartedAndLeavingWithinASecondOpensNoConnection() throws Exception {
        ActivityController<TrackStudentActivity> controller =
                Robolectric.buildActivity(TrackStudentActivity.class, trackIntent("Omar")).setup();
        TrackStudentActivity screen = controller.get();
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        controller.pause();
        Fragment map = screen.getSupportFragmentManager().findFragmentById(R.id.map);
        // While the activity is only paused, its map fragment must stay STARTED.
        assertEquals(Lifecycle.State.STARTED, map.getLifecycle().getCurrentState());
        controller.stop().destroy();
        settle();
        // After destroy and 2 s of settling, no client gets the report, so no hub connection was
        // left open.
        assertEquals(0, report(1, "21.4", "39.87"));
    }

    @Test
    public void aHubThatDoesNotAnswerLeavesTheScreenFree() throws Exception {
        TrackStudentActivity screen = track("Omar");
        idleUntil(() -> string(R.string.to_school).equals(text(screen, R.id.tripStatus)));
        // The regex keeps the digits between the last colon and the trailing slash, so a url
        // ending in ":8080/" gives 8080.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        TestHost.stopServer();
        // takes the connection and never answers, like a server on an unreachable network
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            long start = System.nanoTime();
            TestHost.wait(Duration.ofMillis(1200));
            // The 1.2 s clock step covers the hub connection start; if the main thread blocked on
            // the silent hub, this step would take more than 5 s of real time.
            assertTrue("the main thread waited for the hub", System.nanoTime() - start < 5_000_000_000L);
        } finally {
            // The server is restarted in finally, so later tests get it back even when the
            // assertion fails.
            TestHost.restartServer();
        }
    }
}
