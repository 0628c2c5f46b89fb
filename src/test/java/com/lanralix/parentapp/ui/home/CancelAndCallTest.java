/*
 * Robolectric tests of the cancel-trip and call dialogs opened from a child's row. The app
 * compares the server's trip windows with the local hour, so startAt moves the JVM's default time
 * zone until the local hour is the one a test needs. It then starts the app, logs in and waits for
 * the three rows. open taps a row button and returns the dialog found by fragment tag. recreate
 * rebuilds HomeActivity to check that a dialog survives. The time zone is saved at construction
 * and restored after each test, because changing it affects the whole JVM.
 */
package com.lanralix.parentapp.ui.home;

import static com.lanralix.parentapp.TestHost.click;
import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.home.view.makeCall.MakeCallFragment;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * J7 (cancel trips) and J8 (call): the dialogs a child's row opens. Their time checks compare the
 * server's trip windows (going 06:00-08:00, return 12:00-14:00) with the JVM's clock, so each test
 * sets the time zone that makes the local hour the one it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAndCallTest {

    /**
     * The zone is captured when the test instance is built, before startAt changes it, so tearDown
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stub server's state from the reset is what supplies the trip windows and the seeded
        // children.
        TestHost.reset();
        // English chosen, as on the language screen (see ChildrenTest)
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * At the given local hour: the app started (its meta data with the trip windows stored), then
     * the parent logged in; returns the list once its rows are there.
     */
    private RecyclerView startAt(int hour) {
        // Picks the whole-hour UTC offset, from -11 to +12, that turns the current UTC hour into
        // the wanted local hour. For example, hour 1 at 20:00 UTC gives floorMod(1 - 20 + 11, 24)
        // - 11 = 16 - 11 = 5, and 20 + 5 wraps to 01:00. Minutes are left unchanged, so the local
        // time is that hour plus the current UTC minutes.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        // The launcher intent starts the app as a user would, which stores the meta data holding
        // the trip windows.
        TestHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> TestHost.preferences().getString("meta_data", null) != null);
        // The fixed wait lets the launch screen move on by itself; the assertion then requires
        // that the next screen it started was the account check.
        TestHost.wait(Duration.ofMillis(4000));
        assertEquals(CheckAccountActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
        home = TestHost.login();
        return list();
    }

    /**
     * Set by startAt or login and replaced by recreate, so helpers always use the live activity.
     */
    private HomeActivity home;

    private RecyclerView list() {
        RecyclerView list = home.findViewById(R.id.child_rc);
        // Three rows is the stub's seeded child count; the short wait lets the rows be laid out
        // before they are searched.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        TestHost.wait(Duration.ofMillis(100));
        return list;
    }

    /** Taps the row's button and returns the root of the dialog it opens. */
    private View open(RecyclerView list, String name, int button, String tag) {
        click(ChildrenTest.row(list, name), button);
        // The tag is the one HomeActivity uses to show the dialog, so a wrong tag ends in a null
        // cast failure.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    /** The activity recreated by the host, as after a rotation; the root of the dialog it restored. */
    private View recreate(String tag) {
        // The shadow keeps the controller that created the activity in a private field; recreate
        // on it runs the destroy and rebuild a rotation causes.
        ActivityController<HomeActivity> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        // home must be replaced, since the old instance is destroyed and its fragment manager no
        // longer holds the dialog.
        home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cancelAllAfterConfirmationIsStoredAndShown() {
        // 10:00 is after the going window and before the return window.
        RecyclerView list = startAt(10);
        View dialog = open(list, "Lina", R.id.studentCancel, "cancel");
        assertEquals("Lina", ((TextView) dialog.findViewById(R.id.studentName)).getText().toString());
        click(dialog, R.id.btnCancelAll);
        assertTrue(shown(dialog, R.id.parentConfirmAll));
        click(dialog, R.id.cancelAllConfSave);
        idleUntil(() -> shown(dialog, R.id.parentAllCanceled));
        // After a save the confirm panel gives way to the result panel.
        assertTrue(!shown(dialog, R.id.parentConfirmAll));
        // closing reloads the list from the server
        click(dialog, R.id.dismissTwo);
        list = list();
        assertEquals(string(R.string.today_canceled), ChildrenTest.label(list, "Lina"));
        assertNull(ChildrenTest.label(list, "Omar"));
    }

    @Test
    public void eachCancelNeedsItsConfirmationAndWhatIsCancelledShowsAtOnce() {
        RecyclerView list = startAt(10);
        View dialog = open(list, "Omar", R.id.studentCancel, "cancel");
        click(dialog, R.id.btnCancelGoing);
        assertTrue(shown(dialog, R.id.parentConfirmGoing));
        // Backing out of the confirmation returns to the main panel and sends nothing, which the
        // unchanged label below confirms.
        click(dialog, R.id.cancelGoingConfBack);
        assertTrue(shown(dialog, R.id.parentMainView));
        click(dialog, R.id.goBack);
        list = list();
        assertNull(ChildrenTest.label(list, "Omar"));

        dialog = open(list, "Omar", R.id.studentCancel, "cancel");
        click(dialog, R.id.btnCancelGoing);
        click(dialog, R.id.cancelGoingConfSave);
        // Copied to an effectively final local for the lambda, since dialog is reassigned later.
        View going = dialog;
        idleUntil(() -> shown(going, R.id.parentGoingCanceled));
        click(dialog, R.id.dismissOne);
        list = list();
        // With only the going trip cancelled, the label reads the return-tracking text.
        assertEquals(string(R.string.track_return), ChildrenTest.label(list, "Omar"));

        // already cancelled going: said at once; all is still open to confirm
        dialog = open(list, "Omar", R.id.studentCancel, "cancel");
        click(dialog, R.id.btnCancelGoing);
        // The dialog already knows the going trip is cancelled, so it skips the confirmation.
        assertTrue(shown(dialog, R.id.parentGoingCanceled));
        click(dialog, R.id.dismissOne);
        list = list();
        dialog = open(list, "Omar", R.id.studentCancel, "cancel");
        click(dialog, R.id.btnCancelAll);
        assertTrue(shown(dialog, R.id.parentConfirmAll));
        click(dialog, R.id.cancelAllConfSave);
        View all = dialog;
        idleUntil(() -> shown(all, R.id.parentAllCanceled));
        click(dialog, R.id.dismissTwo);
        list = list();
        assertEquals(string(R.string.today_canceled), ChildrenTest.label(list, "Omar"));

        // all cancelled: both said at once
        for (int button : new int[]{R.id.btnCancelAll, R.id.btnCancelGoing}) {
            dialog = open(list, "Omar", R.id.studentCancel, "cancel");
            click(dialog, button);
            assertTrue(shown(dialog, button == R.id.btnCancelAll ? R.id.parentAllCanceled : R.id.parentGoingCanceled));
            click(dialog, button == R.id.btnCancelAll ? R.id.dismissTwo : R.id.dismissOne);
            list = list();
        }
    }

    @Test
    public void moreThanTwoHoursBeforeTheGoingTripCancelsNothing() {
        // 01:00 is more than two hours before the 06:00 going window, so the confirm step answers
        // with a toast and stays on the confirmation.
        RecyclerView list = startAt(1);
        View dialog = open(list, "Omar", R.id.studentCancel, "cancel");
        click(dialog, R.id.btnCancelGoing);
        click(dialog, R.id.cancelGoingConfSave);
        assertEquals(string(R.string.you_cant_cancel), TestHost.toast());
        assertTrue(shown(dialog, R.id.parentConfirmGoing));
        click(dialog, R.id.cancelGoingConfBack);
        click(dialog, R.id.goBack);
        // The label stays hidden, so nothing was stored.
        assertNull(ChildrenTest.label(list(), "Omar"));
    }

    @Test
    public void cancelDialogRecreatedWithTheActivityStillCancels() {
        open(startAt(10), "Lina", R.id.studentCancel, "cancel");
        // The restored dialog must still hold the student passed before recreation, which the name
        // check proves.
        View dialog = recreate("cancel");
        assertEquals("Lina", ((TextView) dialog.findViewById(R.id.studentName)).getText().toString());
        click(dialog, R.id.btnCancelAll);
        click(dialog, R.id.cancelAllConfSave);
        idleUntil(() -> shown(dialog, R.id.parentAllCanceled));
        click(dialog, R.id.dismissTwo);
        assertEquals(string(R.string.today_canceled), ChildrenTest.label(list(), "Lina"));
    }

    // ---- J8: call

    @Test
    public void callDialsTheDriverInATripWindowAndTheSchoolOnPhone1ElsePhone2() {
        // 07:00 falls inside the going window, which lets the driver be called.
        RecyclerView list = startAt(7);
        View dialog = open(list, "Omar", R.id.studentCall, "call");
        assertEquals("Driver Ahmad", ((TextView) dialog.findViewById(R.id.driverName)).getText().toString());
        assertEquals("Sample School One", ((TextView) dialog.findViewById(R.id.schoolName)).getText().toString());
        click(dialog, R.id.callDriver);
        // Each assertDial consumes one started intent, so calls are checked in the order they were
        // made.
        assertDial("tel:505550001");
        click(dialog, R.id.callSchool);
        assertDial("tel:0125550101");
        click(dialog, R.id.okDissmiss);
        // Lina's school has no phone1
        dialog = open(list, "Lina", R.id.studentCall, "call");
        click(dialog, R.id.callSchool);
        assertDial("tel:0125550202");
    }

    @Test
    public void outsideTheWindowsAndBeforeCanCallTheDriverRowShowsTheEmptyView() {
        // 02:00 is outside both windows, so the driver call shows the empty view instead of
        // dialing.
        View dialog = open(startAt(2), "Omar", R.id.studentCall, "call");
        click(dialog, R.id.callDriver);
        assertTrue(shown(dialog, R.id.makeCallEmpty));
        assertTrue(!shown(dialog, R.id.makeCallData));
        // Nothing is dialed, so no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callDialogRecreatedWithTheActivityStillDials() {
        open(startAt(7), "Omar", R.id.studentCall, "call");
        View dialog = recreate("call");
        assertEquals("Driver Ahmad", ((TextView) dialog.findViewById(R.id.driverName)).getText().toString());
        click(dialog, R.id.callDriver);
        assertDial("tel:505550001");
        click(dialog, R.id.callSchool);
        assertDial("tel:0125550101");
    }

    @Test
    public void callDialogOfAStudentWithNoBusYetCallsTheSchoolAndCloses() {
        // This test skips startAt, so the clock and time zone are left as they are.
        home = TestHost.login();
        // no such child in the stub's seed: the row's dialog is opened with one as the server sends it
        StudentDTO student = new Gson().fromJson("{\"Id\":9,\"Name\":\"Nour\",\"Status\":true,"
                + "\"School\":{\"Id\":1,\"Name\":\"Sample School One\",\"Phone1\":\"0125550101\"}}", StudentDTO.class);
        // The dialog is shown directly with a student parsed from server-style JSON that has a
        // school but no bus data.
        MakeCallFragment.newInstance(student, null, null, null, null).show(home.getSupportFragmentManager(), "call");
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("call")).getView();
        assertEquals("Sample School One", ((TextView) dialog.findViewById(R.id.schoolName)).getText().toString());
        click(dialog, R.id.callSchool);
        assertDial("tel:0125550101");
        click(dialog, R.id.okDissmiss);
        // Closing removes the fragment from the manager, so the tag no longer finds it.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("call"));
    }

    private void assertDial(String uri) {
        // getNextStartedActivity removes the intent from the recorded queue, so each call checks
        // the next dial.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(uri, dial.getDataString());
    }
}
