/*
 * Runs the phone-verification step: four one-character boxes take a code while a 60-second
 * countdown swaps a wait message for a resend link. Typing moves focus forward and delete moves it
 * back. Every text change shows the enabled or disabled button depending on whether all boxes are
 * filled. The enabled button joins the digits and sends them, with the phone number from the host
 * RegisterActivity's ParentDTO, to VerificationPresenter. The presenter answers through the
 * VerificationView callbacks here, which hide the loader, show toasts, or pass the verified
 * ParentDTO back to the activity and advance it.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.registered.presenter.VerificationPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import java.util.ArrayList;
import java.util.List;

public class VerificationFragment extends Fragment implements VerificationView {


    /**
     * Holds whole seconds left, not milliseconds, and is 0 before the first tick and after finish;
     * onResume restarts the timer only while it is above 0.
     */
    private int currentMilis;
    private CountDownTimer Timer;
    @BindView(R.id.vcode1)
    EditText mEtvcode1;
    @BindView(R.id.vcode2)
    EditText mEtvcode2;
    @BindView(R.id.vcode3)
    EditText mEtvcode3;
    @BindView(R.id.vcode4)
    EditText mEtvcode4;


    /**
     * Built at field initialisation with this fragment as its view, so it exists before any layout
     * is inflated.
     */
    VerificationPresenter verificationPresenter = new VerificationPresenter(this);

    @BindView(R.id.fabDisabledVrification)
    FloatingActionButton mFabDisabled;
    @BindView(R.id.fabEnabledVrification)
    FloatingActionButton mFabenabled;
    @BindView(R.id.tvResend)
    TextView mTvResend1;
    @BindView(R.id.tvVerificationTitle)
    TextView mTVerification;
    @BindView(R.id.tvCounter)
    TextView wait_message;
    /**
     * The four boxes in on-screen order; the forward jump, the button check and the click
     * validation all walk this list.
     */
    List<EditText> vCodeParet = new ArrayList<>();
    private Unbinder unbinder;


    public VerificationFragment() {
        // Required empty public constructor
    }

    public static VerificationFragment newInstance() {
        VerificationFragment fragment = new VerificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_verification, container, false);
        // Binding must come before the timer and the list below, since both read the bound fields.
        unbinder = ButterKnife.bind(this, view);

        // Counts 60000 ms down in 1000 ms ticks, and onTick rewrites the counter text each time.
        Timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59400 ms becomes 59 and 1500 ms becomes
                // 1.
                currentMilis = (int) millisUntilFinished/1000;
                // Below 2 seconds, for example at 1, the counter is hidden and the resend link
                // appears; otherwise the reverse.
                if(currentMilis < 2){
                    wait_message.setVisibility(View.INVISIBLE);
                    mTvResend1.setVisibility(View.VISIBLE);
                }else{
                    wait_message.setVisibility(View.VISIBLE);
                    mTvResend1.setVisibility(View.INVISIBLE);
                }
                // The "*" in the string resource is replaced by the seconds padded with spaces, so
                // 45 yields " 45 ".
                String message = getString(R.string.code_counter).replace("*"," "+millisUntilFinished / 1000 + " ");
                wait_message.setText(message);
            }

            public void onFinish() {
                // Zeroing here stops onResume from restarting a countdown that has already ended.
                currentMilis=0;
            }
        }.start();


        // Order matters here. A box's list position drives the forward jump in afterTextChanged,
        // so box n must sit at index n-1; the boxes of an earlier view are dropped first.
        vCodeParet.clear();
        vCodeParet.add(mEtvcode1);
        vCodeParet.add(mEtvcode2);
        vCodeParet.add(mEtvcode3);
        vCodeParet.add(mEtvcode4);
        InitUI();
        return view;
    }

    private void InitUI() {
        addTextWatchers();
        mTvResend1.setOnClickListener(view -> {
            // Resend only closes the host activity; no new code is requested from this screen.
            getActivity().finish();
        });
        // Casting the host to RegisterActivity throws ClassCastException under any other activity;
        // the title shows the phone key and number separated by a space.
        String number = ((RegisterActivity)getActivity()).getParentDTO().getPhoneKey()+" "+((RegisterActivity)getActivity()).getParentDTO().getPhone();
        mTVerification.setText(getString(R.string.verifi_title)+" "+number);
    }

    private void addTextWatchers() {

        for (int index = 0; index < vCodeParet.size(); index++) {
            vCodeParet.get(index).setOnKeyListener((view, keyCode, event) -> {
                // Key events other than ACTION_DOWN are consumed without action, so each press is
                // handled once.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    try {
                        // Delete in box 2, 3 or 4 focuses the previous box with the cursor at its
                        // end; box 1 has no case and stays put.
                        switch (view.getId()) {

                            case R.id.vcode2:
                                mEtvcode1.requestFocus();
                                mEtvcode1.setSelection(mEtvcode1.getText().length());
                                break;
                            case R.id.vcode3:
                                mEtvcode2.requestFocus();
                                mEtvcode2.setSelection(mEtvcode2.getText().length());
                                break;
                            case R.id.vcode4:
                                mEtvcode3.requestFocus();
                                mEtvcode3.setSelection(mEtvcode3.getText().length());
                                break;
                        }
                    } catch (Exception e) {

                    }
                    // Returning false leaves the delete key unconsumed, so the box still handles
                    // it itself.
                    return false;
                }
                return false;
            });
            // Captures the loop index in an effectively final copy that the watcher can use.
            final int index2 = index;
            vCodeParet.get(index).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Exactly one character moves focus on; index2 < 3 keeps the last box at index
                    // 3 from jumping past the list, while box 2 at index 1 hands focus to index 2.
                    if (editable.toString().length() == 1) {
                        if (index2 < 3) {
                            vCodeParet.get(index2 + 1).requestFocus();
                            try {
                                vCodeParet.get(index2 + 1).setSelection(vCodeParet.get(index2 + 1).getText().length());
                            } catch (Exception e) {

                            }
                        }
                    }
                    // Runs after every edit, deletions included, so clearing a box hides the
                    // enabled button again.
                    viewVerifyBTN();


                }
            });
        }
    }

    /**
     * Shows the enabled button only when none of the four boxes is empty; a single empty box shows
     * the disabled one.
     */
    private void viewVerifyBTN() {
        boolean ok = true;
        for (EditText edt : vCodeParet) {
            if (edt.getText().toString().isEmpty()) {
                ok = false;
                break;
            }
        }

        if (ok) {
            mFabenabled.show();
            mFabDisabled.hide();
        } else {
            mFabenabled.hide();
            mFabDisabled.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @OnClick(R.id.fabEnabledVrification)
    public void OnfabEnabledClicked(View view) {
        // Checks the boxes again before sending: the first empty box gets focus and an error
        // toast, and nothing is sent.
        for (EditText edt : vCodeParet) {
            if (edt.getText().toString().isEmpty()) {
                edt.requestFocus();
                SchoolBusUtils.makeToast(getString(R.string.not_valid_message), Constants.FANCYERROR);
                return;
            }
        }

        // Sends only the phone, without the key, plus the code read in box order 1 to 4.
        String number = ((RegisterActivity) getActivity()).getParentDTO().getPhone();
        String vcode = mEtvcode1.getText().toString()+mEtvcode2.getText().toString()+mEtvcode3.getText().toString()+mEtvcode4.getText().toString();
        verificationPresenter.verifyAccount(number,vcode
        );

    }

    /**
     * Left empty so a tap on the disabled button does nothing.
     */
    @OnClick(R.id.fabDisabledVrification)
    public void OnfabDisabledClicked(View view) {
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

        SchoolBusUtils.ShowLoader(getContext(), getString(R.string.please_wait));
    }

    @Override
    public void onError(int errorId) {
        SchoolBusUtils.HideLoader();
        // Only INVALIDE_CODE gets its own message; every other error id shows the generic retry
        // toast.
        if(errorId == Constants.INVALIDE_CODE){
            SchoolBusUtils.makeToast(getString(R.string.invalid_code), Constants.FANCYERROR);

        }else{

            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
    }

    @Override
    public void onTimeOut() {
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
    }

    /**
     * Returns seconds remaining, not milliseconds, despite the name.
     */
    public int getCurrentMilis(){
        return currentMilis;
    }

    @Override
    public void onAccountVerified(ObjectModel<ParentDTO> parentDTOObjectModel) {
        // A null model or an unverified one shows the retry toast; any exception, such as a null
        // wrapper, is caught and shows the same toast.
        try{
            if(parentDTOObjectModel.getModel()== null){
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }else if(parentDTOObjectModel.getModel().isVerified()){
                ((RegisterActivity) getActivity()).setParentDTO(parentDTOObjectModel.getModel());
                ((RegisterActivity) getActivity()).goToNext();
            }else{
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }
        }catch (Exception e){
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }
    }

    /**
     * Stops the countdown so onTick no longer updates the views while paused; onResume starts it
     * again, from the full count, if it was still running.
     */
    @Override
    public void onPause() {
        super.onPause();
        Timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentMilis > 0)
            Timer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so view fields are null until the next onCreateView binds
        // again.
        unbinder.unbind();
    }
}
