/*
 * Checks the password login under Robolectric. A correct login stores the user id and token in
 * SettingsPrefs and opens the main screen. A wrong password leaves LOGIN_STATE other than "1" and
 * starts no screen.
 */
package com.soldelix.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void logInOpensTheMainScreenWithTheSessionStored() throws Exception {
		Activity login = standIns.logIn("13800000001", "secret1");

		SettingsPrefs prefs = SettingsPrefs.getInstance(login);
		assertEquals(standIns.backend.store().userByAccount("13800000001").uid, prefs.getString("user_id"));
		// The stored token is resolved by the backend's own record, so a token belonging to
		// another user would fail this check.
		assertEquals(standIns.backend.userIdForToken(prefs.getString("TOKEN")), prefs.getString("user_id"));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordKeepsTheUserOut() throws Exception {
		standIns.register("13800000002", "secret2");
		Activity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText("13800000002");
		((EditText) login.findViewById(R.id.edit_pass)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		// Settles so the backend's refusal is applied before the checks.
		StandIns.settle();

		assertFalse("1".equals(SettingsPrefs.getInstance(login).getString("LOGIN_STATE")));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
