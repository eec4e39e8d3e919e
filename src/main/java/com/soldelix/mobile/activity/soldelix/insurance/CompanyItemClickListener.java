/*
 * Reacts to a tap in the insurance company list of SoldelixInsuranceActivity3. It records the
 * chosen company's code, reads the owner name and ID number from their edit fields, and checks
 * them in order. The first failing check shows a toast and stops. Only when every check passes is
 * submitOrder called.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.model.bean.InsurCompany;

/**
 * 保险公司列表的点击事件
 */
class CompanyItemClickListener implements AdapterView.OnItemClickListener {
	final SoldelixInsuranceActivity3 activity;

	CompanyItemClickListener(SoldelixInsuranceActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap does nothing while the company list is null or empty.
		if (activity.companies != null && activity.companies.size() > 0) {
			LogUtils.d("info", "position=====", position);
			// List positions run one ahead of company indexes, e.g. position 3 picks companies[2].
			InsurCompany company = activity.companies.get(position - 1);
			// The company code is stored even if validation below then fails.
			activity.companyCode = company.getCompanyCode();
			activity.ownerName = activity.ownerNameEdit.getText().toString();
			activity.ownerIdNumber = activity.ownerIdNumberEdit.getText().toString();
			if (StringUtils.isEmpty(activity.ownerName)) {
				TU.show(activity.mContext, "车主姓名不能为空");
			} else if (!StringUtils.isValidName(activity.ownerName)) {
				TU.show(activity.mContext, "车主姓名填写不正确");
			} else if (activity.ownerName.length() < 2 || activity.ownerName.length() > 15) {
				TU.show(activity.mContext, "车主姓名填写不正确");
			} else if (StringUtils.isEmpty(activity.ownerIdNumber)) {
				TU.show(activity.mContext, "身份证号码不能为空");
			} else if (!StringUtils.isIdCardNumber(activity.ownerIdNumber)) {
				TU.show(activity.mContext, "身份证号码填写不正确");
			} else {
				activity.submitOrder();
			}
		}
	}
}
