/*
 * Lists the user's bound bank cards with pull-to-refresh and either returns a tapped card to the
 * caller or opens it in MyBankCardDetails. The "ischoice" intent extra decides which. Adding a
 * card first needs the payment password: both add buttons open a password dialog, the password is
 * checked through REQUEST_VERIFY_PASSWORD, and on success BindingBankCardUI is started. Every
 * network call goes through request(), then doInBackground, then onSuccess, all keyed by the
 * request codes below. Any return from a started page triggers a fresh list load.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.BankCardAdapter;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordView;
import com.soldelix.mobile.model.bean.BandBankModel;
import com.soldelix.mobile.model.bean.SetOrBackWalletInfoModel;
import com.soldelix.mobile.model.response.BandBankListResponse;
import com.soldelix.mobile.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page used for displaying a list of user's bank cards.
 */
public class MyBankCardListUI extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnPullRefreshListener {
	private static final int REQUEST_LIST_BANKS = 1000;
	private static final int REQUEST_VERIFY_PASSWORD = 1003;
	DialogWidget passwordDialog;
	/**
	 * Password sent by the REQUEST_VERIFY_PASSWORD call in doInBackground.
	 */
	String payPassword;
	/**
	 * Kept so that the input can be cleared when the server rejects the password.
	 */
	private PayPasswordView passwordInput;

	private PullRefreshView refreshView;
	private BankCardAdapter bankCardAdapter;
	private RelativeLayout emptyLayout;
	private Button addCardButton;

	/**
	 * Starts empty and is replaced by the server's list after each successful load.
	 */
	private List<BandBankModel> bankCards = new ArrayList<BandBankModel>();
	/**
	 * True when the caller asked, via "ischoice", for a card to be picked and returned rather than
	 * viewed.
	 */
	private boolean choiceMode = false;

	/**
	 * @desc Called when creating this page, used for initializing and generating UI views.
	 */
	private void initViews() {
		setTitle("银行卡");
		setRightVisibility(View.VISIBLE);

		refreshView = (PullRefreshView) findViewById(R.id.soldelix_listview);
		emptyLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
		addCardButton = (Button) findViewById(R.id.go_band_bankcard);
	}

	/**
	 * @desc Initializing data
	 */
	private void initData() {
		choiceMode = getIntent().getBooleanExtra(
				"ischoice", false);
		// The adapter starts on the empty bankCards list; later loads hand it the new list through
		// setBankList.
		bankCardAdapter = new BankCardAdapter(MyBankCardListUI.this, bankCards);
		refreshView.setAdapter(bankCardAdapter);
	}

	/**
	 * @desc Binding event listeners of views in the page.
	 */
	private void bindListeners() {
		btn_right.setOnClickListener(this);
		refreshView.setOnPullRefreshListener(this);
		// onCreate issues no other list request, so the first load of cards depends on this
		// automatic refresh; the refresh listener is bound just before it.
		refreshView.autoRefresh(0);
		refreshView.setOnItemClickListener(this);
		addCardButton.setOnClickListener(this);
	}

	/**
	 * @desc Sending request to server for bank list
	 */
	private void requestBankList() {
		// Offline, the toast is shown and no request is sent; refreshView.stopRefresh is only
		// reached from onSuccess.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_LIST_BANKS);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * @desc Sending request to server to verify password
	 */
	final void requestVerifyPassword() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_VERIFY_PASSWORD);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * @desc Creating contents of password verification dialog
	 * @return
	 */
	protected View createPasswordView() {
		// Builds a new password view for each dialog and points passwordInput at it; the callback
		// receives this activity.
		passwordInput = PayPasswordView.create(this, "校验支付密码",
				"为了安全，请输入您的支付密码",
				new PasswordInputCallback(this));
		return passwordInput.getRootView();
	}

	@Override
	public void onPullRefresh(PullRefreshView view) {
		requestBankList();
	}

	@Override
	public Object doInBackground(int request) {
		SoldelixAction action = new SoldelixAction(this);
		switch (request) {
		case REQUEST_LIST_BANKS:
			return action
					.getBankCardList(SettingsPrefs.getInstance(
							mContext).getString("SESSIONID"));

		case REQUEST_VERIFY_PASSWORD:
			// Calls setTradePassword with the session id, the literal 1, payPassword and three
			// empty strings, and is used here only to check the password.
			return action.setTradePassword(SettingsPrefs.getInstance(
							mContext).getString("SESSIONID"), 1,
					payPassword, "", "", "");

		default:
			return super.doInBackground(request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads after any started page returns, whatever the request or result code, including
		// MyBankCardDetails after an unbind and BindingBankCardUI after binding.
		refreshView.autoRefresh(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both add buttons open the same password dialog, and each click replaces passwordDialog
		// with a new instance.
		case R.id.btn_right:
			passwordDialog = new DialogWidget(this, createPasswordView());
			passwordDialog.show();
			break;
		case R.id.go_band_bankcard:
			passwordDialog = new DialogWidget(this, createPasswordView());
			passwordDialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybandbankcard_list);
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * Result code sent to the caller in choice mode, together with the card under "BandBankModel".
	 */
	public static int RESULT_SELECTED_CARD = 1002;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("BandBankModel",
				(Serializable) bankCardAdapter.getItem(position - 1));
		intent.putExtras(bundle);
		if (choiceMode) {
			setResult(RESULT_SELECTED_CARD, intent);
			finish();
		} else {
			intent.setClass(MyBankCardListUI.this, MyBankCardDetails.class);
			// Request code 0 is not checked; onActivityResult reloads for any code.
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Actions to be performed when receiving request response successfully.
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQUEST_LIST_BANKS:
			// Stops the refresh indicator before the null check, so it also stops when the result
			// is null.
			refreshView.stopRefresh();
			if (result != null) {
				BandBankListResponse response = (BandBankListResponse) result;
				String code = response.getErrno();
				String msg = response.getMsg();
				// The base class decides success from the error code; on failure the server
				// message is shown and the list is left as it was.
				if (onSuccess(code)) {
					bankCards = response.getData();
					bankCardAdapter.setBankList(bankCards);

					// getData() must be non-null here, because size() is called on it; an empty
					// list shows the empty-state layout.
					if (bankCards.size() > 0)
						emptyLayout.setVisibility(View.GONE);
					else
						emptyLayout.setVisibility(View.VISIBLE);
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_VERIFY_PASSWORD:
			if (result != null) {
				String code = ((SetOrBackWalletInfoModel) result).getErrno();
				if (onSuccess(code)) {
					// The dialog is closed and cleared only after a correct password, before the
					// binding page opens with request code 1.
					passwordDialog.dismiss();
					passwordDialog = null;
					startActivityForResult(new Intent(this,
							BindingBankCardUI.class), 1);
				} else {
					Toast.makeText(this, "支付密码不正确，请重新输入", Toast.LENGTH_LONG)
							.show();
					// On a wrong password the dialog stays open with the input cleared, so the
					// user can try again.
					passwordInput.clearPassword();
				}
			}
			break;
		default:
			break;
		}

	}

}
