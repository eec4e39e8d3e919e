/*
 * Robolectric tests for the welfare web screens: the welfare tab's page address, how its links
 * open, the login round-trip on a detail page, and sharing the page currently shown. Each test
 * works through the StandIns rule for accounts and backend, then reads the web view's shadow for
 * the last loaded URL and its WebViewClient. The tests check started intents and the log items
 * under the "UMSocialStandIn" tag rather than real navigation or sharing. Links are fed straight
 * to shouldOverrideUrlLoading, so no page is fetched.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void theWelfareTabShowsTheUsersBenefitPageAndOpensItsLinks() throws Exception {
		// The city code is stored before the tab is opened, because the page address is expected
		// to carry it as the rc parameter.
		Activity login = standIns.logIn("13800000031", "secret1");
		SettingsPrefs prefs = SettingsPrefs.getInstance(login);
		prefs.setString("LOCA_CITY_CODE", "010");
		WelfareActivity welfare = StandIns.tab(WelfareActivity.class);

		WebView web = (WebView) welfare.findViewById(R.id.myWebView);
		// Parsing the loaded URL as a Uri lets uc and rc be compared one by one and gives the host
		// the next link is built on.
		Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals(prefs.getString("USER_CODE"), page.getQueryParameter("uc"));
		assertEquals("010", page.getQueryParameter("rc"));

		// a link on the page opens in its own screen, with the session for the portal's own pages
		String link = "http://" + page.getHost() + "/benefit/benefit.php?action=detail&id=3";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		Intent opened = shadowOf(welfare).getNextStartedActivity();
		assertEquals(WelfareDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The expected extra is the link with "&sessionid=" and the stored SESSIONID appended, for
		// example "...id=3&sessionid=" followed by that value.
		assertEquals(link + "&sessionid=" + prefs.getString("SESSIONID"), opened.getStringExtra("INTENT_STRING"));
		// Requiring a non-empty session keeps the line above from passing with a bare
		// "&sessionid=" suffix.
		assertTrue(prefs.getString("SESSIONID").length() > 0);
	}

	@Test
	public void aLinkToAnotherSiteOnABenefitPageOpensOutsideTheApp() throws Exception {
		Intent open = new Intent().putExtra("INTENT_STRING", "http://m.benefit-portal.example/benefit/benefit.php?action=detail&id=3");
		// The detail screen is built straight from an intent holding its page in INTENT_STRING,
		// with no login.
		Activity detail = Robolectric.buildActivity(WelfareDetailActivity.class, open).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.myWebView);

		// The link's host differs from the opened page's host, and the screen is expected to
		// answer with an ACTION_VIEW intent carrying the link as its data.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/win");
		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://ads.example/win", opened.getDataString());
	}

	@Test
	public void loggingInFromABenefitPageReloadsItWithTheNewSession() throws Exception {
		String page = "http://m.benefit-portal.example/benefit/benefit.php?action=detail&id=3";
		// The page opens with a stale "sessionid=expired" suffix, so the reload asserted at the
		// end must replace it with the new session, not append to it.
		Intent open = new Intent().putExtra("INTENT_STRING", page + "&sessionid=expired");
		WelfareDetailActivity detail = Robolectric.buildActivity(WelfareDetailActivity.class, open).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.myWebView);
		((WelfareDetailActivity.JsToJava) shadowOf(web).getJavascriptInterface("click")).gotoLoginPage("");
		// The login intent is kept so it can start the login screen and later be matched in
		// receiveResult.
		Intent toLogin = shadowOf(detail).getNextStartedActivity();
		standIns.register("13800000032", "secret1");
		Activity login = Robolectric.buildActivity(LoginMainActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText("13800000032");
		((EditText) login.findViewById(R.id.edit_pass)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		StandIns.settle();
		// The login screen's result code is handed back to the detail screen as if login had
		// returned to it.
		shadowOf(detail).receiveResult(toLogin, shadowOf(login).getResultCode(), null);

		assertEquals(page + "&sessionid=" + SettingsPrefs.getInstance(login).getString("SESSIONID"),
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void sharingAfterMovingToAnotherPageSharesThatPage() throws Exception {
		// The prefix ends in "id=", so pages 3 and 4 differ only in their id.
		String host = "http://m.benefit-portal.example/benefit/benefit.php?action=detail&id=";
		WelfareDetailActivity detail = Robolectric.buildActivity(WelfareDetailActivity.class,
				new Intent().putExtra("INTENT_STRING", host + "3")).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.myWebView);
		// A first share popup is cancelled before moving, so the share after moving shows whether
		// the screen tracks the new page.
		share(detail).findViewById(R.id.btn_popup_cancle).performClick();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "4");
		share(detail).findViewById(R.id.btn_shareInfor).performClick();

		// The last log item under this tag is the most recent share.
		List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialStandIn");
		assertTrue(shares.get(shares.size() - 1).msg.contains(host + "4"));
	}

	@Test
	public void aServicePageSharesThePageItHasMovedTo() throws Exception {
		standIns.logIn("13800000033", "secret1");
		String host = "http://m.carservice.example/vm/vm.php?action=";
		DiscLocalServiceActivity service = Robolectric.buildActivity(DiscLocalServiceActivity.class,
				new Intent().putExtra("INTENT_STRING", host + "list")).setup().get();
		WebView web = (WebView) service.findViewById(R.id.myWebView);
		// The bridge is taken once and reused after each move, so the shared address must come
		// from the page the screen moved to.
		JsToJava bridge = (JsToJava) shadowOf(web).getJavascriptInterface("click");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "shop");
		bridge.jsMethod4("");
		// The first share popup is dismissed unused, and a second one is opened after moving to
		// "order".
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "order");
		bridge.jsMethod4("");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_shareInfor).performClick();

		List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialStandIn");
		assertTrue(shares.get(shares.size() - 1).msg.contains(host + "order"));
	}

	/** Opens the page's menu and taps share; returns the share popup's view. */
	private static View share(Activity detail) {
		// The menu opened by btn_right shows a popup whose choose_cam entry opens a second popup;
		// that later popup is the one returned.
		detail.findViewById(R.id.btn_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.choose_cam).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
