/*
 * Covers finding shops near a position, viewing a shop, reporting an error, buying a service paid
 * through WeChat, booking member maintenance, and load-more failures, all driven through the real
 * screens under Robolectric. Screens are chained by replaying the started intent into the next
 * buildActivity, with StandIns.settle() after each step. standIns.backend.store() is used to seed
 * users and vehicles and to check the orders the screens create. The amap.location property and
 * WXPayStandIn's paying flag are set around each test and reset in @After. Row text is flattened
 * by texts(), which bounds each TextView's text with '|' so regexes and contains checks match
 * whole fields.
 */
package com.soldelix.mobile.activity.localservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.next;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.my.merchant.MyMrechantServicePayActivity;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.customView.picker.StringPicker;
import com.soldelix.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.backend.Store.ShopOrder;
import stubs.backend.Store.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Before
	public void inBeijing() {
		// With this set the shop rows show a distance in km; the test that clears it expects 未知
		// instead.
		System.setProperty("amap.location", "39.9087,116.3975");
	}

	@After
	public void noPosition() {
		System.clearProperty("amap.location");
		// Reset so a later test's WeChat payment stays unpaid unless that test turns paying on
		// itself.
		WXPayStandIn.setPaying(false);
	}

	@Test
	public void findAShopNearby() throws Exception {
		CarServiceActivity list = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
		StandIns.settle();

		ListView shops = (ListView) list.findViewById(R.id.car_service_listview);
		// Headers and footers are subtracted, leaving exactly the six shops; row() skips headers
		// the same way.
		assertEquals(6, shops.getAdapter().getCount() - shops.getHeaderViewsCount() - shops.getFooterViewsCount());
		String first = texts(row(shops, 0));
		String last = texts(row(shops, 5));
		// Once a position exists the first row must show a km distance and no 未知.
		assertTrue(first, first.contains("km") && !first.contains("未知"));
		// (?s) lets .* span newlines, and the group takes the number between '|' and 'km|':
		// "|国贸洗车中心|1.2km|" gives 1.2. A row without such a field is returned whole and parseDouble
		// throws.
		double near = Double.parseDouble(first.replaceAll("(?s).*\\|([0-9.]+)km\\|.*", "$1"));
		double far = Double.parseDouble(last.replaceAll("(?s).*\\|([0-9.]+)km\\|.*", "$1"));
		// The first row must be under 50 km away and the sixth over 1000 km away.
		assertTrue(near < 50 && far > 1000);
	}

	@Test
	public void withoutAPositionTheShopsShowNoDistance() throws Exception {
		System.clearProperty("amap.location");
		CarServiceActivity list = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
		StandIns.settle();

		ListView shops = (ListView) list.findViewById(R.id.car_service_listview);
		String first = texts(row(shops, 0));
		// 未知 must appear as a whole field, and km must not appear anywhere in the row.
		assertTrue(first, first.contains("|未知|") && !first.contains("km"));
	}

	@Test
	public void aShopOpenedLoggedOutTakesAnErrorReportAfterLoggingIn() throws Exception {
		// The shop is opened before any login; the login happens only after the details screen has
		// loaded.
		MerchantDetailsActivity shop = openShop("国贸洗车中心");
		standIns.logIn("13800000404", "secret1");

		shop.findViewById(R.id.report_error_icon).performClick();
		StandIns.settle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		StringPicker picker = (StringPicker) dialog.findViewById(R.id.string_picker_stringpicker);
		// The reason picker must have entries when the report starts after logging in on a screen
		// that was already open.
		assertTrue(picker.getStringPickerAdapter().getCount() > 0);
	}

	@Test
	public void viewAShopAndReportAnError() throws Exception {
		standIns.logIn("13800000401", "secret1");
		MerchantDetailsActivity shop = openShop("国贸洗车中心");
		assertEquals("国贸洗车中心", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());

		shop.findViewById(R.id.report_error_icon).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		StringPicker picker = (StringPicker) dialog.findViewById(R.id.string_picker_stringpicker);
		// Drags one and a half item heights, enough to move the picker past its first reason.
		drag(picker, picker.getItemHeight() + picker.getItemHeight() / 2);
		assertEquals("确定", ((TextView) dialog.findViewById(R.id.string_picker_left)).getText().toString());
		dialog.findViewById(R.id.string_picker_left).performClick();
		StandIns.settle();

		// The toast text is the only sign that the backend accepted the report.
		assertEquals("感谢您的报错，我们会尽快核实处理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyAServiceLeavesAnUnpaidOrderUntilWeChatPaysIt() throws Exception {
		standIns.logIn("13800000402", "secret1");
		MerchantDetailsActivity shop = openShop("国贸洗车中心");
		ViewGroup services = (ViewGroup) shop.findViewById(R.id.consumption_evaluation_list_linearlayout);
		View wash = null;
		// The last row whose text contains the service name wins; if none matches, wash stays null
		// and the click below throws.
		for (int i = 0; i < services.getChildCount(); i++) {
			if (texts(services.getChildAt(i)).contains("标准洗车(5座)")) {
				wash = services.getChildAt(i).findViewById(R.id.localservice_item);
			}
		}
		wash.performClick();
		ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		StandIns.settle();
		details.findViewById(R.id.immediately_buy_button).performClick();
		Intent toPay = shadowOf(details).getNextStartedActivity();
		// Buying goes straight to the merchant service pay screen.
		assertEquals(MyMrechantServicePayActivity.class.getName(), toPay.getComponent().getClassName());
		Activity pay = Robolectric.buildActivity(MyMrechantServicePayActivity.class, toPay).setup().get();
		StandIns.settle();
		// Choosing WeChat pay creates the order checked next, before any payment is made.
		pay.findViewById(R.id.lin_wx_pay).performClick();
		StandIns.settle();

		List<ShopOrder> orders = standIns.backend.store().shopOrders();
		assertEquals(1, orders.size());
		assertEquals("SV10011", orders.get(0).serviceCode);
		Intent wx = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXinPayActivity.class.getName(), wx.getComponent().getClassName());
		WXinPayActivity wxPay = Robolectric.buildActivity(WXinPayActivity.class, wx).setup().get();
		// Gives the pay screen's prepay work half a second of wall time in five steps, settling
		// after each; no condition is checked.
		for (int i = 0; i < 5; i++) { // the prepay task
			Thread.sleep(100);
			StandIns.settle();
		}
		// The order must still read "0" before WeChat pays it.
		assertEquals("0", orders.get(0).status);

		// With paying on, the pay button leads through WXPayEntryActivity to the service order
		// list.
		WXPayStandIn.setPaying(true);
		wxPay.findViewById(R.id.btn_pay).performClick();
		ServiceOrderMainActivity list = next(next(wxPay, WXPayEntryActivity.class), ServiceOrderMainActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.freshListView);
		// Once paid, the first order row must read 未消费.
		assertEquals("未消费", ((TextView) row(rows, 0).findViewById(R.id.tv_orderState)).getText().toString());
	}

	@Test
	public void bookingMemberMaintenanceCreatesTheBooking() throws Exception {
		standIns.logIn("13800000403", "secret1");
		// The vehicle is added for the logged-in account; its plate and isMvip "1" must reach the
		// booking screen and the stored order.
		Vehicle car = standIns.backend.store().addVehicle(standIns.backend.store().userByAccount("13800000403").uid);
		car.plateNumber = "京A12345";
		car.isMvip = "1";
		MerchantDetailsActivity shop = openShop("国贸洗车中心");
		ViewGroup services = (ViewGroup) shop.findViewById(R.id.consumption_evaluation_list_linearlayout);
		for (int i = 0; i < services.getChildCount(); i++) {
			if (texts(services.getChildAt(i)).contains("机油保养")) {
				services.getChildAt(i).findViewById(R.id.localservice_item).performClick();
			}
		}
		Intent toBooking = shadowOf(shop).getNextStartedActivity();
		MemberSubscribeUI booking = Robolectric.buildActivity(MemberSubscribeUI.class, toBooking).setup().get();
		StandIns.settle();
		// The first booking must be quoted as free.
		assertEquals("本次保养免费。", ((TextView) booking.findViewById(R.id.tv_member_sub_maintenanceTimes)).getText().toString());

		book(booking);

		List<ShopOrder> orders = standIns.backend.store().shopOrders();
		assertEquals(1, orders.size());
		assertEquals("SV10013", orders.get(0).serviceCode);
		assertEquals("京A12345", orders.get(0).plateNumber);
		assertEquals("嘉实多 极护 5W-40", orders.get(0).machineOil);
		// A booking is stored with status "01", unlike the "0" of the unpaid bought service above.
		assertEquals("01", orders.get(0).status);
		assertEquals(ServiceOrderMainActivity.class.getName(),
				shadowOf(booking).getNextStartedActivity().getComponent().getClassName());

		// the second free booking; the next one costs the member man-hour cost the screen quotes
		book(Robolectric.buildActivity(MemberSubscribeUI.class, toBooking).setup().get());
		MemberSubscribeUI third = Robolectric.buildActivity(MemberSubscribeUI.class, toBooking).setup().get();
		StandIns.settle();
		assertEquals("￥60.00", ((TextView) third.findViewById(R.id.tv_member_sub_hycManHourCost)).getText().toString());
		book(third);
		// Booking the third time leads to MemberSubscribePayActivity, which must show the same
		// 60.00 as its price.
		Activity pay = next(third, MemberSubscribePayActivity.class);
		assertEquals("60.00元", ((TextView) pay.findViewById(R.id.tv_member_sub_pay_price)).getText().toString());
	}

	@Test
	public void aMemberWithoutMemberCarsOpensTheBookingScreen() throws Exception {
		standIns.logIn("13800000405", "secret1");
		// isCvip is set without adding any vehicle, so the screen has no member car to show.
		standIns.backend.store().userByAccount("13800000405").isCvip = "1";
		MemberSubscribeUI booking = Robolectric.buildActivity(MemberSubscribeUI.class).setup().get();
		StandIns.settle();

		// The screen must open with an empty plate field.
		assertEquals("", ((TextView) booking.findViewById(R.id.tv_member_subscribe_platenumber)).getText().toString());
	}

	@Test
	public void reviewLoadMoresThatFailAskForTheSamePageNextTime() throws Exception {
		MerchantDetailsActivity shop = openShop("国贸洗车中心");
		ViewGroup services = (ViewGroup) shop.findViewById(R.id.consumption_evaluation_list_linearlayout);
		for (int i = 0; i < services.getChildCount(); i++) {
			if (texts(services.getChildAt(i)).contains("标准洗车(5座)")) {
				services.getChildAt(i).findViewById(R.id.localservice_item).performClick();
			}
		}
		// next() takes the details screen started by the service click.
		ServiceDetailsActivity details = next(shop, ServiceDetailsActivity.class);
		standIns.whileBackendDown(() -> {
			// Both load-more calls run while the backend is down, each with a null view argument.
			shop.onLoadMore(null);
			details.onLoadMore(null);
		});

		// Each counter must stay at 1, so the next load-more asks for the same page again.
		assertEquals(1, (int) ReflectionHelpers.<Integer>getField(shop, "pageIndex"));
		assertEquals(1, (int) ReflectionHelpers.<Integer>getField(details, "pageNo"));
	}

	/** Picks the first date offered and books (the screen loaded). */
	private static void book(MemberSubscribeUI booking) throws Exception {
		// Settling first lets the screen finish loading before the date field is tapped.
		StandIns.settle();
		booking.findViewById(R.id.lin_member_subscribe_data).performClick();
		// okBtn of the newest dialog accepts the date the picker opens on.
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		booking.findViewById(R.id.btn_member_sub).performClick();
		StandIns.settle();
	}

	/** Lists the shops near the user and taps the one named; returns its details screen, loaded. */
	private MerchantDetailsActivity openShop(String name) throws Exception {
		CarServiceActivity list = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
		StandIns.settle();
		ListView shops = (ListView) list.findViewById(R.id.car_service_listview);
		// Only the first six rows are searched, the shop count findAShopNearby expects.
		for (int i = 0; i < 6; i++) {
			View row = row(shops, i);
			if (texts(row).contains(name)) {
				row.findViewById(R.id.localservice_item).performClick();
			}
		}
		// If no row matched, nothing was started and this intent is null.
		Intent next = shadowOf(list).getNextStartedActivity();
		MerchantDetailsActivity shop = Robolectric.buildActivity(MerchantDetailsActivity.class, next).setup().get();
		StandIns.settle();
		return shop;
	}

	private static View row(ListView list, int i) {
		// Positions are offset by the header count so that i counts shops only.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** A finger drag upward by dy pixels on the view. */
	private static void drag(View v, int dy) {
		// Every event shares the down time t; event times step 100 ms per move.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		for (int i = 1; i <= 5; i++) {
			// dy * i is computed before dividing by 5, which limits truncation; for dy 150 the
			// moves reach y 370, 340, 310, 280 and 250.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 10, 400 - dy * i / 5, 0));
		}
		// The up event ends the gesture at the full distance, one second after the down.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 400 - dy, 0));
	}

	private static String texts(View v) {
		// Starts with '|' so the first field is also bounded by pipes on both sides.
		StringBuilder b = new StringBuilder("|");
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView) {
			// Every TextView's text is followed by '|', giving fields such as |a|b|.
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
