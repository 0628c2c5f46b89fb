/*
 * Robolectric tests of the account-check screen, where the typed phone number decides which screen
 * opens next. Each test starts from a reset host and a freshly launched CheckAccountActivity.
 * checkNumber types a number, taps the enabled button and waits for the started-for-result intent.
 * stepShown then opens that intent in RegisterActivity and reports which registration fragment is
 * visible. The last test covers input refused on the device, so it checks that no dialog appeared
 * and no screen was started.
 */
package com.lanralix.parentapp.ui.checkAccount;

import static com.lanralix.parentapp.TestHost.idleUntil;
import static com.lanralix.parentapp.TestHost.string;
import static com.lanralix.parentapp.TestHost.toast;
import static com.lanralix.parentapp.TestHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.login.view.LoginActivity;
import com.lanralix.parentapp.ui.registered.view.RegisterActivity;
import com.lanralix.parentapp.ui.registered.view.SsnFragment;
import com.lanralix.parentapp.ui.registered.view.UseNameFragment;
import com.lanralix.parentapp.ui.registered.view.VerificationFragment;
import com.lanralix.parentapp.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** J2: the phone number typed on CheckAccountActivity decides where the parent goes next. */
@RunWith(RobolectricTestRunner.class)
public class CheckAccountTest {

    private CheckAccountActivity check;
    private View root;

    @Before
    public void setUp() {
        // Reset comes first, so the state and server answers left by earlier tests cannot decide
        // where a number leads.
        TestHost.reset();
        check = TestHost.launch(CheckAccountActivity.class);
        // The decor view is kept so the helpers can find any view in the window by id.
        root = check.getWindow().getDecorView();
    }

    /** Types the number, presses the shown button and returns the screen the answer starts. */
    private IntentForResult checkNumber(String phone) {
        // A typed number must swap the disabled button for the enabled one; the assertion fails
        // early if it did not.
        type(root, R.id.phoneNum, phone);
        assertTrue(root.findViewById(R.id.fabEnabled).isShown());
        TestHost.click(root, R.id.fabEnabled);
        // A one-slot array holds the result because the lambda can only write to an effectively
        // final reference; the assignment inside the condition stores each polled intent and stops
        // once one is non-null.
        IntentForResult[] started = new IntentForResult[1];
        idleUntil(() -> (started[0] = shadowOf(check).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** The registration step RegisterActivity shows when opened with the intent. */
    private Class<?> stepShown(Intent intent) {
        // The intent is launched for real so the fragment shown reflects how RegisterActivity
        // reads its extras, not just which extras were sent.
        FragmentActivity register = TestHost.launch(intent);
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            // Registration steps are added hidden, and only the current one is visible; null means
            // no step was visible.
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void newNumberOpensRegistrationAtSsnStepWithPhoneAndCountryCode() {
        IntentForResult started = checkNumber("504444444");
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1000, started.requestCode);
        // The default passed is true, so this only passes if the extra is present and false: a new
        // number starts a fresh registration, not a resumed one.
        assertFalse(started.intent.getBooleanExtra("to_complete", true));
        assertEquals("504444444", started.intent.getStringExtra("phone"));
        // The country code travels separately from the phone digits under Constants.PHONE_KEY.
        assertEquals("+966", started.intent.getStringExtra(Constants.PHONE_KEY));
        assertEquals(SsnFragment.class, stepShown(started.intent));
    }

    @Test
    public void unfinishedNumbersResumeRegistrationAndRegisteredOneWithTypedPrefixLogsIn() {
        IntentForResult step1 = checkNumber("502222222");
        assertTrue(step1.intent.getBooleanExtra("to_complete", false));
        // The parent DTO is sent as JSON in the extra; a step of 1 here makes RegisterActivity
        // open at VerificationFragment.
        assertEquals(1, new Gson().fromJson(step1.intent.getStringExtra("parent_dto"), ParentDTO.class).getStep());
        assertEquals(VerificationFragment.class, stepShown(step1.intent));

        IntentForResult step2 = checkNumber("503333333");
        assertTrue(step2.intent.getBooleanExtra("to_complete", false));
        assertEquals(UseNameFragment.class, stepShown(step2.intent));

        // Typing the country prefix in the field still yields the bare TestHost.PHONE as the phone
        // extra, with the prefix split off into PHONE_KEY.
        IntentForResult login = checkNumber("+966501234567");
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(TestHost.PHONE, login.intent.getStringExtra("phone"));
        assertEquals("+966", login.intent.getStringExtra(Constants.PHONE_KEY));
    }

    @Test
    public void emptyRejectedOrNonLatinNumberGivesItsToastAndSendsNothing() {
        // With the field empty only the disabled button is shown, and tapping it just warns.
        assertTrue(root.findViewById(R.id.fabDisabled).isShown());
        TestHost.click(root, R.id.fabDisabled);
        assertEquals(string(R.string.enter_phone_number), toast());

        type(root, R.id.phoneNum, "12345");
        TestHost.click(root, R.id.fabEnabled);
        assertEquals(string(R.string.invalid_mobile), toast());

        // Non-Latin digits pass the length check but get their own message.
        type(root, R.id.phoneNum, "٥٠١٢٣٤٥٦٧");
        TestHost.click(root, R.id.fabEnabled);
        assertEquals(string(R.string.phone_english_validation), toast());

        // a request would have shown the loader at once and opened a screen on its answer
        TestHost.wait(java.time.Duration.ofSeconds(1));
        // Null means no dialog has been shown since the reset, so no loader appeared.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(check).getNextStartedActivityForResult());
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
