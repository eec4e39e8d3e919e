package com.soldelix.mobile.activity.soldelix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void theWelfareTabShowsTheUsersBenefitPageAndOpensItsLinks() throws Exception {
		Activity login = standIns.logIn("13800000031", "secret1");
		SettingsPrefs prefs = SettingsPrefs.getInstance(login);
		prefs.setString("LOCA_CITY_CODE", "010");
		WelfareActivity welfare = StandIns.tab(WelfareActivity.class);

		WebView web = (WebView) welfare.findViewById(R.id.myWebView);
		Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals(prefs.getString("USER_CODE"), page.getQueryParameter("uc"));
		assertEquals("010", page.getQueryParameter("rc"));

		// a link on the page opens in its own screen, with the session for the portal's own pages
		String link = "http://" + page.getHost() + "/benefit/benefit.php?action=detail&id=3";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		Intent opened = shadowOf(welfare).getNextStartedActivity();
		assertEquals(WelfareDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(link + "&sessionid=" + prefs.getString("SESSIONID"), opened.getStringExtra("INTENT_STRING"));
		assertTrue(prefs.getString("SESSIONID").length() > 0);
	}

	@Test
	public void aLinkToAnotherSiteOnABenefitPageOpensOutsideTheApp() throws Exception {
		Intent open = new Intent().putExtra("INTENT_STRING", "http://m.benefit-portal.example/benefit/benefit.php?action=detail&id=3");
		Activity detail = org.robolectric.Robolectric.buildActivity(WelfareDetailActivity.class, open).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.myWebView);

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/win");
		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://ads.example/win", opened.getDataString());
	}
}
