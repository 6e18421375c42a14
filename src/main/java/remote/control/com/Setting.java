/*
 * Builds its screen from the settings XML resource; the preference framework saves each box when
 * it is clicked, so nothing here writes preferences.
 */
package remote.control.com;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import universal.remote.tv.yoydev.R;

/**
 * Settings screen opened from the menu. Its two check boxes store "prefSendReport" (vibration) and
 * "prefSendReport2" (sound) in the default shared preferences, which MainActivity reads on every
 * press.
 */
@SuppressWarnings("deprecation")
public class Setting extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
