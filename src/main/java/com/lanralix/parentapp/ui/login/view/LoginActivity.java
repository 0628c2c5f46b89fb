/*
 * Collects the password for a phone number passed as the "phone" extra of the starting intent. Two
 * floating buttons act as one send button: the disabled one shows while the field is empty and
 * only shows a toast, and the enabled one sends the login through LoginPresenter. A valid response
 * stores the user and the first token, after which onTokenSaved opens HomeActivity in a fresh
 * task. The forgot-password link requests a new password and starts a 60-second countdown that
 * disables the link and holds back the back action.
 */
package com.lanralix.parentapp.ui.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.login.presenter.LoginPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

public class LoginActivity extends BaseActivity implements LoginView {

    private LoginPresenter loginPresenter;
    /**
     * Seconds left on the forgot-password countdown, written only by onTick; onBackPressed refuses
     * to finish while it is above 1.
     */
    int currentMilis;
    private CountDownTimer forgetTimer;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    @BindView(R.id.tvForgetPass)
    TextView tvForgetPass;
    @BindView(R.id.fabDisabledPass)
    FloatingActionButton mFabDisabled;
    @BindView(R.id.fabEnabledPass)
    FloatingActionButton mFabenabled;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public LoginActivity() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
    }

    private void initUI() {

        etPassword.addTextChangedListener(new TextWatcher() {
            //TextWatcher would let you watch the changes of the EditText

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only one of the two buttons is visible at a time, swapped on every edit;
                // clearing the field back to empty shows the disabled button again.
                if (etPassword.getText().toString().isEmpty()) {
                    mFabDisabled.show();
                    mFabenabled.hide();
                } else {
                    mFabDisabled.hide();
                    mFabenabled.show();
                }
            }
        });

        tvForgetPass.setOnClickListener(v -> {
            // Each tap sends the request and starts a new 60-second timer that ticks once per
            // second; the link is disabled from the first tick, so another tap cannot start an
            // overlapping timer.
            String phone = getIntent().getStringExtra("phone");
            loginPresenter.forgetPassword(phone);
            forgetTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    tvForgetPass.setEnabled(false);
                    // The int cast applies to millisUntilFinished before the division, so 59870 ms
                    // becomes 59 seconds.
                    currentMilis = (int) millisUntilFinished / 1000;
                    tvForgetPass.setText(getString(R.string.vcod_wait_message) + " " + millisUntilFinished / 1000 + " " + getString(R.string.sec));
                }

                public void onFinish() {
                    tvForgetPass.setEnabled(true);
                    tvForgetPass.setText(getString(R.string.i_forget_password));
                }
            }.start();
        });
    }

    @OnClick(R.id.fabDisabledPass)
    public void OnfabDisabledClicked(View v) {
        SchoolBusUtils.makeToast(getString(R.string.enter_password), Constants.FANCYERROR);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so the countdown guard applies to it
        // too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fabEnabledPass)
    public void OnfabEnabledClicked(View v) {
        String phone = getIntent().getStringExtra("phone");
        loginPresenter.login(phone, etPassword.getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is routed to onBackPressed; auto-repeats from a
        // held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnDriverLogin(ObjectModel<ParentDTO> loginResp) {
        SchoolBusUtils.HideLoader();
        // A null model gets the retry-later toast. An id above 0 counts as a successful login, and
        // an id below 1 gets the wrong-password toast.
        if (loginResp.getModel() == null) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            return;
        } else if (loginResp.getModel().getId() > 0) {
            // User data is saved before the token because saveAccessToken immediately calls
            // onTokenSaved, which leaves this screen. The token list needs at least one entry,
            // since get(0) is read without a check.
            loginPresenter.saveUserData(loginResp.getModel());
            loginPresenter.saveAccessToken(loginResp.getModel().getToken().get(0));
        } else if (loginResp.getModel().getId() < 1) {
            SchoolBusUtils.makeToast(getString(R.string.incorrect_pass), Constants.FANCYERROR);
        }
    }

    @Override
    public void OnNewPassword(ObjectModel<String> newPasswordResp) {

    }

    @Override
    public void onTokenSaved() {

        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task removes this screen and anything beneath it, so back from home does
        // not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the forgot-password countdown is running
        if (currentMilis > 1)
            return;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not keep the finished screen alive.
        if (forgetTimer != null)
            forgetTimer.cancel();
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
    public void onError(int code) {
        SchoolBusUtils.HideLoader();

        // Only Constants.INVALIDE_PASSWORD gets the wrong-password message; every other code gets
        // the generic retry message.
        if (code == Constants.INVALIDE_PASSWORD) {
            SchoolBusUtils.makeToast(getString(R.string.incorrect_pass), Constants.FANCYERROR);
        } else {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
    }

    @Override
    public void onTimeOut() {
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);

    }
}
