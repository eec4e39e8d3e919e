/*
 * Robolectric tests that drive the merchant screens against the backend store kept by the StandIns
 * rule. They cover applying to be a merchant, adding shops and service items, buying and reviewing
 * a service, the income report, taking and completing orders, and order alerts and pushes. Each
 * test taps views, waits for queued work with StandIns.settle, then checks the store's shops and
 * orders or the text on screen. The helpers merchant, shopOf and shop set up an approved merchant
 * and look up or seed shops. The QR scanning step is borrowed from HomeJobsTest.scan.
 */
package com.soldelix.mobile.activity.my.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.tab;
import static com.soldelix.mobile.StandIns.next;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldelix.core.commactivity.SplashActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.soldelix.SoldeLixMainActivity;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.my.MyMainActivity;
import com.soldelix.mobile.activity.soldelix.DiscZxingActivity;
import com.soldelix.mobile.activity.soldelix.HomeJobsTest;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubs.backend.Store.ShopOrder;
import stubs.backend.Store.User;

@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

	/**
	 * Each test gets a new rule instance, and every login, store lookup and wait below goes
	 * through it.
	 */
	@Rule
	public final StandIns standIns = new StandIns();



	/** Logs in a user whose merchant application the staff passed; returns the merchant dashboard. */
	private MyMrechantMainActivity merchant(String mobile) throws Exception {
		// Logging in first matters because the status change and the staff review below act on the
		// stored user that the login resolves to.
		standIns.logIn(mobile, "secret1");
		User u = standIns.backend.store().userByAccount(mobile);
		// Sets the status that the real apply flow leaves behind ("1", as
		// applyingMakesAMerchantOnceTheStaffApprove asserts), so the review starts from the same
		// state.
		u.shopRegisterStatus = "1";
		assertTrue(standIns.backend.store().reviewShopRegistration(u.uid, true));
		MyMainActivity my = tab(MyMainActivity.class);
		// The same lin_business tap that opens the application intro for a user who has not been
		// approved opens the dashboard once the review has passed.
		my.findViewById(R.id.lin_business).performClick();
		StandIns.settle();
		return next(my, MyMrechantMainActivity.class);
	}

	/** A shop of the user's, as the backend keeps one the merchant saved. */
	private JsonObject shopOf(String mobile, String shopCode) {
		// The shop is built as JSON in the shape the store keeps, with empty service and review
		// lists, so tests that add items can count from zero.
		JsonObject shop = new JsonObject();
		shop.addProperty("shopCode", shopCode);
		shop.addProperty("shopName", "望京快修");
		shop.addProperty("shopType", "1");
		shop.addProperty("shopStatus", "2");
		// Ties the shop to the user's userCode, which is the same field the shop-adding test
		// matches saved shops on.
		shop.addProperty("userOwner", standIns.backend.store().userByAccount(mobile).userCode);
		shop.addProperty("supportHyc", "0");
		shop.add("shopSerList", new JsonArray());
		shop.add("shopReviewList", new JsonArray());
		standIns.backend.store().putShop(standIns.backend.refData(), shop);
		return shop;
	}

	/**
	 * Searches the store's shops in order for the code and returns the first match, or null if
	 * none has it.
	 */
	private JsonObject shop(String shopCode) {
		for (JsonObject s : standIns.backend.store().shops(standIns.backend.refData())) {
			if (s.get("shopCode").getAsString().equals(shopCode)) {
				return s;
			}
		}
		return null;
	}

	@Test
	public void applyingMakesAMerchantOnceTheStaffApprove() throws Exception {
		standIns.logIn("13800000301", "secret1");
		User u = standIns.backend.store().userByAccount("13800000301");
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_business).performClick();
		StandIns.settle();
		MyMrechantApply1Activity intro = next(my, MyMrechantApply1Activity.class);
		intro.findViewById(R.id.tv_apply).performClick();
		MyMrechantApplyActivity apply = next(intro, MyMrechantApplyActivity.class);
		((EditText) apply.findViewById(R.id.et_shopName)).setText("望京快修");
		((EditText) apply.findViewById(R.id.et_contacts)).setText("王师傅");
		((EditText) apply.findViewById(R.id.et_contractMobile)).setText("13800000301");
		apply.findViewById(R.id.tv_apply).performClick();
		StandIns.settle();
		assertEquals("1", u.shopRegisterStatus);

		// The review runs straight on the store. The earlier tap only started the intro, so the
		// second tap's result is read with getNextStartedActivity below.
		assertTrue(standIns.backend.store().reviewShopRegistration(u.uid, true));
		my.findViewById(R.id.lin_business).performClick();
		StandIns.settle();
		assertEquals(MyMrechantMainActivity.class.getName(),
				shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMerchantAddsAShop() throws Exception {
		MyMrechantMainActivity main = merchant("13800000302");
		main.findViewById(R.id.lin1).performClick();
		MyMrechantManageActivity manage = next(main, MyMrechantManageActivity.class);
		manage.findViewById(R.id.btn_right1).performClick();
		Intent addIntent = shadowOf(manage).getNextStartedActivity();
		// The add screen is built from the intent the manage screen started, so any extras it
		// passes reach the form.
		MyMrechantAddShopActivity add = Robolectric.buildActivity(MyMrechantAddShopActivity.class, addIntent).setup().get();
		StandIns.settle();
		((EditText) add.findViewById(R.id.et_shopName)).setText("望京快修");
		((EditText) add.findViewById(R.id.et_shopAddress)).setText("望京西路1号");
		((EditText) add.findViewById(R.id.et_addShopMobile)).setText("010-64000001");
		add.findViewById(R.id.et_tradeTime).performClick();
		// Choosing the left option of the trade-time picker fills that field without typing.
		ShadowDialog.getLatestDialog().findViewById(R.id.string_picker_left).performClick();
		add.findViewById(R.id.tv_shopType).performClick();
		// Confirms the shop-type wheel at its first position, which the assertion below expects to
		// be type "1".
		WheelDialogs.getOkButton().performClick();
		add.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		assertTrue(add.isFinishing());
		String owner = standIns.backend.store().userByAccount("13800000302").userCode;
		// The loop keeps the last shop owned by this user. The merchant starts with no shops, so
		// that is the one just saved.
		JsonObject saved = null;
		for (JsonObject s : standIns.backend.store().shops(standIns.backend.refData())) {
			if (s.has("userOwner") && s.get("userOwner").getAsString().equals(owner)) {
				saved = s;
			}
		}
		assertEquals("望京快修", saved.get("shopName").getAsString());
		assertEquals("1", saved.get("shopType").getAsString());
	}

	@Test
	public void aMerchantAddsAServiceItem() throws Exception {
		MyMrechantMainActivity main = merchant("13800000303");
		// The merchant has exactly one shop, so the service screen has a single shop to add the
		// item under.
		shopOf("13800000303", "S90001");
		main.findViewById(R.id.lin2).performClick();
		MyMrechantServiceActivity services = next(main, MyMrechantServiceActivity.class);
		services.findViewById(R.id.btn_right1).performClick();
		Intent addIntent = shadowOf(services).getNextStartedActivity();
		MyMrechantAddServiceActivity add = Robolectric.buildActivity(MyMrechantAddServiceActivity.class, addIntent).setup().get();
		StandIns.settle();
		((EditText) add.findViewById(R.id.et_serviceName)).setText("精洗");
		((EditText) add.findViewById(R.id.et_formerPrice)).setText("60");
		((EditText) add.findViewById(R.id.et_currentPrice)).setText("45");
		add.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		assertTrue(add.isFinishing());
		JsonArray list = shop("S90001").getAsJsonArray("shopSerList");
		assertEquals(1, list.size());
		assertEquals("精洗", list.get(0).getAsJsonObject().get("serviceName").getAsString());
		// compareTo ignores scale, so "45" matches a stored 45.00 where BigDecimal.equals would
		// not.
		assertEquals(0, new BigDecimal("45").compareTo(list.get(0).getAsJsonObject().get("currentPrice").getAsBigDecimal()));
	}

	@Test
	public void editingAServiceOfTheSecondShopKeepsItThere() throws Exception {
		merchant("13800000310");
		shopOf("13800000310", "S90010");
		shopOf("13800000310", "S90011");
		// Takes the first service type in the reference data, so the saved item has a valid type.
		String type = standIns.backend.refData().list("serviceTypes").get(0).getAsJsonObject().get("sstId").getAsString();
		// The service is saved straight through the action into the second shop, skipping the
		// screens so only the edit is exercised.
		new com.soldelix.mobile.action.MyAction(RuntimeEnvironment.getApplication())
				.saveShopService("S90011", type, "精洗", "", "45", "60", "", null);
		String code = shop("S90011").getAsJsonArray("shopSerList").get(0).getAsJsonObject().get("serviceCode").getAsString();
		// The detail call yields the ShopSerItem that the edit screen reads from its "shopSerItem"
		// extra, the same way an edit opened from the list would receive it.
		ShopSerItem item = ((com.soldelix.mobile.model.response.ShopSerResponse) new com.soldelix.mobile.action.SoldelixAction(
				RuntimeEnvironment.getApplication()).getServiceShopDetail(code, "1", "10", "", "", "S90011")).getShopVO();
		MyMrechantAddServiceActivity edit = Robolectric.buildActivity(MyMrechantAddServiceActivity.class,
				new Intent().putExtra("shopSerItem", item)).setup().get();
		StandIns.settle();
		((EditText) edit.findViewById(R.id.et_currentPrice)).setText("40");
		edit.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		// After the edit the second shop still holds one item and the first holds none, so the
		// save stayed with the item's own shop.
		assertEquals(1, shop("S90011").getAsJsonArray("shopSerList").size());
		assertEquals(0, shop("S90010").getAsJsonArray("shopSerList").size());
	}

	@Test
	public void aCustomerBuysAServiceAndTheOrderIsCreated() throws Exception {
		standIns.logIn("13800000304", "secret1");
		// Uses the first service of shop S10001, which the store holds before any test adds to it.
		JsonObject service = shop("S10001").getAsJsonArray("shopSerList").get(0).getAsJsonObject();
		ShopSerItem item = new Gson().fromJson(service, ShopSerItem.class);
		Intent intent = new Intent().putExtra("flag", "details").putExtra("ServiceOrderItem", item);
		MyMrechantServicePayActivity pay = Robolectric.buildActivity(MyMrechantServicePayActivity.class, intent)
				.setup().get();
		StandIns.settle();

		// Tapping the lin_zfb_pay row creates the order before anything else is started.
		pay.findViewById(R.id.lin_zfb_pay).performClick();
		StandIns.settle();

		List<ShopOrder> orders = standIns.backend.store().shopOrders();
		assertEquals(1, orders.size());
		assertEquals(service.get("serviceCode").getAsString(), orders.get(0).serviceCode);
		assertEquals(standIns.backend.store().userByAccount("13800000304").uid, orders.get(0).uid);
		// A new order is stored with status "0", and the following line checks that the tap went
		// on to start another screen.
		assertEquals("0", orders.get(0).status);
		assertTrue(shadowOf(pay).getNextStartedActivity() != null);
	}

	@Test
	public void aCustomerReviewsTheShopAfterTheService() throws Exception {
		standIns.logIn("13800000305", "secret1");
		ShopOrder o = new ShopOrder();
		o.orderCode = "SO202601010001";
		o.uid = standIns.backend.store().userByAccount("13800000305").uid;
		o.shopCode = "S10001";
		o.shopName = "国贸洗车中心";
		o.serviceCode = "SV10011";
		o.serviceName = "标准洗车(5座)";
		// Status "2" marks an order as completed. Only such an order is reviewed here.
		o.status = "2";
		o.price = new BigDecimal("25.00");
		o.createTime = o.finishTime = System.currentTimeMillis() / 1000;
		standIns.backend.store().addShopOrder(o);
		// Counts the existing reviews so the assertions work no matter how many the seed shop has.
		int reviews = shop("S10001").getAsJsonArray("shopReviewList").size();
		MyMrechantAddReviewActivity review = Robolectric.buildActivity(MyMrechantAddReviewActivity.class,
				new Intent().putExtra("orderCode", o.orderCode).putExtra("serviceCode", o.serviceCode)).setup().get();

		((EditText) review.findViewById(R.id.et_comment)).setText("洗得很干净");
		// no stars given yet: nothing is published
		review.findViewById(R.id.btn_right1).performClick();
		// With a comment but no stars the screen stays open and adds no review, as the next two
		// lines check.
		StandIns.settle();
		assertFalse(review.isFinishing());
		assertEquals(reviews, shop("S10001").getAsJsonArray("shopReviewList").size());
		((RatingBar) review.findViewById(R.id.ratingBar1)).setRating(5);
		review.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		assertTrue(review.isFinishing());
		// A published review sets the order's reviewStatus to "1" and adds exactly one entry to
		// the shop's list.
		assertEquals("1", standIns.backend.store().shopOrder(o.orderCode).reviewStatus);
		assertEquals(reviews + 1, shop("S10001").getAsJsonArray("shopReviewList").size());
	}

	@Test
	public void theIncomeReportShowsThisMonthsCompletedOrders() throws Exception {
		MyMrechantMainActivity main = merchant("13800000306");
		shopOf("13800000306", "S90002");
		ShopOrder o = new ShopOrder();
		o.orderCode = "SO202601010002";
		o.uid = "10001";
		o.shopCode = "S90002";
		o.shopName = "望京快修";
		o.serviceCode = "SV90021";
		o.serviceName = "精洗";
		o.status = "2";
		o.price = new BigDecimal("45.00");
		// A timestamp taken now in seconds places the order in the current month that the report
		// covers.
		o.createTime = o.finishTime = System.currentTimeMillis() / 1000;
		standIns.backend.store().addShopOrder(o);

		main.findViewById(R.id.lin4).performClick();
		MyMrechantIncomeActivity income = next(main, MyMrechantIncomeActivity.class);

		// A single 45.00 order gives a trading volume of "45.00" and an order count of "1".
		assertEquals("45.00", ((TextView) income.findViewById(R.id.tv_tradingVolume)).getText().toString());
		assertEquals("1", ((TextView) income.findViewById(R.id.tv_orderVolume)).getText().toString());
	}

	@Test
	public void theMerchantTakesABookedOrder() throws Exception {
		MyMrechantMainActivity main = merchant("13800000307");
		shopOf("13800000307", "S90003");
		ShopOrder o = new ShopOrder();
		o.orderCode = "SO202601010003";
		o.uid = "10001";
		o.shopCode = "S90003";
		o.shopName = "望京快修";
		o.serviceCode = "SV90031";
		o.serviceName = "小保养";
		o.isHyc = "1";
		// A booked order with isHyc "1" and status "01" is the case where the row's button reads
		// "接单".
		o.status = "01";
		o.price = new BigDecimal("0.00");
		o.createTime = System.currentTimeMillis() / 1000;
		standIns.backend.store().addShopOrder(o);

		main.findViewById(R.id.lin3).performClick();
		ServiceOrderMainActivity orders = next(main, ServiceOrderMainActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.freshListView);
		// Position getHeaderViewsCount() is the first data row, past any header.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("接单", ((TextView) row.findViewById(R.id.btn_pay)).getText().toString());
		row.findViewById(R.id.btn_pay).performClick();
		StandIns.settle();

		// Taking the order moves its status from "01" to "11".
		assertEquals("11", standIns.backend.store().shopOrder(o.orderCode).status);
	}

	@Test
	public void takingAnOrderAfterLoadingTheNextPageListsEachOrderOnce() throws Exception {
		MyMrechantMainActivity main = merchant("13800000311");
		shopOf("13800000311", "S90006");
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < 12; i++) {
			ShopOrder o = new ShopOrder();
			// The suffixes run from 10 to 21, so all twelve codes stay distinct and the same
			// length.
			o.orderCode = "SO2026010101" + (10 + i);
			o.uid = "10001";
			o.shopCode = "S90006";
			o.shopName = "望京快修";
			o.serviceCode = "SV90061";
			o.serviceName = "小保养";
			o.isHyc = "1";
			o.status = "01";
			o.price = new BigDecimal("0.00");
			// Each order is one minute older than the one before, so i = 0 is the newest and i =
			// 11 is eleven minutes older.
			o.createTime = now - 60 * i;
			standIns.backend.store().addShopOrder(o);
		}

		main.findViewById(R.id.lin3).performClick();
		ServiceOrderMainActivity orders = next(main, ServiceOrderMainActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.freshListView);
		// the footer loads the next page
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		StandIns.settle();
		// After the footer load, all twelve orders are listed.
		assertEquals(12, orderCodes(list).size());
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btn_pay).performClick();
		StandIns.settle();

		List<String> shown = orderCodes(list);
		// The HashSet removes repeats, so the sizes only match if every code appears once. The
		// message shows the list when they differ.
		assertEquals(shown.toString(), shown.size(), new HashSet<String>(shown).size());
	}

	private static List<String> orderCodes(ListView list) {
		List<String> codes = new ArrayList<String>();
		// Skips header and footer rows. With one header, twelve orders and one footer the count is
		// 14, and i runs from 1 to 12.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			codes.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_orderNumber))
					.getText().toString());
		}
		return codes;
	}

	@Test
	public void aNewOrderIsPushedAndSentToTheShopOwnerWhomItsLinksTakeToTheOrder() throws Exception {
		merchant("13800000308");
		User owner = standIns.backend.store().userByAccount("13800000308");
		// Waits for the owner's chat connection, since both the alert and the push depend on the
		// owner being online.
		StandIns.await("the owner online", () -> standIns.chat.isOnline(owner.uid));
		shopOf("13800000308", "S90004");
		User buyer = standIns.backend.store().addUser("13800000309", "x");
		ShopOrder o = new ShopOrder();
		o.orderCode = "SO202601010004";
		o.uid = buyer.uid;
		o.shopCode = "S90004";
		o.shopName = "望京快修";
		o.serviceCode = "SV90041";
		o.serviceName = "精洗";
		o.status = "1";
		o.price = new BigDecimal("45.00");
		o.createTime = System.currentTimeMillis() / 1000;
		Application app = RuntimeEnvironment.getApplication();
		// Draining the earlier queued starts means the next getNextStartedActivity returns the one
		// the alert's button causes.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// earlier screens' starts
		}
		standIns.backend.store().addShopOrder(o);

		// online: the system message's alert opens the order in merchant view
		StandIns.await("the order alert", () -> ShadowDialog.getLatestDialog() instanceof CommDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		Intent fromAlert = shadowOf(app).getNextStartedActivity();
		// The detail screen is opened in merchant view with the order code in the MANAGER_ORDER
		// extra.
		assertEquals(o.orderCode, fromAlert.getStringExtra("MANAGER_ORDER"));
		assertEquals(MyMrechantOrderDetailActivity.class.getName(), fromAlert.getComponent().getClassName());

		// the push, clicked: the app starts from the splash and opens the order in merchant view
		Notification push = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// Sending the first notification's contentIntent acts like the user tapping the push.
		push.contentIntent.send();
		StandIns.settle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		// Both preferences are set before the splash screen is built, so that it leads on to
		// MainActivity and the home tab opens the order detail, as the next lines assert.
		SettingsPrefs.getInstance(app).setString("MANAGER_ORDER_STATE", "1");
		SettingsPrefs.getInstance(app).setString("welcome", "1");
		next(Robolectric.buildActivity(SplashActivity.class, launch).setup().get(), MainActivity.class);
		MyMrechantOrderDetailActivity detail = next(tab(SoldeLixMainActivity.class), MyMrechantOrderDetailActivity.class);
		assertEquals(o.orderCode, ((TextView) detail.findViewById(R.id.tv_orderCode)).getText().toString());
		// The detail shows the buyer's mobile, taken from the user added above.
		assertEquals("13800000309", ((TextView) detail.findViewById(R.id.tv_userMobile)).getText().toString());
	}

	@Test
	public void theMerchantScansAPaidOrdersCodeToCompleteIt() throws Exception {
		MyMrechantMainActivity main = merchant("13800000310");
		shopOf("13800000310", "S90005");
		ShopOrder o = new ShopOrder();
		o.orderCode = "SO202601010005";
		o.uid = "10001";
		o.shopCode = "S90005";
		o.shopName = "望京快修";
		o.serviceCode = "SV90051";
		o.serviceName = "精洗";
		o.status = "1";
		o.price = new BigDecimal("45.00");
		o.createTime = System.currentTimeMillis() / 1000;
		standIns.backend.store().addShopOrder(o);

		// Camera permission is granted before the scanner opens, so the scanner can use the camera
		// the scan helper feeds frames to.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		main.findViewById(R.id.lin_zxing).performClick();
		DiscZxingActivity scan = next(main, DiscZxingActivity.class);
		// The scanned text is the order code followed by extra characters.
		HomeJobsTest.scan(scan, o.orderCode + "xxxx");

		// Scanning a paid order (status "1") completes it to "2", and the detail then offers a
		// refund.
		assertEquals("2", standIns.backend.store().shopOrder(o.orderCode).status);
		MyMrechantOrderDetailActivity order = next(scan, MyMrechantOrderDetailActivity.class);
		assertEquals("退款", ((TextView) order.findViewById(R.id.btn_refund)).getText().toString());
	}

	@Test
	public void loadMoresThatFailAskForTheSamePageNextTime() throws Exception {
		MyMrechantMainActivity main = merchant("13800000981");
		main.findViewById(R.id.lin1).performClick();
		MyMrechantManageActivity shops = next(main, MyMrechantManageActivity.class);
		main.findViewById(R.id.lin2).performClick();
		MyMrechantServiceActivity services = next(main, MyMrechantServiceActivity.class);
		main.findViewById(R.id.lin4).performClick();
		MyMrechantIncomeActivity income = next(main, MyMrechantIncomeActivity.class);
		MyFavourableListActivity packets = Robolectric.buildActivity(MyFavourableListActivity.class,
				new Intent().putExtra("flag", "my")).setup().get();
		StandIns.settle();
		// Every load-more runs while the backend fails. None of the screens moves past its first
		// page, as the four assertions check.
		standIns.whileBackendDown(() -> {
			new ManageRefreshListener(shops).onLoadMore();
			new ServiceRefreshListener(services).onLoadMore();
			new IncomeRefreshListener(income).onLoadMore();
			new FavourableListCallback(packets).onLoadMore();
		});

		assertEquals(1, shops.pageNo);
		assertEquals(1, services.pageIndex);
		assertEquals(1, income.pageNo);
		assertEquals(1, packets.page);
	}
}
