/*
 * Shows three mutually exclusive visibility options for the personal profile and keeps them in
 * step with the server. initViews first paints the choice stored in the local cache, and onCreate
 * then asks the server for the current value. A successful reply repaints the icons and refreshes
 * the cache. Tapping an option repaints at once, records its code in selectedOption and sends it.
 * A failed save only shows the server message, and the newly checked icon stays as it is.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;

/**
 * 个人资料公开或不公开
 * 
 *
 */
public class MyProFileSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for reading and saving the option. Both share the loading dialog that
	 * onSuccess closes at the end.
	 */
	private static final int GET_PROFILE_REQUEST = 4000;
	private static final int SET_PROFILE_REQUEST = 4001;
	private ImageView option1View;
	private ImageView option2View;
	private ImageView option3View;
	/**
	 * Holds the server code of the last tapped option, which doInBackground reads for
	 * SET_PROFILE_REQUEST. The codes are not in option order: option 1 sends "2", option 2 sends
	 * "0" and option 3 sends "1".
	 */
	private String selectedOption = "0";

	/**
	 * The loading dialog is shown only when the request actually goes out. When offline, a toast
	 * appears and nothing else changes.
	 */
	private void requestProfile() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(GET_PROFILE_REQUEST);
		} else {
			TU.showToast(
					mContext,
					getString(R.string.network_break));
		}
	}

	private void requestUpdateOption() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(SET_PROFILE_REQUEST);
		} else {
			TU.showToast(
					mContext,
					getString(R.string.network_break));
		}
	}


	/***
	 * 初始化界面
	 */
	public void initViews() {
		setTitle("\u4e2a\u4eba\u8d44\u6599\u516c\u5f00");
		option1View = (ImageView) findViewById(R.id.iv_set1);
		option2View = (ImageView) findViewById(R.id.iv_set2);
		option3View = (ImageView) findViewById(R.id.iv_set3);
		option1View.setOnClickListener(this);
		option2View.setOnClickListener(this);
		option3View.setOnClickListener(this);

		// Paints the last cached choice before the server reply arrives, so the screen shows a
		// state straight away.
		String cacheInfo = (String) CacheFiles
				.readObject(CacheKeys.getInstance().getProfileSetCacheKey());
		updateOptionSelection(cacheInfo);
	}

	/**
	 * Checks exactly one icon for a recognised code; for example, "0" checks option 2 and unchecks
	 * the other two. Any other code leaves all three icons unchanged.
	 */
	public void updateOptionSelection(String code) {
		if (StringUtils.isEqual(code, "2")) {
			option1View.setImageResource(R.drawable.bg_check);
			option2View.setImageResource(R.drawable.bg_uncheck);
			option3View.setImageResource(R.drawable.bg_uncheck);
			
		} else if (StringUtils.isEqual(code, "0")) {
			option1View.setImageResource(R.drawable.bg_uncheck);
			option2View.setImageResource(R.drawable.bg_check);
			option3View.setImageResource(R.drawable.bg_uncheck);
		} else if (StringUtils.isEqual(code, "1")) {
			option1View.setImageResource(R.drawable.bg_uncheck);
			option2View.setImageResource(R.drawable.bg_uncheck);
			option3View.setImageResource(R.drawable.bg_check);
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object returnObj;
		MyAction action = new MyAction(mContext);
		switch (requestCode) {

		case GET_PROFILE_REQUEST:
			returnObj = action.queryOpenPolicy();
			break;
		case SET_PROFILE_REQUEST:
			returnObj = action.updateOpenPolicy(selectedOption);
			break;
		default:
			returnObj = super.doInBackground(requestCode);
			break;
		}

		return returnObj;
	}

	@Override
	public void onClick(View view) {
		// Each case repaints the icons locally before sending the request, so the screen does not
		// wait for the server.
		switch (view.getId()) {

		case R.id.iv_set1:
			option1View.setImageResource(R.drawable.bg_check);
			option2View.setImageResource(R.drawable.bg_uncheck);
			option3View.setImageResource(R.drawable.bg_uncheck);
			selectedOption = "2";
			requestUpdateOption();

			break;

		case R.id.iv_set2:
			option1View.setImageResource(R.drawable.bg_uncheck);
			option2View.setImageResource(R.drawable.bg_check);
			option3View.setImageResource(R.drawable.bg_uncheck);
			selectedOption = "0";
			requestUpdateOption();

			break;

		case R.id.iv_set3:
			option1View.setImageResource(R.drawable.bg_uncheck);
			option2View.setImageResource(R.drawable.bg_uncheck);
			option3View.setImageResource(R.drawable.bg_check);
			selectedOption = "1";
			requestUpdateOption();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_profile_set);
		initViews();

		requestProfile();

	}

	@Override
	public void onSuccess(int requestCode, Object responseObj) {

		String message;
		switch (requestCode) {

		case GET_PROFILE_REQUEST:
			if (responseObj != null) {
				CommonResponse baseInfo = (CommonResponse) responseObj;
				String code = baseInfo.getErrno();
				message = baseInfo.getMsg();
				LogUtils
						.d("info", " code= " + code);

				// Only an accepted reply overwrites the cache, so the stored choice stays the last
				// one the server confirmed.
				if (onSuccess(code)) {
					String cacheInfo = baseInfo.getData();

					updateOptionSelection(cacheInfo);

					CacheFiles.writeObject(cacheInfo, CacheKeys.getInstance()
							.getProfileSetCacheKey());
				} else {
					TU.showToast(mContext, message);
				}

			}
			break;
		case SET_PROFILE_REQUEST:
			if (responseObj != null) {
				CommonResponse baseInfo = (CommonResponse) responseObj;
				String code = baseInfo.getErrno();
				message = baseInfo.getMsg();
				LogUtils
						.d("info", " code= " + code);

				// A successful save does not write the cache. Only the next GET_PROFILE_REQUEST
				// reply updates it.
				if (!onSuccess(code)) {
					TU.showToast(mContext, message);
				}

			}
			break;

		default:
			break;
		}

		// Both progress indicators are dismissed after every request code, including replies that
		// were null.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismissLoading(mContext);
	}

}
