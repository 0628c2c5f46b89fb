/*
 * Base activity that wraps each new context with a locale picked from the cached "language"
 * preference before the activity attaches it, so every subclass starts in the stored language.
 */
package com.lanralix.parentapp.ui.base.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.utils.LocalHelper;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		String Language;

		try {
			Language = SharedManager.newInstance().getCashValue("language");

			if (Language == null) {
				super.attachBaseContext(LocalHelper.onAttach(newBase, Locale.getDefault().getLanguage()));
			} else if (Language.contentEquals("")) {
				super.attachBaseContext(LocalHelper.onAttach(newBase, Locale.getDefault().getLanguage()));
			} else if (Language.equals("العربية")){

				super.attachBaseContext(LocalHelper.onAttach(newBase, "ar"));
			}else {
				super.attachBaseContext(LocalHelper.onAttach(newBase, "en"));
			}

		} catch (Exception e) {
			// Any exception while reading the preference keeps the device language, so the
			// activity still gets a context.
			super.attachBaseContext(LocalHelper.onAttach(newBase, Locale.getDefault().getLanguage()));
		}
	}

}
