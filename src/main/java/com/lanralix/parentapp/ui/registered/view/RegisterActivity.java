/*
 * Runs a five-step parent registration (SSN, verification, username, password, location) in one
 * container, with one fragment per step and only the current one shown. The step fragments share a
 * single ParentDTO through getParentDTO. They move the flow with goToNext and goToPrevious, which
 * add or subtract one from mCurrentFragment and hand the result to display. The screen ends with
 * RESULT_OK through goToLogin. It ends with RESULT_CANCELED when back is pressed past the first
 * step, when the cancel dialog is confirmed, or in the BAKFROMVF case. The DTO, the current step
 * and BAKFROMVF are saved across recreation and read back in onCreate.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.CustomDialog;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set by SsnFragment when the server answers with step 1. While true, going back from the
     * username step (3 to 2) finishes the screen instead of showing verification, unless the
     * cancel-dialog case in goToPrevious applies first.
     */
    public boolean BAKFROMVF = false;
    /**
     * True when the caller passes to_complete, in which case onCreate reads the stored
     * registration from the parent_dto extra and picks the opening step from it.
     */
    private boolean toComplete;
    /**
     * Guards the one-time creation of the five fragments in display; only a new activity instance
     * starts it as false again.
     */
    private boolean fragmentsInitiated = false;
    /**
     * Records whether each fragment is already in the container, so display adds it once and
     * afterwards only shows or hides it.
     */
    private boolean ssnFragmentAdded = false, verificationFragmentAdded = false, useNameFragmentAdded = false, passwordFragmentAdded = false, locationFragmentAdded = false;
    private SsnFragment ssnFragment;
    private UseNameFragment useNameFragment;
    private VerificationFragment verificationFragment;
    private PasswordFragment passwordFragment;
    private LocationFragment locationFragment;
    /**
     * The one registration record every step reads and writes; it is replaced as a whole on
     * restore, on resume, or through setParentDTO.
     */
    private ParentDTO parentDTO=new ParentDTO();

    /**
     * The step shown now: one of the IDs below, or 0 when leaving. goToNext and goToPrevious
     * change it by one, so the IDs must stay consecutive in flow order.
     */
    private int mCurrentFragment;
    /**
     * Example: goToNext from USENAME_V_ID (3) shows PASSWORD_V_ID (4), and goToPrevious from
     * SSN_V_ID reaches 0, which display treats as leaving.
     */
    final int SSN_V_ID = 1, VERIFICATION_V_ID = 2, USENAME_V_ID = 3, PASSWORD_V_ID = 4, LOCATION_V_ID = 5;
    /**
     * Read from the launching intent on every creation, recreation included.
     */
    private String phoneNo,phoneKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because it looks up R.id.toolbar in the inflated layout and
        // the toolbar is used on the next lines.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated screen (e.g. rotated) goes on at the step it showed, with the data entered so
        // far. A resumed registration opens at the step after the stored one: step 1 opens
        // verification, step 2 opens username, anything else opens SSN. Any exception here falls
        // back to the SSN step.
        try {
            toComplete = getIntent().getBooleanExtra("to_complete", false);
            phoneNo=getIntent().getStringExtra("phone");
            phoneKey=getIntent().getStringExtra(Constants.PHONE_KEY);
            if (savedInstanceState != null) {
                parentDTO = new Gson().fromJson(savedInstanceState.getString("parent_dto"), ParentDTO.class);
                BAKFROMVF = savedInstanceState.getBoolean("BAKFROMVF");
                display(savedInstanceState.getInt("current_fragment"));
            } else if (toComplete) {
                parentDTO = new Gson().fromJson(getIntent().getStringExtra("parent_dto"), ParentDTO.class);
                // Gson returns null when the extra is absent, so an empty DTO is put in its place
                // before getStep is called.
                if (parentDTO==null)
                    parentDTO=new ParentDTO();
                if (parentDTO.getStep() == 1) {
                    display(VERIFICATION_V_ID);

                } else if (parentDTO.getStep() == 2) {
                    display(USENAME_V_ID);
                } else {
                    display(SSN_V_ID);

                }
            } else {
                display(SSN_V_ID);
            }
        } catch (Exception e) {
            display(SSN_V_ID);
        }

        // Set after the branch above, so the intent's phone values replace whatever the restored
        // or resumed DTO held.
        parentDTO.setPhoneKey(phoneKey);
        parentDTO.setPhone(phoneNo);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a JSON string and parsed back with Gson in onCreate; the keys written here
        // must match the ones read there.
        outState.putString("parent_dto", new Gson().toJson(parentDTO));
        outState.putBoolean("BAKFROMVF", BAKFROMVF);
        outState.putInt("current_fragment", mCurrentFragment);
    }

    /**
     * Shows step frgToLoad in one transaction: it adds that step's fragment on first use, shows
     * it, hides the other four and commits. Hidden fragments keep their views and entered text, so
     * moving back and forth does not rebuild them.
     */
    private void display(int frgToLoad) {
        // 0 means back was pressed on the first step; the screen closes with RESULT_CANCELED and
        // the launching intent.
        if (frgToLoad == 0) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
        // Recorded before the transaction, so goToNext, goToPrevious and onSaveInstanceState all
        // count from this step.
        mCurrentFragment = frgToLoad;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out);

        // All five fragments are created on the first call because every case hides the other
        // four, and those calls need non-null instances. After a recreation the fragment manager
        // already holds the steps that were added; those take the places of the new ones.
        if (!fragmentsInitiated) {
            ssnFragment = SsnFragment.newInstance();
            verificationFragment = VerificationFragment.newInstance();
            useNameFragment = UseNameFragment.newInstance();
            passwordFragment = PasswordFragment.newInstance();
            locationFragment = LocationFragment.newInstance();
            fragmentsInitiated = true;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SsnFragment) {
                    ssnFragment = (SsnFragment) fragment;
                    ssnFragmentAdded = true;
                } else if (fragment instanceof VerificationFragment) {
                    verificationFragment = (VerificationFragment) fragment;
                    verificationFragmentAdded = true;
                } else if (fragment instanceof UseNameFragment) {
                    useNameFragment = (UseNameFragment) fragment;
                    useNameFragmentAdded = true;
                } else if (fragment instanceof PasswordFragment) {
                    passwordFragment = (PasswordFragment) fragment;
                    passwordFragmentAdded = true;
                } else if (fragment instanceof LocationFragment) {
                    locationFragment = (LocationFragment) fragment;
                    locationFragmentAdded = true;
                }
            }
        }


        switch (frgToLoad) {
            case SSN_V_ID:
                if (!ssnFragmentAdded) {
                    fragmentTransaction.add(R.id.mainContainer, ssnFragment);
                    ssnFragmentAdded = true;
                }
                fragmentTransaction.hide(passwordFragment);
                fragmentTransaction.hide(useNameFragment);
                fragmentTransaction.hide(locationFragment);
                fragmentTransaction.show(ssnFragment);
                fragmentTransaction.hide(verificationFragment);
                break;

            case VERIFICATION_V_ID:
                if (!verificationFragmentAdded) {
                    fragmentTransaction.add(R.id.mainContainer, verificationFragment);
                    verificationFragmentAdded = true;
                }

                fragmentTransaction.show(verificationFragment);
                fragmentTransaction.hide(useNameFragment);
                fragmentTransaction.hide(locationFragment);
                fragmentTransaction.hide(passwordFragment);
                fragmentTransaction.hide(ssnFragment);

                break;
            case USENAME_V_ID:
                if (!useNameFragmentAdded) {
                    fragmentTransaction.add(R.id.mainContainer, useNameFragment);
                    useNameFragmentAdded = true;
                }
                fragmentTransaction.hide(verificationFragment);
                fragmentTransaction.show(useNameFragment);
                fragmentTransaction.hide(locationFragment);
                fragmentTransaction.hide(passwordFragment);
                fragmentTransaction.hide(ssnFragment);
                break;
            case PASSWORD_V_ID:

                if (!passwordFragmentAdded) {
                    fragmentTransaction.add(R.id.mainContainer, passwordFragment);
                    passwordFragmentAdded = true;
                }

                fragmentTransaction.hide(useNameFragment);
                fragmentTransaction.hide(ssnFragment);
                fragmentTransaction.hide(verificationFragment);
                fragmentTransaction.hide(locationFragment);
                fragmentTransaction.show(passwordFragment);
                break;
            case LOCATION_V_ID:
                if (!locationFragmentAdded) {
                    fragmentTransaction.add(R.id.mainContainer, locationFragment);
                    locationFragmentAdded = true;
                }
                fragmentTransaction.hide(ssnFragment);
                fragmentTransaction.hide(passwordFragment);
                fragmentTransaction.show(locationFragment);
                // initUI is called only when the fragment's initiated flag is set, which lets a
                // revisit refresh a location step that was set up before.
                if (locationFragment.initiated)
                    locationFragment.initUI();
                fragmentTransaction.hide(useNameFragment);
                fragmentTransaction.hide(verificationFragment);

                break;
        }

        // commit() is asynchronous: the adds, shows and hides take effect on a later main-thread
        // pass, not before display returns.
        fragmentTransaction.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so the back key cannot close the activity directly. Every exit goes
        // through goToPrevious, display(0) or goToLogin.
        goToPrevious();
    }

    /**
     * Decrements the step, then picks one of four outcomes: stay on verification while its timer
     * runs, ask before cancelling, finish for BAKFROMVF, or show the lower step. Example: back
     * from VERIFICATION_V_ID (2) with getCurrentMilis() of 0 shows SSN_V_ID (1); with 5000 it
     * stays put.
     */
    public void goToPrevious() {
        mCurrentFragment--;
        // stay on the verification step while its countdown is still running
        if (mCurrentFragment == 1 && verificationFragment.getCurrentMilis() > 0) {
            // Undoes the decrement. No display call is needed, since the verification fragment is
            // still the visible one.
            mCurrentFragment++;
        }else if (mCurrentFragment == 2 && parentDTO.getStep() == 2 && verificationFragment.getCurrentMilis() < 1) {
            CustomDialog customDialog = new CustomDialog(this, 3);
            customDialog
                    .setTitleText(getString(R.string.cancel_reg))
                    .setContentText(getString(R.string.cancel_register_msg))
                    .setCancelText(getString(R.string.stay))
                    .setConfirmText(getString(R.string.cancel))
                    .showCancelButton(true)
                    .setCancelClickListener(sDialog -> {

                        sDialog.dismissWithAnimation();
                       // Staying restores the step the decrement removed; the username fragment
                       // was never hidden, so nothing is redrawn.
                       mCurrentFragment++;
                    })
                    .setConfirmClickListener(dialog -> {
                        dialog.cancel();
                        // Confirming ends the whole registration with RESULT_CANCELED.
                        setResult(RESULT_CANCELED, getIntent());
                        finish();
                    })
                    .show();

        } else {
            // With BAKFROMVF set, backing out of the username step closes the screen rather than
            // reopening verification.
            if (mCurrentFragment == 2 && BAKFROMVF) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            } else {
                // Coming back from SSN_V_ID this is 0, which display turns into finishing the
                // screen.
                display(mCurrentFragment);
            }
        }

    }

    /**
     * Fragments call this after storing their input in the shared DTO; for example,
     * UseNameFragment moves from 3 to 4, the password step.
     */
    public void goToNext() {
        mCurrentFragment++;
        display(mCurrentFragment);
    }

    /**
     * Fragments read and write through this. A null left by setParentDTO is replaced with an empty
     * DTO, so callers need no null check.
     */
    public ParentDTO getParentDTO() {
        if (parentDTO==null)
            parentDTO=new ParentDTO();
        return parentDTO;
    }

    /**
     * Replaces the record every step shares; later getParentDTO calls return the new object.
     */
    public void setParentDTO(ParentDTO parentDTO) {
        this.parentDTO = parentDTO;
    }

    /**
     * Ends registration successfully: the caller receives RESULT_OK along with the launching
     * intent.
     */
    public void goToLogin() {

        setResult(RESULT_OK,getIntent());
        finish();
    }
}
