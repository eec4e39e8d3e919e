/*
 * Drives the "my" tab's screens under Robolectric against the backend held by the standIns rule.
 * Each test logs in an account and reaches a screen through tab() and next(), or builds it
 * directly from an Intent. It then types and clicks through the screen and asserts both what the
 * views show and what the backend's store holds. When one screen starts another for a result, the
 * test builds the started screen from the captured Intent and hands its result code and data back
 * through receiveResult, so each pair of screens is linked by hand in that order. The After method
 * clears the Alipay paying flag that the member test turns on.
 */
package com.soldelix.mobile.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.tab;
import static com.soldelix.mobile.StandIns.next;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayStandIn;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import stubs.backend.Store.User;
import stubs.backend.Store.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

	/**
	 * JUnit makes a new test-class instance per test method, so each test gets its own StandIns.
	 * Its backend field and its logIn and register methods are what every test uses to seed
	 * accounts and read back results.
	 */
	@Rule
	public final StandIns standIns = new StandIns();

	/**
	 * Runs after every test, failed ones included, so a paying flag switched on by one test does
	 * not stay on for the tests that follow.
	 */
	@After
	public void walletBackToUnpaid() {
		AlipayStandIn.setPaying(false);
	}



	/** Clicks the latest dialog's confirm (left) button. */
	private static void confirmDialog() throws Exception {
		// Takes whichever dialog Robolectric recorded last. Callers must therefore call this right
		// after the click that opens the confirm dialog, before anything else opens another one.
		Dialog d = ShadowDialog.getLatestDialog();
		// A latest dialog without btn_comm_left makes findViewById return null, and the click then
		// throws a NullPointerException.
		d.findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();
	}

	/** Presses and releases the back key on the screen. */
	private static void pressBack(Activity screen) {
		// Both the down and the up event are sent because Activity's default back handling starts
		// tracking on key-down and acts on the matching key-up. A lone up event is ignored by that
		// default path.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The row view of a list's item (position counts header rows). */
	private static View row(ListView list, int position) {
		// When a ListView has header views, getAdapter returns the wrapping adapter, so position 0
		// is the first header. That is why callers pass getHeaderViewsCount() to get the first
		// data row.
		ListAdapter a = list.getAdapter();
		// Builds a fresh row with a null convertView instead of reading a laid-out child, so it
		// works even when the ListView has never been laid out.
		return a.getView(position, null, list);
	}

	@Test
	public void theMyTabShowsTheSummaryAndSignsInOnce() throws Exception {
		// The account number is also the lookup key for the store's User object in the next line.
		standIns.logIn("13800000101", "secret1");
		User u = standIns.backend.store().userByAccount("13800000101");
		// Both vehicles are added after logIn, so tv_carCount can only read 2 if the tab fetches
		// the count when it opens.
		standIns.backend.store().addVehicle(u.uid);
		standIns.backend.store().addVehicle(u.uid); // two cars since the login
		MyMainActivity my = tab(MyMainActivity.class);
		assertEquals(u.uid, ((TextView) my.findViewById(R.id.tv_userId)).getText().toString());
		assertEquals("2", ((TextView) my.findViewById(R.id.tv_carCount)).getText().toString());
		assertTrue(my.findViewById(R.id.sign_layout).isEnabled());

		// Taps the sign-in entry; settle() follows before the reply's effects are asserted.
		my.findViewById(R.id.sign_layout).performClick();
		StandIns.settle();

		// The store's User object must now hold a positive point amount. A non-numeric amount
		// makes parseInt throw, which fails the test with an error rather than an assertion.
		assertTrue(Integer.parseInt(u.usableIntegralAmount) > 0);
		assertEquals(View.GONE, my.findViewById(R.id.sign_wait_bg).getVisibility());
	}

	@Test
	public void theSignInEntryShowsOnceTheUserLogsInFromTheMyTab() throws Exception {
		// The controller is built but not set up yet, so that a parent can be attached before
		// onCreate runs.
		ActivityController<MyMainActivity> c = Robolectric.buildActivity(MyMainActivity.class);
		// The MainActivity is fully set up first. getParent() is therefore non-null for the my
		// screen from its very first lifecycle call.
		shadowOf(c.get()).setParent(Robolectric.buildActivity(MainActivity.class).setup().get());
		c.setup();
		StandIns.settle();
		// The login happens after the screen was created. The entry can only appear if the resume
		// path re-reads the login state, and pause().resume() drives that path.
		standIns.logIn("13800000111", "secret1");
		c.pause().resume();
		StandIns.settle();

		assertEquals(View.VISIBLE, c.get().findViewById(R.id.sign_layout).getVisibility());
	}

	@Test
	public void aMobileIsBoundWhereNoneWasBefore() throws Exception {
		standIns.logIn("13800000110", "secret1");
		// opened as the pay-password screen opens it, with no previous number
		MyChanceNumberActivity bind = Robolectric.buildActivity(MyChanceNumberActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.et_mobileNum)).setText("13900000110");
		// Requesting the code first makes the backend generate one for this number, and smsCode
		// reads that code back so the submit carries a valid one.
		bind.findViewById(R.id.btn_vCode).performClick();
		StandIns.settle();
		((EditText) bind.findViewById(R.id.et_vCode)).setText(standIns.backend.smsCode("13900000110"));
		bind.findViewById(R.id.btn_submit).performClick();
		StandIns.settle();

		// The screen finishes only after the bind is accepted.
		assertTrue(bind.isFinishing());
		// The user is now found under the new number and carries it as its mobile.
		assertEquals("13900000110", standIns.backend.store().userByAccount("13900000110").mobile);
	}

	@Test
	public void editingTheNicknameSavesTheProfile() throws Exception {
		standIns.logIn("13800000102", "secret1");
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_mine).performClick();
		MyInformationActivity info = next(my, MyInformationActivity.class);

		info.findViewById(R.id.lin_realName1).performClick();
		// Pops the Intent the info screen started. Building the edit screen from it gives that
		// screen the same extras, and ties the result to this request.
		Intent editIntent = shadowOf(info).getNextStartedActivity();
		MyInfroModifiActivity edit = Robolectric.buildActivity(MyInfroModifiActivity.class, editIntent).setup().get();
		((EditText) edit.findViewById(R.id.et_text)).setText("老司机");
		edit.findViewById(R.id.btn_right1).performClick();
		assertTrue(edit.isFinishing());
		// Delivers the edit screen's result code and data to the info screen's onActivityResult
		// under the request code that editIntent was started with.
		shadowOf(info).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// the session ran out meanwhile: the save logs in again and is sent once more
		standIns.backend.store().dropToken(SettingsPrefs.getInstance(info).getString("TOKEN"));

		// The nickname has not reached the backend at this point. The back key opens a prompt, and
		// btn_left followed by confirmDialog() is what sends the save.
		pressBack(info);
		assertFalse(info.isFinishing()); // the back key asks before leaving the edit
		info.findViewById(R.id.btn_left).performClick();
		// This confirm triggers the save, which meets the dropped token and has to log in again
		// before the store changes.
		confirmDialog();

		assertEquals("老司机", standIns.backend.store().userByAccount("13800000102").nickname);
	}

	@Test
	public void loggingOutEndsTheSession() throws Exception {
		Activity login = standIns.logIn("13800000103", "secret1");
		// The token is read before logging out, so the backend can then be checked for forgetting
		// it.
		String token = SettingsPrefs.getInstance(login).getString("TOKEN");
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_setting).performClick();
		MySettingActivity settings = next(my, MySettingActivity.class);

		settings.findViewById(R.id.btn_exit).performClick();
		StandIns.settle();

		// After logout LOGIN_STATE is stored as the string "0".
		assertEquals("0", SettingsPrefs.getInstance(settings).getString("LOGIN_STATE"));
		// The backend no longer maps the old token to any user.
		assertNull(standIns.backend.userIdForToken(token));
		assertEquals(LoginMainActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearingTheCacheEmptiesIt() throws Exception {
		standIns.logIn("13800000104", "secret1");
		// Writing an entry makes the cache non-empty first. Without it, the later "0.0KB" check
		// would pass even if nothing had been cleared.
		CacheFiles.writeObject("品牌列表", "CACHE_BRAND");
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_setting).performClick();
		MySettingActivity settings = next(my, MySettingActivity.class);
		assertFalse("0.0KB".equals(((TextView) settings.findViewById(R.id.tv_cacheSize)).getText().toString()));

		// lin5 only opens a confirm dialog; the cache is cleared once confirmDialog() presses
		// confirm.
		settings.findViewById(R.id.lin5).performClick();
		confirmDialog();

		assertNull(CacheFiles.readObject("CACHE_BRAND"));
		assertEquals("0.0KB", ((TextView) settings.findViewById(R.id.tv_cacheSize)).getText().toString());
	}

	@Test
	public void feedbackReachesTheBackend() throws Exception {
		standIns.logIn("13800000105", "secret1");
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_feedback).performClick();
		MyfeedbackActivity feedback = next(my, MyfeedbackActivity.class);

		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("洗车预约时间选不了");
		((EditText) feedback.findViewById(R.id.et_feedback_mobile)).setText("13800000105");
		feedback.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		// Exactly one entry also shows that the submit was not sent twice.
		assertEquals(1, standIns.backend.store().feedback().size());
		Map<String, Object> entry = standIns.backend.store().feedback().get(0);
		assertEquals("洗车预约时间选不了", entry.get("content"));
		assertEquals("13800000105", entry.get("mobile"));
		// The screen closes itself after a successful send.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aCarIsAddedAndDeletedInTheGarage() throws Exception {
		standIns.logIn("13800000106", "secret1");
		String uid = standIns.backend.store().userByAccount("13800000106").uid;
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin2).performClick();
		MyCarPortActivity garage = next(my, MyCarPortActivity.class);

		// btn_right starts the add form. The form is built from the captured Intent so that its
		// result can later be delivered under addIntent.
		garage.findViewById(R.id.btn_right).performClick();
		Intent addIntent = shadowOf(garage).getNextStartedActivity();
		MyAddCarActivity add = Robolectric.buildActivity(MyAddCarActivity.class, addIntent).setup().get();
		((EditText) add.findViewById(R.id.et_platenum)).setText("A12345");
		((EditText) add.findViewById(R.id.et_remark)).setText("家用");
		// the model: brand, series, then the model itself
		add.findViewById(R.id.lin_carModel).performClick();
		// The model is chosen across three chained screens. Item 0 is clicked in each list, and
		// next() follows to the screen that the click starts.
		Intent toModel = shadowOf(add).getNextStartedActivity();
		Activity brands = Robolectric.buildActivity(MySelectCarActivity1.class, toModel).setup().get();
		StandIns.settle();
		((ListView) brands.findViewById(R.id.lv_parent)).performItemClick(null, 0, 0);
		Activity series = next(brands, MySelectCarActivity2.class);
		((ListView) series.findViewById(R.id.lv_invit)).performItemClick(null, 0, 0);
		Activity models = next(series, MySelectCarActivity3.class);
		((ListView) models.findViewById(R.id.lv_invit)).performItemClick(null, 0, 0);
		// Only the last picker's result reaches the add form, under the toModel request code.
		shadowOf(add).receiveResult(toModel, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
		// The chosen model text is kept so it can be compared with what the edit form shows later.
		String model = ((TextView) add.findViewById(R.id.tv_carModel)).getText().toString();
		add.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();
		assertTrue(add.isFinishing());
		// Only "A12345" was typed, but the stored plate carries a leading character as well, so
		// the form itself adds that prefix.
		assertEquals("京A12345", standIns.backend.store().vehicles(uid).get(0).plateNumber);
		// The garage gets only the result code; no data Intent is passed.
		shadowOf(garage).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		StandIns.settle();

		ListView list = (ListView) garage.findViewById(R.id.sListView);
		// This is the first data row, past any header views.
		View row = row(list, list.getHeaderViewsCount());
		assertEquals("京A12345", ((TextView) row.findViewById(R.id.tv_qlateValue)).getText().toString());
		// swipeListener is a field of the garage screen. Calling onClickFrontView(0) directly does
		// what a tap on the first row's front view would do.
		garage.swipeListener.onClickFrontView(0); // the car's edit form shows its model
		MyAddCarActivity edit = next(garage, MyAddCarActivity.class);
		assertEquals(model, ((TextView) edit.findViewById(R.id.tv_carModel)).getText().toString());
		// The row built earlier is reused for its delete button, and the deletion happens only
		// once the dialog is confirmed.
		row.findViewById(R.id.btn_delete).performClick();
		confirmDialog();

		assertTrue(standIns.backend.store().vehicles(uid).isEmpty());
	}

	@Test
	public void aCarBecomesAMemberByAlipayAndTheMemberPageShowsIt() throws Exception {
		standIns.logIn("13800000109", "secret1");
		// The vehicle is seeded in the store with a plate and a licence image before the pay
		// screen opens. The screen then receives the amount, plate and vehicle id as extras.
		Vehicle car = standIns.backend.store().addVehicle(standIns.backend.store().userByAccount("13800000109").uid);
		car.plateNumber = "京A12345";
		car.licenceImg = "licence.jpg";
		Activity pay = Robolectric.buildActivity(MyMemberPayCvipUI.class, new Intent().putExtra("amount", "298.00")
				.putExtra("plateNumber", car.plateNumber).putExtra("vehicleId", car.vehicleId)).setup().get();
		pay.findViewById(R.id.lin_zfb_pay).performClick();
		StandIns.settle();
		ZhiFuBaoPayActivity alipay = next(pay, ZhiFuBaoPayActivity.class);
		// Paying is switched on only once the Alipay screen exists, just before pay is pressed.
		AlipayStandIn.setPaying(true);
		alipay.findViewById(R.id.btn_pay).performClick();
		// The payment result comes back off the main flow, so the test waits until the Alipay
		// screen has started MyMemberUI1. peekNextStartedActivity leaves that Intent in place for
		// next() to take.
		StandIns.await("the member page", () -> {
			Intent opened = shadowOf(alipay).peekNextStartedActivity();
			return opened != null && opened.getComponent().getClassName().equals(MyMemberUI1.class.getName());
		});

		MyMemberUI1 member = next(alipay, MyMemberUI1.class);
		// The expected end date is today plus one year, computed when the assertion runs.
		assertEquals("会员到期时间：" + LocalDate.now().plusYears(1),
				((TextView) member.findViewById(R.id.tv_member_endTime)).getText().toString());
		ViewGroup privileges = (ViewGroup) member.findViewById(R.id.lin_member_privilegeslist);
		// The descriptions of all privilege rows are joined, so the expected text may sit in any
		// row. The joined string also serves as the failure message.
		String descs = "";
		for (int i = 0; i < privileges.getChildCount(); i++) {
			descs += ((TextView) privileges.getChildAt(i).findViewById(R.id.tv_member_desc)).getText();
		}
		assertTrue(descs, descs.contains("还剩4个洗车红包"));
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() throws Exception {
		standIns.logIn("13800000107", "secret1");
		MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class,
				new Intent().putExtra("yyb_address", "0")).setup().get();
		StandIns.settle();
		ListView list = (ListView) addresses.findViewById(R.id.soldelix_listview);

		// add
		addresses.findViewById(R.id.btn_right).performClick();
		Intent addIntent = shadowOf(addresses).getNextStartedActivity();
		EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, addIntent).setup().get();
		StandIns.settle();
		((EditText) add.findViewById(R.id.user_name)).setText("张三");
		((EditText) add.findViewById(R.id.user_phone)).setText("13800000107");
		((EditText) add.findViewById(R.id.user_address)).setText("长安街1号");
		pressBack(add);
		assertFalse(add.isFinishing()); // the back key asks before dropping the input
		// The city picker is a PopupWindow, taken as the latest one the application recorded. The
		// lookup must therefore come straight after the lin_select_city click.
		add.findViewById(R.id.lin_select_city).performClick();
		PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		cities.getContentView().findViewById(R.id.btn_show).performClick();
		add.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();
		assertTrue(add.isFinishing());
		shadowOf(addresses).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		StandIns.settle();
		// The adapter count includes header and footer views, so they are subtracted; 1 means
		// exactly the new address.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// edit
		int first = list.getHeaderViewsCount();
		// Clicking the first data row starts the edit form for that address.
		list.performItemClick(row(list, first), first, first);
		Intent editIntent = shadowOf(addresses).getNextStartedActivity();
		EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editIntent).setup().get();
		StandIns.settle();
		edit.findViewById(R.id.btn_right).performClick();
		// In the edit form, btn_right opens a popup, and its choose_cam button is pressed before
		// the address text changes.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_cam).performClick();
		((EditText) edit.findViewById(R.id.user_address)).setText("长安街2号");
		edit.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();
		assertTrue(edit.isFinishing());
		shadowOf(addresses).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		StandIns.settle();

		// delete
		list.performItemClick(row(list, first), first, first);
		Intent delIntent = shadowOf(addresses).getNextStartedActivity();
		EditAddressActivity del = Robolectric.buildActivity(EditAddressActivity.class, delIntent).setup().get();
		StandIns.settle();
		// The form reopened for the same row must show the edited address, which shows the edit
		// was saved and the list reloaded.
		assertEquals("长安街2号", ((EditText) del.findViewById(R.id.user_address)).getText().toString());
		del.findViewById(R.id.btn_right).performClick();
		// Here the popup's choose_album button leads to a confirm dialog. The form finishes only
		// after confirmDialog().
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
		confirmDialog();
		assertTrue(del.isFinishing());
		shadowOf(addresses).receiveResult(delIntent, shadowOf(del).getResultCode(), null);
		StandIns.settle();
		// With headers and footers subtracted, no address rows are left.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void aBlockedUserIsRemovedFromTheBlacklist() throws Exception {
		// The other account is registered first, and the block is written into the store directly,
		// so the blacklist loads exactly one entry.
		standIns.register("13800000198", "secret9");
		User other = standIns.backend.store().userByAccount("13800000198");
		standIns.logIn("13800000108", "secret1");
		User me = standIns.backend.store().userByAccount("13800000108");
		standIns.backend.store().block(me.uid, other.uid);
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_setting).performClick();
		MySettingActivity settings = next(my, MySettingActivity.class);
		settings.findViewById(R.id.lin3).performClick();
		MyBlackListkActivity blacklist = next(settings, MyBlackListkActivity.class);

		ListView list = (ListView) blacklist.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		// The unblock completes asynchronously. settle() is repeated up to 50 times until the
		// store drops the block, then once more so the list can refresh. If the block never
		// clears, the assertions fail instead of the loop running forever.
		row(list, 0).findViewById(R.id.iv_contactState).performClick();
		for (int i = 0; i < 50 && standIns.backend.store().blocks(me.uid, other.uid); i++) {
			StandIns.settle();
		}
		StandIns.settle();

		assertFalse(standIns.backend.store().blocks(me.uid, other.uid));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aLoadMoreThatFailsIsAskedForAgainWithTheSamePage() throws Exception {
		standIns.logIn("13800000109", "secret1");
		// Both screens load their first page while the backend is up.
		MyIntegralGoldDetailsActivity details = Robolectric.buildActivity(MyIntegralGoldDetailsActivity.class).setup().get();
		MyDynamicActivity moments = Robolectric.buildActivity(MyDynamicActivity.class,
				new Intent().putExtra("position", "0")).setup().get();
		StandIns.settle();
		// Only the load-more calls run while the backend is down; they go through new listener
		// objects wrapping the two screens.
		standIns.whileBackendDown(() -> {
			new MyIntegralGoldDetailsRefreshListener(details).onLoadMore();
			new MyDynamicRefreshListener(moments).onLoadMore();
		});

		// The page counters must still be 1, so a failed load-more has not advanced them and the
		// next attempt asks for the same page.
		assertEquals(1, details.page);
		assertEquals(1, moments.pageNumber);
	}
}
