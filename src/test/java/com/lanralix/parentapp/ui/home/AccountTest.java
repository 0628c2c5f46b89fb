/*
 * Robolectric tests of the account section, password change and logout, run against the stub
 * server returned by TestHost.reset. The server's state is checked directly over HTTP. status
 * sends a GET with an optional bearer token, and loginStatus replays the app's login POST, so a
 * test can prove which password or token the server accepts afterwards. select and visibleSection
 * drive the drawer and find the shown section. submit fills the password screen. Logout is checked
 * on both the confirm and the cancel path.
 */
package com.lanralix.parentapp.ui.home;

import static com.lanralix.parentapp.TestHost.click;
import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.preferences;
import static com.lanralix.parentapp.TestHost.string;
import static com.lanralix.parentapp.TestHost.toast;
import static com.lanralix.parentapp.TestHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonParser;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.editPassword.view.EditPasswordActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import schoolbus.stub.StubServer;

/** J14 account and password, J19 log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The stub server is kept so the HTTP helpers can build URLs from its base address.
        server = TestHost.reset();
    }

    /** The HTTP status the server answers to a GET of api/path, with the token if one is given. */
    private int status(String path, String token) throws IOException {
        // The path is relative to the server's api/ prefix; without a token the request is sent
        // with no Authorization header.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api/" + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // getResponseCode returns the status even for 4xx answers, which the tests compare
        // directly.
        return connection.getResponseCode();
    }

    /** The HTTP status of a log in as the app sends it: a POST with phone and password in the body. */
    private int loginStatus(String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api/ParentLogin").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The body is built by concatenation, so the password must not contain characters that
        // need JSON escaping.
        connection.getOutputStream().write(("{\"Phone\":\"" + TestHost.PHONE + "\",\"Password\":\"" + password + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        return connection.getResponseCode();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the account section from the drawer, then the change-password screen from its row. */
    private static EditPasswordActivity openPasswordScreen(HomeActivity home) {
        select(home, R.id.nav_account);
        click(visibleSection(home), R.id.accountEditPass);
        // The account row's tap starts EditPasswordActivity; launching the recorded intent brings
        // that screen up for the test.
        return TestHost.launch(TestHost.nextStarted());
    }

    /** A tap on the drawer item: the menu performs it and HomeActivity's listener gets it. */
    private static void select(HomeActivity home, int item) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction goes through the menu, so HomeActivity's selection listener runs
        // as it would on a real tap. Idling the main looper afterwards lets the resulting fragment
        // change finish.
        drawer.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View visibleSection(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only one section is visible at a time; the others stay attached but hidden.
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no section shown");
    }

    private static void submit(EditPasswordActivity screen, String current, String next) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.etCurrentPass, current);
        type(root, R.id.etNewPass, next);
        click(root, R.id.passSave);
    }

    @Test
    public void accountShowsParentAndRightCurrentPasswordStoresTheNewOne() throws IOException {
        HomeActivity home = TestHost.login();
        select(home, R.id.nav_account);
        View account = visibleSection(home);
        assertEquals("Sara Ali", text(account, R.id.accountName));
        assertEquals("1010101010", text(account, R.id.accountNatId));
        // The phone shows the country code and the number separated by a space.
        assertEquals("+966 501234567", text(account, R.id.accountPhone));
        click(account, R.id.accountEditPass);
        EditPasswordActivity screen = TestHost.launch(TestHost.nextStarted());
        submit(screen, TestHost.PASSWORD, "654321");
        // The screen finishes only after the server accepts the change, so waiting on isFinishing
        // waits for the round trip.
        idleUntil(screen::isFinishing);
        assertEquals(string(R.string.done), toast());
        assertEquals(200, loginStatus("654321"));
        // The old password now answers 400, which shows the server replaced it.
        assertEquals(400, loginStatus(TestHost.PASSWORD));
    }

    @Test
    public void emptyCurrentOrShortNewPasswordIsRefusedWithoutSending() throws IOException {
        EditPasswordActivity screen = openPasswordScreen(TestHost.login());
        // The latest dialog is captured before submitting, so the assertSame below fails if any
        // new dialog, such as a loader, opens.
        Dialog loader = ShadowDialog.getLatestDialog();
        submit(screen, "", "654321");
        assertEquals(string(R.string.enter_current_pass), toast());
        submit(screen, TestHost.PASSWORD, "12345");
        assertEquals(string(R.string.password_validation), toast());
        TestHost.wait(Duration.ofSeconds(1));
        assertSame("no loader, nothing sent", loader, ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
        // Login with the original password still works, so the server never received a change.
        assertEquals(200, loginStatus(TestHost.PASSWORD));
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheServerAndShown() throws IOException {
        EditPasswordActivity screen = openPasswordScreen(TestHost.login());
        submit(screen, "000000", "654321");
        // The server refuses the wrong current password; the app shows its generic retry message
        // and keeps the screen open.
        idleUntil(() -> string(R.string.tray_again_later).equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(200, loginStatus(TestHost.PASSWORD));
        assertEquals(400, loginStatus("654321"));
    }

    private static String token() {
        // The stored token preference is a JSON object; its access_token field is what the server
        // checks.
        return JsonParser.parseString(preferences().getString("token", null))
                .getAsJsonObject().get("access_token").getAsString();
    }

    private static Dialog logoutDialog(HomeActivity home) {
        click(home.getWindow().getDecorView(), R.id.logout_lanralix);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logout asks for confirmation first; the dialog's content text is checked so the wrong
        // dialog cannot pass.
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.logout_message), text(dialog.getWindow().getDecorView(), R.id.dialogContent));
        return dialog;
    }

    @Test
    public void logoutAfterConfirmationEndsSessionClearsDataAndOpensAccountCheck() throws IOException {
        HomeActivity home = TestHost.login();
        String token = token();
        Dialog dialog = logoutDialog(home);
        dialog.findViewById(R.id.dialogConfirm).performClick();
        // Logout clears every preference; waiting until none are left also waits for the server
        // call that precedes it.
        idleUntil(() -> preferences().getAll().isEmpty());
        Intent next = TestHost.nextStarted();
        assertEquals(CheckAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // 401 with the old token means the server ended the session, not just the app.
        assertEquals(401, status("GetParentProfile", token));
    }

    @Test
    public void cancelledLogoutKeepsTheSession() throws IOException {
        HomeActivity home = TestHost.login();
        String token = token();
        Dialog dialog = logoutDialog(home);
        dialog.findViewById(R.id.dialogCancel).performClick();
        // The two-second wait gives any wrongly started logout time to show before the checks.
        TestHost.wait(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(home.isFinishing());
        // The stored token is unchanged, and the server still accepts it.
        assertEquals(token, token());
        assertEquals(200, status("GetParentProfile", token));
    }
}
