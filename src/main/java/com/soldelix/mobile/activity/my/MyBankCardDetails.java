/*
 * Shows one bound bank card taken from the launching intent's extras under "BandBankModel" and
 * lets the user unbind it, either with the release button or from a "more" popup whose one visible
 * button is relabelled as delete. onCreate inflates the layout, then initViews wires the views and
 * the popup, then loadBankInfo reads the card into the fields that the later unbind request needs.
 * unbindCard hands REQUEST_UNBIND_CARD to the base activity's request mechanism, which calls
 * doInBackground and then onSuccess. A response with errno "10000" ends the page with
 * RESULT_CANCELED.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.model.bean.BandBankModel;
import com.soldelix.mobile.model.response.BandBankListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

public class MyBankCardDetails extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that doInBackground maps to the delete-card call; onSuccess does not check it
	 * and treats any non-null result as a BandBankListResponse.
	 */
	private final static int REQUEST_UNBIND_CARD = 1000;
	private ChooseAvatarPopupWindow morePopup;

	private TextView accountText, cardNoText;
	private ImageView bankIcon;
	private BandBankModel bankModel;

	private Button releaseButton;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * The same listener is given to the popup's constructor and then set again on both of its
	 * buttons in initViews.
	 */
	private View.OnClickListener menuClickListener = new BankCardDeleteListener(this);

	private void initViews() {
		setTitle("银行卡详情");
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		btn_right.setVisibility(View.VISIBLE);
		bankIcon = (ImageView) findViewById(R.id.mybandbank_icon);
		accountText = (TextView) findViewById(R.id.bank_name);
		cardNoText = (TextView) findViewById(R.id.bank_no);
		releaseButton = (Button) findViewById(R.id.release_bound);
		morePopup = new ChooseAvatarPopupWindow(this, menuClickListener);
		if (morePopup != null) {
			Button camButton = morePopup.getCamButton();
			Button albumButton = morePopup.getAlbumButton();
			ImageView popImage = morePopup.getPopImage();
			// The album button and the image are hidden and the camera button reads "删除" (delete),
			// so the popup shows a single action.
			albumButton.setVisibility(View.GONE);
			popImage.setVisibility(View.GONE);
			camButton.setText("删除");
			camButton.setOnClickListener(menuClickListener);
			albumButton.setOnClickListener(menuClickListener);
		}
		btn_right.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
	}

	private void loadBankInfo() {
		// getExtras() must be non-null and hold the model under this key, or this line throws;
		// initViews must already have run so that the text views exist.
		bankModel = (BandBankModel) getIntent().getExtras().getSerializable(
				"BandBankModel");

		accountText.setText(bankModel.getAccount());
		// Masks the card number and appends the bank name with no space, e.g.
		// "6222020200001234567" gives "6222 ****** 567" followed by the name; card numbers shorter
		// than four characters make substring(0, 4) throw.
		cardNoText.setText(bankModel.getBankCard().substring(0, 4) + " ****** "
				+ bankModel.getBankCard().substring(bankModel.getBankCard().length()-3, bankModel.getBankCard().length())+bankModel.getBankName());
		// A non-empty icon URL is loaded through the image loader, cached in memory and on disc;
		// otherwise the default bank drawable is set as the background.
		if (!StringUtils.isEmpty(bankModel.getBankIcon())) {
			ImageLoader.getInstance().displayImage(bankModel.getBankIcon(),
					bankIcon, displayOptions);
		}else{
			bankIcon.setBackgroundResource(R.drawable.yinhang_defalt_icon);
		}
	}

	final void unbindCard() {
		// Offline, no request is queued and only the network_break toast is shown.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_UNBIND_CARD);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int request) {
		SoldelixAction action = new SoldelixAction(this);
		switch (request) {
		case REQUEST_UNBIND_CARD:
			// Sends the session id stored under "SESSIONID" and the card id of the model that
			// loadBankInfo read during onCreate.
			return action.deleteBankCard(SettingsPrefs.getInstance(mContext)
							.getString("SESSIONID"), bankModel.getBankCardId());

		default:
			return super.doInBackground(request);
		}
	}

	@Override
	public void onClick(View v) {
		// The two checks are independent: the release button is matched by identity and the
		// title-bar button by id.
		if (v == releaseButton) {
			unbindCard();
		}
		if (v.getId() == R.id.btn_right) {
			// The popup is anchored to the bank icon's view and placed at the bottom centre with
			// no offset.
			morePopup.showAtLocation((View) findViewById(R.id.mybandbank_icon), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mybankcard_details);
		initViews();
		loadBankInfo();
	}

	/**
	 * Actions to be performed when receiving request response successfully.
	 * 
	 * @param request
	 * @param result
	 */
	@Override
	public void onSuccess(int request, Object result) {
		if (result != null) {
			BandBankListResponse response = (BandBankListResponse) result;
			Log.i("debug", "bandList--->" + response.getErrno());
			// RESULT_CANCELED is returned on success; MyBankCardListUI's onActivityResult reloads
			// its list whatever the result code is.
			if (response.getErrno().equals("10000")) {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

}
