/*
 * Tests registration: CheckAccountActivity, given a number that is not fully registered, starts
 * RegisterActivity for a result, and its fragments lead through ID number, SMS code, names,
 * password and location before it finishes with RESULT_OK. afterRegistration hands that result
 * back to CheckAccountActivity and checks that LoginActivity is opened next. A Geocoder shadow
 * installed through @Config returns one settable address line and records the thread it ran on.
 * Helpers read the current step as the first fragment that is not hidden, take codes from the stub
 * server's SMS outbox and fill the four code boxes. The tests cover a full registration with
 * device location, a resume at the names step with a location picked on the map, rejected input,
 * recreation mid-flow and the verification countdown.
 */
package com.lanralix.parentapp.ui.registered;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.string;
import static com.lanralix.parentapp.TestHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.addAddress.view.AddAddressActivity;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.login.view.LoginActivity;
import com.lanralix.parentapp.ui.registered.view.LocationFragment;
import com.lanralix.parentapp.ui.registered.view.PasswordFragment;
import com.lanralix.parentapp.ui.registered.view.RegisterActivity;
import com.lanralix.parentapp.ui.registered.view.SsnFragment;
import com.lanralix.parentapp.ui.registered.view.UseNameFragment;
import com.lanralix.parentapp.ui.registered.view.VerificationFragment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import schoolbus.stub.StubServer;

