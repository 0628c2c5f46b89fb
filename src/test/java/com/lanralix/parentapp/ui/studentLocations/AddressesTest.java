/*
 * Tests a student's addresses screen, reached from the details screen. The tests list the saved
 * addresses with the selected one marked, add one from a simulated device fix or a moved map
 * camera, edit one by long press, pick one by tap, and send the choice back to the details screen.
 * The helpers chain in order. openDetails logs in and builds the details activity as a controller.
 * openAddresses clicks its address row and keeps the started intent in addressesIntent. save fills
 * the add-address form and delivers its result to the addresses screen. Rows are compared as one
 * "title|caption|checked" text for the whole list, so a mismatch shows every row.
 */
package com.lanralix.parentapp.ui.studentLocations;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.addAddress.view.AddAddressActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.studentDetails.view.StudentDetailsActivity;
import com.lanralix.parentapp.ui.studentLocations.view.MyLocationsActivity;
import com.lanralix.parentapp.utils.Constants;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** J11: a student's addresses, added from the device location or the map, edited and selected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AddressesTest {

    /**
     * Coarse comes first; the denial test checks that it is the first permission the addresses
     * screen requests.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Rows without their check flag; the tests append "|true" or "|false" to match the shown text.
     */
    private static final String HOME = "Home|Sample Street 1, Makkah";
    private static final String GRANDPARENTS = "Grandparents|Sample Street 2, Makkah";
    private static final String AUNT = "Aunt|Map Street 9, Makkah";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openAddresses; it is needed later to hand the addresses screen's result back to the
     * details screen as the answer to that same intent.
     */
    private Intent addressesIntent;

    @Before
    public void setUp() {
        TestHost.reset();
        TestHost.preferences().edit().putString("language", "english").commit();
    }

    /** Logs in and opens Omar's details (first row of the children list) through the settings icon. */
    private ActivityController<StudentDetailsActivity> openDetails() {
        HomeActivity home = TestHost.login();
        RecyclerView list = home.findViewById(R.id.child_rc);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.studentSetting).performClick();
        // This is built as a controller, not launched, so the first test can stop the details
        // screen and later restart and resume it around the result.
        return Robolectric.buildActivity(StudentDetailsActivity.class, nextStarted()).setup();
    }

    /** The addresses screen started from the details screen's address row. */
    private MyLocationsActivity openAddresses(StudentDetailsActivity details) {
        ((View) details.findViewById(R.id.accountAddress).getParent()).performClick();
        addressesIntent = nextStarted();
        MyLocationsActivity screen = TestHost.launch(addressesIntent);
        // Waits until at least one row is laid out, so callers can read rows straight away.
        idleUntil(() -> rows(screen).getChildCount() > 0);
        return screen;
    }

    private void allowLocation() {
        // Grants on the application's shadow, so only permission checks made after this call see
        // them granted; the denial test calls it only after checking the request.
        shadowOf(app).grantPermissions(LOCATION);
    }

    /** Runs the main looper, frames included, until the list shows these "title|caption|checked" rows. */
    private static void shows(MyLocationsActivity screen, String... expected) {
        // Each row ends with a newline to match the output of shown; for example, two rows give
        // "Home|Sample Street 1, Makkah|true\nGrandparents|...|false\n".
        String text = String.join("\n", expected) + "\n";
        try {
            idleUntil(() -> {
                // Moving the clock 20 ms before each check lets frames and posted work run, so
                // rows bound after a change can appear.
                TestHost.wait(Duration.ofMillis(20));
                return text.equals(shown(screen));
            });
        } catch (AssertionError timedOut) {
            // On time-out the check is redone as assertEquals, so the failure shows the expected
            // and shown lists side by side.
            assertEquals(text, shown(screen));
        }
    }

    private static RecyclerView rows(MyLocationsActivity screen) {
        return screen.findViewById(R.id.addressRC);
    }

    /** Title, caption and check mark of each shown address row, as "title|caption|checked". */
    private static String shown(MyLocationsActivity screen) {
        StringBuilder text = new StringBuilder();
        RecyclerView list = rows(screen);
        // Looping over the adapter's count rather than the child count turns a row that is not
        // laid out into an error text instead of skipping it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                // This text never equals an expected list, so shows keeps waiting, and on time-out
                // the message names the first missing row.
                return "row " + i + " not laid out";
            }
            View row = holder.itemView;
            text.append(((TextView) row.findViewById(R.id.tvLocName)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.tvLocCaption)).getText()).append('|')
                    .append(row.findViewById(R.id.selected).getVisibility() == View.VISIBLE).append('\n');
        }
        return text.toString();
    }

    private static GoogleMap map(AddAddressActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // map[0] is read right after getMapAsync, so it holds the map only if the callback ran
        // during that call; otherwise it is null.
        return map[0];
    }

    /**
     * Types the caption and the address line (the geocoder has no answer here), taps the agree item
     * and hands the result back to the addresses screen.
     */
    private void save(MyLocationsActivity screen, Intent started, AddAddressActivity add, String caption, String line) {
        TestHost.type(add.getWindow().getDecorView(), R.id.add_addrs_caption, caption);
        TestHost.type(add.getWindow().getDecorView(), R.id.add_addrs_googleAD, line);
        shadowOf(add).clickMenuItem(R.id.agree);
        // The agree item must close the form here; the empty-caption test shows it staying open
        // instead.
        assertTrue(add.isFinishing());
        // Delivering the form's result code and intent against the started intent is how the new
        // or edited row reaches the list.
        shadowOf(screen).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void addsFromTheDeviceAndTheMapSelectsOneAndTheDetailsShowIt() {
        ActivityController<StudentDetailsActivity> details = openDetails();
        allowLocation();
        MyLocationsActivity screen = openAddresses(details.get());
        // The details screen is paused and stopped as it would be behind the addresses screen, so
        // it can take the result and be restarted later.
        details.pause().stop();
        shows(screen, HOME + "|true", GRANDPARENTS + "|false");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.45);
        fix.setLongitude(39.91);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated before the tap, so the current-location button finds it; the
        // started form must then carry 21.45 as its lat extra and centre its map on it.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TestHost.click(screen.getWindow().getDecorView(), R.id.getCurrentLocation);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(21.45, started.getDoubleExtra("lat", 0), 1e-9);
        AddAddressActivity add = TestHost.launch(started);
        assertEquals(new LatLng(21.45, 39.91), map(add).getCameraPosition().target);
        save(screen, started, add, "School gate", "Fix Street 5, Makkah");
        // The new address is appended last and unselected, and Home keeps the check mark.
        shows(screen, HOME + "|true", GRANDPARENTS + "|false", "School gate|Fix Street 5, Makkah|false");

        TestHost.click(screen.getWindow().getDecorView(), R.id.getLocationFromMap);
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        add = TestHost.launch(started);
        // The camera is moved before saving; the row check covers only the typed caption and line.
        map(add).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.5, 39.8)));
        save(screen, started, add, "Aunt", "Map Street 9, Makkah");
        shows(screen, HOME + "|true", GRANDPARENTS + "|false", "School gate|Fix Street 5, Makkah|false", AUNT + "|false");

        ((View) rows(screen).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvLocName).getParent()).performClick();
        shows(screen, HOME + "|false", GRANDPARENTS + "|false", "School gate|Fix Street 5, Makkah|false", AUNT + "|true");

        screen.onBackPressed();
        // The back press leaves the screen's result, which is fed to the details screen against
        // addressesIntent; the restart and resume then let the details screen show Aunt as its
        // home.
        shadowOf(details.get()).receiveResult(addressesIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        details.restart().resume();
        assertEquals("Aunt", ((TextView) details.get().findViewById(R.id.homeTitle)).getText().toString());
        assertEquals("Map Street 9, Makkah", ((TextView) details.get().findViewById(R.id.homeCaption)).getText().toString());
    }

    @Test
    public void longPressOnARowEditsThatAddress() {
        allowLocation();
        MyLocationsActivity screen = openAddresses(openDetails().get());
        shows(screen, HOME + "|true", GRANDPARENTS + "|false");
        // performLongClick returns true only when a long-click listener handled it, so this
        // asserts that the row takes long presses.
        assertTrue(((View) rows(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvLocName).getParent()).performLongClick());
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The request code is what marks the started form as an update of an existing row.
        assertEquals(Constants.REQUEST_UPDATE_ADDRESS, started.requestCode);
        AddAddressActivity edit = TestHost.launch(started.intent);
        assertEquals("Grandparents", ((EditText) edit.findViewById(R.id.add_addrs_caption)).getText().toString());
        // The edit form's map opens at the stored point of the Grandparents row.
        assertEquals(new LatLng(21.43, 39.84), map(edit).getCameraPosition().target);
        save(screen, started.intent, edit, "Grandma", "Sample Street 2b, Makkah");
        // The edited address replaces the second row in place; no third row appears.
        shows(screen, HOME + "|true", "Grandma|Sample Street 2b, Makkah|false");
    }

    @Test
    public void deniedLocationClosesTheScreenAndAnEmptyCaptionGivesCompleteData() {
        StudentDetailsActivity details = openDetails().get();
        MyLocationsActivity screen = openAddresses(details);
        // The location request is made on opening, before any permission has been granted in this
        // test.
        assertEquals(LOCATION[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).denyPermissions(LOCATION);
        // The denial is delivered by hand with request code 100 and both permissions denied; the
        // screen must finish.
        screen.onRequestPermissionsResult(100, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());

        allowLocation();
        // A second addresses screen is opened from the same details activity, this time with the
        // permissions granted.
        screen = openAddresses(details);
        TestHost.click(screen.getWindow().getDecorView(), R.id.getLocationFromMap);
        AddAddressActivity add = TestHost.launch(shadowOf(screen).getNextStartedActivityForResult().intent);
        map(add).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.5, 39.8)));
        shadowOf(add).clickMenuItem(R.id.agree);
        // With no caption typed, the agree item keeps the form open and shows the complete_data
        // toast instead.
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.complete_data), TestHost.toast());
    }
}
