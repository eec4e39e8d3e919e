/*
 * Walks a car-insurance order through its numbered step screens under Robolectric, building each
 * from the intent the previous step started. insurerStep adds a car and reaches step 3,
 * chooseInsurer goes on to step 4, and payStep carries on to step 6 with the SMS issue code typed.
 * From there the tests pay by WeChat or by wallet with a red packet, resume or delete an
 * unfinished order, or use a city with no insurers. The rule's backend store supplies the vehicle,
 * SMS codes and wallet balance that the screens read.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.next;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.my.MoneyPayActivity;
import com.soldelix.mobile.activity.my.merchant.MyFavourableListActivity;
import com.soldelix.mobile.activity.soldelix.MyLnsuranceActivity;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubs.backend.Store.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@After
	public void walletsBackToUnpaid() {
		// The WeChat paying switch is static, so it is reset after each test.
		WXPayStandIn.setPaying(false);
	}

	@Test
	public void buyCarInsuranceStepByStep() throws Exception {
		Activity step6 = payStep("13800000501");
		// Keeps the price shown at step 6 without its currency sign, for comparison with the paid
		// order's details.
		String realPrice = ((TextView) step6.findViewById(R.id.tv_price1)).getText().toString().replace("¥", "");
		step6.findViewById(R.id.lin_wx_pay).performClick();
		WXinPayActivity wx = next(step6, WXinPayActivity.class);
		for (int i = 0; i < 5; i++) { // the prepay task
			Thread.sleep(100);
			StandIns.settle();
		}
		WXPayStandIn.setPaying(true);
		wx.findViewById(R.id.btn_pay).performClick();
		Activity result = next(wx, WXPayEntryActivity.class);
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());

		InsuranceMainActivity main = Robolectric.buildActivity(InsuranceMainActivity.class).setup().get();
		main.findViewById(R.id.tv_tab_03).performClick();
		StandIns.settle();
		// Page 2 of the pager is the third tab, clicked above so that its list loads.
		Fragment paid = ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(2);
		ListView paidList = (ListView) paid.getView().findViewById(R.id.freshListView);
		// One paid order is expected, because only this test's user ordered.
		assertEquals(1, rows(paidList));
		// the paid order's page quotes the price after the insurer's discount, as step 6 did
		paidList.performItemClick(null, paidList.getHeaderViewsCount(), 0);
		Activity details = next(main, SoldelixInsuranceActivity7.class);
		assertEquals(realPrice + "元", ((TextView) details.findViewById(R.id.tv_realPrice)).getText().toString());
	}

	@Test
	public void aRedPacketTakesItsAmountOffAWalletPayment() throws Exception {
		Activity step6 = payStep("13800000504");
		String session = SettingsPrefs.getInstance(step6).getString("SESSIONID");
		// Sets the trade password through the action with "000000" as both password entries, so
		// the keypad clicks below can enter it.
		new SoldelixAction(step6).setTradePassword(session, 2, "", "000000", "000000", "");
		// The balance is set in the store after login, and the expected wallet_balance below is
		// computed from this 10000.00.
		standIns.backend.store().userByAccount("13800000504").walletBalance = "10000.00";
		step6.findViewById(R.id.lin_favorable).performClick();
		Intent toCoupons = shadowOf(step6).getNextStartedActivity();
		Activity coupons = Robolectric.buildActivity(MyFavourableListActivity.class, toCoupons).setup().get();
		StandIns.settle();
		ListView list = (ListView) coupons.findViewById(R.id.freshListView);
		// Walks the data rows between headers and footers and ticks each coupon whose amount reads
		// 50.00.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.tv_amount)).getText().toString().equals("50.00")) {
				row.findViewById(R.id.btn_check).performClick();
			}
		}
		// Hands the coupon screen's result back to step 6, so the payment uses the chosen coupon.
		shadowOf(step6).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

		step6.findViewById(R.id.lin_pay_money).performClick();
		MoneyPayActivity pay = next(step6, MoneyPayActivity.class);
		// The amount the pay screen quotes, with the coupon already applied, is what the wallet is
		// expected to lose.
		String quoted = ((TextView) pay.findViewById(R.id.tv_actual_payment)).getText().toString().replace("元", "");
		pay.findViewById(R.id.btn_pay).performClick();
		StandIns.settle();
		// Six presses of the zero key enter the trade password set above.
		for (int i = 0; i < 6; i++) {
			ShadowDialog.getLatestDialog().findViewById(R.id.pay_keyboard_zero).performClick();
		}
		StandIns.settle();

		// The expected balance is 10000.00 minus the quoted amount in BigDecimal, with its scale
		// kept; a quoted 950.00, for example, gives "9050.00".
		assertEquals(new BigDecimal("10000.00").subtract(new BigDecimal(quoted)).toPlainString(),
				SettingsPrefs.getInstance(pay).getString("wallet_balance"));
	}

	@Test
	public void aCityWithoutInsurersOpensTheWebInsurancePage() throws Exception {
		insurerStep("13800000505");
		Intent again = new Intent(RuntimeEnvironment.getApplication(), SoldelixInsuranceActivity3.class);
		// City code 0000 is used as a city with no insurers, so step 3 is expected to start the
		// web insurance page instead.
		again.putExtra("cityCode", "0000");
		Activity step3 = Robolectric.buildActivity(SoldelixInsuranceActivity3.class, again).setup().get();
		StandIns.settle();

		Intent web = shadowOf(step3).getNextStartedActivity();
		assertEquals(MyLnsuranceActivity.class.getName(), web.getComponent().getClassName());
		// Only checks that the page address is a web URL.
		assertTrue(web.getStringExtra("INTENT_STRING").startsWith("http"));
	}

	/** An order of a new user's car through steps 1-5, the insurer's issue code typed: returns step 6, the payment. */
	private Activity payStep(String mobile) throws Exception {
		SoldelixInsuranceActivity3 step3 = insurerStep(mobile);
		SoldelixInsuranceActivity4 step4 = chooseInsurer(step3);
		// Step 4 shows the plate of the car added in insurerStep.
		assertEquals("京A12345", ((TextView) step4.findViewById(R.id.tv_plateNumber)).getText().toString());
		step4.findViewById(R.id.btn_query).performClick();
		Activity step5 = next(step4, SoldelixInsuranceActivity5.class);

		assertEquals("张三", ((TextView) step5.findViewById(R.id.tv_ownerName)).getText().toString());
		((EditText) step5.findViewById(R.id.et_ownerMobile)).setText(mobile);
		step5.findViewById(R.id.cb_checkbox1).performClick(); // insured = owner
		step5.findViewById(R.id.cb_checkbox2).performClick(); // contact = owner
		((EditText) step5.findViewById(R.id.et_contactAddress)).setText("建国门外大街1号");
		// The city picker is a popup, and its btn_show button confirms the selection.
		step5.findViewById(R.id.lin_select_citys).performClick();
		PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		cities.getContentView().findViewById(R.id.btn_show).performClick();
		step5.findViewById(R.id.btn_submit).performClick();
		StandIns.settle();
		Activity step6 = next(step5, SoldelixInsuranceActivity6.class);

		assertEquals("张三", ((TextView) step6.findViewById(R.id.tv_insuredName)).getText().toString());
		((CheckBox) step6.findViewById(R.id.cb_agree)).setChecked(true);
		// Requesting the issue code makes the backend hold an SMS code for this mobile, which is
		// then typed in.
		step6.findViewById(R.id.btn_insurance_code).performClick();
		StandIns.settle();
		((EditText) step6.findViewById(R.id.ed_insurance_code)).setText(standIns.backend.smsCode(mobile));
		return step6;
	}

	@Test
	public void resumeAnUnfinishedOrder() throws Exception {
		insurerStep("13800000502"); // left at step 3: coverages saved, no insurer yet
		ListView orders = orderList();
		assertEquals(1, rows(orders));
		// Position 1 is the first order after one header; the click starts step 3 again from the
		// list's activity.
		orders.performItemClick(null, 1, 1);
		Activity main = (Activity) orders.getContext();
		Intent resume = shadowOf(main).getNextStartedActivity();
		assertEquals(SoldelixInsuranceActivity3.class.getName(), resume.getComponent().getClassName());
		SoldelixInsuranceActivity3 step3 = Robolectric.buildActivity(SoldelixInsuranceActivity3.class, resume)
				.setup().get();
		StandIns.settle();

		SoldelixInsuranceActivity4 step4 = chooseInsurer(step3);
		assertEquals("京A12345", ((TextView) step4.findViewById(R.id.tv_plateNumber)).getText().toString());
	}

	@Test
	public void deleteAnOrder() throws Exception {
		SoldelixInsuranceActivity3 step3 = insurerStep("13800000503");
		// The right button opens the action popup; its choose_album entry is the delete choice,
		// confirmed by the dialog's left button.
		step3.findViewById(R.id.btn_right).performClick();
		step3.actionPopup.getContentView().findViewById(R.id.choose_album).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		// After the delete, step 3 returns to the order list, where no order is left.
		assertEquals(InsuranceMainActivity.class.getName(),
				shadowOf(step3).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, rows(orderList()));
	}

	/** A certified car in the garage, chosen in step 1, the default coverages in step 2: returns step 3. */
	private SoldelixInsuranceActivity3 insurerStep(String mobile) throws Exception {
		standIns.logIn(mobile, "secret1");
		// The vehicle is added to the store for the logged-in user, and its fields are filled on
		// the stored object before step 1 loads the garage.
		Vehicle car = standIns.backend.store().addVehicle(standIns.backend.store().userByAccount(mobile).uid);
		car.plateNumber = "京A12345";
		car.vin = "LSVAA4182E2123456";
		car.engineNo = "EN8827361";
		car.registerDate = "2020-05-01";
		car.licenceImg = "licence.jpg";

		Activity step1 = Robolectric.buildActivity(SoldelixInsuranceActivity1.class).setup().get();
		StandIns.settle();
		((ListView) step1.findViewById(R.id.lv_insurance)).performItemClick(null, 0, 0);
		// Settles after the first car, at position 0, is picked, so step 2 has been started before
		// next looks for it.
		StandIns.settle();
		Activity step2 = next(step1, SoldelixInsuranceActivity2.class);
		step2.findViewById(R.id.btn_next).performClick();
		StandIns.settle();
		SoldelixInsuranceActivity3 step3 = next(step2, SoldelixInsuranceActivity3.class);
		((EditText) step3.findViewById(R.id.et_ownerName)).setText("张三");
		((EditText) step3.findViewById(R.id.et_ownerIdNumber)).setText("11010519491231002X");
		return step3;
	}

	private SoldelixInsuranceActivity4 chooseInsurer(SoldelixInsuranceActivity3 step3) throws Exception {
		((EditText) step3.findViewById(R.id.et_ownerName)).setText("张三");
		((EditText) step3.findViewById(R.id.et_ownerIdNumber)).setText("11010519491231002X");
		// Fills the owner fields here as well, so a step 3 reopened from the order list has them;
		// then the first insurer after the headers is clicked.
		ListView insurers = (ListView) step3.findViewById(R.id.xListView);
		assertTrue(rows(insurers) > 0);
		insurers.performItemClick(null, insurers.getHeaderViewsCount(), 0);
		StandIns.settle();
		return next(step3, SoldelixInsuranceActivity4.class);
	}

	/** The insurance order list (all orders tab), loaded. */
	private ListView orderList() throws Exception {
		InsuranceMainActivity main = Robolectric.buildActivity(InsuranceMainActivity.class).setup().get();
		StandIns.settle();
		return (ListView) main.findViewById(R.id.freshListView); // the first tab's: all orders
	}

	private static int rows(ListView list) {
		// Counts data rows only; for example, 3 adapter items with one header and one footer give
		// 1.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

}
