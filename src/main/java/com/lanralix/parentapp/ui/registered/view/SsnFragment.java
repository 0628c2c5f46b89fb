/*
 * Collects the parent's SSN as the first registration step, checks it locally and sends it through
 * CheckSsnPresenter, which reports back through the SsnView callbacks. Typing switches between a
 * disabled and an enabled action button, and only the enabled one submits. The SSN is written into
 * the DTO owned by RegisterActivity before that DTO goes to the presenter. A server answer with
 * step 1 moves the activity on to verification. Loader callbacks show or hide the progress dialog;
 * error and timeout callbacks hide it and show a toast.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.registered.presenter.CheckSsnPresenter;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

public class SsnFragment extends Fragment implements SsnView {

    @BindView(R.id.parentSsnEt)
    TextInputEditText etParentSSN;
    @BindView(R.id.fabDisabledSsn)
    FloatingActionButton mFabDisabled;
    @BindView(R.id.fabEnabledSsn)
    FloatingActionButton mFabenabled;

    private CheckSsnPresenter checkSsnPresenter;

    /**
     * The arguments are an empty bundle; RegisterActivity creates all five steps through factories
     * like this one.
     */
    public static SsnFragment newInstance() {
        SsnFragment fragment = new SsnFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SsnFragment() {
        // The presenter is created in the constructor, so every instance, including one the system
        // rebuilds through this no-argument constructor, gets its own presenter bound to itself.
        checkSsnPresenter=new CheckSsnPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ssn, container, false);
        ButterKnife.bind(this, view);
        initUi();
        return view;
    }

    private void initUi() {
        etParentSSN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only input keeps the disabled button shown; any non-blank
                // text swaps in the enabled one.
                if (etParentSSN.getText().toString().trim().isEmpty()) {
                    mFabDisabled.show();
                    mFabenabled.hide();
                } else {
                    mFabDisabled.hide();
                    mFabenabled.show();
                }
            }
        });

        // The cast assumes the host is RegisterActivity; the shared DTO is read once, when the
        // view is built.
        ParentDTO parentDTO=((RegisterActivity) getActivity()).getParentDTO();

        // A DTO past step 0, as on a resumed registration, refills the stored SSN. setText fires
        // the watcher above, so a non-empty value brings up the enabled button.
        if (parentDTO.getStep()>0)
            etParentSSN.setText(parentDTO.getSSN());

    }

    /**
     * A tap on the disabled button is consumed and does nothing.
     */
    @OnClick(R.id.fabDisabledSsn)
    public void OnfabDisabledClicked(View view) {
    }

    @OnClick(R.id.fabEnabledSsn)
    public void OnfabEnabledClicked(View view) {
        // First check: text that SchoolBusUtils.isNotValidISOLatin1 rejects gets the validation
        // toast, and nothing is sent.
        if (SchoolBusUtils.isNotValidISOLatin1(etParentSSN.getText().toString())) {
            SchoolBusUtils.makeToast(getString(R.string.ssn_validation), Constants.FANCYWARNING);
            return;
        }
        // The trimmed SSN must be exactly 10 characters. For example, " 1234567890 " passes, while
        // "123456789" and "12345678901" get the same toast.
        if (etParentSSN.getText().toString().trim().length() != 10) {
            SchoolBusUtils.makeToast(getString(R.string.ssn_validation), Constants.FANCYWARNING);
            return;
        }
        ((RegisterActivity) getActivity()).getParentDTO().setSSN(etParentSSN.getText().toString().trim());
        checkSsnPresenter.performSsnChecking(((RegisterActivity)getActivity()).getParentDTO());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onError(final int errorCode) {
        SchoolBusUtils.HideLoader();
        // Only DUPLICATED_SSN gets its own message; every other code shows the generic retry
        // toast.
        if (errorCode==Constants.DUPLICATED_SSN)
            SchoolBusUtils.makeToast(getString(R.string.duplicated_ssn), Constants.FANCYERROR);
        else
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);

    }

    @Override
    public void onTimeOut() {
        SchoolBusUtils.HideLoader();
        SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
    }

    /**
     * Only a model whose step is 1 counts as success. BAKFROMVF is set so that backing out of the
     * username step later closes the screen, and goToNext moves from SSN (1) to verification (2).
     * A missing model or any other step shows the retry toast.
     */
    @Override
    public void onParentRegistered(ObjectModel<ParentDTO> parentDTOObjectModel) {
        try {
            if (parentDTOObjectModel.getModel() == null)
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            else if (parentDTOObjectModel.getModel().getStep() == 1) {
                ((RegisterActivity) getActivity()).BAKFROMVF = true;
                ((RegisterActivity) getActivity()).goToNext();
            } else {
                SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
            }
        } catch (Exception e) {
            // Any exception raised while handling the result ends in the same retry toast instead
            // of propagating.
            SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
        }

    }
}
