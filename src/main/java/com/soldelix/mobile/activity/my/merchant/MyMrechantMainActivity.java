/*
 * Merchant management home screen. On creation it fetches this month's and last month's income
 * sums and order counts, plus the support phone number, and shows them; each tile opens a
 * sub-screen. The income tiles open MyMrechantIncomeActivity with startDate and endDate extras
 * computed here from the current calendar date. Those ranges are the first of this month to today,
 * or the whole previous month. The support tile opens a dialog showing the phone number saved from
 * the last successful fetch.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.DiscZxingActivity;
import com.soldelix.mobile.model.bean.ManagementShopItem;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;

import java.util.Calendar;

/**
 * 商家管理
 * 
 */
public class MyMrechantMainActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Id for the shop-management query, shared by loadMerchantInfo, doInBackground and onSuccess.
	 */
	public static final int REQUEST_INFO = 1000;

	private LinearLayout manageLayout,serviceLayout,orderLayout,incomeLayout,callLayout,scanLayout,thisMonthLayout,preMonthLayout;
	private TextView thisMonthSumText,thisMonthCountText,preMonthSumText,preMonthCountText,officialTelText;
	/**
	 * Set only by a successful REQUEST_INFO reply and read by the support dialog; it is null until
	 * then.
	 */
	String officialTel;
	
	private void initViews() {
		setTitle("商家管理");
		
		manageLayout=(LinearLayout) findViewById(R.id.lin1);
		serviceLayout=(LinearLayout) findViewById(R.id.lin2);
		orderLayout=(LinearLayout) findViewById(R.id.lin3);
	    incomeLayout=(LinearLayout) findViewById(R.id.lin4);
	    callLayout=(LinearLayout) findViewById(R.id.lin5);
	    
	    scanLayout=(LinearLayout) findViewById(R.id.lin_zxing);
	    thisMonthLayout=(LinearLayout) findViewById(R.id.lin_thisMonth);
	    preMonthLayout=(LinearLayout) findViewById(R.id.lin_preMonth);
	    thisMonthSumText=(TextView) findViewById(R.id.tv_idateSum);
	    thisMonthCountText=(TextView) findViewById(R.id.tv_idateCount);
	    preMonthSumText=(TextView) findViewById(R.id.tv_imonthSum);
	    preMonthCountText=(TextView) findViewById(R.id.tv_imonthCount);
	    officialTelText=(TextView) findViewById(R.id.tv_official_tel);
	    
	    manageLayout.setOnClickListener(this);
	    serviceLayout.setOnClickListener(this);
	    orderLayout.setOnClickListener(this);
	    incomeLayout.setOnClickListener(this);
	    callLayout.setOnClickListener(this);
	    scanLayout.setOnClickListener(this);
	    thisMonthLayout.setOnClickListener(this);
	    preMonthLayout.setOnClickListener(this);

	}

	/**
	 * Offline, it only shows a toast and does not retry. Otherwise it shows the loading dialog,
	 * which onSuccess dismisses.
	 */
	private void loadMerchantInfo() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			TU.show(mContext, getString(R.string.network_break));
			return;
		}
		LoadingDialogUtils.show(mContext);
		request(REQUEST_INFO);
	}

    @Override
    public Object doInBackground(int id) {
        Object retObj = null;
        MyAction act = new MyAction(mContext);
        // The session id is read for every id, even for those passed on to the base class.
        SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
        String sessionID = prefs.getString("SESSIONID");
        switch (id) {
        
        case REQUEST_INFO:
			retObj = act.queryShopManagement(sessionID);
			break;

        default:
            retObj = super.doInBackground(id);
            break;
        }

        return retObj;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
        case REQUEST_INFO:

            if (data != null) {
            	ManagementShopItem model = (ManagementShopItem) data;
				String errno = model.getErrno();
				String msg = model.getMsg();

				// Counts get 单 appended; sums and the phone number are shown as returned.
				if (onSuccess(errno)) {
					thisMonthSumText.setText(model.getThisMonthSum());
					thisMonthCountText.setText(model.getThisMonthCount()+"单");
					preMonthSumText.setText(model.getPreMonthSum());
					preMonthCountText.setText(model.getPreMonthCount()+"单");
					officialTelText.setText(model.getOfficial_tel());
					
					officialTel = model.getOfficial_tel();
				} else {
					TU.show(mContext, msg);
				}
            }
            break;
          
		default:
			break;
		}
		// Dismisses the loading dialog for every id, including a null reply or a rejected errno.
		LoadingDialogUtils.dismiss(mContext);
    }
    
    
	@Override
	public void onClick(View v) {
		// The date parts are read once per click. Calendar.MONTH is zero-based, hence the +1, so
		// March gives 3.
		Calendar c = Calendar.getInstance();

		
		
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH)+1;
	    int currentDay = c.get(Calendar.DAY_OF_MONTH);
	    
		switch(v.getId()){
		case R.id.lin1:  //店铺管理
			// Each entry stores its own 'service_status' value in SettingsPrefs before starting
			// its screen: 'user' here and 'my' for service management.
			SettingsPrefs.getInstance(mContext).setString("service_status", "user");
			startActivity(new Intent(mContext, MyMrechantManageActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin2: //服务管理
			SettingsPrefs.getInstance(mContext).setString("service_status", "my");
			Intent serviceIntent=new Intent(mContext, MyMrechantServiceActivity.class);
			serviceIntent.putExtra("flag", "2");
			startActivity(serviceIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin3://订单管理
			Intent intent=new Intent(mContext, ServiceOrderMainActivity.class);
			// Resets MANAGER_ORDER_STATE to "0" every time order management is opened.
			SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin4://收入报表
			Intent s=new Intent(mContext, MyMrechantIncomeActivity.class);
			// Parts are joined without zero padding (e.g. month 3 day 5 gives the pieces 3 and 5)
			// and then passed through DateUtils.formatTimeParts. The this-month tile below builds
			// the same range.
			s.putExtra("startDate", DateUtils.formatTimeParts(currentYear+"-"+currentMonth+"-"+"01"));
			s.putExtra("endDate", DateUtils.formatTimeParts(currentYear+"-"+currentMonth+"-"+currentDay));
			
			
			startActivity(s);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin5://客服热线
			// The message is officialTel, so the dialog has no number until REQUEST_INFO succeeds.
			// CallDialogListener receives both this activity and the dialog.
			CommDialog dialog = new CommDialog(mContext);
			dialog.setConfirmText("拨打");
			dialog.setCancelText("取消");
			dialog.setMessage(officialTel);
			dialog.getMessageView().setGravity(Gravity.CENTER);
			dialog.setDialogListener(new CallDialogListener(this, dialog));
			dialog.show();
			break;
			
		case R.id.lin_zxing:  //二维码
			startActivity(new Intent(mContext, DiscZxingActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin_thisMonth:  //本月收入
			Intent thisMonthIntent=new Intent(mContext, MyMrechantIncomeActivity.class);
			thisMonthIntent.putExtra("startDate", DateUtils.formatTimeParts(currentYear+"-"+currentMonth+"-"+"01"));
			thisMonthIntent.putExtra("endDate", DateUtils.formatTimeParts(currentYear+"-"+currentMonth+"-"+currentDay));
			startActivity(thisMonthIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.lin_preMonth:  //上月收入
			Intent preMonthIntent=new Intent(mContext, MyMrechantIncomeActivity.class);
			
			// Steps back one month and wraps January to December of the previous year. For
			// example, current month 1 gives monthEnd 12 and a yearEnd one less.
			int monthEnd = currentMonth; 
			int yearEnd = currentYear; 
			if(monthEnd==1){
				monthEnd = 12;
				yearEnd = currentYear-1; 
			}else{
				monthEnd = monthEnd-1;
			}
			
			// Picks the last day of monthEnd: 31 or 30 by month, and for February either 29 or 28
			// depending on DateUtils.isLeapYear(yearEnd). For example, month 4 gives 30.
			int mday=0;
			if(monthEnd==1||monthEnd==3||monthEnd==5||monthEnd==7||monthEnd==8||monthEnd==10||monthEnd==12){
				mday = 31;
			}else if(monthEnd==4||monthEnd==6||monthEnd==9||monthEnd==11){
				mday = 30;
			}else{
				
				if(DateUtils.isLeapYear(yearEnd)){
					mday=29;
				}else{
					mday=28;
				}
				
			}
			// The range covers the whole previous month, from day 01 to mday.
			preMonthIntent.putExtra("startDate", DateUtils.formatTimeParts(yearEnd+"-"+monthEnd+"-"+"01"));
			preMonthIntent.putExtra("endDate", DateUtils.formatTimeParts(yearEnd+"-"+monthEnd+"-"+mday));
			
			
			startActivity(preMonthIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		
		}
		
	}

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_merchant_main);

		// initViews must run first, because the success path of loadMerchantInfo writes into the
		// text views found there.
		initViews();
		loadMerchantInfo();
	}

}