/** J3: registration from CheckAccountActivity through RegisterActivity's steps to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterTest.DeviceGeocoder.class)
public class RegisterTest {

    /** The device's geocoder: Robolectric's own answers per Geocoder object, the app makes its own. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared by every Geocoder instance because it is static; null makes lookups return no
         * address, and setUp resets it for each test.
         */
        static String line;
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Recorded on each lookup so a test can check that geocoding ran off the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.getDefault());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAddressLine(0, line);
            // With no line set, the address built above is dropped and an empty list is returned.
            return line == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private CheckAccountActivity check;
    /**
     * The intent CheckAccountActivity started for RegisterActivity; afterRegistration passes it
     * back with the result.
     */
    private IntentForResult opened;
    /**
     * Kept so tests can recreate RegisterActivity or take it through pause and resume.
     */
    private ActivityController<RegisterActivity> controller;
    /**
     * The RegisterActivity under test, replaced when the controller recreates it.
     */
    private RegisterActivity register;

    @Before
    public void setUp() {
        server = TestHost.reset();
        DeviceGeocoder.line = null;
    }

    /**
     * The next screen started in the app (every start, with its request code), waiting for the
     * server's answer.
     */
    private IntentForResult next() {
        IntentForResult[] started = new IntentForResult[1];
        // Polls CheckAccountActivity's shadow as LoginTest does; the one-element array carries the
        // found entry out of the lambda.
        idleUntil(() -> (started[0] = shadowOf(check).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Checks the number on a new CheckAccountActivity and returns the screen it starts. */
    private IntentForResult checkNumber(String phone) {
        // A new CheckAccountActivity for each check, so next polls the shadow of the latest one.
        check = TestHost.launch(CheckAccountActivity.class);
        TestHost.type(check.getWindow().getDecorView(), R.id.phoneNum, phone);
        TestHost.click(check.getWindow().getDecorView(), R.id.fabEnabled);
        return next();
    }

    private void openRegistration(String phone) {
        opened = checkNumber(phone);
        // Built from the started intent with setup, which runs create, start and resume, instead
        // of being launched through TestHost, so the controller can be kept.
        controller = Robolectric.buildActivity(RegisterActivity.class, opened.intent).setup();
        register = controller.get();
    }

    /**
     * Steps are hidden, not removed, as the fragment count after recreation shows, so the shown
     * step is the first fragment that is not hidden; null if all are hidden.
     */
    private Class<?> step() {
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    private void type(int id, String text) {
        TestHost.type(register.getWindow().getDecorView(), id, text);
    }

    /** Clicks a button the user sees. */
    private void press(int id) {
        // Fails if the button is not on screen, so a click on a hidden button cannot pass.
        assertTrue(register.findViewById(id).isShown());
        TestHost.click(register.getWindow().getDecorView(), id);
    }

    private String text(int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the last matching line, so after a resend the newest code is used; null if the server
     * sent none.
     */
    private String sms(String phone, String what) {
        String found = null;
        for (String line : server.outbox()) {
            Matcher m = Pattern.compile("SMS to \\+966 " + phone + ": your " + what + " is (\\d+)").matcher(line);
            if (m.matches()) {
                found = m.group(1);
            }
        }
        return found;
    }

    /**
     * Expects a code of four characters, one per box.
     */
    private void typeCode(String code) {
        int[] boxes = {R.id.vcode1, R.id.vcode2, R.id.vcode3, R.id.vcode4};
        for (int i = 0; i < 4; i++) {
            type(boxes[i], code.substring(i, i + 1));
        }
    }

    private void names(String first, String last) {
        type(R.id.etFirstName, first);
        type(R.id.etLastName, last);
        press(R.id.fabEnabledName);
        // Valid names move straight on to the password step.
        assertEquals(PasswordFragment.class, step());
    }

    /** Hands RegisterActivity's result back to CheckAccountActivity and returns the screen it opens. */
    private Intent afterRegistration() {
        // Waits for RegisterActivity to finish, then checks its result is RESULT_OK.
        idleUntil(register::isFinishing);
        ShadowActivity done = shadowOf(register);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        // Robolectric does not deliver results between activities, so the test passes
        // RegisterActivity's result to CheckAccountActivity with the intent that started it.
        shadowOf(check).receiveResult(opened.intent, done.getResultCode(), done.getResultIntent());
        Intent next = next().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newParentRegistersWithDeviceLocationAndLogsIn() {
        // Permissions granted and location turned on, so the screen can read a device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        DeviceGeocoder.line = "12 Palm Street, Jeddah";

        // A new number starts at the ID number step.
        openRegistration("504444444");
        assertEquals(SsnFragment.class, step());
        type(R.id.parentSsnEt, "4040404040");
        press(R.id.fabEnabledSsn);
        // Waits for the server's answer before the code step appears.
        idleUntil(() -> step() == VerificationFragment.class);
        typeCode(sms("504444444", "code"));
        press(R.id.fabEnabledVrification);
        idleUntil(() -> step() == UseNameFragment.class);
        names("Mona", "Saleh");
        type(R.id.etPassword, "secret1");
        press(R.id.fabEnabledPass);
        assertEquals(LocationFragment.class, step());

        // A device location with a current time, given to the LocationManager of the screen that
        // asks for it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.5);
        fix.setLongitude(39.2);
        fix.setTime(System.currentTimeMillis());
        // Robolectric keeps a fix per LocationManager object: the screen's is the one the app asks
        shadowOf(register.getSystemService(LocationManager.class)).simulateLocation(fix);
        press(R.id.getCurrentLocation);
        Intent login = afterRegistration();
        // The shadow recorded the thread of the lookup, which must not be the main thread.
        assertFalse("geocoded on the main thread", DeviceGeocoder.onMainThread);
        assertEquals("12 Palm Street, Jeddah", text(R.id.tvLocCaption));
        assertEquals(string(R.string.home), text(R.id.tvLocName));
        assertEquals("504444444", login.getStringExtra("phone"));

        // the server holds the account: its password logs in, with the names and the device's fix
        LoginActivity loginActivity = TestHost.launch(login);
        TestHost.type(loginActivity.getWindow().getDecorView(), R.id.etPassword, "secret1");
        TestHost.click(loginActivity.getWindow().getDecorView(), R.id.fabEnabledPass);
        assertEquals(HomeActivity.class.getName(), next().intent.getComponent().getClassName());
        ParentDTO parent = new Gson().fromJson(TestHost.preferences().getString("user_data", null), ParentDTO.class);
        assertEquals("Mona", parent.getFirstName());
        assertEquals("Saleh", parent.getLastName());
        assertEquals(3, parent.getStep());
        // Compared with a small tolerance, as the coordinates are doubles.
        assertEquals(21.5, parent.getLatitude(), 1e-9);
        assertEquals(39.2, parent.getLongitude(), 1e-9);
    }

    @Test
    public void parentAtStep2ResumesAtNamesAndRegistersWithLocationFromMap() {
        // This number is on the server at a later stage, so registration resumes at the names
        // step.
        openRegistration("503333333");
        assertEquals(UseNameFragment.class, step());
        names("Huda", "Omar");
        // Three characters are too short: the error shows and the send button stays hidden.
        type(R.id.etPassword, "abc");
        assertEquals(View.VISIBLE, register.findViewById(R.id.passError).getVisibility());
        assertFalse("a too short password can be sent", register.findViewById(R.id.fabEnabledPass).isShown());
        // Six characters clear the error and show the button.
        type(R.id.etPassword, "abcdef");
        assertFalse(register.findViewById(R.id.passError).isShown());
        press(R.id.fabEnabledPass);
        assertEquals(LocationFragment.class, step());

        press(R.id.getLocationFromMap);
        IntentForResult mapRequest = next();
        AddAddressActivity map = TestHost.launch(mapRequest.intent);
        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] googleMap = new GoogleMap[1];
        // The map is taken from the callback and used at once, so the test depends on getMapAsync
        // calling back before it returns.
        fragment.getMapAsync(g -> googleMap[0] = g);
        // Set before the camera moves, since the caption checked later is the geocoded line for
        // the new map centre.
        DeviceGeocoder.line = "Corniche Road, Jeddah";
        googleMap[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.45, 39.15)));
        TestHost.type(map.getWindow().getDecorView(), R.id.add_addrs_caption, "Our house");
        // Choosing the agree menu item confirms the point and finishes the map screen with its
        // result.
        assertTrue(shadowOf(map).clickMenuItem(R.id.agree));
        assertTrue(map.isFinishing());
        // Passes the map screen's result to RegisterActivity by hand, as Robolectric does not
        // deliver it.
        shadowOf(register).receiveResult(mapRequest.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        Intent login = afterRegistration();
        assertEquals("Our house", text(R.id.tvLocName));
        assertEquals("Corniche Road, Jeddah", text(R.id.tvLocCaption));
        assertEquals("503333333", login.getStringExtra("phone"));

        // the server now answers the number as registered: the account check opens LoginActivity
        assertEquals(LoginActivity.class.getName(), checkNumber("503333333").intent.getComponent().getClassName());
    }

    @Test
    public void shortOrTakenSsnAndWrongCodeGiveTheirMessagesAndBackFromNamesAfterFreshCheckCloses() {
        openRegistration("505555555");
        // Five digits are rejected on the device with a toast, without a server call.
        type(R.id.parentSsnEt, "12345");
        press(R.id.fabEnabledSsn);
        assertEquals(string(R.string.ssn_validation), toast());
        // An ID number the server already holds; the server refuses it and no code is sent.
        type(R.id.parentSsnEt, "1010101010");
        press(R.id.fabEnabledSsn);
        idleUntil(() -> string(R.string.duplicated_ssn).equals(toast()));
        assertEquals(SsnFragment.class, step());
        assertNull(sms("505555555", "code"));

        type(R.id.parentSsnEt, "5050505050");
        press(R.id.fabEnabledSsn);
        idleUntil(() -> step() == VerificationFragment.class);
        String code = sms("505555555", "code");
        // Changes only the last digit, wrapping 9 to 0, so for example 4827 becomes 4828 and 4829
        // becomes 4820, and the typed code is always wrong.
        typeCode(code.substring(0, 3) + (code.charAt(3) == '9' ? '0' : (char) (code.charAt(3) + 1)));
        press(R.id.fabEnabledVrification);
        idleUntil(() -> string(R.string.invalid_code).equals(toast()));
        assertEquals(VerificationFragment.class, step());
        typeCode(code);
        press(R.id.fabEnabledVrification);
        idleUntil(() -> step() == UseNameFragment.class);

        // Back from the names step closes registration with RESULT_CANCELED.
        register.onBackPressed();
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
    }

    @Test
    public void recreatedRegistrationGoesOnAtItsStepWithTheNamesEntered() {
        openRegistration("503333333");
        names("Huda", "Omar");
        type(R.id.etPassword, "abcdef");
        // Recreation after names and a password are typed; the saved state must bring back the
        // step and the names.
        register = controller.recreate().get();
        // the names and password steps, each once
        assertEquals(2, register.getSupportFragmentManager().getFragments().size());
        assertEquals(PasswordFragment.class, step());
        press(R.id.fabEnabledPass);
        assertEquals(LocationFragment.class, step());
        assertEquals("Huda", register.getParentDTO().getFirstName());
    }

    @Test
    public void verificationCountdownGoesOnAfterTheAppWasLeftAndShowsResend() {
        // This number is on the server at the verification stage, so registration opens on the
        // code step.
        openRegistration("502222222");
        assertEquals(VerificationFragment.class, step());
        TestHost.wait(Duration.ofSeconds(10));
        // Leaves the app and comes back during the countdown.
        controller.pause().stop().restart().resume();
        // 10 and then 61 seconds make 71 in all, so the countdown must have ended and the resend
        // link show.
        TestHost.wait(Duration.ofSeconds(61));
        assertTrue(register.findViewById(R.id.tvResend).isShown());
    }
}
