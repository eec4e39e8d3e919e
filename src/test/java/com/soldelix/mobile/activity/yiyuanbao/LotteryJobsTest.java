/*
 * Robolectric tests for the lottery: browsing and viewing a prize, buying copies with gold,
 * refusal and recharge when gold runs short, the purchase and win lists after a draw, an add
 * ignored offline, the login gate on the home screen, and failed load-more calls. openPrize and
 * openPayOrder chain the home screen to the details screen and on to the pay order. Each helper
 * builds the next activity from the intent the previous one started, then calls StandIns.settle so
 * backend answers are applied before assertions. openPrize also checks that each logged-in account
 * starts with 20 gold and that the home screen lists 4 activities. rowTexts and collect flatten a
 * list row's texts for matching.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void browseTheActivitiesAndViewAPrize() throws Exception {
		standIns.logIn("13800000301", "secret1");
		// Position 0 is the first activity, the prize named below.
		PrizeDetailsUI prize = openPrize(0);

		assertEquals("车载空气净化器", ((TextView) prize.findViewById(R.id.tv_details_goodsName)).getText().toString());
		assertEquals("立即参与", ((TextView) prize.findViewById(R.id.layout_bottom)).getText().toString());
	}

	@Test
	public void buyCopiesWithGoldShowsTheTicketNumbers() throws Exception {
		standIns.logIn("13800000302", "secret1");
		YybPayOrderActivity pay = openPayOrder(openPrize(0));
		assertEquals("20", ((TextView) pay.findViewById(R.id.tv_yyb_gold)).getText().toString());
		// Two taps on add take the order from 1 copy to 3, so paying costs 3 gold: 20 − 3 = 17
		// remains, and three ticket numbers are issued.
		pay.findViewById(R.id.tv_yyb_add).performClick();
		pay.findViewById(R.id.tv_yyb_add).performClick();
		pay.findViewById(R.id.tv_yiyuanbaopay).performClick();
		StandIns.settle();

		assertEquals("17", standIns.backend.store().userByAccount("13800000302").usablePointAmount);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayResultsUI.class.getName(), next.getComponent().getClassName());
		Activity results = Robolectric.buildActivity(PayResultsUI.class, next).setup().get();
		String tickets = ((TextView) results.findViewById(R.id.tv_yyb_results_myTicketNo)).getText().toString();
		assertEquals(3, tickets.split(",").length);
		// The three tickets are comma-separated numbers from 10000001 to 10000005, one per copy of
		// this activity's five.
		assertTrue(tickets.matches("(1000000[1-5],?){3}"));
	}

	@Test
	public void notEnoughGoldIsRefused() throws Exception {
		standIns.logIn("13800000303", "secret1");
		YybPayOrderActivity pay = openPayOrder(openPrize(1)); // 30 copies, 20 gold
		// Started intents are drained so that the null check after paying only sees what the
		// payment itself started.
		while (shadowOf(pay).getNextStartedActivity() != null) {
			// the screens started on the way here
		}
		// Surplus selects every remaining copy, which costs more than the 20 gold held, so payment
		// must be refused with a dialog.
		pay.findViewById(R.id.tv_yyb_surplus).performClick();
		pay.findViewById(R.id.tv_yiyuanbaopay).performClick();
		StandIns.settle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// The backend balance is unchanged, so nothing was charged for the refused order.
		assertEquals("20", standIns.backend.store().userByAccount("13800000303").usablePointAmount);
		assertNull(shadowOf(pay).getNextStartedActivity());

		// "去充值" recharges for this order; a later recharge from the lottery home returns there
		dialog.findViewById(R.id.btn_comm_left).performClick();
		assertEquals(GoldRechargeActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		// A fresh home screen is built to check that a recharge started from it, not from the pay
		// order, returns to the home screen once payment ends.
		YiYuanBaoMainActivity main = Robolectric.buildActivity(YiYuanBaoMainActivity.class).setup().get();
		StandIns.settle();
		main.findViewById(R.id.tv_chongzhi).performClick();
		GoldRechargeActivity recharge = StandIns.next(main, GoldRechargeActivity.class);
		((EditText) recharge.findViewById(R.id.et_wallet_recharge)).setText("10");
		recharge.findViewById(R.id.lin_zfb_pay).performClick();
		StandIns.settle();
		ZhiFuBaoPayActivity alipay = StandIns.next(recharge, ZhiFuBaoPayActivity.class);
		alipay.findViewById(R.id.btn_pay).performClick();
		Intent back = null;
		// The loop polls up to 50 times with 20 ms sleeps, about one second, settling each round;
		// if nothing starts, back stays null and the assertion below fails.
		for (int i = 0; i < 50 && back == null; i++) { // the wallet answers on its own thread
			Thread.sleep(20);
			StandIns.settle();
			back = shadowOf(alipay).getNextStartedActivity();
		}
		assertEquals(YiYuanBaoMainActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void myPurchasesAndResultsListTheDrawnPrize() throws Exception {
		standIns.logIn("13800000304", "secret1");
		String uid = standIns.backend.store().userByAccount("13800000304").uid;
		StandIns.await("online", () -> standIns.chat.isOnline(uid));
		YybPayOrderActivity pay = openPayOrder(openPrize(0)); // all 5 copies: drawn, I win
		pay.findViewById(R.id.tv_yyb_surplus).performClick();
		pay.findViewById(R.id.tv_yiyuanbaopay).performClick();
		StandIns.settle();
		// Waits until a shown dialog has a tv_title with the win text; dialogs without tv_title
		// are skipped by the null check.
		StandIns.await("the win dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d ->
				d.findViewById(R.id.tv_title) != null
						&& "恭喜您中奖了！！".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString())));

		YiYuanBaoMainActivity main = Robolectric.buildActivity(YiYuanBaoMainActivity.class).setup().get();
		StandIns.settle();
		main.findViewById(R.id.lin_buy_record).performClick();
		// The records screen is built from the intent the home screen started for the buy-record
		// entry.
		Activity records = Robolectric.buildActivity(BuyRecordUI.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		StandIns.settle();
		// Row 0 is the first data row after any headers, and it must name the drawn prize.
		assertTrue(rowTexts((ListView) records.findViewById(R.id.freshListView), 0).contains("车载空气净化器"));

		main.findViewById(R.id.lin_my_winning).performClick();
		Activity wins = Robolectric.buildActivity(MyWinningUI.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		StandIns.settle();
		assertTrue(rowTexts((ListView) wins.findViewById(R.id.freshListView), 0).contains("车载空气净化器"));
	}

	@Test
	public void addOnAPayOrderOpenedOfflineIsIgnored() throws Exception {
		standIns.logIn("13800000305", "secret1");
		PrizeDetailsUI prize = openPrize(0);
		prize.findViewById(R.id.layout_bottom).performClick();
		// The network is taken away after the details screen's tap but before the pay order is
		// built, so the pay order opens offline.
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		YybPayOrderActivity pay = Robolectric.buildActivity(YybPayOrderActivity.class,
				shadowOf(prize).getNextStartedActivity()).setup().get();
		pay.findViewById(R.id.tv_yyb_add).performClick();

		// The copy count stays at 1, so the add tap changed nothing.
		assertEquals("1", ((TextView) pay.findViewById(R.id.tv_yyb_buyCopy)).getText().toString());
	}

	@Test
	public void afterLoggingInFromTheLotteryHomeItsEntriesOpen() throws Exception {
		// No account is logged in yet, so the buy-record entry is expected to start the login
		// screen instead.
		YiYuanBaoMainActivity main = Robolectric.buildActivity(YiYuanBaoMainActivity.class).setup().get();
		StandIns.settle();
		main.findViewById(R.id.lin_buy_record).performClick();
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginMainActivity.class.getName(), toLogin.getComponent().getClassName());
		standIns.logIn("13800000306", "secret1");
		// The login happens through StandIns, and RESULT_OK is delivered to the home screen as if
		// the login screen had returned.
		shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
		StandIns.settle();

		main.findViewById(R.id.lin_buy_record).performClick();
		assertEquals(BuyRecordUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLoadMoreThatFailsIsAskedForAgainWithTheSamePage() throws Exception {
		standIns.logIn("13800000307", "secret1");
		YiYuanBaoMainActivity main = Robolectric.buildActivity(YiYuanBaoMainActivity.class).setup().get();
		// These screens are built without intents, only to serve as targets for their load-more
		// listeners.
		MyWinningUI wins = Robolectric.buildActivity(MyWinningUI.class).setup().get();
		AllWinningUI drawn = Robolectric.buildActivity(AllWinningUI.class).setup().get();
		BuyRecordUI records = Robolectric.buildActivity(BuyRecordUI.class).setup().get();
		PrizeDetailsUI prize = openPrize(0);
		// Each listener's onLoadMore runs while the backend is down, so every request fails.
		standIns.whileBackendDown(() -> {
			new YiYuanBaoLoadListener(main).onLoadMore();
			new MyWinningRefreshListener(wins).onLoadMore();
			new AllWinningRefreshListener(drawn).onLoadMore();
			new BuyRecordRefreshListener(records).onLoadMore();
			new PrizeRefreshListener(prize).onLoadMore();
		});

		// A page index of 1 after the failure means the next load-more asks for the same page
		// instead of skipping one.
		assertEquals(1, main.pageIndex);
		assertEquals(1, wins.pageIndex);
		assertEquals(1, drawn.pageIndex);
		assertEquals(1, records.pageIndex);
		assertEquals(1, prize.page);
	}

	/** Opens the lottery list and taps the activity at position; returns its details screen, loaded. */
	private PrizeDetailsUI openPrize(int position) throws Exception {
		// Each call builds a new home screen and settles it, so the gold and grid checks see
		// backend data, not an empty layout.
		YiYuanBaoMainActivity main = Robolectric.buildActivity(YiYuanBaoMainActivity.class).setup().get();
		StandIns.settle();
		assertEquals("20", ((TextView) main.findViewById(R.id.tv_usablePointAmount)).getText().toString());
		GridView grid = (GridView) main.findViewById(R.id.gv_yiyuanbuy);
		assertEquals(4, grid.getAdapter().getCount());
		// The item click passes no view and uses the position as the id.
		grid.performItemClick(null, position, position);
		Intent next = shadowOf(main).getNextStartedActivity();
		PrizeDetailsUI prize = Robolectric.buildActivity(PrizeDetailsUI.class, next).setup().get();
		StandIns.settle();
		return prize;
	}

	/**
	 * Taps the details screen's bottom button and builds the pay order from the intent it started,
	 * then settles so the order shows backend data.
	 */
	private YybPayOrderActivity openPayOrder(PrizeDetailsUI prize) throws Exception {
		prize.findViewById(R.id.layout_bottom).performClick();
		Intent next = shadowOf(prize).getNextStartedActivity();
		YybPayOrderActivity pay = Robolectric.buildActivity(YybPayOrderActivity.class, next).setup().get();
		StandIns.settle();
		return pay;
	}

	/** The texts of the list's row (adapter position, headers included), joined. */
	private static String rowTexts(ListView list, int row) {
		Adapter adapter = list.getAdapter();
		// Headers occupy the adapter's first positions, so with one header, row 0 is adapter
		// position 1.
		int pos = row + list.getHeaderViewsCount();
		// The assertion names the missing row instead of letting getView fail on a position out of
		// range.
		assertTrue("no row " + row, adapter.getCount() > pos);
		StringBuilder b = new StringBuilder();
		// Passing null as the convert view makes the adapter build a fresh row view.
		collect(adapter.getView(pos, null, list), b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		// Walks the view tree depth first and appends every TextView's text followed by '|', so a
		// row reads like "name|price|".
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
