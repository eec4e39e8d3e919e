/*
 * Robolectric tests of the home tab, the traffic-violation search for saved cars, the car-wash
 * shop list and the QR scanner, run against the backend kept by the StandIns rule. Before each
 * test a system property gives the device a fixed position, and after each test it is removed. The
 * tests seed or change backend reference data, open screens from the intents earlier screens
 * started, and check adapters, dialogs and stored preferences. The public scan helper, with frame,
 * shows a QR code to the scanner's camera preview as raw image data, and MerchantJobsTest uses it
 * too.
 */
package com.soldelix.mobile.activity.soldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.tab;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.soldelix.webview.WelfareDetailActivity;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.ProvinceList;
import com.soldelix.mobile.model.bean.ShopListBean;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Before
	public void locateInBeijing() {
		// The value is latitude then longitude, and the home and car-wash screens locate the
		// device from it.
		System.setProperty("amap.location", "39.9087,116.3975");
	}

	@After
	public void clearLocation() {
		// Clearing the property keeps the position from leaking into other tests in the same JVM.
		System.clearProperty("amap.location");
	}


	@Test
	public void theHomePageShowsTheBackendsBannersAndRecommendedTopics() throws Exception {
		Activity login = standIns.logIn("13800000011", "secret1");
		String token = SettingsPrefs.getInstance(login).getString("TOKEN");
		DiscAction disc = new DiscAction(login);
		// The user joins forum "1" before publishing there, so the home page has exactly one
		// recommended topic.
		disc.applyJoinForum(token, "1");
		disc.publishTopic(token, "1", "<p>川西小环线五日</p>", "国庆自驾川西");

		SoldeLixMainActivity home = tab(SoldeLixMainActivity.class);

		// the ads for every city plus Beijing's own
		ViewPager banners = (ViewPager) home.findViewById(R.id.viewpager);
		// Two pages means one banner shown in every city plus one that is Beijing's own.
		assertEquals(2, banners.getAdapter().getCount());
		// a banner opens its page with the session in its query
		banners.getChildAt(0).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		// The opened page's URL carries the stored SESSIONID as its sessionid query parameter.
		assertEquals(SettingsPrefs.getInstance(login).getString("SESSIONID"),
				Uri.parse(opened.getStringExtra("INTENT_STRING")).getQueryParameter("sessionid"));
		// Unwrapping the HeaderViewListAdapter leaves only topic rows, with no header or footer.
		ListAdapter topics = ((HeaderViewListAdapter) ((ListView) home.findViewById(R.id.freshListView))
				.getAdapter()).getWrappedAdapter();
		assertEquals(1, topics.getCount());
		assertEquals("国庆自驾川西", row(topics, 0, R.id.tv_topicTitle));
		// the car-model cache is kept to the answer's car-model version
		assertEquals(2, SettingsPrefs.getInstance(home).getInt("vehicle_model_version", 0));
	}

	@Test
	public void closingTheHomeScreenEndsItsBannerThread() throws Exception {
		// Threads are snapshotted before the screen is built, so the banner thread found
		// afterwards is the one this screen started.
		Set<Thread> started = bannerThreads();
		SoldeLixMainActivity home = Robolectric.buildActivity(SoldeLixMainActivity.class).setup().get();
		StandIns.settle();
		Thread banner = bannerThreads().stream().filter(t -> !started.contains(t)).findFirst().get();
		home.finish();
		// Waits at most six seconds for the thread to end after finish.
		banner.join(6000);
		assertTrue(!banner.isAlive());
	}

	@Test
	public void anUpdateCheckWithoutAVersionCodeOffersNoUpdate() throws Exception {
		// An empty version_code in the version config makes the update check store "0" in
		// VERSION_IMAGE.
		standIns.backend.refData().homeConfig("version").addProperty("version_code", "");
		SoldeLixMainActivity home = tab(SoldeLixMainActivity.class);
		assertEquals("0", SettingsPrefs.getInstance(home).getString("VERSION_IMAGE"));
	}

	@Test
	public void aCarAddedWithItsCityIsSearchedAndKeptInTheHistory() throws Exception {
		MyCarHisActivity history = Robolectric.buildActivity(MyCarHisActivity.class).setup().get();
		StandIns.settle();
		// no car yet: the add screen opens by itself
		Intent toAdd = shadowOf(history).getNextStartedActivity();
		MyAddNewCity add = Robolectric.buildActivity(MyAddNewCity.class, toAdd).setup().get();
		StandIns.settle();

		add.findViewById(R.id.tv_city).performClick();
		Intent toCity = shadowOf(add).getNextStartedActivity();
		MyWzCityActivity cities = Robolectric.buildActivity(MyWzCityActivity.class, toCity).setup().get();
		StandIns.settle();
		ListView provinces = (ListView) cities.findViewById(R.id.country_lvcountry);
		provinces.performItemClick(null, position(provinces, "直辖市"), 0);
		ListView cityList = (ListView) cities.findViewById(R.id.lv_citys);
		cityList.performItemClick(null, position(cityList, "北京"), 0);
		assertTrue(cities.isFinishing());
		// Hands the city screen's result back to the add screen by hand, the way the system would
		// on return.
		shadowOf(add).receiveResult(toCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

		assertEquals("北京", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
		// a Hunan car: its province picked on the plate menu
		add.findViewById(R.id.btn_qian).performClick();
		((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_gridView)).performItemClick(null, 9, 9);
		assertEquals("湘", ((TextView) add.findViewById(R.id.btn_qian)).getText().toString());
		((EditText) add.findViewById(R.id.et_platenum)).setText("A88E21");
		((EditText) add.findViewById(R.id.et_engine)).setText("318805");
		add.findViewById(R.id.btn_right1).performClick();

		Intent toSearch = shadowOf(add).getNextStartedActivity();
		assertEquals(MyViolationSreachActivity.class.getName(), toSearch.getComponent().getClassName());
		Activity search = Robolectric.buildActivity(MyViolationSreachActivity.class, toSearch).setup().get();
		StandIns.settle();
		// The search screen shows "共1条" for the single violation record.
		assertEquals("共1条", ((TextView) search.findViewById(R.id.tv_count)).getText().toString());

		// A new history screen lists the saved car with its fine, which shows the search result
		// was kept.
		MyCarHisActivity again = Robolectric.buildActivity(MyCarHisActivity.class).setup().get();
		ListAdapter cars = ((ListView) again.findViewById(R.id.filpperlistview)).getAdapter();
		assertEquals(1, cars.getCount());
		assertEquals("湘A88E21", row(cars, 0, R.id.tv_qlateValue));
		assertEquals("200", row(cars, 0, R.id.tv_fine));
	}

	@Test
	public void aCaptchaCitysViolationsAreFoundWithTheCodeOffTheImage() throws Exception {
		CarItem car = new CarItem();
		car.setPlatenumber("沪B67890");
		car.setCityName("上海");
		car.setCityCode("3101");
		car.setPlatePrefix("沪");
		car.setFrameFlag("6");
		car.setEngineFlag("6");
		car.setVinValue("041234");
		car.setEngineNoValue("510032");
		car.setvFlag("1");
		// The history screen opens with only this car in it. Its first row is the item clicked
		// below.
		MyCarHisActivity history = historyOf(car);
		ListView list = (ListView) history.findViewById(R.id.filpperlistview);
		list.performItemClick(null, 0, 0);

		Intent toSearch = shadowOf(history).getNextStartedActivity();
		Activity search = Robolectric.buildActivity(MyViolationSreachActivity.class, toSearch).setup().get();
		StandIns.settle();
		Dialog verify = null;
		// Keeps the last showing dialog that has a verification field, which is the captcha
		// dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.et_verification) != null) {
				verify = d;
			}
		}
		assertNotNull("the captcha dialog is up", verify);
		View image = verify.findViewById(R.id.iv_ver);
		// The captcha image loads on its own thread, so the test waits for the view to become
		// visible before reading the code.
		StandIns.await("the captcha image (its own thread)", () -> image.getVisibility() == View.VISIBLE);
		// The backend keeps the code it drew, which lets the test type exactly that code.
		String code = standIns.backend.captchaCode();
		assertNotNull(code);
		((EditText) verify.findViewById(R.id.et_verification)).setText(code);
		verify.findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		assertEquals("共1条", ((TextView) search.findViewById(R.id.tv_count)).getText().toString());
		assertEquals("100元", ((TextView) search.findViewById(R.id.tv_fine)).getText().toString());
	}

	@Test
	public void finesGivenWithTheirUnitAddUpWhenChosen() throws Exception {
		// Appending "元" to every fine in the reference data gives fines that already carry their
		// unit, so the screen has to add them up anyway.
		for (JsonElement e : standIns.backend.refData().list("wzViolations")) {
			for (JsonElement v : e.getAsJsonObject().getAsJsonArray("records")) {
				JsonObject record = v.getAsJsonObject();
				record.addProperty("fine", record.get("fine").getAsString() + "元");
			}
		}
		CarItem car = new CarItem();
		car.setPlatenumber("京A12345");
		car.setCityName("北京");
		car.setCityCode("1101");
		car.setPlatePrefix("京");
		car.setFrameFlag("0");
		car.setEngineFlag("6");
		car.setEngineNoValue("827361");
		car.setvFlag("0");
		MyCarHisActivity history = historyOf(car);
		((ListView) history.findViewById(R.id.filpperlistview)).performItemClick(null, 0, 0);
		Activity search = Robolectric.buildActivity(MyViolationSreachActivity.class,
				shadowOf(history).getNextStartedActivity()).setup().get();
		StandIns.settle();
		assertEquals("共3条", ((TextView) search.findViewById(R.id.tv_count)).getText().toString());

		// all that can be paid: two fines of 200
		search.findViewById(R.id.cb_wz_check).performClick();
		TextView chosen = (TextView) search.findViewById(R.id.tv_illegal_fine);
		assertEquals("400.00元", chosen.getText().toString());
		// one of them taken off again on its own row
		ListView rows = (ListView) search.findViewById(R.id.xListView);
		View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		// Unchecking the first row brings the total down to one fine, 200.00.
		first.findViewById(R.id.cb_illegal_check).performClick();
		assertEquals("200.00元", chosen.getText().toString());
	}

	@Test
	public void theCarWashListIsTheBackendsWashShopsNearestFirst() throws Exception {
		// a 1-star review of 国贸洗车中心 (5 and 4 before)
		JsonObject shop = standIns.backend.store().shop(standIns.backend.refData(), "S10001").deepCopy();
		JsonObject review = shop.getAsJsonArray("shopReviewList").get(0).getAsJsonObject().deepCopy();
		// With grades 5, 4 and 1 the average is 10 / 3 = 3.33, which the list shows as "3.3".
		review.addProperty("grade", 1);
		shop.getAsJsonArray("shopReviewList").add(review);
		standIns.backend.store().putShop(standIns.backend.refData(), shop);
		SoldeLixMainActivity home = tab(SoldeLixMainActivity.class);
		home.findViewById(R.id.lin5).performClick();

		Intent toWash = shadowOf(home).getNextStartedActivity();
		assertEquals(WashCarUI.class.getName(), toWash.getComponent().getClassName());
		WashCarUI wash = Robolectric.buildActivity(WashCarUI.class, toWash).setup().get();
		StandIns.settle();

		ListAdapter shops = ((ListView) wash.findViewById(R.id.soldelix_listview)).getAdapter();
		// The list may wrap its adapter in a HeaderViewListAdapter, and only the inner one holds
		// the shops.
		if (shops instanceof HeaderViewListAdapter) {
			shops = ((HeaderViewListAdapter) shops).getWrappedAdapter();
		}
		// the Beijing shops with a wash service; the Shenzhen one far behind
		assertEquals(3, shops.getCount());
		assertEquals("国贸洗车中心", ((ShopListBean) shops.getItem(0)).getShopName());
		assertEquals("3.3", ((ShopListBean) shops.getItem(0)).getAvgGrade());
		assertEquals("三元桥汽车维修中心", ((ShopListBean) shops.getItem(1)).getShopName());

		((EditText) wash.findViewById(R.id.input_edittext)).setText("国贸");
		wash.findViewById(R.id.search_btn).performClick();
		StandIns.settle();
		// The same adapter object is checked after the search, so the search must refill that
		// adapter.
		assertEquals(1, shops.getCount());
		assertEquals("国贸洗车中心", ((ShopListBean) shops.getItem(0)).getShopName());
	}

	@Test
	public void scanningAQrCodeShowsItAndOpensItsPage() throws Exception {
		SoldeLixMainActivity home = tab(SoldeLixMainActivity.class);
		home.findViewById(R.id.btn_right).performClick();
		Intent toScan = shadowOf(home).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		DiscZxingActivity scan = Robolectric.buildActivity(DiscZxingActivity.class, toScan).setup().get();
		StandIns.settle();

		String text = "http://m.carservice.example/act/spring.html";
		scan(scan, text);
		Intent opened = shadowOf(scan).getNextStartedActivity();
		assertEquals(WelfareDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(text, opened.getStringExtra("INTENT_STRING"));
	}

	@Test
	public void aCarWashLoadMoreThatFailsAsksForTheSamePageNextTime() throws Exception {
		// Passes the position as extras, so the screen does not need the location property.
		WashCarUI wash = Robolectric.buildActivity(WashCarUI.class, new Intent()
				.putExtra("latGaode", "39.9087").putExtra("lngGaode", "116.3975")).setup().get();
		StandIns.settle();
		standIns.whileBackendDown(() -> wash.onLoadMore(null));

		// Reads the private page field by reflection. It is still 1 after the failed load.
		assertEquals(1, (int) ReflectionHelpers.<Integer>getField(wash, "page"));
	}

	/** Shows the scanner's camera a QR code of text and takes the result it shows, as the user does. */
	public static void scan(DiscZxingActivity scan, String text) throws Exception {
		// The frame is sized to the camera's preview, so its byte count matches what the preview
		// callback expects.
		Camera.Size size = scan.camera.getParameters().getPreviewSize();
		shadowOf(scan.camera).invokePreviewCallback(frame(text, size.width, size.height));
		StandIns.settle();
		// The scanner shows the decoded text in an alert dialog. Pressing its positive button acts
		// on the result.
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text, shadowOf(result).getMessage().toString());
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIns.settle();
	}

	/** A camera preview frame (NV21: the luminance plane, then grey chroma) showing a QR code of text. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// Leaves a margin of at least 20 pixels on each side of the shorter edge. A 640×480
		// preview gives side 440.
		int side = Math.min(width, height) - 40;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 holds width × height luma bytes plus half as many chroma bytes. For 640×480 that is
		// 460800.
		byte[] data = new byte[width * height * 3 / 2];
		// Fills the whole buffer with 128. The luma bytes are overwritten below, and the chroma
		// bytes are left at 128, which is neutral grey.
		java.util.Arrays.fill(data, (byte) 128);
		// The QR matrix is centred using its own size, so at 640×480 with a 440-wide matrix, left
		// is 100 and top is 20.
		int left = (width - qr.getWidth()) / 2;
		int top = (height - qr.getHeight()) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean dark = x >= left && y >= top && x < left + qr.getWidth() && y < top + qr.getHeight()
						&& qr.get(x - left, y - top);
				// Each dark module is written as luma 0, and everything else, including the
				// margin, as 255.
				data[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return data;
	}

	/** The text a row of the list shows in one of its views. */
	private static String row(ListAdapter adapter, int position, int viewId) {
		// A throwaway FrameLayout serves as the parent, so the row can be built without the list
		// being laid out.
		View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	/** The row of the list whose province or city has this name. */
	private static int position(ListView list, String name) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			Object item = a.getItem(i);
			// The province list holds ProvinceList items, and any other list is taken to hold
			// CarItem items named by city.
			String itemName = item instanceof ProvinceList ? ((ProvinceList) item).getProvinceName()
					: ((CarItem) item).getCityName();
			if (name.equals(itemName)) {
				return i;
			}
		}
		// A missing name fails the test with the name in its message, instead of clicking a wrong
		// row.
		throw new AssertionError(name + " not listed");
	}

	/** The car history screen over a saved history holding just this car. */
	private static MyCarHisActivity historyOf(CarItem car) {
		java.util.List<CarItem> cars = new java.util.ArrayList<CarItem>();
		cars.add(car);
		// The one-car list is written to the SAVE_HISTORY_CITYS cache before the screen is built,
		// so the new screen lists only this car.
		com.soldelix.core.common.CacheFiles.writeObject(cars, "SAVE_HISTORY_CITYS");
		return Robolectric.buildActivity(MyCarHisActivity.class).setup().get();
	}

	/** The threads running the home screen's banner loop. */
	private static Set<Thread> bannerThreads() {
		Set<Thread> found = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement e : t.getValue()) {
				// A thread whose stack has a frame of BannerAutoScrollRunnable counts. The set
				// holds each thread once, however many such frames it has.
				if (e.getClassName().equals(BannerAutoScrollRunnable.class.getName())) {
					found.add(t.getKey());
				}
			}
		}
		return found;
	}
}
