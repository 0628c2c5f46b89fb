/*
 * Hosts the parent's main screen: a navigation drawer whose items switch among five section
 * fragments that share one container, plus two drawer actions that open the language screen or ask
 * to log out. Every route to a section goes through display, which adds each fragment once and
 * afterwards only hides and shows them: drawer taps, the two footer buttons, a notification intent
 * and the start-up choice. The menu id of the last section lives in a static field, so a recreated
 * or relaunched activity returns to it. HomePresenter fills the drawer header with the parent's
 * name and phone and performs sign-out, and its results come back through the HomeView callbacks.
 */
package com.lanralix.parentapp.ui.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.changeLanguage.view.LanguageActivity;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.home.presenter.HomePresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.CustomDialog;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, HomeView {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Menu id of the section last shown, with 0 meaning none. Being static, it outlives this
     * instance, so a recreated activity reopens that section; a double back press resets it so the
     * next launch starts on tracking.
     */
    private static int mCurrentFragment;
    private TrackingFragment trackingFragment;
    private AboutFragment aboutFragment;
    private AccountFragment accountFragment;
    private ComplaintFragment complaintFragment;
    private NotificationFragment notificationFragment;
    /**
     * False until display first runs; while it is false, the next display call rebuilds the five
     * fragment references.
     */
    private boolean fragmentsInitiated = false;
    /**
     * One flag per fragment, set once that fragment is in the fragment manager, so each is added
     * to the container only once and is afterwards only shown or hidden.
     */
    private boolean trackFragmentAdded, aboutFragmentAdded, accountFragmentAdded, complaintFragmentAdded, notificationFragmentAdded;
    /**
     * Built with this activity as its view, so the presenter's answers arrive through the HomeView
     * callbacks below.
     */
    private HomePresenter homePresenter = new HomePresenter(this);
    private boolean loggingout;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; because it starts at
     * 0, the first press always shows the toast.
     */
    private double _backPressTime;
    private TextView userName, userPhone;
    private ParentDTO parentDTO;
    private CircleImageView userAvatr;
    /**
     * Read in onResume: when it is true there, the flag is cleared and the activity restarts
     * itself with its current intent.
     */
    public static boolean shouldRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs before initFragment, so a launch from a notification opens the notification section
        // instead of the remembered one.
        checkNotification();
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The three header views come from the first header of the navigation view, which
        // onParentDTO fills in.
        userAvatr = navigationView.getHeaderView(0).findViewById(R.id.userAvatr);
        userName = navigationView.getHeaderView(0).findViewById(R.id.userName);
        userPhone = navigationView.getHeaderView(0).findViewById(R.id.userPhone);
        // The logout and about buttons are separate views rather than menu items, so each one
        // checks its matching menu item itself and then goes through display, just as a menu tap
        // does.
        navigationView.findViewById(R.id.logout_lanralix).setOnClickListener((View v) -> {
            navigationView.setCheckedItem(R.id.nav_logout);
            display(R.id.nav_logout);
        });
        navigationView.findViewById(R.id.about_lanralix).setOnClickListener((View v) -> {
            navigationView.setCheckedItem(R.id.nav_about);
            display(R.id.nav_about);
        });
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setHomeAsUpIndicator(R.drawable.ic_mainmenu_bar);
        // With the drawer indicator off, the toggle shows the custom icon and no longer opens the
        // drawer by itself; the toolbar navigation click listener on the next line opens it
        // instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(view -> drawer.openDrawer(Gravity.START));
        drawer.addDrawerListener(toggle);
        // A null tint keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        toggle.syncState();
        // The title is blanked here; display sets each section's title.
        getSupportActionBar().setTitle("");
        // PERFORM SETTING LISTENERS
        navigationView.setNavigationItemSelectedListener(this);
        // Requests the parent's profile; the answer arrives in onParentDTO.
        homePresenter.getParentDTO();
        // Runs after navigationView is assigned, because showing a remembered section also checks
        // its menu item.
        initFragment();
    }

    private void checkNotification() {
        // A missing extra reads as false, so ordinary launches keep the remembered section; any
        // exception here is swallowed and the launch carries on.
        try {
            if (getIntent().getBooleanExtra("notification", false)) {
                mCurrentFragment = R.id.nav_notification;
                // Taken once: a restart or recreation with this intent keeps the current section.
                getIntent().removeExtra("notification");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Handles a notification tap that reaches this activity while it already exists, where
            // the intent arrives here and not in onCreate; intents without the extra change
            // nothing.
            if (intent.getBooleanExtra("notification", false)) {
                mCurrentFragment = R.id.nav_notification;
                display(mCurrentFragment);
                navigationView.setCheckedItem(mCurrentFragment);
            }
        } catch (Exception e) {
        }
    }

    private void initFragment() {
        // A value of 0 means nothing is remembered; language and logout are actions, not sections,
        // so they also fall back to tracking.
        if (mCurrentFragment == 0 || mCurrentFragment == R.id.nav_lang
                || mCurrentFragment == R.id.nav_logout) {
            display(R.id.nav_track);
            return;
        }
        // If showing or checking the stored id throws, tracking is shown instead.
        try {
            display(mCurrentFragment);
            navigationView.setCheckedItem(mCurrentFragment);
        } catch (Exception e) {
            display(R.id.nav_track);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the restart, so the new instance does not restart again in
        // its own onResume.
        if (shouldRefresh) {
            shouldRefresh = false;
            Intent intent = getIntent();
            // Calling finish and then startActivity with the same intent replaces this instance
            // with a fresh one that runs onCreate again.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer only closes. Otherwise two presses within 2000 ms are needed to leave,
        // and any exception swallows that press.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        try {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                double time = System.currentTimeMillis();
                // Example: a press at 10000 ms with a stored time of 0 gives 10000 > 2000, so the
                // toast shows and 10000 is stored; a second press at 11500 gives 1500, which is
                // not over 2000, so the activity finishes.
                if (time - _backPressTime > 2 * 1000) {
                    _backPressTime = time;
                    Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_LONG).show();
                } else {
                    // Reset so that the next launch opens tracking rather than the section left
                    // here.
                    mCurrentFragment = 0;
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Returning true shows the tapped item as selected in the drawer.
        display(id);
        return true;
    }

    private void display(int id) {
        // Language and logout are actions, so they leave the remembered section unchanged.
        if (id != R.id.nav_logout && id != R.id.nav_lang) {
            mCurrentFragment = id;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The custom animations apply to the add, show and hide operations queued after this call.
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out);
        // The five fragment instances are created (or taken back after a recreation) on the first
        // call and reused for the life of this activity.
        if (!fragmentsInitiated) {
            trackingFragment = TrackingFragment.newInstance();
            aboutFragment = AboutFragment.newInstance();
            accountFragment = AccountFragment.newInstance();
            complaintFragment = ComplaintFragment.newInstance();
            notificationFragment = NotificationFragment.newInstance();
            // A recreated activity gets its sections back from the fragment manager: those are
            // reused, not added a second time.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof TrackingFragment) {
                    trackingFragment = (TrackingFragment) fragment;
                    trackFragmentAdded = true;
                } else if (fragment instanceof AboutFragment) {
                    aboutFragment = (AboutFragment) fragment;
                    aboutFragmentAdded = true;
                } else if (fragment instanceof AccountFragment) {
                    accountFragment = (AccountFragment) fragment;
                    accountFragmentAdded = true;
                } else if (fragment instanceof ComplaintFragment) {
                    complaintFragment = (ComplaintFragment) fragment;
                    complaintFragmentAdded = true;
                } else if (fragment instanceof NotificationFragment) {
                    notificationFragment = (NotificationFragment) fragment;
                    notificationFragmentAdded = true;
                }
            }
            fragmentsInitiated = true;
        }
        // Each section case adds its fragment on first use, sets the toolbar title, hides the
        // other four fragments and shows its own; an id that matches no case commits an empty
        // transaction.
        switch (id) {
            case R.id.nav_track:
                if (!trackFragmentAdded) {
                    fragmentTransaction.add(R.id.main_container, trackingFragment);
                    trackFragmentAdded = true;
                }
                getSupportActionBar().setTitle(R.string.tracking);
                fragmentTransaction.hide(aboutFragment);
                fragmentTransaction.hide(accountFragment);
                fragmentTransaction.hide(complaintFragment);
                fragmentTransaction.hide(notificationFragment);
                fragmentTransaction.show(trackingFragment);
                break;
            case R.id.nav_account:
                if (!accountFragmentAdded) {
                    fragmentTransaction.add(R.id.main_container, accountFragment);
                    accountFragmentAdded = true;
                }
                getSupportActionBar().setTitle(R.string.account);
                fragmentTransaction.hide(aboutFragment);
                fragmentTransaction.show(accountFragment);
                fragmentTransaction.hide(complaintFragment);
                fragmentTransaction.hide(notificationFragment);
                fragmentTransaction.hide(trackingFragment);
                break;
            case R.id.nav_complaint:
                if (!complaintFragmentAdded) {
                    fragmentTransaction.add(R.id.main_container, complaintFragment);
                    complaintFragmentAdded = true;
                }
                getSupportActionBar().setTitle(R.string.complaint);
                fragmentTransaction.hide(aboutFragment);
                fragmentTransaction.hide(accountFragment);
                fragmentTransaction.show(complaintFragment);
                fragmentTransaction.hide(notificationFragment);
                fragmentTransaction.hide(trackingFragment);
                break;
            case R.id.nav_about:
                if (!aboutFragmentAdded) {
                    fragmentTransaction.add(R.id.main_container, aboutFragment);
                    aboutFragmentAdded = true;
                }
                getSupportActionBar().setTitle(R.string.about_lanralix);
                fragmentTransaction.show(aboutFragment);
                fragmentTransaction.hide(accountFragment);
                fragmentTransaction.hide(complaintFragment);
                fragmentTransaction.hide(notificationFragment);
                fragmentTransaction.hide(trackingFragment);
                break;
            // Language and logout open an activity or a dialog and leave the fragments and the
            // title as they were; their transaction commits with nothing in it.
            case R.id.nav_lang:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case R.id.nav_logout:
                logout();
                break;
            case R.id.nav_notification:
                if (!notificationFragmentAdded) {
                    fragmentTransaction.add(R.id.main_container, notificationFragment);
                    notificationFragmentAdded = true;
                }
                getSupportActionBar().setTitle(R.string.notification);
                fragmentTransaction.hide(aboutFragment);
                fragmentTransaction.hide(accountFragment);
                fragmentTransaction.hide(complaintFragment);
                fragmentTransaction.show(notificationFragment);
                fragmentTransaction.hide(trackingFragment);
                break;
        }
        // commit schedules the change on the main thread instead of applying it at once.
        fragmentTransaction.commit();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes after every call, including logout and language.
        drawer.closeDrawer(Gravity.START);
    }

    public void logout() {
        // Builds the confirm dialog: confirm starts sign-out through the presenter, and cancel
        // only closes the dialog.
        CustomDialog customDialog = new CustomDialog(this, 3)
                .setTitleText(getString(R.string.logout))
                .setContentText(getString(R.string.logout_message))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.ok_))
                .showCancelButton(true)
                .setCancelClickListener(negativEvent)
                .setConfirmClickListener(postivEvent);
        customDialog.show();
        loggingout = true;
    }

    /**
     * The presenter's answer to signOut arrives in onSignOut.
     */
    CustomDialog.OnSweetClickListener postivEvent = dialog ->
    {
        homePresenter.signOut();
        dialog.dismissWithAnimation();
    };
    CustomDialog.OnSweetClickListener negativEvent = dialog ->
    {
        dialog.dismissWithAnimation();
    };

    @Override
    public void onSignOut(ObjectModel<Boolean> model) {
        // The result value is not read: any call waits 800 ms, hides the loader, then opens
        // CheckAccountActivity.
        new Handler().postDelayed(() -> {
            onDismissLoader();
            fragmentsInitiated = false;
            Intent intent = new Intent(HomeActivity.this, CheckAccountActivity.class);
            // CLEAR_TOP removes the activities above an existing CheckAccountActivity, and finish
            // removes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }, 800);
    }

    @Override
    public void onParentDTO(ParentDTO model) {
        parentDTO = model;
        // The name is the first and last names joined by a space; under Java string concatenation,
        // a null part appears as the text null.
        userName.setText(model.getFirstName() + " " + model.getLastName());
        userPhone.setText(model.getPhone());
    }

    @Override
    public void onFinished() {
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onDismissLoader() {
        SchoolBusUtils.HideLoader();
    }

    @Override
    public void onShowLoader() {
        SchoolBusUtils.ShowLoader(this, getString(R.string.please_wait));
    }

    @Override
    public void onError(int errorCode) {
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
    }

    @Override
    public void onTimeOut() {
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
    }
}
