/*
 * Shows a parent's account details. The constructor creates an AccountPresenter bound to this
 * fragment. onCreateView inflates the layout, binds the view fields and asks the presenter for
 * user data, which comes back through onParentData. That callback fills the name, national id and
 * phone text and makes the password icon open EditPasswordActivity. The loader, error, timeout and
 * finish callbacks from the view interface do nothing here.
 */
package com.lanralix.parentapp.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.editPassword.view.EditPasswordActivity;
import com.lanralix.parentapp.ui.home.presenter.AccountPresenter;

public class AccountFragment extends Fragment implements AccountView  {

    @BindView(R.id.accountEditEmail)
    ImageView accountEditEmail;
    @BindView(R.id.accountEditPass)
    ImageView accountEditPass;
    @BindView(R.id.accountEmail)
    TextView accountEmail;
    @BindView(R.id.accountName)
    TextView accountName;
    @BindView(R.id.accountNatId)
    TextView accountNatId;
    @BindView(R.id.accountPhone)
    TextView accountPhone;

    /**
     * Created once in the constructor, so every view this fragment inflates is served by the same
     * presenter.
     */
    private AccountPresenter accountPresenter;

    public AccountFragment() {
        accountPresenter = new AccountPresenter(this);
    }

    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        // The bundle is empty; onCreate checks for it but reads nothing from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binding must come before getUserData because onParentData writes into the bound fields.
        ButterKnife.bind(this,view);
        accountPresenter.getUserData();
        return view;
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
    public void onParentData(ParentDTO parentDTO) {
        // An exception part-way through leaves the views already set as they are and is not
        // reported.
        try{
            accountName.setText(parentDTO.getFirstName() + " " + parentDTO.getLastName());
            accountNatId.setText(parentDTO.getSSN());
            // Phone key and number are joined by one space, e.g. key "+20" and number "1001234567"
            // give "+20 1001234567".
            accountPhone.setText(parentDTO.getPhoneKey() + " " +parentDTO.getPhone());
            // The listener is attached only after data arrives, so the icon does nothing before
            // then.
            accountEditPass.setOnClickListener(v -> {
               startActivity(new Intent(getContext(), EditPasswordActivity.class));
            });
        }catch (Exception e){}

    }

    @Override
    public void onShowLoader() {

    }

    @Override
    public void onDismissLoader() {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onFinished() {

    }
}
