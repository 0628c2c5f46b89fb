/*
 * Robolectric tests for the complaints, notifications and about sections of HomeActivity, run
 * against the stub HTTP server that TestHost.reset returns. select reaches a section through the
 * drawer menu, list waits until a RecyclerView's adapter holds a given number of rows, and row
 * scrolls and lays the list out at a fixed phone size so that a view holder exists at a position.
 * Paging tests first add records through call, which sends requests straight to the server's API
 * with the logged-in parent's bearer token taken from preferences, then use pages and timed waits
 * to check that rows come 30 per page and a further page is asked for only at the right moment.
 * Other tests follow a complaint from the section through SchoolsActivity and AddComplainActivity,
 * register an account with no notifications, and check the about rows' outgoing intents.
 */
package com.lanralix.parentapp.ui.home;

import static com.lanralix.parentapp.TestHost.click;
import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static com.lanralix.parentapp.TestHost.string;
import static com.lanralix.parentapp.TestHost.toast;
import static com.lanralix.parentapp.TestHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.addComplain.view.AddComplainActivity;
import com.lanralix.parentapp.ui.childernSchools.view.SchoolsActivity;
import com.lanralix.parentapp.ui.home.view.AboutFragment;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.login.view.LoginActivity;
import com.lanralix.parentapp.utils.Constants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import schoolbus.stub.StubServer;

