/*
 * Starts the app through the package manager's launcher intent and checks what the splash does in
 * four cases. With no token, it stores the metadata and opens the account check. With a stored
 * token, it fetches the profile, sends the push token and opens Home. With an unreachable server,
 * it shows a retry dialog. When the retry fails too, it still opens the account check. The stub
 * server returned by TestHost.reset is kept so a test can read the lines it received.
 */
package com.lanralix.parentapp.ui.splash;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.nextStarted;
import static com.lanralix.parentapp.TestHost.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.splash.view.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import schoolbus.stub.StubServer;

/** J1: the app started through the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returned by TestHost.reset. Its outbox lists what the app sent to it.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestHost.reset();
    }

    private SplashActivity startApp() {
        // Resolving the launcher intent from the package manager means the started activity is the
        // one the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return TestHost.launch(launch);
    }

    @Test
    public void withoutTokenStoresMetaDataAndOpensAccountCheckAfterTheWait() {
        startApp();
        // The metadata is stored in preferences as JSON, and the test parses it back with Gson.
        idleUntil(() -> preferences().getString("meta_data", null) != null);
        MetaDataDTO meta = new Gson().fromJson(preferences().getString("meta_data", null), MetaDataDTO.class);
        assertEquals(2, meta.getTripDurations().size());
        // No activity has started after 3000 ms, but the account check has started by 4000 ms. The
        // next screen opens between those two marks.
        TestHost.wait(Duration.ofMillis(3000));
        assertNull(shadowOf(app).getNextStartedActivity());
        TestHost.wait(Duration.ofMillis(1000));
        assertEquals(CheckAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withValidTokenStoresProfileSendsPushTokenAndOpensHome() {
        // Logging in leaves a token behind, and finishing Home closes it. Removing user_data then
        // forces the splash to fetch the profile again.
        TestHost.login().finish();
        preferences().edit().remove("user_data").commit();
        startApp();
        idleUntil(() -> preferences().getString("user_data", null) != null);
        ParentDTO parent = new Gson().fromJson(preferences().getString("user_data", null), ParentDTO.class);
        assertEquals("Sara", parent.getFirstName());
        TestHost.wait(Duration.ofMillis(4000));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The push token must be sent for parent 1 with the android platform.
        assertTrue(server.outbox().stream().anyMatch(line -> line.startsWith("push token of parent 1 (android)")));
    }

    @Test
    public void unreachableServerShowsRetryDialogWhoseRetryLoadsAgain() {
        // The server is restarted in finally, so a failed wait cannot leave it stopped for the
        // rest of the test or for later tests.
        TestHost.stopServer();
        try {
            startApp();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarted before the retry is pressed, so the retry reaches a live server.
            TestHost.restartServer();
        }
        Dialog retry = ShadowDialog.getLatestDialog();
        // The failed attempt stored no metadata.
        assertNull(preferences().getString("meta_data", null));
        retry.findViewById(R.id.dialogConfirm).performClick();
        idleUntil(() -> preferences().getString("meta_data", null) != null);
        TestHost.wait(Duration.ofMillis(4000));
        assertEquals(CheckAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void metaDataFailingAgainOnRetryOpensAccountCheckAfterTheWait() {
        TestHost.stopServer();
        try {
            startApp();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Retry is pressed while the server is still stopped, so the second load fails too.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
            // the second failure, online, counts as no profile: account check after the splash's wait
            assertEquals(CheckAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            TestHost.restartServer();
        }
    }
}
