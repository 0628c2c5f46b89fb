/*
 * Entry screen where a parent types a phone number to learn whether an account exists. The country
 * picker preselects "SA" and copies its code and flag into a label and image. The enabled or
 * disabled send button is shown depending on whether the field has text. Sending validates the
 * number, strips a typed country code and passes the number to CheckAccountPresenter, whose result
 * leads to registration, completing registration or login. A successful registration result then
 * also leads to login with the same number.
 */
package com.lanralix.parentapp.ui.checkAccount.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.checkAccount.presenter.CheckAccountPresenter;
import com.lanralix.parentapp.ui.login.view.LoginActivity;
import com.lanralix.parentapp.ui.registered.view.RegisterActivity;
import com.lanralix.parentapp.utils.Constants;
import com.lanralix.parentapp.utils.SchoolBusUtils;

public class CheckAccountActivity extends BaseActivity implements CheckAccoutView {
	@BindView(R.id.countryCodePicker)
	CountryCodePicker mCountryCodePicker;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.phoneNum)
	EditText mPhoneNum;
	@BindView(R.id.fabDisabled)
	FloatingActionButton mFabDisabled;
	@BindView(R.id.fabEnabled)
	FloatingActionButton mFabenabled;
	@BindView(R.id.country_code_lable)
	TextView country_code_lable;
	@BindView(R.id.country_code_img)
	ImageView country_code_img;
	/**
	 * Built when the activity is constructed, before onCreate, with this activity as the view that
	 * receives results.
	 */
	private CheckAccountPresenter checkAccountPresenter = new CheckAccountPresenter(this);
	/**
	 * Set in OnfabEnabledClicked and reused by onCheckMobileResult and onActivityResult, so those
	 * only carry real values after a send tap.
	 */
	private String countryCode,phonNO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_account);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initCountry();

	}

	private void initCountry() {
		mCountryCodePicker.resetToDefaultCountry();
		mCountryCodePicker.setCountryForNameCode("SA");
		country_code_lable.setText(mCountryCodePicker.getSelectedCountryCodeWithPlus());
		country_code_img.setImageDrawable(mCountryCodePicker.getImageViewFlag().getDrawable());
		mCountryCodePicker.setOnCountryChangeListener(() -> {
			// The Handler is created inside the listener on the UI thread, so the delayed copy of
			// code and flag runs there 100 ms later.
			new Handler().postDelayed(() -> {
				country_code_lable.setText(mCountryCodePicker.getSelectedCountryCodeWithPlus());
				country_code_img.setImageDrawable(mCountryCodePicker.getImageViewFlag().getDrawable());
			}, 100);
		});

		mPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Whitespace-only input counts as empty. For example, "  " shows the disabled
				// button, whose tap only shows a toast.
				if (mPhoneNum.getText().toString().trim().isEmpty()) {
					mFabDisabled.show();
					mFabenabled.hide();
				} else {
					mFabDisabled.hide();
					mFabenabled.show();
				}
			}
		});
	}

	@OnClick(R.id.flagParent)
	public void OnFlageClicked(View view) {
		mCountryCodePicker.launchCountrySelectionDialog();
	}

	@OnClick(R.id.fabDisabled)
	public void OnfabDisabledClicked(View view) {
		SchoolBusUtils.makeToast(getString(R.string.enter_phone_number), Constants.FANCYERROR);
	}

	@OnClick(R.id.fabEnabled)
	public void OnfabEnabledClicked(View view) {
		countryCode = mCountryCodePicker.getSelectedCountryCodeWithPlus();

		// Checks run in order. The number must pass PhoneNumberValidation for the selected code,
		// then must hold only ISO Latin-1 characters, or the phone_english_validation warning is
		// shown.
		if(!SchoolBusUtils.PhoneNumberValidation(countryCode,mPhoneNum,this))
			return;

		if (SchoolBusUtils.isNotValidISOLatin1(mPhoneNum.getText().toString())) {
			SchoolBusUtils.makeToast(getString(R.string.phone_english_validation), Constants.FANCYWARNING);
			return;
		}

		phonNO = mPhoneNum.getText().toString().trim();
		// Removes a country code the user typed. With "+44" selected, "+447700900123" becomes
		// "7700900123", while "07700900123" is sent unchanged.
		if(phonNO.startsWith(countryCode)){
			phonNO = phonNO.substring(countryCode.length());
		}
		checkAccountPresenter.performAccountChecking(phonNO);

	}

	@Override
	public void onCheckMobileResult(ObjectModel<ParentDTO> objectModel) {
		try {
			// A null model means there is no account, so registration starts fresh. A step below 3
			// reopens registration to finish it, with the DTO passed as JSON. Step 3 or higher
			// goes to login. Any exception, such as a null objectModel, shows the retry toast.
			if (objectModel.getModel() == null) {
				//navigate to the sign up screen
				Intent i = new Intent(this, RegisterActivity.class);
				i.putExtra("to_complete", false);
				i.putExtra("phone", phonNO);
				i.putExtra(Constants.PHONE_KEY, countryCode);
				startActivityForResult(i, Constants.REQUEST_REGISTER);
			} else if (objectModel.getModel().getStep() < 3) {
				//navigate to complete process screen
				Intent i = new Intent(this, RegisterActivity.class);
				i.putExtra("to_complete", true);
				i.putExtra("phone", phonNO);
				i.putExtra(Constants.PHONE_KEY, countryCode);
				i.putExtra("parent_dto", new Gson().toJson(objectModel.getModel()));
				startActivityForResult(i, Constants.REQUEST_REGISTER);
			} else {
				//navigate to signIn
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("phone", phonNO);
				i.putExtra(Constants.PHONE_KEY, countryCode);
				startActivity(i);
			}
		} catch (Exception ex) {
			SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
		}
	}

	@Override
	public void onFinished() {
		// onFinished and onDismissLoader both only hide the loader.
		SchoolBusUtils.HideLoader();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful REQUEST_REGISTER result opens login, reusing the number and code
		// stored when send was tapped.
		if (requestCode == Constants.REQUEST_REGISTER && resultCode == RESULT_OK) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("phone", phonNO);
			loginIntent.putExtra(Constants.PHONE_KEY, countryCode);
			startActivity(loginIntent);
		}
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
		// INVALIDE_PHONE gets its own message. Any other code shows the generic retry toast.
		if (code == Constants.INVALIDE_PHONE)
			SchoolBusUtils.makeToast(getString(R.string.invalid_mobile), Constants.FANCYERROR);
		else
			SchoolBusUtils.makeToast(getString(R.string.tray_again_later), Constants.FANCYERROR);
	}

	@Override
	public void onTimeOut() {
		SchoolBusUtils.HideLoader();
		SchoolBusUtils.makeToast(getString(R.string.slow_connecton), Constants.FANCYERROR);
	}
}
