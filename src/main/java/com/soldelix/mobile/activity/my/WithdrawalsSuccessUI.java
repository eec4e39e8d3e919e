/*
 * Confirms a submitted withdrawal. It shows the bank name with the card's last four digits, and
 * the amount, all read from the extras bankcard, withdrawalsnum and bankname. The records button
 * opens TransactionRecordsUI for type "01" and closes this screen; the right title button only
 * closes it.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;

/**
 * Title: 提交提现信息成功界面<br>
 */
public class WithdrawalsSuccessUI extends BaseActivity implements
		View.OnClickListener {
	//银行卡号
	private String bankCard;
	//提现金额
	private String withdrawalsNum;
	//银行名称
	private String bankName;

	private TextView bankCardText;
	private TextView amountText;
	private Button recordsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_withdrawals_success);
		initViews();
		fillData();
		bindListeners();
	}

	private void initViews() {
		setTitle("");
		//设置右侧值
		setRight1Text("");
		// btn_right1 is inherited from BaseActivity and made visible to serve as the close button.
		btn_right1.setVisibility(View.VISIBLE);

		bankCardText = (TextView) findViewById(R.id.bank_card);
		amountText = (TextView) findViewById(R.id.withdrawals_num);
		recordsButton = (Button) findViewById(R.id.transaction_records_enter);
	}

	private void fillData() {
		//以下是从Intent中获取数据
		bankCard = getIntent().getStringExtra("bankcard");
		withdrawalsNum = getIntent().getStringExtra("withdrawalsnum");
		bankName = getIntent().getStringExtra("bankname");
		// A bank named X with card "1234567890123456" shows as "X(3456)". The card extra must hold
		// at least four characters.
		bankCardText.setText(bankName + "("
				+ bankCard.substring(bankCard.length() - 4, bankCard.length())
				+ ")");
		// Parsing and printing again normalizes the amount, so "100" shows as "100.0". A
		// non-numeric extra throws NumberFormatException.
		amountText.setText(Double.parseDouble(withdrawalsNum) + "");
	}

	private void bindListeners() {
		btn_right1.setOnClickListener(this);
		recordsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.transaction_records_enter:
			intent = new Intent(this, TransactionRecordsUI.class);
			intent.putExtra("tsType", "01");
			startActivity(intent);
			// Finishing means that backing out of the records list skips this confirmation.
			finish();
			break;
		case R.id.btn_right1:
			finish();
			break;
		default:
			break;
		}
	}
}
