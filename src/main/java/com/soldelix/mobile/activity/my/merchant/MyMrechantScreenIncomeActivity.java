/*
 * Collects a start date and an end date through wheel pickers and, once they pass validation,
 * opens the income report with both dates as extras. Each date row opens a picker that writes
 * directly into its TextView. The search button later reads those TextViews back, so the shown
 * text is the only state this screen keeps. Validation checks presence, then order, then a
 * six-month span, and stops at the first check that fails.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

/**
 * Description: 筛选报表
 *
 */
public class MyMrechantScreenIncomeActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout startDateLayout,endDateLayout;
	private TextView searchButton,startDateText,endDateText;

	/**
	 * 初始化各元素
	 */
	private void initViews() {
		setTitle("筛选报表");
		startDateLayout = (LinearLayout) findViewById(R.id.lin_screen_income_date1);
		endDateLayout = (LinearLayout) findViewById(R.id.lin_screen_income_date2);
		startDateText = (TextView) findViewById(R.id.tv_screen_income_date1);
		endDateText = (TextView) findViewById(R.id.tv_screen_income_date2);
		searchButton = (TextView) findViewById(R.id.tv_screen_income_btn);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_screen_income_date1:
			// The current text is passed in so the picker can open at the date already chosen; an
			// empty text is passed unchanged.
			String sDate = startDateText.getText().toString();
			// 日期选择器
			WheelDialogs.showDateDialog(mContext, 100, startDateText, null,
					sDate, "0", 0);
			break;
		case R.id.lin_screen_income_date2:
			String eDate = endDateText.getText().toString();
			// 日期选择器
			WheelDialogs.showDateDialog(mContext, 100, endDateText, null,
					eDate, "0", 0);
			break;
		case R.id.tv_screen_income_btn:
			String startDate = startDateText.getText().toString();
			String endDate = endDateText.getText().toString();
			// Year and month stay 0 when a date is empty, which does no harm because the emptiness
			// checks below are tested before the six-month check reads them.
			int month1 = 0, year1 = 0, month2 = 0, year2 = 0;
			if (!StringUtils.isEmpty(startDate)) {
				// Expects characters 0 to 3 to hold the year and characters 5 to 6 the month; text
				// shorter than seven characters or non-digits there would throw before any toast.
				year1 = Integer.parseInt(startDate.substring(0, 4));// 年
				month1 = Integer.parseInt(startDate.substring(5, 7));// 月
			}
			if (!StringUtils.isEmpty(endDate)) {
				year2 = Integer.parseInt(endDate.substring(0, 4));// 年
				month2 = Integer.parseInt(endDate.substring(5, 7));// 月
			}
			if (StringUtils.isEmpty(startDate)) {
				TU.showToast(mContext, "请选择起始日期");
			} else if (StringUtils.isEmpty(endDate)) {
				TU.showToast(mContext, "请选择结束日期");
			} else if (Integer.valueOf(DateUtils.toDateNumber(endDate)) < Integer
					.valueOf(DateUtils.toDateNumber(startDate))) {
				TU.showToast(mContext, "起始日期不能大于结束日期");
			} else if (!StringUtils.isWithinSixMonths(year1, year2, month1, month2)) {
				TU.showToast(mContext, "起始日期和结束日期不能超过六个月");
			} else {
				Intent intent = new Intent(this, MyMrechantIncomeActivity.class);
				// CLEAR_TOP closes the activities above an existing report screen in the task
				// rather than stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("startDate", startDate);
				intent.putExtra("endDate", endDate);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_mrechant_screen_income);
		initViews();
	}
}
