/*
 * Drives the wallet screens reached from the my tab under Robolectric: first-time pay password,
 * balance, Alipay and WeChat recharges, card binding and withdrawal, the bank picker, pay-password
 * changes and transaction records. Pay-password entry goes through whichever keypad dialog
 * ShadowDialog recorded last, so typePassword must follow the click that opens each dialog. Some
 * tests prepare backend state through SoldelixAction calls made with the SESSIONID saved at login,
 * and the screens then load that state. The After method clears both payment paying flags that the
 * recharge test turns on.
 */
package com.soldelix.mobile.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soldelix.mobile.StandIns.tab;
import static com.soldelix.mobile.StandIns.next;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayStandIn;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.soldelix.wxapi.WXinPayActivity;
import com.soldelix.mobile.activity.soldelix.zhifubao.ZhiFuBaoPayActivity;
import com.soldelix.mobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.backend.Store.User;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/**
	 * JUnit creates a fresh StandIns for every test method; its backend and logIn are what the
	 * tests seed and check.
	 */
	@Rule
	public final StandIns standIns = new StandIns();

	/**
	 * Keypad button ids indexed by digit value, so KEYS[d] is the button for digit d. The order
	 * must stay zero through nine.
	 */
	private static final int[] KEYS = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
			R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex,
			R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine };



	/** Types the digits on the latest pay-password dialog's keypad (and presses its OK when it has one). */
	private static void typePassword(String digits) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		for (char c : digits.toCharArray()) {
			// c - '0' turns a digit character into its index, for example '7' into 7. Any
			// non-digit falls outside 0 to 9 and throws ArrayIndexOutOfBoundsException.
			d.findViewById(KEYS[c - '0']).performClick();
		}
		// Dialogs without a pay_sure view return null here, and the OK press is skipped.
		View sure = d.findViewById(R.id.pay_sure);
		if (sure != null) {
			sure.performClick();
		}
		StandIns.settle();
	}

	/** The my tab's first-time pay password (typed twice); returns the wallet screen it opens. */
	private MyMoneyUI setPayPassword(MyMainActivity my, String digits) throws Exception {
		// For an account without a pay password, the wallet click asks for the password twice. The
		// wallet screen is started only after both entries.
		my.findViewById(R.id.lin_wallet).performClick();
		typePassword(digits);
		typePassword(digits);
		return next(my, MyMoneyUI.class);
	}

	@After
	public void walletsBackToUnpaid() {
		WXPayStandIn.setPaying(false);
		AlipayStandIn.setPaying(false);
	}


	@Test
	public void thePayPasswordIsSetFromTheMyTab() throws Exception {
		Activity login = standIns.logIn("13800000201", "secret1");
		MyMainActivity my = tab(MyMainActivity.class);
		my.findViewById(R.id.lin_wallet).performClick();
		typePassword("135790");
		typePassword("135790");

		// The wallet screen opens only after both entries match.
		assertEquals(MyMoneyUI.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		// the backend now checks payments against it
		SoldelixAction action = new SoldelixAction(login);
		// The action reuses the session saved at login.
		String session = SettingsPrefs.getInstance(login).getString("SESSIONID");
		// The test expects errno "10000" from setTradePassword called with 1 and the same digits,
		// which shows the password typed in the dialog reached the backend.
		assertEquals("10000", ((com.soldelix.mobile.model.bean.SetOrBackWalletInfoModel)
				action.setTradePassword(session, 1, "135790", "", "", "")).getErrno());
	}

	@Test
	public void theWalletShowsTheBalance() throws Exception {
		standIns.logIn("13800000202", "secret1");
		User u = standIns.backend.store().userByAccount("13800000202");
		// The balance is changed on the store's User after login and before the wallet opens, so
		// the screen must load it from the backend.
		u.walletBalance = "88.50";
		MyMainActivity my = tab(MyMainActivity.class);
		MyMoneyUI wallet = setPayPassword(my, "246802");

		assertEquals("￥88.50", ((TextView) wallet.findViewById(R.id.tv_account_balance)).getText().toString());
	}

	@Test
	public void rechargesPaidByAlipayAndWeChatReachTheBalance() throws Exception {
		standIns.logIn("13800000205", "secret1");
		standIns.backend.store().userByAccount("13800000205").walletBalance = "5.00";
		MyMoneyUI wallet = setPayPassword(tab(MyMainActivity.class), "975310");
		// Both payment flags are switched on before either payment screen is reached.
		AlipayStandIn.setPaying(true);
		WXPayStandIn.setPaying(true);

		wallet.findViewById(R.id.lin_recharge).performClick();
		MywalletRechargeActivity recharge = next(wallet, MywalletRechargeActivity.class);
		((EditText) recharge.findViewById(R.id.et_wallet_recharge)).setText("66.60");
		recharge.findViewById(R.id.lin_zfb_pay).performClick();
		StandIns.settle();
		ZhiFuBaoPayActivity alipay = next(recharge, ZhiFuBaoPayActivity.class);
		alipay.findViewById(R.id.btn_pay).performClick();
		// The Alipay result comes back off the main flow, so the test waits until the wallet
		// screen has been started. peekNextStartedActivity leaves that Intent in place for next().
		StandIns.await("the wallet", () -> {
			Intent opened = shadowOf(alipay).peekNextStartedActivity();
			return opened != null && opened.getComponent().getClassName().equals(MyMoneyUI.class.getName());
		});
		// 5.00 plus the 66.60 recharge gives 71.60.
		assertEquals("￥71.60", ((TextView) next(alipay, MyMoneyUI.class).findViewById(R.id.tv_account_balance))
				.getText().toString());

		((EditText) recharge.findViewById(R.id.et_wallet_recharge)).setText("120");
		// The recharge screen is still alive, so its form is reused for the WeChat amount of 120.
		recharge.findViewById(R.id.lin_wx_pay).performClick();
		StandIns.settle();
		WXinPayActivity wx = next(recharge, WXinPayActivity.class);
		// The WeChat screen prepares its order in the background. Five 100 ms sleeps, each
		// followed by settle(), give that task time before pay is pressed.
		for (int i = 0; i < 5; i++) { // the prepay task
			Thread.sleep(100);
			StandIns.settle();
		}
		wx.findViewById(R.id.btn_pay).performClick();
		WXPayEntryActivity result = next(wx, WXPayEntryActivity.class);
		// 71.60 plus 120 gives 191.60, so both recharges added to the same balance.
		assertEquals("￥191.60", ((TextView) next(result, MyMoneyUI.class).findViewById(R.id.tv_account_balance))
				.getText().toString());
	}

	@Test
	public void moneyIsWithdrawnToANewBankCard() throws Exception {
		standIns.logIn("13800000203", "secret1");
		User u = standIns.backend.store().userByAccount("13800000203");
		u.walletBalance = "100.00";
		MyMainActivity my = tab(MyMainActivity.class);
		MyMoneyUI wallet = setPayPassword(my, "112233");

		// no card yet: the wallet offers to add one
		wallet.findViewById(R.id.lin_my_money_withdrawals).performClick();
		StandIns.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		MyBankCardListUI cards = next(wallet, MyBankCardListUI.class);
		// Binding a card asks for the pay password first, hence the extra typePassword.
		cards.findViewById(R.id.go_band_bankcard).performClick();
		typePassword("112233");
		Intent bindIntent = shadowOf(cards).getNextStartedActivity();
		BindingBankCardUI bind = Robolectric.buildActivity(BindingBankCardUI.class, bindIntent).setup().get();
		bind.findViewById(R.id.selectbank_layout).performClick();
		Intent bankIntent = shadowOf(bind).getNextStartedActivity();
		SelectBankUI banks = Robolectric.buildActivity(SelectBankUI.class, bankIntent).setup().get();
		StandIns.settle();
		ListView bankList = (ListView) banks.findViewById(R.id.select_bank_listview);
		int first = bankList.getHeaderViewsCount();
		// Clicking the first data row of the bank list makes the picker set its result, which is
		// then handed to the bind form.
		bankList.performItemClick(bankList.getAdapter().getView(first, null, bankList), first, first);
		shadowOf(bind).receiveResult(bankIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		((EditText) bind.findViewById(R.id.et_userName)).setText("张三");
		EditText cardNumber = (EditText) bind.findViewById(R.id.et_bankcard);
		for (char c : "6222020200112233445".toCharArray()) {
			cardNumber.append(String.valueOf(c)); // typed digit by digit, as the screen spaces them
		}
		bind.findViewById(R.id.pay_sure).performClick();
		StandIns.settle();
		// The bind form closes once the card is accepted.
		assertTrue(bind.isFinishing());

		// withdraw
		wallet.findViewById(R.id.lin_my_money_withdrawals).performClick();
		StandIns.settle();
		MyWithdrawalsUI withdraw = next(wallet, MyWithdrawalsUI.class);
		// The card label ends with the last four digits of the typed number, which here is
		// "(3445)".
		assertTrue(((TextView) withdraw.findViewById(R.id.bank_card)).getText().toString().endsWith("(3445)"));
		((EditText) withdraw.findViewById(R.id.withdrawals_num)).setText(".");
		withdraw.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
		((EditText) withdraw.findViewById(R.id.withdrawals_num)).setText("30");
		withdraw.findViewById(R.id.btn_submit).performClick();
		// The 30 withdrawal is sent only after the pay password is typed.
		typePassword("112233");

		assertEquals(WithdrawalsSuccessUI.class.getName(),
				shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
		// 100.00 minus 30 leaves "70.00" in the store.
		assertEquals("70.00", standIns.backend.store().userByAccount("13800000203").walletBalance);
	}

	@Test
	public void theBankPickerTakesTypingWithoutItsListAndShowsTheBanksUnderTheirLetters() throws Exception {
		Activity login = standIns.logIn("13800000205", "secret1");
		// The current NetworkInfo is saved so it can be restored after the offline picker has been
		// created.
		ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		// With no active network this picker gets no bank list, so the filter typing below must
		// not throw.
		SelectBankUI offline = Robolectric.buildActivity(SelectBankUI.class).setup().get();
		((EditText) offline.findViewById(R.id.filter_edit)).setText("招"); // no list to filter yet
		// Going back online lets the second picker load its list.
		shadowOf(network).setActiveNetworkInfo(online);
		SelectBankUI banks = Robolectric.buildActivity(SelectBankUI.class).setup().get();
		StandIns.settle();

		ListView bankList = (ListView) banks.findViewById(R.id.select_bank_listview);
		int first = bankList.getHeaderViewsCount();
		View row = bankList.getAdapter().getView(first, null, bankList);
		// The first data row shows its group letter, "G", in the catalog view.
		assertEquals("G", ((TextView) row.findViewById(R.id.catalog)).getText().toString());
	}

	@Test
	public void aPayPasswordChangeTypedOfflineLeavesNoLoadingDialog() throws Exception {
		standIns.logIn("13800000206", "secret1");
		MyPaymentPasswordUI change = Robolectric.buildActivity(MyPaymentPasswordUI.class).setup().get();
		// The network is cut only after setup, so only the password submit sees it offline.
		shadowOf((ConnectivityManager) change.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		change.findViewById(R.id.edit_payment_password).performClick();
		// The keypad dialog is captured before typing. Had the submit shown a loading dialog, that
		// dialog would be the latest instead, so equality shows none appeared.
		Dialog typing = ShadowDialog.getLatestDialog();
		typePassword("112233");

		assertEquals(typing, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aPayPasswordChangeTheServerRefusesKeepsItsDialogOpen() throws Exception {
		Activity login = standIns.logIn("13800000207", "secret1");
		SoldelixAction action = new SoldelixAction(login);
		String session = SettingsPrefs.getInstance(login).getString("SESSIONID");
		// Sets 112233 through the action first, so the change screen has an old password to check
		// against.
		action.setTradePassword(session, 2, "", "112233", "112233", "");
		MyPaymentPasswordUI change = Robolectric.buildActivity(MyPaymentPasswordUI.class).setup().get();
		change.findViewById(R.id.edit_payment_password).performClick();
		// 112233 is typed as the old password. The backend then moves to 445566, so the new
		// 778899, typed twice, is sent with an old password the server no longer holds.
		typePassword("112233");
		action.setTradePassword(session, 2, "112233", "445566", "445566", ""); // changed meanwhile elsewhere
		typePassword("778899");
		typePassword("778899");

		// The server refuses the change, and the latest dialog must still be showing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void transactionRecordsListTheWithdrawal() throws Exception {
		Activity login = standIns.logIn("13800000204", "secret1");
		standIns.backend.store().userByAccount("13800000204").walletBalance = "50.00";
		// setup through the app's wallet calls: a pay password, a card, a withdrawal
		SoldelixAction action = new SoldelixAction(login);
		String session = SettingsPrefs.getInstance(login).getString("SESSIONID");
		// Sets password 654321, binds one card, and withdraws 20. The card id comes from the first
		// entry of the bound-card list.
		action.setTradePassword(session, 2, "", "654321", "654321", "");
		action.addBankCard(session, 1, "李四", "6222020200998877665", "1");
		com.soldelix.mobile.model.response.BandBankListResponse list =
				(com.soldelix.mobile.model.response.BandBankListResponse) action.getBankCardList(session);
		action.applyCash(session, "654321", ((com.soldelix.mobile.model.bean.BandBankModel) list.getData().get(0))
				.getBankCardId() + "", "20");
		MyMainActivity my = tab(MyMainActivity.class);
		// A pay password already exists, so the wallet click opens the wallet without a keypad.
		my.findViewById(R.id.lin_wallet).performClick();
		MyMoneyUI wallet = next(my, MyMoneyUI.class);

		wallet.findViewById(R.id.my_trading_records).performClick();
		TransactionRecordsUI records = next(wallet, TransactionRecordsUI.class);
		// Idles the main looper for two seconds of virtual time, so delayed loading on the records
		// screen runs before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		StandIns.settle();

		ListView listView = (ListView) records.findViewById(R.id.soldelix_listview);
		View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
		// The 20 withdrawal appears in the first data row with the expected pending text and a
		// "-20.00" amount.
		assertEquals("提现(处理中)", ((TextView) row.findViewById(R.id.record_desc)).getText().toString());
		assertEquals("-20.00", ((TextView) row.findViewById(R.id.record_num)).getText().toString());
	}

	@Test
	public void aTransactionRecordsLoadMoreThatFailsAsksForTheSamePageNextTime() throws Exception {
		standIns.logIn("13800000983", "secret1");
		// Opened with tsType "00". The first page loads before the backend goes down.
		TransactionRecordsUI records = Robolectric.buildActivity(TransactionRecordsUI.class,
				new Intent().putExtra("tsType", "00")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		StandIns.settle();
		standIns.whileBackendDown(() -> records.onLoadMore(null));

		// page is read through ReflectionHelpers. Staying at 1 shows that the failed load-more did
		// not advance it, so the next attempt asks for the same page.
		assertEquals(1, (int) ReflectionHelpers.<Integer>getField(records, "page"));
	}
}
