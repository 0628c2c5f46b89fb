/*
 * Splash screen that loads metadata, then the customer profile, then sends the user to
 * HomeActivity or CheckAccountActivity. The switch waits until about 4000 ms after the profile
 * request began. rededMetaData and userSignedUp track which stage has finished, so onError can
 * decide between the retry dialog and the account screen. Before opening home, it registers a
 * Firebase token through the presenter, and the ontokenAdded callback opens the home screen.
 */
package com.lanralix.parentapp.ui.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanralix.parentapp.App;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccountActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.ui.splash.presenter.MetaDataPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.CustomDialog;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity implements MetaDataView {
    private double t;
    private ParentDTO loginDTO;
    /**
     * Holds the time onCreate ran, in milliseconds. t holds the time the profile request started,
     * and the time onCreate ran until then.
     */
    private double startTime = 0;
    /**
     * 0 until the profile outcome is known. 1 when the profile failed or held no user. 2 when a
     * user with a nonzero id was loaded.
     */
    private int userSignedUp = 0;
    /**
     * 0 before any metadata outcome. 1 when metadata failed or came back empty. 2 once metadata
     * was saved.
     */
    private int rededMetaData = 0;
    MetaDataPresenter metaDataPresenter = new MetaDataPresenter(this);
    /**
     * Retry always restarts from the metadata request, whichever stage failed. The flags are not
     * reset.
     */
    CustomDialog.OnSweetClickListener postivEvent=dialog -> {
        metaDataPresenter.getAllMetaData();
        dialog.dismissWithAnimation();
    };
    CustomDialog.OnSweetClickListener negativEvent=dialog -> {
        finish();
        dialog.cancel();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        App.mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        SchoolBusUtils.InitLoader(this);
        // Both start equal, so t - startTime is 0 until initiateUserData moves t.
        t = startTime = System.currentTimeMillis();
        metaDataPresenter.getAllMetaData();

    }

    private void initiateUserData() {
        t = System.currentTimeMillis();
        try {
            metaDataPresenter.getCustomerProfile();
        } catch (Exception e) {
            goToCreateAccountActivity();
        }
    }

    private void goToCreateAccountActivity() {
        // If meta data arrived 1500 ms after onCreate, t - startTime is 1500 and the switch
        // waits 2500 ms more, giving 4000 ms in total.
        if ((t - startTime) > 4000) {
            startActivity(new Intent(SplashActivity.this, CheckAccountActivity.class));
            finish();
        } else {
            new Handler().postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, CheckAccountActivity.class));
                finish();
            }, (4000 - (long) (t - startTime)));
        }
    }


    @Override
    public void onError(int errorResponse) {
        // Example: metadata fails with both flags at 0, which sets rededMetaData to 1 and shows
        // the dialog. If the retry also fails, userSignedUp becomes 1. Then an offline device sees
        // the dialog again, while an online one goes to the account screen. A profile error after
        // saved metadata (2) takes the same branch.
        try {
            if (rededMetaData == 1 && userSignedUp == 0)
                userSignedUp = 1;
            if (rededMetaData == 0)
                rededMetaData = 1;
            if (rededMetaData == 2)
                userSignedUp = 1;
            if (userSignedUp == 1) {
                if (!isFinishing() && !NetworkUtils.isConnected())
                    showErrorMessage();
                else
                    goToCreateAccountActivity();
            }else
                    showErrorMessage();
        } catch (Exception e) {
            showErrorMessage();
        }
    }

    @Override
    public void onTimeOut() {
        // Shows the retry dialog without touching the flags.
        showErrorMessage();
    }

    @Override
    public void onFinished() {
    }

    /**
     * The presenter's loader callbacks are ignored on this screen.
     */
    @Override
    public void onShowLoader() {
    }

    @Override
    public void onDismissLoader() {
    }

    @Override
    public void onMetaDataResult(ObjectModel<MetaDataDTO> dtoManagerModel) {
        // A non-null model is saved and the profile request follows. A null one marks the metadata
        // stage as failed for onError.
        if (dtoManagerModel.getModel() != null) {
            rededMetaData = 2;
            metaDataPresenter.saveMetaData(dtoManagerModel.getModel());
            initiateUserData();
        } else {
            rededMetaData = 1;
            showErrorMessage();
        }
    }

    private void showErrorMessage() {
        CustomDialog customDialog = new CustomDialog(this, 3);
        customDialog.setTitleText(getString(R.string.error));
        customDialog.setContentText(getString(R.string.connectagain));
        customDialog.setCancelText(getString(R.string.exit));
        customDialog.setConfirmText(getString(R.string.reconnect));
        customDialog.showCancelButton(true);
        customDialog.setCancelClickListener(negativEvent);
        customDialog.setConfirmClickListener(postivEvent);
        customDialog.show();

    }

    @Override
    public void onDriverProfileResult(ObjectModel<ParentDTO> dtoObjectModel) {
        if (dtoObjectModel.getModel() != null) {
            // An id of 0 is treated as no signed-up parent, so the user goes to the account
            // screen.
            if (dtoObjectModel.getModel().getId() != 0) {
                userSignedUp = 2;
                loginDTO = dtoObjectModel.getModel();
                metaDataPresenter.saveUserData(loginDTO);
                // Same 4000 ms rule as goToCreateAccountActivity. For example, t - startTime of
                // 1200 ms gives a 2800 ms delay.
                if ((t - startTime) > 4000) {
                    goToHome();
                } else {
                    new Handler().postDelayed(this::goToHome,4000 - (long) (t - startTime));
                }

            } else {
                userSignedUp = 1;
                goToCreateAccountActivity();
            }
        } else {
            userSignedUp = 1;
            goToCreateAccountActivity();
        }

    }

    @Override
    public void ontokenAdded() {
        openHome();
    }


    private void goToHome() {
        // Requests the instance id three times, attaching one listener to each request. A
        // successful result registers the token, and the presenter's ontokenAdded opens home.
        // Cancel or failure opens home directly.
        FirebaseInstanceId.getInstance().getId();
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.NOTIFICATIONChANEL);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                Map<String, String> token = new HashMap<>();
                // These keys are passed as is to the presenter's addToken.
                token.put("Token", instanceIdResult.getToken());
                token.put("OS", "android");
                metaDataPresenter.addToken(token);
            }
        });
        FirebaseInstanceId.getInstance().getInstanceId().addOnCanceledListener(this, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                openHome();
            }
        });
        FirebaseInstanceId.getInstance().getInstanceId().addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                openHome();
            }
        });

    }

    public void openHome() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        // Forwards the "notification" extra, defaulting to false. finish removes the splash from
        // the back stack.
        intent.putExtra("notification", getIntent().getBooleanExtra("notification", false));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
