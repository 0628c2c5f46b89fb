/*
 * Tests LoginActivity as it is reached in the app: setUp launches CheckAccountActivity, submits
 * the registered test number, waits for the screen it starts for a result and launches
 * LoginActivity from that intent. logIn types a password, clicks the button and uses next to poll
 * for the next started screen, which here is also the one LoginActivity starts. The tests check
 * that a right password stores the user and token, opens HomeActivity in a cleared task and makes
 * later API calls carry the token; that a wrong password stores nothing; and that the
 * forgotten-password link has the server send a new password by SMS while the link counts down.
 */
package com.lanralix.parentapp.ui.login;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.preferences;
import static com.lanralix.parentapp.TestHost.string;
import static com.lanralix.parentapp.TestHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.DTO.TokenDTO;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.login.view.LoginActivity;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import schoolbus.stub.StubServer;

/** J4: LoginActivity as CheckAccountActivity opens it for a registered number. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * From TestHost.reset; its outbox lists the SMS messages the server has sent.
     */
    private StubServer server;
    /**
     * The screen that started LoginActivity; its shadow is polled for every started screen.
     */
    private CheckAccountActivity check;
    private LoginActivity login;
    /**
     * LoginActivity's window root, in which the password field and button are looked up.
     */
    private View root;

    @Before
    public void setUp() {
        server = TestHost.reset();
        check = TestHost.launch(CheckAccountActivity.class);
        TestHost.type(check.getWindow().getDecorView(), R.id.phoneNum, TestHost.PHONE);
        TestHost.click(check.getWindow().getDecorView(), R.id.fabEnabled);
        login = TestHost.launch(next());
        root = login.getWindow().getDecorView();
    }

    /** The next screen started in the app, waiting for the server's answer. */
    private Intent next() {
        IntentForResult[] started = new IntentForResult[1];
        // The one-element array carries the polled value out of the lambda; polling stops when a
        // started screen is found.
        idleUntil(() -> (started[0] = shadowOf(check).getNextStartedActivityForResult()) != null);
        return started[0].intent;
    }

    private Intent logIn(String password) {
        TestHost.type(root, R.id.etPassword, password);
        // The button must be on screen before the click, so a click on a hidden button cannot pass
        // unnoticed.
        assertTrue(root.findViewById(R.id.fabEnabledPass).isShown());
        TestHost.click(root, R.id.fabEnabledPass);
        return next();
    }

    @Test
    public void rightPasswordStoresUserAndTokenAndOpensHomeInClearedTaskForLaterCalls() {
        Intent home = logIn(TestHost.PASSWORD);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masks out all other flags, so the check passes whatever else is set, as long as both
        // task flags are.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, home.getFlags() & cleared);
        assertTrue(login.isFinishing());
        ParentDTO user = new Gson().fromJson(preferences().getString("user_data", null), ParentDTO.class);
        assertEquals("Sara", user.getFirstName());
        TokenDTO token = new Gson().fromJson(preferences().getString("token", null), TokenDTO.class);
        // A non-empty access token shows that the server's answer was stored.
        assertTrue(token.getAccess_token().length() > 0);

        // the service the account check used now sends the new token: a call the server only
        // answers for a logged-in parent
        ParentDTO profile = DataManager.getInstance().getCustomerProfile().subscribeOn(Schedulers.io())
                .blockingFirst().getModel();
        assertEquals("Ali", profile.getLastName());
    }

    @Test
    public void wrongPasswordShowsIncorrectPassAndStoresNothing() {
        // A password other than the test account's.
        TestHost.type(root, R.id.etPassword, "654321");
        TestHost.click(root, R.id.fabEnabledPass);
        // Waits until the server's refusal shows as the incorrect-password toast.
        idleUntil(() -> string(R.string.incorrect_pass).equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(preferences().getString("token", null));
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void forgottenPasswordLinkMakesServerSendNewPasswordThatLogsInAndCountsDown() {
        // The outbox size before the click, so only messages sent after it are searched.
        int sent = server.outbox().size();
        TextView link = root.findViewById(R.id.tvForgetPass);
        link.performClick();
        String[] password = new String[1];
        // Polls until an SMS carrying a new password for the test number appears.
        idleUntil(() -> (password[0] = newPassword(server.outbox().subList(sent, server.outbox().size()))) != null);

        assertFalse(link.isEnabled());
        // The link shows the wait message with 60 seconds left and is disabled during the
        // countdown.
        assertEquals(string(R.string.vcod_wait_message) + " 60 " + string(R.string.sec), link.getText().toString());
        TestHost.wait(Duration.ofSeconds(30));
        assertEquals(string(R.string.vcod_wait_message) + " 30 " + string(R.string.sec), link.getText().toString());
        // Back during the countdown does not close the screen.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        // 30 and then 31 more seconds make 61, past the 60-second countdown, so the link is
        // enabled again with its first text.
        TestHost.wait(Duration.ofSeconds(31));
        assertTrue(link.isEnabled());
        assertEquals(string(R.string.i_forget_password), link.getText().toString());

        assertEquals(HomeActivity.class.getName(), logIn(password[0]).getComponent().getClassName());
    }

    /**
     * Returns the digits of the first line that matches whole; Matcher.matches needs the entire
     * line to match, and null means no such SMS yet.
     */
    private static String newPassword(List<String> outbox) {
        for (String line : outbox) {
            Matcher m = Pattern.compile("SMS to \\+966 " + TestHost.PHONE + ": your new password is (\\d+)").matcher(line);
            if (m.matches()) {
                return m.group(1);
            }
        }
        return null;
    }
}
