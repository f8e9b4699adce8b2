/*
 * Settings screen built from R.xml.preferences through the deprecated PreferenceActivity API; the
 * pictures test toggles its prefpic checkbox.
 */
package com.ZalnoVel.goldenrecipies;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.ZalnoVel.goldenrecipes.R;

@SuppressWarnings("deprecation")
public class UserSettingActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
