/*
 * Withdraws wallet money to a bound bank card. onCreate reads the cached withdrawable limit from
 * "maxCache" and requests the card list, preselecting the first card; the card row opens a chooser
 * whose result replaces that selection. Submitting checks the typed amount against the limit and
 * shows a pay-password dialog built around it. The withdraw request sends the session id, remark,
 * selected card id and typed amount. A reply with errno "10000" updates the cached balance and
 * limit, opens the success screen and finishes.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.ItemPayPasswordView;
import com.soldelix.mobile.model.bean.BandBankModel;
import com.soldelix.mobile.model.bean.WithdrawalModel;
import com.soldelix.mobile.model.response.BandBankListResponse;
import com.soldelix.mobile.utils.NetworkUtils;

public class MyWithdrawalsUI extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_WITHDRAW = 1000;
	private static final int REQUEST_BANK_LIST = 1001;

	private RelativeLayout bankCardLayout;
	private TextView bankCardText;
	private EditText amountInput;
	private Button submitButton;

	/**
	 * Holds the card last chosen, either the first one from the list reply or the chooser's
	 * result. bankCardId, bankCardNumber and bankName are copied from it and later feed the
	 * withdraw request and the success screen.
	 */
	private BandBankModel selectedBankModel;

	DialogWidget payDialog;

	private String bankCardId;
	private String bankCardNumber;
	/**
	 * Read from preferences in initViews and parsed by validateAmount on every submit. The field
	 * is not refreshed on this screen after a withdrawal, because the activity finishes instead.
	 */
	private String maxAmount;
	private String bankName;
	/**
	 * Not assigned anywhere in this class, so applyCash receives an empty remark.
	 */
	String remark = "";

	private void initViews() {
		setTitle("提现");
		setRight1Text("提现记录");
		btn_right1.setVisibility(View.VISIBLE);
		
		bankCardLayout = (RelativeLayout) findViewById(R.id.my_bank_card);
		bankCardText = (TextView) findViewById(R.id.bank_card);
		amountInput = (EditText) findViewById(R.id.withdrawals_num);
		submitButton = (Button) findViewById(R.id.btn_submit);

		maxAmount = SettingsPrefs.getInstance(mContext).getString(
				"maxCache");
		amountInput.setHint("可提现金额" + maxAmount);
	}

	private void bindListeners() {
		btn_right1.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void loadBankCards() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(this);
			request(REQUEST_BANK_LIST);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Returns true only when the amount is above zero and not above maxAmount. Both checks run, so
	 * an amount that is zero or less and also above the limit shows two toasts. Text that isn't a
	 * number shows the error toast. Double.valueOf throws on a null or non-numeric maxAmount.
	 */
	private boolean validateAmount() {
		boolean validate = false;
		if (TextUtils.isEmpty(amountInput.getText())) {
			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_LONG).show();
		} else {
			double amount;
			try {
				amount = Double.valueOf(amountInput.getText().toString());
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_LONG).show();
				return false;
			}
			boolean positive = false;
			if (!(amount > 0)) {
				Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_LONG).show();
			} else {
				positive = true;
			}

			// The limit check parses the text again and runs independently of the sign check. With
			// maxAmount "100", input "100" passes (100 < 100 is false) and "100.5" fails. validate
			// only becomes true when both checks pass.
			if (Double.valueOf(maxAmount) < Double.valueOf(amountInput
					.getText().toString())) {
				Toast.makeText(this, "超出可提现金额", Toast.LENGTH_LONG).show();
			} else {
				validate = positive;
			}
		}
		return validate;
	}

	/**
	 * Unlike loadBankCards, this method does not show the loading dialog itself; the withdraw
	 * branch of onSuccess dismisses it.
	 */
	final void requestWithdraw() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_WITHDRAW);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(this);
		switch (requestCode) {
		case REQUEST_BANK_LIST:
			return action.getBankCardList(SettingsPrefs
					.getInstance(mContext).getString("SESSIONID"));
		case REQUEST_WITHDRAW:
			return action.applyCash(SettingsPrefs
					.getInstance(mContext).getString("SESSIONID"),
					remark, bankCardId, amountInput.getText()
							.toString());
		}
		return super.doInBackground(requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择提现卡
		if (resultCode == 1002) {
			// Only result code 1002 from the chooser replaces the card. Any other result, such as
			// a cancelled chooser, keeps the current card.
			selectedBankModel = (BandBankModel) data.getExtras()
					.getSerializable("BandBankModel");
			// Shows the bank name with the card's last four characters. For example, card
			// "1234567890123456" has length 16, so substring(12, 16) gives "3456" and the text
			// reads "Name(3456)". A card string shorter than four characters makes substring
			// throw.
			bankCardText
					.setText(selectedBankModel.getBankName()
							+ "("
							+ selectedBankModel.getBankCard().substring(
									selectedBankModel.getBankCard().length() - 4,
									selectedBankModel.getBankCard().length())
							+ ")");
			bankCardId = selectedBankModel.getBankCardId() + "";
			bankCardNumber = selectedBankModel.getBankCard();
			bankName = selectedBankModel.getBankName();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_bank_card:
			Intent intent = new Intent(this, MyBankCardListUI.class);
			intent.putExtra("ischoice", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_right1:
			Intent intentTi = new Intent(this, TransactionRecordsUI.class);
			intentTi.putExtra("tsType", "01");
			startActivity(intentTi);
			break;
		case R.id.btn_submit:
			if (validateAmount()) {
				// A new DialogWidget is built on each valid submit, wrapping the password view
				// from buildPasswordDialog.
				payDialog = new DialogWidget(this, buildPasswordDialog());
				payDialog.show();
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_withdrawals_ui);
		initViews();
		bindListeners();
		loadBankCards();
	}

	@Override
	public void onSuccess(int requestCode, Object o) {
		switch (requestCode) {
		case REQUEST_WITHDRAW:
			// The loading dialog is dismissed only inside this non-null branch, after either the
			// success screen has started or the server message has been shown.
			if (o != null) {
				WithdrawalModel model = (WithdrawalModel) o;
				String code = model.getErrno();
				String msg = model.getMsg();
				if ("10000".equals(code)) {
					SettingsPrefs.getInstance(mContext).setString(
							"wallet_balance", model.getBalance());
					SettingsPrefs.getInstance(mContext).setString(
							"maxCache", model.getMaxCash());
					Intent intent = new Intent(this,
							WithdrawalsSuccessUI.class);
					intent.putExtra("bankcard", bankCardNumber);
					intent.putExtra("withdrawalsnum", amountInput.getText()
							.toString());
					intent.putExtra("bankname", bankName);
					startActivity(intent);
					finish();
				} else {
					TU.showToast(mContext, msg);
				}
				LoadingDialogUtils.dismiss(this);
			}
			break;
		case REQUEST_BANK_LIST:
			if (o != null) {
				BandBankListResponse resp = (BandBankListResponse) o;
				// An empty card list leaves selectedBankModel and bankCardId null and only changes
				// the label to a bind-card prompt.
				if (resp.getData().size() > 0) {
					selectedBankModel = (BandBankModel) resp.getData().get(0);
					bankCardText.setText(selectedBankModel.getBankName() + "("
							+ selectedBankModel.getBankCard().substring(selectedBankModel.getBankCard().length() - 4, selectedBankModel.getBankCard().length()) + ")");
					bankCardNumber = selectedBankModel.getBankCard();
					bankCardId = selectedBankModel.getBankCardId() + "";
					bankName = selectedBankModel.getBankName();
				} else {
					bankCardText.setText("去绑定银行卡");
				}
			}
			LoadingDialogUtils.dismiss(this);
			break;
		}
	}

	/**
	 * In this class it is called only after validateAmount has passed, so the parse succeeds. The
	 * amount is shown as a double: input "50" becomes "￥50.0". WithdrawPasswordCallback receives
	 * this activity.
	 */
	protected View buildPasswordDialog() {
		return ItemPayPasswordView.create(this, "请输入支付密码",
				"提现",
				"￥" + Double.parseDouble(amountInput.getText().toString()),
				new WithdrawPasswordCallback(this)).getRootView();
	}

}