/** J15 complaints, J16 notifications, J17 about: the home sections reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * Fresh for each test; used for direct API calls and for reading the SMS messages it has sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The language preference that follows is written with commit, so it is already stored
        // before login starts any activity.
        server = TestHost.reset();
        // English chosen, as on the language screen (with none the app starts in Arabic)
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** A tap on the drawer item: the menu performs it and HomeActivity's listener gets it. */
    private static View select(HomeActivity home, int item) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's action as the menu would, so HomeActivity's item
        // listener gets it without a laid-out drawer row; flags 0 asks for no special behaviour.
        drawer.getMenu().performIdentifierAction(item, 0);
        // Drains the main looper so the section's fragment transaction is committed before the
        // visible fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return visible(home).getView();
    }

    /**
     * Returns the first visible fragment; unlike HomeTest's check, it does not require that this
     * fragment be the only visible one.
     */
    private static Fragment visible(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no section shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list laid out at a phone's size, loaded until it holds count rows. */
    private static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // Loops on the main looper until at least count rows arrive; the fixed wait and exact
        // assertion after it fail a list that keeps growing past count.
        idleUntil(() -> list.getAdapter().getItemCount() >= count);
        TestHost.wait(Duration.ofMillis(500));
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * A view in Robolectric has no size until it is measured and laid out; exact 360 by 640 specs
     * give the list a phone-sized box, so only the rows that fit are bound.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; the layout that follows carries it out and
        // binds the holder at that position, without which findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A first page of 30 rows: the end reached at once loads nothing, 2 s after the page the rest. */
    private static void pages(RecyclerView list, int total) throws InterruptedException {
        // Row 29 is the last row of the first page; reaching it at once must not start a load.
        row(list, 29);
        TestHost.wait(Duration.ofMillis(1000));
        // Real time for work on other threads, then a looper drain, so a page fetched too early
        // would already show in the count checked next.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, list.getAdapter().getItemCount());
        // A second more, then scrolling away and back to the end, so the list sees the end reached
        // again; with 31 complaints added to the 2 on the server the total is 33, that is 30 plus
        // 3.
        TestHost.wait(Duration.ofMillis(1000));
        row(list, 0);
        row(list, 29);
        idleUntil(() -> list.getAdapter().getItemCount() == total);
    }

    /** A call to the stub server's api as the token's holder; the answer's model. */
    private JsonObject call(String method, String path, String body, String token) throws IOException {
        // Every call goes to the server's api/ path; no request is made through the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api/" + path).openConnection();
        connection.setRequestMethod(method);
        // The Authorization header is sent only with a token; the registration calls pass null
        // because there is no session yet.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status but 200 fails the test here, before the body is read.
        assertEquals(200, connection.getResponseCode());
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /**
     * The stored token preference is a JSON object; its access_token field is the bearer value, so
     * this only works after a login has stored it.
     */
    private static String token() {
        return JsonParser.parseString(TestHost.preferences().getString("token", null))
                .getAsJsonObject().get("access_token").getAsString();
    }

    private static void backTo(HomeActivity home) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        // Takes the activity through the lifecycle of leaving it and coming back; the complaints
        // test relies on this to see the complaint just sent.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void complaintsListedAndOneSentToAChildsSchoolIsStoredAndListed() {
        HomeActivity home = TestHost.login();
        View section = select(home, R.id.nav_complaint);
        // The server starts with 2 complaints for this parent.
        RecyclerView complaints = list(section, R.id.Complaint_rc, 2);
        View first = row(complaints, 0);
        assertEquals("Sample School Two", text(first, R.id.complaintSchool));
        assertEquals("Please call me about the return trip.", text(first, R.id.complaintMSG));
        assertEquals("20/09/2024", text(first, R.id.complaintDate));

        click(section, R.id.addComplainParent);
        SchoolsActivity schools = TestHost.launch(nextStarted());
        RecyclerView schoolList = list(schools.getWindow().getDecorView(), R.id.school_rc, 2);
        assertEquals("Sample School Two", text(row(schoolList, 1), R.id.schoolName));
        // Taps the first school, so the add screen's title names that school and the complaint is
        // sent for it.
        row(schoolList, 0).performClick();
        AddComplainActivity add = TestHost.launch(nextStarted());
        assertEquals("Write to Sample School One", add.getSupportActionBar().getTitle().toString());
        View root = add.getWindow().getDecorView();
        type(root, R.id.complainTxt, "The driver waited kindly.");
        click(root, R.id.saveComplain);
        // The add screen finishes once the complaint has been sent; the toast is checked after.
        idleUntil(add::isFinishing);
        assertEquals(string(R.string.done), toast());

        // The schools screen is closed before returning to home, as the user would leave it.
        schools.finish();
        backTo(home);
        // 2 complaints plus the new one make 3, and the new one is listed first.
        RecyclerView updated = list(section, R.id.Complaint_rc, 3);
        first = row(updated, 0);
        assertEquals("Sample School One", text(first, R.id.complaintSchool));
        assertEquals("The driver waited kindly.", text(first, R.id.complaintMSG));
    }

    @Test
    public void emptyComplaintIsRefusedWithoutSending() {
        click(select(TestHost.login(), R.id.nav_complaint), R.id.addComplainParent);
        SchoolsActivity schools = TestHost.launch(nextStarted());
        // Taps the first school to reach the add screen.
        row(list(schools.getWindow().getDecorView(), R.id.school_rc, 2), 0).performClick();
        AddComplainActivity add = TestHost.launch(nextStarted());
        // The latest dialog before saving; if the same object is still the latest after the wait,
        // no loading dialog was shown and nothing was sent.
        Dialog loader = ShadowDialog.getLatestDialog();
        View root = add.getWindow().getDecorView();
        // Only spaces, which the screen treats as empty.
        type(root, R.id.complainTxt, "   ");
        click(root, R.id.saveComplain);
        assertEquals(string(R.string.complete_data), toast());
        TestHost.wait(Duration.ofSeconds(1));
        assertSame("no loader, nothing sent", loader, ShadowDialog.getLatestDialog());
        assertFalse(add.isFinishing());
    }

    @Test
    public void complaintsComePagedBy30() throws Exception {
        HomeActivity home = TestHost.login();
        // 31 complaints added with numbered texts; with the 2 already there the list holds 33.
        for (int i = 0; i < 31; i++) {
            call("POST", "AddComplaint", "{\"SchoolId\":1,\"Description\":\"complaint " + i + "\"}", token());
        }
        RecyclerView complaints = list(select(home, R.id.nav_complaint), R.id.Complaint_rc, 30);
        // Newest first: "complaint 30", the last one added, is at the top.
        assertEquals("complaint 30", text(row(complaints, 0), R.id.complaintMSG));
        pages(complaints, 33);
        // Row 32 is the last row of 33 and holds the oldest complaint already on the server.
        assertEquals("The bus came late this morning.", text(row(complaints, 32), R.id.complaintMSG));
    }

    @Test
    public void scrollingOnWhileAPageLoadsAsksForNoFurtherPage() throws Exception {
        HomeActivity home = TestHost.login();
        // 61 added plus 2 already there make 63: pages of 30, 30 and 3.
        for (int i = 0; i < 61; i++) {
            call("POST", "AddComplaint", "{\"SchoolId\":1,\"Description\":\"complaint " + i + "\"}", token());
        }
        RecyclerView complaints = list(select(home, R.id.nav_complaint), R.id.Complaint_rc, 30);
        // Waits 2 seconds after the first page so that reaching the end may load the next one.
        TestHost.wait(Duration.ofMillis(2000));
        // Scrolling away and back to the end asks for the second page.
        row(complaints, 0);
        row(complaints, 29);
        // page 1 is on its way: the end reached again asks for nothing
        row(complaints, 0);
        row(complaints, 29);
        // After the load settles the count must be exactly 60: one page added, not two.
        idleUntil(() -> complaints.getAdapter().getItemCount() >= 60);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, complaints.getAdapter().getItemCount());
        TestHost.wait(Duration.ofMillis(2000));
        row(complaints, 0);
        // Reaching the new end asks for the last page of 3, giving 63.
        row(complaints, 59);
        idleUntil(() -> complaints.getAdapter().getItemCount() == 63);
        // Positions 0 to 60 hold complaints 60 down to 0, so position 30, the first row of the
        // second page, holds "complaint 30".
        assertEquals("complaint 30", text(row(complaints, 30), R.id.complaintMSG));
        assertEquals("The bus came late this morning.", text(row(complaints, 62), R.id.complaintMSG));
    }

    @Test
    public void notificationsComePagedBy30WithDateAndMessage() throws InterruptedException {
        HomeActivity home = TestHost.login();
        // The server holds 35 notifications for this parent: a page of 30, then 5.
        RecyclerView notifications = list(select(home, R.id.nav_notification), R.id.notification_rc, 30);
        View first = row(notifications, 0);
        assertEquals("The bus is near your home.", text(first, R.id.notificationMSG));
        assertEquals("19/09/2024", text(first, R.id.notificationDate));
        pages(notifications, 35);
        View last = row(notifications, 34);
        assertEquals("Omar got on the bus.", text(last, R.id.notificationMSG));
        assertEquals("01/09/2024", text(last, R.id.notificationDate));
    }

    @Test
    public void noNotificationsShowTheEmptyView() throws IOException {
        String phone = "504444444";
        // Registers a new parent straight through the API: check the number, verify with the code
        // from the latest SMS in the outbox, then complete registration with a password.
        call("GET", "CheckParentBySSN?Phone=" + phone + "&PhoneKey=%2B966&SSN=4040404040", null, null);
        String sms = server.outbox().get(server.outbox().size() - 1);
        // replaceAll strips everything up to and including "code is ", leaving only the code.
        call("GET", "Verify?PhoneNumber=" + phone + "&vcode=" + sms.replaceAll(".*code is ", ""), null, null);
        call("POST", "CompleteRegister", "{\"Phone\":\"" + phone + "\",\"FirstName\":\"Mona\",\"LastName\":\"Saad\","
                + "\"Password\":\"654321\",\"Latitude\":\"21.4\",\"Longitude\":\"39.8\"}", null);
        // Logs this new parent in through LoginActivity so the home screen belongs to an account
        // with no notifications.
        LoginActivity login = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("phone", phone).putExtra(Constants.PHONE_KEY, "+966"));
        type(login.getWindow().getDecorView(), R.id.etPassword, "654321");
        click(login.getWindow().getDecorView(), R.id.fabEnabledPass);
        HomeActivity home = TestHost.launch(nextStarted());
        View section = select(home, R.id.nav_notification);
        View empty = section.findViewById(R.id.empty_view);
        // The empty view appears only after the server's answer arrives, so the test polls for it.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, section.findViewById(R.id.notification_rc).getVisibility());
    }

    @Test
    public void aboutShowsAndItsRowsOpenMailTwitterAndWeb() {
        HomeActivity home = TestHost.login();
        // About is clicked as a view id on the window rather than through the drawer menu.
        click(home.getWindow().getDecorView(), R.id.about_lanralix);
        assertEquals(AboutFragment.class, visible(home).getClass());
        assertEquals(string(R.string.about_lanralix), home.getSupportActionBar().getTitle().toString());
        View about = visible(home).getView();
        String[][] rows = {{Intent.ACTION_SENDTO, "mailto:info@schoolbus.example"},
                {Intent.ACTION_VIEW, "https://twitter.com/schoolbus"}, {Intent.ACTION_VIEW, "http://www.schoolbus.example"}};
        int[] ids = {R.id.aboutMail, R.id.aboutTW, R.id.aboutWEB};
        for (int i = 0; i < ids.length; i++) {
            click(about, ids[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent its own click started.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(rows[i][0], intent.getAction());
            assertEquals(rows[i][1], intent.getDataString());
        }
    }
}
