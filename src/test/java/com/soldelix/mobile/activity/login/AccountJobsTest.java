/*
 * Drives registration, password reset and the session-ended dialogs of the login screens under
 * Robolectric. Each screen is built from the intent the previous one started. The StandIns rule
 * supplies the backend whose store and SMS codes the tests read. StandIns.settle() runs pending
 * work so each click's server answer is applied before the next assertion. A SettingsPrefs
 * LOGIN_STATE of "1" is taken as the sign of a logged-in user.
 */
package com.soldelix.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.my.MyInfroModifiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Store.User;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void registeringWithTheSmsCodeLogsTheNewUserIn() throws Exception {
		Activity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		login.findViewById(R.id.btn_right1).performClick();
		// The login screen's right button starts the registration screen, and next builds that
		// screen from the started intent.
		Activity regist = next(login);

		type(regist, R.id.et_userName, "13800000021");
		regist.findViewById(R.id.btn_vCode).performClick();
		// Settles before reading the SMS code, so the request that makes the backend issue it has
		// been answered.
		StandIns.settle();
		type(regist, R.id.et_vCode, standIns.backend.smsCode("13800000021"));
		type(regist, R.id.et_passWord, "secret21");
		type(regist, R.id.et_userName, "1380000002"); // a digit short: refused on the screen
		// The assertion reads the latest toast, so it holds only if this submit's own check
		// produced that toast.
		regist.findViewById(R.id.regist_submit).performClick();
		StandIns.settle();
		assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.et_userName, "13800000021");
		regist.findViewById(R.id.regist_submit).performClick();
		StandIns.settle();
		StandIns.settle(); // the registration's answer starts the login

		// After the double settle, the store must hold the new account and the automatic login
		// must have written the session flag.
		assertNotNull(standIns.backend.store().userByAccount("13800000021"));
		assertEquals("1", SettingsPrefs.getInstance(regist).getString("LOGIN_STATE"));

		// the information screen saves a nickname and a gender given alone
		RegistInformationActivity info = StandIns.next(regist, RegistInformationActivity.class);
		info.findViewById(R.id.lin_regist_name).performClick();
		// The name row starts the modify screen; the test builds it, types and confirms, then
		// passes its result code and intent back through receiveResult, as Android would when it
		// closes.
		Intent toName = shadowOf(info).getNextStartedActivity();
		Activity name = Robolectric.buildActivity(MyInfroModifiActivity.class, toName).setup().get();
		type(name, R.id.et_text, "青石板");
		name.findViewById(R.id.btn_right1).performClick();
		shadowOf(info).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		info.findViewById(R.id.lin_regist_gender).performClick();
		// The gender row opens a popup window; its choose_cam button is the choice whose stored
		// value the assertion below expects as "1".
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.choose_cam).performClick();
		// Confirming sends the name and gender together, so after settling the store's user must
		// carry both.
		info.findViewById(R.id.tv_regist_enter).performClick();
		StandIns.settle();
		User user = standIns.backend.store().userByAccount("13800000021");
		assertEquals("青石板", user.nickname);
		assertEquals("1", user.gender);
	}

	@Test
	public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
		// The account exists before the screen opens, so only the reset flow is exercised.
		standIns.register("13800000022", "old22pass");
		Activity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		login.findViewById(R.id.tv_chancePwd).performClick();
		Activity retrieve = next(login);

		type(retrieve, R.id.et_userName, "13800000022");
		retrieve.findViewById(R.id.btn_vCode).performClick();
		StandIns.settle();
		type(retrieve, R.id.et_vCode, standIns.backend.smsCode("13800000022"));
		retrieve.findViewById(R.id.regist_submit).performClick();
		StandIns.settle();
		// A verified code shows the bottom section with the new-password field; the same submit
		// button then sends the new password.
		assertEquals(View.VISIBLE, retrieve.findViewById(R.id.lin_bottom).getVisibility());
		type(retrieve, R.id.et_passWord, "new22pass");
		retrieve.findViewById(R.id.regist_submit).performClick();
		StandIns.settle();

		// After the reset the retrieve screen starts the login screen, where the new password must
		// log in.
		Activity again = next(retrieve);
		type(again, R.id.edit_username, "13800000022");
		type(again, R.id.edit_pass, "new22pass");
		again.findViewById(R.id.btn_login).performClick();
		StandIns.settle();
		assertEquals("1", SettingsPrefs.getInstance(again).getString("LOGIN_STATE"));
	}

	@Test
	public void theUserIsToldTheSessionEnded() throws Exception {
		// kicked off by a login elsewhere (the chat handler's flag "1")
		Robolectric.buildActivity(LoginMainActivity.class, loginIntent("1")).setup();
		// The flag extra selects the dialog text, and each message is compared exactly with the
		// string the login screen shows.
		assertEquals("您的账号已在其他设备登录，您已被迫下线。如非本人操作，请尽快修改密码。", dialogMessage());

		// the session ran out (the managers' flag "2"); "去首页" leads to the main screen
		Activity login = Robolectric.buildActivity(LoginMainActivity.class, loginIntent("2")).setup().get();
		assertEquals("登录已失效，请重新登录。", dialogMessage());
		// The second build's dialog is now the latest one, so its right button is the one expected
		// to start the main screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_comm_right).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Uses the new-task flag, as when started from outside an activity; the "flag" extra picks the
	 * message.
	 */
	private static Intent loginIntent(String flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent.putExtra("flag", flag);
	}

	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails if no dialog was ever shown or the latest one is closed, before its message view
		// is read.
		assertFalse(dialog == null || !dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
	}

	/** Builds the screen the given one started, as Android would. */
	@SuppressWarnings("unchecked")
	private static Activity next(Activity from) throws Exception {
		// getNextStartedActivity gives null when nothing was started, so the component lookup then
		// throws and the test fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Setting the text replaces any earlier value, which lets the registration test correct the
	 * phone number in place.
	 */
	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}
}
