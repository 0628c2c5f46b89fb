/*
 * Screen that collects the current and new password, checks them locally and hands them to
 * ChangePassPresenter. The presenter calls back through the EditPasswordView methods to show or
 * hide a loader. On success the screen shows a toast and closes; on failure it shows an error
 * toast. Layout inflation and binding must finish before any click handler runs, because the
 * handlers read the bound text fields.
 */
package com.lanralix.parentapp.ui.editPassword.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.editPassword.presenter.ChangePassPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

public class EditPasswordActivity extends BaseActivity implements EditPasswordView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etCurrentPass)
    TextInputEditText etCurrentPass;
    @BindView(R.id.etNewPass)
    TextInputEditText etNewPass;
    @BindView(R.id.passCancel)
    TextView passCancel;
    @BindView(R.id.passSave)
    TextView passSave;
    /**
     * Built during construction with this activity; at that point the presenter only keeps the
     * reference, and its callbacks arrive after a save click, by which time onCreate has bound the
     * views.
     */
    private ChangePassPresenter changePassPresenter = new ChangePassPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        // Fills the @BindView fields from the layout just set, so it must follow setContentView
        // and precede initUi, which dereferences passCancel and passSave.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
        getSupportActionBar().setTitle(R.string.title_activity_edit_password);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUi();
    }

    private void initUi() {
        passCancel.setOnClickListener(view -> {
            finish();
        });
        passSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current password must be non-empty, while the new one is checked only for
                // length: "abc" (3) is rejected, and both "" (0) and "abcdef" (6) pass.
                if (etCurrentPass.getText().toString().isEmpty()) {
                    SchoolBusUtils.makeToast(getString(R.string.enter_current_pass), Constants.FANCYERROR);
                    return;
                }
                // an empty new password is allowed; a non-empty one needs at least 6 characters
                if (etNewPass.getText().toString().length() > 0 && etNewPass.getText().toString().length() < 6) {
                    SchoolBusUtils.makeToast(getString(R.string.password_validation), Constants.FANCYERROR);

                    return;
                }
                // Both values are sent exactly as typed, with no trimming, so leading or trailing
                // spaces count toward the length check above.
                changePassPresenter.changePassword(etCurrentPass.getText().toString(), etNewPass.getText().toString());
            }
        });
    }


    @Override
    public void onPasswordChanged(ObjectModel<Object> response) {
        // If showing the toast or finishing throws, the screen stays open and shows the retry
        // message instead.
        try {
            SchoolBusUtils.makeToast(getString(R.string.done), Constants.FANCYSUCCESS);
            finish();
        } catch (Exception exception) {
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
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
        SchoolBusUtils.ShowLoader(this, getString(R.string.save_changes));
    }

    @Override
    public void onError(int code) {
        SchoolBusUtils.HideLoader();
        // Only the INVALIDE_PHONE code gets its own message; any other code falls back to the
        // generic retry toast.
        if (code == Constants.INVALIDE_PHONE) {
            SchoolBusUtils.makeToast(getString(R.string.invalid_mobile), Constants.FANCYERROR);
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
