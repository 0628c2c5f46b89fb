/*
 * Robolectric tests that drive HomeActivity as a user does: each test logs in to get a home
 * screen, then opens sections through the navigation drawer and checks which section fragment is
 * visible and what the toolbar title reads. tapDrawerItem uses find to walk the drawer's view tree
 * to the row bound to a menu item, clicks that row and drains the main looper, so assertSection
 * sees the committed fragment transaction. The tests cover the drawer header, each section, the
 * two drawer actions that are not sections (language and logout), a launch carrying the
 * notification extra, and a home screen recreated from saved state.
 */
package com.lanralix.parentapp.ui.home;

import static com.lanralix.parentapp.TestHost.nextStarted;
import static com.lanralix.parentapp.TestHost.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.TestHost;
import com.lanralix.parentapp.ui.changeLanguage.view.LanguageActivity;
import com.lanralix.parentapp.ui.home.view.AboutFragment;
import com.lanralix.parentapp.ui.home.view.AccountFragment;
import com.lanralix.parentapp.ui.home.view.ComplaintFragment;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.home.view.NotificationFragment;
import com.lanralix.parentapp.ui.home.view.TrackingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/** J5: the home screen, its drawer and its sections. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before every test so that no login, preference or server state from an earlier test
        // carries over.
        TestHost.reset();
    }

    /** Taps the drawer row of the menu item, as a user does. */
    private static void tapDrawerItem(HomeActivity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The row is matched to the MenuItem object itself, so the click goes through the real row
        // view and its click handling rather than through the menu API.
        View row = find(nav, nav.getMenu().findItem(itemId));
        assertNotNull("no drawer row for the item", row);
        row.performClick();
        // Draining the main looper runs the posted fragment transaction and drawer callbacks;
        // without it the previous section would still be the visible one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the MenuView.ItemView whose item data is the same object (identity,
     * not equals) as the given menu item; returns null when no descendant holds it.
     */
    private static View find(View view, Object item) {
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData() == item) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The one section fragment now visible, checked against the toolbar title. */
    private static void assertSection(HomeActivity home, Class<? extends Fragment> section, int title) {
        // Counts every visible fragment instead of stopping at the first match, so an old section
        // left visible beside the new one gives two and fails.
        int visible = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible++;
                assertEquals(section, fragment.getClass());
            }
        }
        assertEquals(1, visible);
        // String.valueOf turns a null title into the text "null", so a missing title fails the
        // comparison instead of throwing.
        assertEquals(string(title), String.valueOf(home.getSupportActionBar().getTitle()));
    }

    @Test
    public void drawerShowsTheParentAndEachItemItsSection() {
        HomeActivity home = TestHost.login();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Index 0 is the drawer's header view, which holds the logged-in parent's name and phone.
        View header = nav.getHeaderView(0);
        assertEquals("Sara Ali", ((TextView) header.findViewById(R.id.userName)).getText().toString());
        assertEquals(TestHost.PHONE, ((TextView) header.findViewById(R.id.userPhone)).getText().toString());
        // Tracking is the section a fresh login lands on, and the later checks return to it.
        assertSection(home, TrackingFragment.class, R.string.tracking);

        tapDrawerItem(home, R.id.nav_account);
        assertSection(home, AccountFragment.class, R.string.account);
        tapDrawerItem(home, R.id.nav_complaint);
        assertSection(home, ComplaintFragment.class, R.string.complaint);
        tapDrawerItem(home, R.id.nav_notification);
        assertSection(home, NotificationFragment.class, R.string.notification);
        // About is reached by clicking its view by id inside the drawer, not through a menu row as
        // tapDrawerItem does.
        TestHost.click(nav, R.id.about_lanralix);
        assertSection(home, AboutFragment.class, R.string.about_lanralix);
        tapDrawerItem(home, R.id.nav_track);
        assertSection(home, TrackingFragment.class, R.string.tracking);

        tapDrawerItem(home, R.id.nav_lang);
        // Language opens another activity instead of swapping a fragment; nextStarted gives the
        // intent the app started.
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestHost.click(nav, R.id.logout_lanralix);
        // Logout shows a dialog rather than a section; the test reads its title and leaves it
        // open.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle);
        assertEquals(string(R.string.logout), title.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // neither action is a section: tracking stays shown
        assertSection(home, TrackingFragment.class, R.string.tracking);
    }

    @Test
    public void launchWithNotificationOpensTheNotificationsSection() {
        // The first home screen is finished so that only the newly launched HomeActivity's
        // fragments are inspected.
        TestHost.login().finish();
        // The boolean extra "notification" makes the launch open the notifications section instead
        // of tracking.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("notification", true);
        assertSection(TestHost.launch(intent), NotificationFragment.class, R.string.notification);
    }

    @Test
    public void recreatedHomeShowsOneSectionAndSwitchesFromIt() {
        HomeActivity home = TestHost.login();
        tapDrawerItem(home, R.id.nav_account);
        // as after a rotation: the host saves the state and recreates the activity from it
        ActivityController<HomeActivity> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        // recreate saves instance state and rebuilds the activity; assertSection's count of
        // exactly one fails if onCreate adds a section on top of the restored account fragment.
        home = controller.recreate().get();
        assertSection(home, AccountFragment.class, R.string.account);
        // Switching after recreation checks that the restored fragment is hidden when another
        // section is shown.
        tapDrawerItem(home, R.id.nav_complaint);
        assertSection(home, ComplaintFragment.class, R.string.complaint);
    }
}
