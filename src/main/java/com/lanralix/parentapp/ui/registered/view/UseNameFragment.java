/*
 * Collects the parent's first and last name as the username step of registration. Typing in either
 * field switches between a disabled and an enabled action button. The fields are refilled from the
 * shared ParentDTO when its stored step is past 1. Pressing the enabled button writes both names
 * into the DTO owned by RegisterActivity and asks it for the next step; nothing is sent to a
 * server from here.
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

public class UseNameFragment extends Fragment {


    @BindView(R.id.etFirstName)
    TextInputEditText etFirstName;
    @BindView(R.id.etLastName)
    TextInputEditText etLastName;

    @BindView(R.id.fabDisabledName)
    FloatingActionButton mFabDisabled;
    @BindView(R.id.fabEnabledName)
    FloatingActionButton mFabenabled;

    /**
     * Empty arguments; the fragment takes all its data from RegisterActivity's DTO.
     */
    public static UseNameFragment newInstance() {
        UseNameFragment fragment = new UseNameFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public UseNameFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_name, container, false);
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    /**
     * The DTO is read when the view is built, not each time the step is shown again.
     */
    private void initUI() {

        ParentDTO parentDTO= ((RegisterActivity) getActivity()).getParentDTO();

        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The disabled button shows only when both fields are blank, so a first name alone
                // is enough to allow moving on.
                if (etFirstName.getText().toString().trim().isEmpty() && etLastName.getText().toString().trim().isEmpty()) {
                    mFabDisabled.show();
                    mFabenabled.hide();
                } else {
                    mFabDisabled.hide();
                    mFabenabled.show();
                }
            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same both-empty rule when the last name changes, so edits in either
                // field can switch the buttons.
                if (etFirstName.getText().toString().isEmpty() && etLastName.getText().toString().isEmpty()) {
                    mFabDisabled.show();
                    mFabenabled.hide();
                } else {
                    mFabDisabled.hide();
                    mFabenabled.show();
                }
            }
        });


        // Names are refilled only when the DTO is past step 1, as on a resumed registration. Null
        // names are skipped, leaving those fields empty, and each setText fires the watchers
        // above.
        if (parentDTO.getStep()>1){
            if (parentDTO.getFirstName()!=null)
            etFirstName.setText(parentDTO.getFirstName());
            if (parentDTO.getLastName()!=null)
            etLastName.setText(parentDTO.getLastName());
        }
    }

    /**
     * A tap on the disabled button is consumed and does nothing.
     */
    @OnClick(R.id.fabDisabledName)
    public void OnfabDisabledClicked(View view) {

    }

    /**
     * The names are stored untrimmed and without further checks, and one of them may be empty.
     * goToNext then moves from USENAME_V_ID (3) to PASSWORD_V_ID (4).
     */
    @OnClick(R.id.fabEnabledName)
    public void OnfabEnabledClicked(View view) {
        ((RegisterActivity) getActivity()).getParentDTO().setFirstName(etFirstName.getText().toString());
        ((RegisterActivity) getActivity()).getParentDTO().setLastName(etLastName.getText().toString());
        ((RegisterActivity) getActivity()).goToNext();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
