/*
 * Handles the messages that the payment and account-check runnables post to ZhiFuBaoPayActivity. A
 * payment result is parsed into the activity's payStatus, and the app then opens a follow-up
 * screen chosen by the "pay" value in prefs. The account-check result is only shown as a toast.
 */
package com.soldelix.mobile.activity.soldelix.zhifubao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderMainActivity;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceMainActivity;
import com.soldelix.mobile.activity.my.MyMemberUI1;
import com.soldelix.mobile.activity.my.MyMoneyUI;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.YiYuanBaoMainActivity;
import com.soldelix.mobile.activity.yiyuanbao.YybPayOrderActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.utils.CacheKeys;

/**
 * 支付宝支付结果handler
 * 
 */
class PayResultHandler extends Handler {
	final ZhiFuBaoPayActivity activity;

	PayResultHandler(ZhiFuBaoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 1 comes from PayRunnable and carries the raw result string; what 2 comes from
		// AccountCheckRunnable and carries a boolean.
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (StringUtils.isEqual(resultStatus, "9000")) {

				LogUtils.d("info", "支付成功");
				// payStatus is "1" only for "9000"; every other status, including "8000" (still
				// being confirmed), gives "2".
				activity.payStatus = "1";
			} else {
				activity.payStatus = "2";

				// 判断resultStatus 为非"9000"则代表可能支付失败
				// “8000” 为支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {

					LogUtils.d("info", "支付结果确认中");

				} else {
					// 其他值判断为支付失败
					LogUtils.d("info", "支付失败");

					// A toast appears only for a definite failure, not for "8000".
					TU.show(activity.mContext, "支付失败");

				}
			}
			// The "pay" value chooses the follow-up screen; each screen opens with CLEAR_TOP, so
			// one already in the back stack is brought forward.
			String type = SettingsPrefs.getInstance(activity.mContext)
					.getString("pay");
			LogUtils.d("info", "type", type);
			/**
			 * 0:保险 3：罚单 4：易元宝 5:开通VIP
			 */
			if (StringUtils.isEqual(type, "0")) {
				Intent intent = new Intent(activity.mContext,
						InsuranceMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else if (StringUtils.isEqual(type, "2")) {
				Intent intent = new Intent(activity.mContext, MyMoneyUI.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else if (StringUtils.isEqual(type, "3")) {

				Intent intent = new Intent(activity.mContext, IllegalOrderMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);

			} else if (StringUtils.isEqual(type, "4")) {
				// 判断本地是否含有易元宝参与，如果有就进入到易元宝订单
				boolean yiboflag = StringUtils.isEqual(SettingsPrefs
						.getInstance(activity.mContext).getString(
								"Yybpay"), "1");
				// For type "4", the order screen opens only when "Yybpay" is "1", with the bean
				// read from the cache file; otherwise the main screen opens.
				if (yiboflag) {
					YiYuanBaoActDetailsBean detailsbean = (YiYuanBaoActDetailsBean) CacheFiles
							.readObject(CacheKeys.getInstance().getYybPayCacheKey());
					Intent intent = new Intent(activity.mContext,
							YybPayOrderActivity.class);
					intent.putExtra("YiYuanBaoActDetailsBean",
							detailsbean);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity.mContext,
							YiYuanBaoMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}

			} else if (StringUtils.isEqual(type, "5")) {
				// 开通会员成功,VIP状态设置为1,再转到VIP页面
				if (StringUtils.isEqual(activity.payStatus, "1")) {
					// car_vip follows payStatus, so a pending "8000" result is stored as "0".
					SettingsPrefs.getInstance(activity.mContext).setString(
							"car_vip", "1");
				} else {

					SettingsPrefs.getInstance(activity.mContext).setString(
							"car_vip", "0");

				}
				Intent intent = new Intent(activity.mContext,
						MyMemberUI1.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else {
				// 设置订单管理状态为1
				SettingsPrefs.getInstance(activity.mContext).setString(
						"MANAGER_ORDER_STATE", "1");

				// Any type not matched above, including a missing value, sets the order-manage
				// state and opens the service order screen.
				Intent intent = new Intent(activity.mContext,
						ServiceOrderMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);

			}
			break;
		case 2: {

			// Shows the boolean from the account check.
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		default:
			break;
		}
	}
}
