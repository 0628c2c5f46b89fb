/*
 * Screen that switches the app between Arabic and English. It marks the current language with a
 * check image. Tapping the other option stores the choice in the cached "language" preference,
 * sets the locale and restarts the screen by finishing it and relaunching its own intent, so
 * BaseActivity attaches the new locale. A static flag records that a change happened, so that
 * leaving the screen asks HomeActivity to refresh.
 */
package com.lanralix.parentapp.ui.changeLanguage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.ui.base.view.BaseActivity;
import com.lanralix.parentapp.ui.home.view.HomeActivity;
import com.lanralix.parentapp.utils.LocalHelper;

public class LanguageActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.enParent)
	LinearLayout englishBTN;
	@BindView(R.id.arParent)
	LinearLayout arabicBTN;
	@BindView(R.id.enImageSelected)
	ImageView enImageSelected;
	@BindView(R.id.arImageSelected)
	ImageView arImageSelected;
	/**
	 * Static so that it survives the restart, which creates a new instance. onBackPressed reads it
	 * and then clears it.
	 */
	private static boolean isLanguageChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_backnormal_bar);
		getSupportActionBar().setTitle(R.string.title_activity_language);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initUI();
	}

	private void initUI() {
		if (LocalHelper.isArabic()) {
			arImageSelected.setVisibility(View.VISIBLE);
			enImageSelected.setVisibility(View.INVISIBLE);
		} else {
			arImageSelected.setVisibility(View.INVISIBLE);
			enImageSelected.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.arParent)
	public void onArClicked(View view) {
		// Does nothing when Arabic is already active, so tapping the current language neither
		// restarts nor sets the flag. The stored value must match the Arabic label BaseActivity
		// compares against, or the next attach would fall back to English.
		if (!LocalHelper.isArabic()) {
			isLanguageChanged = true;
			SharedManager.newInstance().CashValue("language", "العربية");
			LocalHelper.setLocale(LanguageActivity.this, "ar");
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}

	@OnClick(R.id.enParent)
	public void onEnClicked(View view) {
		if (LocalHelper.isArabic()) {
			isLanguageChanged = true;
			// Any value other than the Arabic label makes BaseActivity choose "en", so this string
			// only needs to differ from it.
			SharedManager.newInstance().CashValue("language", "english");
			LocalHelper.setLocale(LanguageActivity.this, "en");
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Sets HomeActivity.shouldRefresh only when the language changed during this visit, then
		// clears the flag. Both branches finish the screen.
		if (isLanguageChanged) {
			isLanguageChanged = false;
			HomeActivity.shouldRefresh = true;
			finish();
		} else {

			finish();
		}
	}
}
