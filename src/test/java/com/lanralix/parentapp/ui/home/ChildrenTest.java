/*
 * Robolectric tests of the children list in HomeActivity's tracking section, against the stub
 * server's seeded parent and children. post writes to the server as an outside client, or with the
 * app's stored token when the change must belong to the logged-in parent. list waits for the
 * adapter to hold the expected count and lays the rows out. row and label read one child's row by
 * name and are also used by CancelAndCallTest. pull calls the refresh listener directly, because
 * Robolectric never runs the spinner animation that would call it.
 */
package com.lanralix.parentapp.ui.home;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.string;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.home.view.TrackingFragment;
import com.lanralix.parentapp.ui.home.view.adapter.ChildernAdapter;
import com.lanralix.parentapp.ui.login.view.LoginActivity;
import com.lanralix.parentapp.utils.Constants;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolbus.stub.StubServer;

/** J6: the parent's children on the tracking section. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh server and preferences, so cancellations posted here do not leak
        // into other tests.
        server = TestHost.reset();
        // English chosen, as on the language screen: with none stored the app defaults to Arabic,
        // which Robolectric applies to the names (Locale) but not to the resources
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** POSTs a JSON body to the stub server, as the app's session (its stored token) when asked. */
    private void post(String path, String json, boolean asApp) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (asApp) {
            // The stored token preference is JSON; its access_token field becomes the bearer
            // token, so the server ties the change to the logged-in parent.
            String token = JsonParser.parseString(TestHost.preferences().getString("token", null))
                    .getAsJsonObject().get("access_token").getAsString();
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Closing the stream ends the request body before the status is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test at the request, before the app is looked at.
        assertEquals(200, http.getResponseCode());
    }

    /** The list once the server's answer is shown, laid out. */
    private static RecyclerView list(HomeActivity home, int rows) {
        RecyclerView list = home.findViewById(R.id.child_rc);
        // The item count first settles the server answer; the wait then lets layout run, and the
        // child count check proves every row is on screen.
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        TestHost.wait(Duration.ofMillis(100));
        assertEquals(rows, list.getChildCount());
        return list;
    }

    static View row(RecyclerView list, String name) {
        // Only laid-out children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.studentName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /** The label under the child's name, or null when it is hidden. */
    static String label(RecyclerView list, String name) {
        TextView label = row(list, name).findViewById(R.id.studentCancelState);
        // A hidden label is returned as null so tests can assert that no state is shown.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    /**
     * A pull on the list: the widget ends a pull by calling the listener the screen gave it, once
     * its spinner animation ends, which Robolectric doesn't run; so the listener is called here.
     */
    private static void pull(HomeActivity home) throws Exception {
        // mListener is SwipeRefreshLayout's private field holding the screen's refresh listener;
        // reflection reaches it without the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipe_container))).onRefresh();
    }

    @Test
    public void listsTheChildrenWithTheirStateFromTheServer() {
        RecyclerView list = list(TestHost.login(), 3);
        for (String name : new String[]{"Omar", "Lina"}) {
            assertEquals(null, label(list, name));
            assertEquals(View.GONE, row(list, name).findViewById(R.id.studentDisable).getVisibility());
            assertEquals(View.VISIBLE, row(list, name).findViewById(R.id.studentCancel).getVisibility());
        }
        View yousef = row(list, "Yousef");
        // Yousef is the seeded child that does not take part: the disable marker is shown and the
        // cancel button is removed.
        assertEquals(string(R.string.not_participated), label(list, "Yousef"));
        assertEquals(View.VISIBLE, yousef.findViewById(R.id.studentDisable).getVisibility());
        assertEquals(View.GONE, yousef.findViewById(R.id.studentCancel).getVisibility());
    }

    @Test
    public void pullToRefreshShowsEachCancelStateTheServerHolds() throws Exception {
        HomeActivity home = TestHost.login();
        list(home, 3);
        // The server is changed behind the app's back; the list only shows it after a refresh.
        post("api/CancelStudentTrip", "{\"StudentId\":1,\"CancelStudentTripStatusId\":3}", true);
        post("api/CancelStudentTrip", "{\"StudentId\":2,\"CancelStudentTripStatusId\":1}", true);
        pull(home);
        RecyclerView list = list(home, 3);
        // Status 3 on Omar shows the going-tracking text, and status 1 on Lina shows the
        // return-tracking text.
        assertEquals(string(R.string.track_go), label(list, "Omar"));
        assertEquals(string(R.string.track_return), label(list, "Lina"));
        // going cancelled too: nothing left today
        post("api/CancelStudentTrip", "{\"StudentId\":1,\"CancelStudentTripStatusId\":1}", true);
        pull(home);
        list = list(home, 3);
        assertEquals(string(R.string.today_canceled), label(list, "Omar"));
        // Yousef's label is unaffected by the cancellations.
        assertEquals(string(R.string.not_participated), label(list, "Yousef"));
    }

    @Test
    public void parentWithoutChildrenSeesTheEmptyView() throws Exception {
        // the seeded parent 3 (verified, SSN without children) finishes registering
        post("api/CompleteRegister", "{\"Phone\":\"503333333\",\"FirstName\":\"Mona\",\"LastName\":\"Saleh\","
                + "\"Password\":\"654321\",\"Latitude\":\"21.4\",\"Longitude\":\"39.8\"}", false);
        // The login screen gets the same extras the account check sends, so the flow starts right
        // after that check.
        LoginActivity login = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("phone", "503333333").putExtra(Constants.PHONE_KEY, "+966"));
        TestHost.type(login.getWindow().getDecorView(), R.id.etPassword, "654321");
        TestHost.click(login.getWindow().getDecorView(), R.id.fabEnabledPass);
        HomeActivity home = TestHost.launch(TestHost.nextStarted());
        View empty = home.findViewById(R.id.empty_view);
        // With no children the empty view is shown and the list is hidden with an empty adapter.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.child_rc).getVisibility());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.child_rc)).getAdapter().getItemCount());
    }

    @Test
    public void listViewMadeAgainShowsEachChildOnce() throws Exception {
        HomeActivity home = TestHost.login();
        list(home, 3);
        // the section's view is destroyed and made again, as on a return from the back stack
        FragmentManager manager = home.getSupportFragmentManager();
        Fragment tracking = manager.getFragments().stream().filter(f -> f instanceof TrackingFragment).findFirst().get();
        // Detaching and attaching with commitNow destroys and rebuilds the section's view at once,
        // while the fragment itself stays.
        manager.beginTransaction().detach(tracking).commitNow();
        manager.beginTransaction().attach(tracking).commitNow();
        RecyclerView list = home.findViewById(R.id.child_rc);
        // Waiting for at least three rows, then half a second of real time, lets any second answer
        // from the rebuild arrive. The exact count then fails if it added the children twice.
        idleUntil(() -> list.getAdapter().getItemCount() >= 3);
        Thread.sleep(500);
        TestHost.wait(Duration.ofMillis(100));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageAddedToTheListShowsItsLastChild() {
        HomeActivity home = TestHost.login();
        RecyclerView list = list(home, 3);
        StudentDTO nour = new Gson().fromJson("{\"Id\":9,\"Name\":\"Nour\",\"Status\":true}", StudentDTO.class);
        ((ChildernAdapter) list.getAdapter()).addToList(Collections.singletonList(nour));
        // Position 3 is the new fourth row, which starts off screen.
        list.scrollToPosition(3);
        TestHost.wait(Duration.ofMillis(100));
        // Position 2 must still be Yousef and position 3 the added Nour, so the page was appended
        // after the last row and is bound.
        for (int i = 2; i < 4; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.studentName);
            assertEquals(i == 2 ? "Yousef" : "Nour", name.getText().toString());
        }
    }
}
