/*
 * Lets the user bind a bank card by entering the cardholder name and card number and picking a
 * bank on SelectBankUI. The card field regroups its digits into blocks of four inside
 * afterTextChanged. That method keeps the digit count, cursor position and a reentry flag in
 * fields between calls, because its own setText fires the watcher again. The confirm button runs
 * validateInput, then a network check, then request(BANK_CARD_BIND_REQUEST), which doInBackground
 * turns into addBankCard with the spaces stripped. A non-null onSuccess result sets
 * MyBankCardListUI.RESULT_SELECTED_CARD and closes the page.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.model.bean.BandBankStateModel;
import com.soldelix.mobile.model.bean.BankModel;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ClearEditText;

public class BindingBankCardUI extends BaseActivity implements
		TextWatcher, View.OnClickListener {
	/**
	 * onActivityResult compares this with the result code, not the request code; the bank picker
	 * is started with request code 1.
	 */
	public static int SELECT_BANK_REQUEST = 1001; // 选择银行卡
	private static final int BANK_CARD_BIND_REQUEST = 1000; // 绑定银行卡

	private RelativeLayout bankSelectLayout;
	private TextView bankNameText;
	private Button paySureButton;
	private ClearEditText userNameEdit;
	private ClearEditText bankCardEdit;

	/**
	 * Stays null until onActivityResult receives a bank; validateInput blocks submission while it
	 * is null, and doInBackground relies on that when it calls getBankId.
	 */
	private BankModel bankModel; // 选择银行页面返回的银行

	/**
	 * Number of digits, spaces excluded, after the last handled edit; a smaller count on the next
	 * edit marks a deletion.
	 */
	private int digitCount = 0;
	/**
	 * True while afterTextChanged writes its own formatted text, so the nested callback from
	 * setText only refreshes digitCount and clears the flag.
	 */
	private boolean isFormatting = false;
	private StringBuilder formattedText = null;
	private int cursorPosition = 0;
	/**
	 * Field text as it stood before reformatting; the deletion branch reads the character before
	 * the cursor from it.
	 */
	private String previousText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_binding_bankcard);
		initViews();
		bindListeners();
	}

	private void initViews() {
		setTitle("绑定银行卡");
		bankSelectLayout = (RelativeLayout) findViewById(R.id.selectbank_layout);
		bankNameText = (TextView) findViewById(R.id.bank_name);
		paySureButton = (Button) findViewById(R.id.pay_sure);

		userNameEdit = (ClearEditText) findViewById(R.id.et_userName);
		bankCardEdit = (ClearEditText) findViewById(R.id.et_bankcard);

	}

	private void bindListeners() {
		bankSelectLayout.setOnClickListener(this);
		paySureButton.setOnClickListener(this);
		bankCardEdit.addTextChangedListener(this);
		// The phone input type brings up a dial-pad style keyboard for entering the digits.
		bankCardEdit.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	/**
	 * 提交绑定
	 */
	private void submitBinding() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(BANK_CARD_BIND_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 判断输入
	 */
	private boolean validateInput() {
		if ("".equals(userNameEdit.getText().toString())) {
			Toast.makeText(BindingBankCardUI.this, "请输入持卡人姓名",
					Toast.LENGTH_LONG).show();
			return true;
		}
		if ("".equals(bankCardEdit.getText().toString())) {
			Toast.makeText(BindingBankCardUI.this, "请输入银行卡号",
					Toast.LENGTH_LONG).show();
			return true;
		}
		// The length includes the formatter's spaces: 16 digits become "1234 5678 9012 3456",
		// length 19, and pass, while 15 digits format to length 18 and are rejected.
		if (bankCardEdit.getText().toString().length() <= 18) {
			Toast.makeText(BindingBankCardUI.this, "请输入正确的银行卡号",
					Toast.LENGTH_LONG).show();
			return true;
		}

		if (bankModel == null) {
			Toast.makeText(BindingBankCardUI.this, "请选择所属银行",
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; a match is taken to mean data carries a serializable
		// "BankModel" extra.
		if (resultCode == SELECT_BANK_REQUEST) {
			bankModel = (BankModel) data.getExtras().getSerializable(
					"BankModel");
			bankNameText.setText(bankModel.getBankName());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.selectbank_layout:
			startActivityForResult(new Intent(this, SelectBankUI.class), 1);
			break;
		case R.id.pay_sure:
			
			// validateInput returns true on failure, so the request goes out only when it returns
			// false.
			if (!validateInput()) {
				submitBinding();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reentry from the setText below: the text is already formatted, so only its digit count
		// is recorded.
		if (isFormatting) {
			digitCount = bankCardEdit.getText().toString().replaceAll(" ", "")
					.length();
			isFormatting = false;
		} else {
			formattedText = new StringBuilder();
			cursorPosition = bankCardEdit.getSelectionEnd();
			String str = bankCardEdit.getText().toString().replaceAll(" ", "");
			formattedText.append(str);
			int tempCount = str.length();
			// The same number of digits as before or more: an insertion, typed or pasted.
			if (tempCount >= digitCount) {
				// 当从中间插入、中间删除时
				previousText = bankCardEdit.getText().toString();
				digitCount = tempCount;
				int space = 0;
				// Adds a space after the 4th, 8th, 12th and 16th digit, but only when another
				// digit follows, so no trailing space appears. For example, "12345" (tempCount 5,
				// i up to 3) becomes "1234 5". Each earlier insertion shifts later positions by
				// one, hence i + space.
				for (int i = 0; i < tempCount - 1; i++) {
					if (i == 3 || i == 7 || i == 11 || i == 15) {
						space += 1;
						formattedText.insert(i + space, " ");
						isFormatting = true;
					}
				}
				if (isFormatting) {
					bankCardEdit.setText(formattedText.toString());
					// Typing a fifth digit into "1234" leaves the cursor at 5; the result "1234 5"
					// has a space at index 4, so the cursor moves to 6, after the new digit.
					if (formattedText.charAt(cursorPosition - 1) == ' ') {
						// 当光标前为空格时要跳过该空格 + 1
						bankCardEdit.setSelection(cursorPosition + 1);
					} else {
						bankCardEdit.setSelection(cursorPosition);
					}
				}
			} else {
				previousText = bankCardEdit.getText().toString();
				digitCount = tempCount;
				int space = 0;
				// 当从中间删除时，确定空格位置并添加进去
				if (tempCount == 4) {
					// 只剩四位时，去掉末尾空格
					isFormatting = true;
					cursorPosition = 4;
				} else {
					// 从中间删除，把空格添加进去
					for (int i = 0; i < tempCount - 1; i++) {
						if (i == 3 || i == 7 || i == 11 || i == 15) {
							space += 1;
							formattedText.insert(i + space, " ");
							isFormatting = true;
						}
					}
				}

				if (isFormatting) {
					bankCardEdit.setText(formattedText.toString());
					// A cursor at position 0 has no preceding character to inspect.
					if (cursorPosition <= 0) {
						bankCardEdit.setSelection(cursorPosition);
					} else {
						// If the character before the cursor in the pre-rewrite text is a space,
						// the cursor steps back one position in the regrouped text.
						if (previousText.charAt(cursorPosition - 1) == ' ') {
							// 当光标前为空格时要跳过该空格 - 1
							bankCardEdit.setSelection(cursorPosition - 1);
						} else {
							bankCardEdit.setSelection(cursorPosition);
						}
					}
				}
			}
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(this);
		switch (requestCode) {
		case BANK_CARD_BIND_REQUEST:
			// The card number is sent with the display spaces removed; the session id comes from
			// SettingsPrefs.
			return action.addBankCard(SettingsPrefs
					.getInstance(mContext).getString("SESSIONID"),
					bankModel.getBankId(), userNameEdit.getText().toString(),
					bankCardEdit.getText().toString()
							.replace(" ", ""), "1");
		}
		return super.doInBackground(requestCode);
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {

		switch (requestCode) {
		case BANK_CARD_BIND_REQUEST:
			// Any non-null result is treated as a successful binding.
			if (result != null) {
				BandBankStateModel bandBankStateModel = (BandBankStateModel) result;

				Intent intent = new Intent();
				setResult(MyBankCardListUI.RESULT_SELECTED_CARD, intent);
				finish();
			}
			break;
		}
	}
}
