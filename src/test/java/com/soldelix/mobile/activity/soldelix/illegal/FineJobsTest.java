/*
 * Covers the traffic-fine order flow under Robolectric. A logged-in user searches a saved car's
 * violations and turns the payable ones into an order. The order is then deleted or paid by WeChat
 * or Alipay, and an agent shop's merchant finishes or gives back a paid order. orderFines,
 * paidByAlipay and anAgentWithAPaidFineOrder build on each other, so later tests start from the
 * backend state the earlier helper leaves. WXPayStandIn and AlipayStandIn hold a static paying
 * switch that is reset after every test.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.next;
import static com.soldelix.mobile.StandIns.tab;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayStandIn;
import com.google.gson.JsonObject;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.my.MyMainActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantMainActivity;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.MyViolationSreachActivity;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;
import com.soldelix.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Store;
import stubs.backend.Store.User;

@RunWith(RobolectricTestRunner.class)
public class FineJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@After
	public void walletsBackToUnpaid() {
		// The switches are static, so a test that turned paying on would otherwise make the next
		// test's wallet pay.
		WXPayStandIn.setPaying(false);
		AlipayStandIn.setPaying(false);
	}

	/**
	 * Logs in, searches 京A12345's violations in Beijing, chooses all the payable ones and asks for
	 * the fine payment; returns the order screen the search opens.
	 */
	private MyWzIllegalPayActivity orderFines() throws Exception {
		standIns.logIn("13800000021", "secret1");
		CarItem car = new CarItem();
		car.setPlatenumber("京A12345");
		car.setCityName("北京");
		car.setCityCode("1101");
		car.setPlatePrefix("京");
		car.setEngineFlag("6");
		car.setFrameFlag("0");
		car.setEngineNoValue("827361");
		car.setvFlag("0");
		// The search screen reads the car from the SAVE_CITY cache written here, so this write
		// must come before the screen is built.
		CacheFiles.writeObject(car, "SAVE_CITY");
		MyViolationSreachActivity search = Robolectric.buildActivity(MyViolationSreachActivity.class,
				new Intent().putExtra("id_search", 1)).setup().get();
		StandIns.settle();
		// Ticks the choose-all box and then asks for payment; the next started activity must be
		// the order screen.
		search.findViewById(R.id.cb_wz_check).performClick();
		search.findViewById(R.id.btn_illegal).performClick();
		StandIns.settle();
		Intent toOrder = shadowOf(search).getNextStartedActivity();
		assertEquals(MyWzIllegalPayActivity.class.getName(), toOrder.getComponent().getClassName());
		MyWzIllegalPayActivity order = Robolectric.buildActivity(MyWzIllegalPayActivity.class, toOrder).setup().get();
		StandIns.settle();
		return order;
	}

	/** The "all" list of the fine-order screen. */
	private static ListView allOrders(IllegalOrderMainActivity orders) {
		// Page 0 of the pager is the all-orders fragment, and its view exists only after setup has
		// attached it.
		Fragment all = ((FragmentPagerAdapter) orders.viewPager.getAdapter()).getItem(0);
		return (ListView) all.getView().findViewById(R.id.freshListView);
	}

	private static ListAdapter listed(ListView list) {
		// The list wraps its adapter to add header views, so counts and items are read from the
		// wrapped adapter, where index 0 is the first order.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Runs the looper until the pay screens' own threads (prepay, wallet) have answered. */
	private static void settleLonger() throws Exception {
		// Five rounds of a 100 ms sleep, about half a second in all, let worker threads post their
		// results before each settle.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			StandIns.settle();
		}
	}

	@Test
	public void chosenFinesBecomeAnUnpaidOrderInTheFineOrderList() throws Exception {
		MyWzIllegalPayActivity order = orderFines();

		assertEquals("京A12345", ((TextView) order.findViewById(R.id.tv_plateNumber)).getText().toString());
		String orderNo = ((TextView) order.findViewById(R.id.tv_illegal_code)).getText().toString();
		IllegalOrderMainActivity orders = Robolectric.buildActivity(IllegalOrderMainActivity.class).setup().get();
		StandIns.settle();
		ListAdapter listed = listed(allOrders(orders));
		// Exactly one order is expected, because this test's user ordered once.
		assertEquals(1, listed.getCount());
		IllegalOrderListItem item = (IllegalOrderListItem) listed.getItem(0);
		assertEquals(orderNo, item.getOrderNo());
		// the two fines that can be paid for the user: 200 + 200
		assertEquals("400.00", item.getFine());
		// Status "0" is the unpaid state; the Alipay test expects "2" after payment.
		assertEquals("0", item.getOrderStatus());
	}

	@Test
	public void anUnpaidOrderIsDeletedFromItsPage() throws Exception {
		orderFines();
		IllegalOrderMainActivity orders = Robolectric.buildActivity(IllegalOrderMainActivity.class).setup().get();
		StandIns.settle();
		// Position 1 is the first row after one header view, so the click opens the first order.
		allOrders(orders).performItemClick(null, 1, 0);
		Intent toOrder = shadowOf(orders).getNextStartedActivity();
		MyWzIllegalPayActivity order = Robolectric.buildActivity(MyWzIllegalPayActivity.class, toOrder).setup().get();
		StandIns.settle();

		// The right button opens a popup whose album button is used as the delete choice, and the
		// dialog's left button confirms it.
		order.findViewById(R.id.btn_right).performClick();
		order.choosePopup.getAlbumButton().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		// the page closes and the list it came from drops the order
		assertTrue(order.isFinishing());
		// Hands the order screen's result code back to the list so it reloads; the list must then
		// be empty.
		shadowOf(orders).receiveResult(toOrder, shadowOf(order).getResultCode(), null);
		StandIns.settle();
		assertEquals(0, listed(allOrders(orders)).getCount());
	}

	@Test
	public void weChatPayShowsCancelledWhenTheWalletDoesNotPayThenPaid() throws Exception {
		MyWzIllegalPayActivity order = orderFines();
		order.findViewById(R.id.lin_wx_pay).performClick();
		StandIns.settle();
		Intent toWx = shadowOf(order).getNextStartedActivity();
		assertEquals(WXinPayActivity.class.getName(), toWx.getComponent().getClassName());
		WXinPayActivity wx = Robolectric.buildActivity(WXinPayActivity.class, toWx).setup().get();
		// Settles longer because the WeChat pay screen asks for the prepay on its own thread.
		settleLonger();

		wx.findViewById(R.id.btn_pay).performClick();
		// With paying off, the wallet reports a cancel, which the result screen shows.
		assertEquals("支付已取消", payResult(wx));

		WXPayStandIn.setPaying(true);
		wx.findViewById(R.id.btn_pay).performClick();
		assertEquals("支付成功", payResult(wx));
	}

	/** The text of the WeChat result screen the wallet opens. */
	private static String payResult(Activity wx) {
		// Each pay click starts a fresh result screen; getNextStartedActivity takes that start, so
		// the second call sees the second one.
		Intent toResult = shadowOf(wx).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), toResult.getComponent().getClassName());
		Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, toResult).setup().get();
		return ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString();
	}

	@Test
	public void alipayPaysTheOrderAndReturnsToTheFineOrders() throws Exception {
		ZhiFuBaoPayActivity alipay = paidByAlipay();

		// After payment the Alipay screen starts the fine-order list, which next builds.
		IllegalOrderMainActivity orders = next(alipay, IllegalOrderMainActivity.class);
		// the backend has the order paid, and taken by the Beijing agent shop
		assertEquals("2", ((IllegalOrderListItem) listed(allOrders(orders)).getItem(0)).getOrderStatus());
	}

	@Test
	public void theAgentShopFinishesAPaidFineOrder() throws Exception {
		anAgentWithAPaidFineOrder();
		ListView list = (ListView) merchantOrders().findViewById(R.id.freshListView);
		// getView at the header count draws the first order row; its button is clicked on that
		// same row view.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("待处理", ((TextView) row.findViewById(R.id.tv_orderState)).getText().toString());
		row.findViewById(R.id.btn_pay).performClick(); // 代缴完成
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		// The row is drawn again after settling, because the earlier view still holds the old
		// state text.
		row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_orderState)).getText().toString());
	}

	@Test
	public void theAgentShopGivesAFineOrderBack() throws Exception {
		anAgentWithAPaidFineOrder();
		ServiceOrderMainActivity orders = merchantOrders();
		((ListView) orders.findViewById(R.id.freshListView)).performItemClick(null, 1, 0);
		// next builds the order screen that the click at position 1, the first row after a header,
		// started.
		MyWzIllegalPayActivity order = next(orders, MyWzIllegalPayActivity.class);
		order.findViewById(R.id.btn_cancel).performClick(); // 取消接单
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		assertTrue(order.isFinishing());
		// Reopens the merchant list so its rows are loaded again from the backend.
		ListView list = (ListView) merchantOrders().findViewById(R.id.freshListView);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("已取消", ((TextView) row.findViewById(R.id.tv_orderState)).getText().toString());
	}

	/** Orders the fines and pays them by Alipay; returns the Alipay screen. */
	private ZhiFuBaoPayActivity paidByAlipay() throws Exception {
		MyWzIllegalPayActivity order = orderFines();
		order.findViewById(R.id.lin_zfb_pay).performClick();
		StandIns.settle();
		ZhiFuBaoPayActivity alipay = next(order, ZhiFuBaoPayActivity.class);

		// Paying is switched on before the click, so the Alipay call reports success.
		AlipayStandIn.setPaying(true);
		alipay.findViewById(R.id.btn_pay).performClick();
		settleLonger();
		return alipay;
	}

	/** Fines paid by Alipay; then the owner of the Beijing agent shop (三元桥汽车维修中心), a merchant, logs in. */
	private void anAgentWithAPaidFineOrder() throws Exception {
		paidByAlipay();
		// A second account logs in; from here on the session belongs to the agent, not the payer.
		standIns.logIn("13800000022", "secret1");
		Store store = standIns.backend.store();
		User agent = store.userByAccount("13800000022");
		// Marks the agent's shop application and approves it in the store, so the account has a
		// merchant page.
		agent.shopRegisterStatus = "1";
		store.reviewShopRegistration(agent.uid, true);
		// Copies the S10002 shop record, sets the agent's userCode as owner and stores it back, so
		// orders taken by that shop appear in the agent's list.
		JsonObject shop = store.shop(standIns.backend.refData(), "S10002").deepCopy();
		shop.addProperty("userOwner", agent.userCode);
		store.putShop(standIns.backend.refData(), shop);
	}

	/** The merchant's order list, opened from the my tab's merchant page. */
	private static ServiceOrderMainActivity merchantOrders() throws Exception {
		// tab opens the my tab; its business row starts the merchant page, and that page's lin3
		// entry starts the order list.
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_business).performClick();
		StandIns.settle();
		MyMrechantMainActivity main = next(my, MyMrechantMainActivity.class);
		main.findViewById(R.id.lin3).performClick();
		return next(main, ServiceOrderMainActivity.class);
	}
}
