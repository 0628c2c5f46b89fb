/*
 * Password step of registration: checks the length as the user types and, when the enabled button
 * is pressed, stores the text in RegisterActivity's ParentDTO and moves on. Two floating buttons
 * stand for one action and only one is shown at a time: the disabled one below 6 characters, the
 * enabled one from 6 on.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PasswordFragment extends Fragment {
    /**
     * Only this button's click saves the password; the fabDisabledPass handler is empty.
     */
    @BindView(R.id.fabEnabledPass)
    FloatingActionButton mFabenabled;
    @BindView(R.id.fabDisabledPass)
    FloatingActionButton mFabDisabled;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    /**
     * Length error label, visible for 1 to 5 characters.
     */
    @BindView(R.id.passError)
    TextView tvError;


    public PasswordFragment() {
        // Required empty public constructor
    }


    public static PasswordFragment newInstance() {
        PasswordFragment fragment = new PasswordFragment();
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
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        ButterKnife.bind(this, view);
        initUI();

        return view;
    }

    private void initUI() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the error while the button stays disabled. Length 0 shows no
                // error, "abc" (3) shows it, and "abcdef" (6) hides it and enables sending.
                if (etPassword.getText().toString().length() > 0 && etPassword.getText().toString().length() < 6) {
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    tvError.setVisibility(View.INVISIBLE);
                }


                // The enabled button appears only from 6 characters, so a password the length
                // error refuses cannot be sent.
                if (etPassword.getText().toString().length() < 6) {
                    mFabDisabled.show();
                    mFabenabled.hide();
                } else {
                    mFabDisabled.hide();
                    mFabenabled.show();
                }


            }
        });
    }

    /**
     * getActivity() must be a RegisterActivity. The password is stored before goToNext so that
     * LocationFragment can later read it from the same ParentDTO into the register request.
     */
    @OnClick(R.id.fabEnabledPass)
    public void OnfabEnabledClicked(View view) {
        ((RegisterActivity) getActivity()).getParentDTO().setPassword(etPassword.getText().toString());
        ((RegisterActivity) getActivity()).goToNext();
        // The keyboard is hidden after moving to the next page.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Clicks on the disabled button have no effect.
     */
    @OnClick(R.id.fabDisabledPass)
    public void OnfabDisabledClicked(View view) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void onButtonPressed(Uri uri) {

    }
}
