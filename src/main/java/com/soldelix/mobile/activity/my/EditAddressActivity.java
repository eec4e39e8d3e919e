/*
 * Shows a contact address form that either adds a new address or displays an existing one passed
 * as the "AddressBean" extra. New addresses start editable with a save button. Existing ones start
 * read-only with a more button that opens a modify/delete popup whose clicks go to
 * EditAddressClickListener. Province and city codes come from a city popup fed by the region list,
 * which is read from the "REGION_LIST" cache or fetched with request 3 and then cached. Request
 * codes 1, 2 and 3 map to save, delete and region query; a save or delete with errno "10000" sets
 * result 100 and finishes.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.customView.radio.SwitchChangeListener;
import com.soldelix.mobile.customView.radio.SwitchView;
import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.AllProvinces;
import com.soldelix.mobile.model.bean.ExchangeAddressEntity;
import com.soldelix.mobile.model.response.ExchangeAddressResponse;
import com.soldelix.mobile.model.response.GetCityResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SelcetCityPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity implements
		View.OnClickListener, SwitchChangeListener {
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private EditText zipcodeEdit;
	private SwitchView wiperSwitch;
	/**
	 * Reuses the avatar chooser popup with its two buttons relabelled for modify and delete.
	 */
	ChooseAvatarPopupWindow actionPopup;// 修改删除弹框
	private TextView overLoadText;
	/**
	 * Sent with the save request; set from the existing address or from the city popup's confirm
	 * button.
	 */
	private String provinceCode;
	private String cityCode;
	private TextView cityText;
	private LinearLayout cityLayout;
	private Button cityConfirmButton;
	private SelcetCityPopupWindow cityPopup;
	private ExchangeAddressEntity addressEntity;

	/**
	 * Taken from the existing address in edit mode; a new address keeps this initial value in the
	 * save request.
	 */
	private String addressId = "";
	/**
	 * "1" or "0" as set by onSwitchChanged and sent with the save request; it starts at "0" and
	 * changes only when the switch is toggled.
	 */
	private String defaultFlag = "0";
	/**
	 * True while the form is editable; decides whether confirmExit asks before closing.
	 */
	private boolean isNewAddress = true;

	/**
	 * Empty until filled from the cache or the region request; the city picker stays closed while
	 * it is empty.
	 */
	private List<AllProvinces> provinces = new ArrayList<AllProvinces>();// 所在城市实体

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_or_add_address);
		initViews();
		bindListeners();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.user_name);
		phoneEdit = (EditText) findViewById(R.id.user_phone);
		addressEdit = (EditText) findViewById(R.id.user_address);
		zipcodeEdit = (EditText) findViewById(R.id.user_zipcode);
		wiperSwitch = (SwitchView) findViewById(R.id.wiper_switch);

		overLoadText = (TextView) findViewById(R.id.over_load_text);

		cityText = (TextView) findViewById(R.id.tv_addr_city);
		cityLayout = (LinearLayout) findViewById(R.id.lin_select_city);

		wiperSwitch.setOnSwitchChangeListener(this);

		actionPopup = new ChooseAvatarPopupWindow(this, new EditAddressClickListener(this));
		actionPopup.setCamText("修改");
		actionPopup.setAlbumText("删除");

		cityPopup = new SelcetCityPopupWindow(this);
		// The popup's confirm button reports to this activity's onClick, which reads the selected
		// indices.
		cityConfirmButton = cityPopup.getConfirmButton();
		cityConfirmButton.setOnClickListener(this);

		// A cached list skips the network; a missing or empty cache triggers request 3, and its
		// onSuccess caches the result.
		provinces = (List<AllProvinces>) CacheFiles
				.readObject("REGION_LIST");
		if (provinces == null || provinces.size() <= 0) {
			request(3);
		} else {
			cityPopup.setProvinces(provinces);
		}
	}

	/**
	 * 提交地址
	 */
	private void submitAddress(int requestCode) {
		// Order is network check, then validation, then loading dialog and request; an invalid
		// form gets a toast but no dialog.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			if (!validateInput()) {
				LoadingDialogUtils.show(mContext);
				request(requestCode);
			}
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		// A non-null extra puts the page in view-and-edit mode; null means a new address.
		addressEntity = (ExchangeAddressEntity) getIntent().getSerializableExtra("AddressBean"); // 获的传递数据
		btn_right1.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		overLoadText.setOnClickListener(this);

		if (addressEntity != null) {
			// 编辑
			setRightVisibility(View.VISIBLE);
			setRight1Visibility(View.GONE);
			// In edit mode btn_right becomes the more button, and onClick opens actionPopup from
			// it.
			btn_right.setBackgroundResource(R.drawable.btn_right_more);

			addressId = addressEntity.getAddressId();
			provinceCode = addressEntity.getContactProvinceCode();
			cityCode = addressEntity.getContactCityCode();

			tv_title.setText("地址");
			cityText.setText(addressEntity.getPcName());
			nameEdit.setText(addressEntity.getContactName());
			phoneEdit.setText(addressEntity.getContactMobile());
			addressEdit.setText(addressEntity.getContactAddress());
			zipcodeEdit.setText(addressEntity.getZip());

			// Existing addresses open read-only, which also sets isNewAddress to false so that
			// back exits without a prompt.
			setReadOnly();
		} else {
			// 新增
			setEditable();
			setRight1Visibility(View.VISIBLE);
			setRightVisibility(View.GONE);
			setRight1Text("保存");
			tv_title.setText("新增地址");

			setEditable();
		}
	}

	/**
	 * 设置只读状态
	 */
	private void setReadOnly() {
		// cityLayout's click listener is attached only in setEditable, so a page opened read-only
		// has no city picker.
		isNewAddress = false;
		overLoadText.setVisibility(View.VISIBLE);
		cityText.setTextColor(mContext.getResources().getColor(
				R.color.tx_gray));
		nameEdit.setFocusable(false);
		nameEdit.setEnabled(false);
		phoneEdit.setFocusable(false);
		phoneEdit.setEnabled(false);
		addressEdit.setFocusable(false);
		addressEdit.setEnabled(false);
		zipcodeEdit.setFocusable(false);
		zipcodeEdit.setEnabled(false);
		wiperSwitch.setEnabled(false);
		wiperSwitch.setFocusable(false);
	}

	/**
	 * 设置为可编辑状态
	 */
	final void setEditable() {
		isNewAddress = true;
		overLoadText.setVisibility(View.GONE);
		cityText.setTextColor(mContext.getResources().getColor(
				R.color.tx_color1));

		// This is the only place in this class that attaches the city picker listener.
		cityLayout.setOnClickListener(this);
		nameEdit.setFocusable(true);
		nameEdit.setEnabled(true);
		// On Android, setFocusable(false) also clears touch-mode focusability, so it is restored
		// here and the fields can take focus from a tap again.
		nameEdit.setFocusableInTouchMode(true);
		phoneEdit.setFocusable(true);
		phoneEdit.setEnabled(true);
		phoneEdit.setFocusableInTouchMode(true);
		addressEdit.setFocusable(true);
		addressEdit.setEnabled(true);
		addressEdit.setFocusableInTouchMode(true);
		zipcodeEdit.setFocusable(true);
		zipcodeEdit.setEnabled(true);
		zipcodeEdit.setFocusableInTouchMode(true);
		wiperSwitch.setEnabled(true);
		wiperSwitch.setFocusable(true);
	}

	/**
	 * 确定退出
	 */
	private void confirmExit() {
		// Only the editable state prompts; the dialog's left button finishes the page, and the
		// right button's branch is empty.
		if (isNewAddress) {
			final CommDialog dialog = new CommDialog(mContext);
			dialog.setLeftText("确定");
			dialog.setRightText("取消");
			dialog.setOutsideCancelable(false);
			dialog.setContent("确定要放弃此次编辑");
			dialog.setOnButtonClickListener(new CommDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					if (id == R.id.btn_comm_left) {
						dialog.dismiss();
						finish();
					} else if (id == R.id.btn_comm_right) {
					}
				}
			});
			dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * 检测输入数据
	 */
	private boolean validateInput() {
		// Returns true on the first missing field, with a toast, in the order name, phone,
		// address, city; the zip code is not required.
		if (nameEdit.getText().toString().equals("")) {
			Toast.makeText(EditAddressActivity.this, "请填写联系人", Toast.LENGTH_LONG)
					.show();
			return true;
		}
		if (phoneEdit.getText().toString().equals("")) {
			Toast.makeText(EditAddressActivity.this, "请填写手机号", Toast.LENGTH_LONG)
					.show();
			return true;
		}

		if (addressEdit.getText().toString().equals("")) {
			Toast.makeText(EditAddressActivity.this, "请填写地址", Toast.LENGTH_LONG)
					.show();
			return true;
		}
		// The city is checked through the displayed name, which comes from the existing address or
		// from the popup.
		if (StringUtils.isEmpty(cityText.getText().toString())) {
			Toast.makeText(EditAddressActivity.this, "请选择所在城市",
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	@Override
	public void onSwitchChanged(boolean state) {
		if (state) {
			defaultFlag = "1";
		} else {
			defaultFlag = "0";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_select_city:
			ScreenUtils.hideSoftInput(this);
			// The picker opens only once the region list has loaded.
			if (provinces != null && provinces.size() > 0) {
				cityPopup.showAtLocation(cityLayout, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.btn_show:
			cityText.setText(cityPopup.getSelectedCityName());
			// The popup's indices point into provinces and into that province's getSuns list; each
			// entry there is cast to AllCity to read its code.
			provinceCode = provinces.get(cityPopup.getProvinceIndex()).getRegionCode();
			cityCode = ((AllCity) provinces.get(cityPopup.getProvinceIndex()).getSuns()
					.get(cityPopup.getCityIndex())).getRegionCode();
			cityPopup.dismiss();
			break;
		case R.id.btn_left:
			confirmExit();
			break;
		// 点击保存
		case R.id.btn_right1:
			submitAddress(1);
			break;
		// 点击修改删除
		case R.id.btn_right:
			ScreenUtils.hideSoftInput(this);
			if (addressEntity != null) {
				actionPopup.showAtLocation(btn_right, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				// With no existing address, the same button saves instead.
				submitAddress(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(mContext);
		MyAction myaction = new MyAction(mContext);
		String token = SettingsPrefs.getInstance(mContext).getString(
				"TOKEN");
		// These are the same codes passed to request(): 1 save, 2 delete, 3 region list.
		switch (requestCode) {
		case 1:
			// Save uses provinceCode and cityCode as last set and defaultFlag from the switch.
			return action.saveAddress(token, addressId, nameEdit.getText()
					.toString(), phoneEdit.getText().toString(), provinceCode,
					cityCode, addressEdit.getText().toString(), defaultFlag,
					zipcodeEdit.getText().toString());
		case 2:
			return action.deleteAddress(token, addressId);
		case 3:
			return myaction.queryRegionList();
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 1:
			// With a non-null result the loading dialog closes; errno "10000" counts as success
			// and result code 100 goes back to the caller.
			if (result != null) {
				LoadingDialogUtils.dismiss(mContext);
				ExchangeAddressResponse exchangeResEntity = (ExchangeAddressResponse) result;
				if (exchangeResEntity != null
						&& exchangeResEntity.getErrno().equals(
								"10000")) {
					setResult(100);
					finish();
				}
			}
			break;

		case 2:
			if (result != null) {
				LoadingDialogUtils.dismiss(mContext);
				ExchangeAddressResponse rsp = (ExchangeAddressResponse) result;
				if (rsp != null && rsp.getErrno().equals("10000")) {
					setResult(100);
					finish();
				}
			}
			break;
		case 3:
			if (result != null) {
				GetCityResponse getCitys = (GetCityResponse) result;
				// Passes errno to the base class check; when that succeeds, the list is written to
				// the REGION_LIST cache and handed to the popup so the city picker can open.
				if (onSuccess(getCitys.getErrno())) {
					provinces = getCitys.getAreaList();
					CacheFiles.writeObject(provinces, "REGION_LIST");
					cityPopup.setProvinces(provinces);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always runs confirmExit and is consumed here, so the default handler does
		// not also finish the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
