/*
 * Collects a vehicle's plate and the identification fields its registration city asks for, then
 * saves the car and opens the violation query screen. When the intent's source type is 0, the
 * first map location fix supplies a city code, the cached or downloaded province list is scanned
 * for that code, and fillForm shows the matching city's fields. Other sources, and offline starts,
 * fill the form from the last saved car instead. carItem, the digit-count fields and prefixSource
 * are shared by every fill path, and queryViolation checks input against the same counts before
 * saving.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.MyCarPortActivity;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.ProvinceList;
import com.soldelix.mobile.model.response.CityListResponse;
import com.soldelix.mobile.utils.MaskTransformation;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.EmojiEditText;
import com.soldelix.mobile.widget.MenuItemListener;
import com.soldelix.mobile.widget.MenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

/***
 * 添加车辆页面
 */
public class MyAddNewCity extends BaseActivity implements View.OnClickListener,
		AMapLocationListener, LocationSource, MenuItemListener {
	String simpleName = getClass().getSimpleName();

	private LinearLayout vinLayout, ownerLayout, engineLayout, registLayout,
			bottomLayout;
	private TextView cityText;
	private Button prefixButton;
	private EmojiEditText plateEdit, vinEdit, engineEdit, ownerEdit,
			registEdit;
	// Map
	private MapView mapView;
	private AMap aMap;
	private OnLocationChangedListener locationListener;
	private OnLocationChangedListener pausedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * Only the first fix after start sets the city code, saves it and loads cities; later fixes
	 * only update cityName.
	 */
	private boolean firstLocate = true;
	// --------车辆信息
	private String cityName = "深圳";
	private String plateProvince;
	private String plateNumber;
	private String fullPlateNumber;
	private String platePrefix;
	private String carType = "02";
	private String vinValue, engineNoValue, ownerName, registValue;
	/**
	 * Digit counts read from the city rules: 0 hides the field, 99 asks for the whole value, and
	 * any other N asks for the last N characters.
	 */
	private int vinDigits, engineDigits, registDigits;
	/**
	 * ownerFlag shows the owner name field only when it is 99; cityCode is parsed from the car's
	 * city code string and written back as a string on save.
	 */
	private int ownerFlag, cityCode;
	private ImageView question1Icon, question2Icon;
	private int vFlag;
	private final int initialMode = 1;
	/**
	 * Compared with each city's phone code in matchCityByCode; the first location fix replaces it
	 * with the located city code.
	 */
	private String defaultCityCode = "0755";
	CommDialog hintDialog;
	List<ProvinceList> provinceList;
	private List<CarItem> historyCars;// 历史城市
	private CarItem carItem;
	private static final int REQ_CITY = 0;
	private static final int REQ_VIOLATION = 1;
	private static final int REQ_CAR_PORT = 2;
	private static final int REQ_LOGIN = 3;
	/**
	 * Read from the "INTENT_STRING" extra; 0, also the value when the key is absent, selects the
	 * map-location path.
	 */
	private int sourceType;
	/**
	 * 0 lets fillForm write the province character onto the prefix button; 1, set after a city
	 * pick, leaves the button text as it is.
	 */
	private int prefixSource;
	private MenuPopupWindow platePopup;
	
	static final String htmlMimeType = "text/html";
	static final String encoding = "utf-8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_my_add_violation);
		Bundle bundle = getIntent().getExtras();
		sourceType = bundle.getInt("INTENT_STRING", 0);
		// The MapView supplies the AMap instance through which location is started; it receives
		// the saved state so the map follows the activity lifecycle.
		mapView = new MapView(mContext);
		mapView.onCreate(savedInstanceState);
		// 初始化视图
		initViews();
		// 初始化地图
		if (sourceType == 0) {
			// The null check keeps initLocation from registering the location source more than
			// once.
			if (aMap == null) {
				aMap = mapView.getMap();
				initLocation();
			}
		} else {
			// Non-zero sources skip location entirely and fill the form from the cached car.
			loadSavedCar();
		}
	}

	/***
	 * 初始化 View
	 */
	public void initViews() {
		this.setRight1Visibility(View.VISIBLE);
		this.setTitle("车多查违章");
		this.setRight1Text("查询");
		vinLayout = (LinearLayout) this.findViewById(R.id.lin_vin);
		ownerLayout = (LinearLayout) this.findViewById(R.id.lin_owner);
		engineLayout = (LinearLayout) this.findViewById(R.id.lin_engine);
		registLayout = (LinearLayout) this.findViewById(R.id.lin_regist);
		bottomLayout = (LinearLayout) this.findViewById(R.id.lin_bottom);
		cityText = (TextView) this.findViewById(R.id.tv_city);
		prefixButton = (Button) this.findViewById(R.id.btn_qian);
		plateEdit = (EmojiEditText) this.findViewById(R.id.et_platenum);
		vinEdit = (EmojiEditText) this.findViewById(R.id.et_vin);
		engineEdit = (EmojiEditText) this.findViewById(R.id.et_engine);
		ownerEdit = (EmojiEditText) this.findViewById(R.id.et_owner);
		registEdit = (EmojiEditText) this.findViewById(R.id.et_regist);
		question1Icon = (ImageView) this.findViewById(R.id.iv_question1);
		question2Icon = (ImageView) this.findViewById(R.id.iv_question2);
		plateEdit.setTransformationMethod(new MaskTransformation());
		vinEdit.setTransformationMethod(new MaskTransformation());
		engineEdit.setTransformationMethod(new MaskTransformation());
		prefixButton.setFocusable(true);
		prefixButton.setFocusableInTouchMode(true);
		cityText.setOnClickListener(this);
		prefixButton.setOnClickListener(this);
		btn_right1.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		question1Icon.setOnClickListener(this);
		question2Icon.setOnClickListener(this);
		initHintDialog();
		// Without a network the city list cannot be downloaded, so the form is filled from the
		// saved car straight away.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			TU.show(mContext, getString(R.string.network_break));
			loadSavedCar();
		}
	}

	/***
	 * 初始化地图
	 */
	private void initLocation() {
		// Registering this activity as location source makes the map call activate and deactivate
		// on it.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		// Enabling the location layer is what causes the map to call activate and start the
		// location client.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/***
	 * 填充用户信息
	 */
	public void fillForm(CarItem carItem) {
		try {
			cityName = carItem.getCityName();
			String plate = carItem.getPlatePrefix();
			if (!StringUtils.isEmpty(plate)) {
				platePrefix = carItem.getPlatePrefix();
				// The province is the first character of the plate prefix.
				plateProvince = plate.substring(0, 1);
			}
			if (!StringUtils.isEmpty(carItem.getFrameFlag()))
				vinDigits = Integer.parseInt(carItem.getFrameFlag());
			if (!StringUtils.isEmpty(carItem.getCityCode()))
				cityCode = Integer.parseInt(carItem.getCityCode());
			if (!StringUtils.isEmpty(carItem.getEngineFlag()))
				engineDigits = Integer.parseInt(carItem.getEngineFlag());
			if (!StringUtils.isEmpty(carItem.getOwnerFlag()))
				ownerFlag = Integer.parseInt(carItem.getOwnerFlag());
			if (!StringUtils.isEmpty(carItem.getRegFlag()))
				registDigits = Integer.parseInt(carItem.getRegFlag());
			if (!StringUtils.isEmpty(carItem.getvFlag())) {
				vFlag = Integer.parseInt(carItem.getvFlag());
			}
			carType = carItem.getCarType();
			cityText.setText(cityName);// 城市名
			// Skipped after a city pick (prefixSource 1), so the prefix the user already chose
			// stays on the button.
			if (prefixSource == 0)// 赋值车牌前缀
				prefixButton.setText(plateProvince);
			// The stored plate begins with the one-character prefix that queryViolation prepended,
			// so it is dropped: "粤B12345" shows as "B12345".
			if (!StringUtils.isEmpty(carItem.getPlatenumber()))
				plateEdit.setText(carItem.getPlatenumber().substring(1));// 车牌编号
			// 车架号，发动机号，登记证书编号，车主姓名
			String vinValue = carItem.getVinValue();
			// Longer stored values are cut to the required tail; with vinDigits 6 and a
			// 17-character value, substring(11) shows the last 6. A count of 99 or a shorter value
			// shows the whole string.
			if (StringUtils.getLength(vinValue) > vinDigits && vinDigits != 99)
				vinEdit.setText(vinValue.substring(vinValue.length()
						- vinDigits));
			else
				vinEdit.setText(vinValue);
			String engineNo = carItem.getEngineNoValue();
			if (StringUtils.getLength(engineNo) > engineDigits && engineDigits != 99)
				engineEdit.setText(engineNo.substring(engineNo.length()
						- engineDigits));
			else
				engineEdit.setText(engineNo);
			String registNo = carItem.getRegistValue();
			if (StringUtils.getLength(registNo) > registDigits && registDigits != 99)
				registEdit.setText(registNo.substring(registNo.length()
						- registDigits));
			else
				registEdit.setText(registNo);
			ownerEdit.setText(carItem.getOwnerNameValue());
			// The hint keeps prefix plus number at the 7 characters queryViolation requires: a
			// 1-character prefix leaves 6, a 2-character one leaves 5.
			if (prefixButton.length() == 1)
				plateEdit.setHint("车牌后6位");
			else
				plateEdit.setHint("车牌后5位");
			// 需要填的地方
			ownerLayout.setVisibility(View.GONE);
			engineLayout.setVisibility(View.GONE);
			vinLayout.setVisibility(View.GONE);
			registLayout.setVisibility(View.GONE);
			if (vinDigits > 0) {
				vinLayout.setVisibility(View.VISIBLE);
				if (vinDigits == 99)
					vinEdit.setHint("完整车架号");
				else
					vinEdit.setHint("车架号后" + vinDigits + "位");
			}
			if (engineDigits > 0) {
				engineLayout.setVisibility(View.VISIBLE);
				if (engineDigits == 99)
					engineEdit.setHint("完整发动机号");
				else
					engineEdit.setHint("发动机号后" + engineDigits + "位");
			}
			if (registDigits > 0) {
				registLayout.setVisibility(View.VISIBLE);
				if (registDigits == 99)
					registEdit.setHint("完整登记证书编号");
				else
					registEdit.setHint("登记证书编号后" + registDigits + "位");
			}
			if (ownerFlag == 99) {
				ownerLayout.setVisibility(View.VISIBLE);
				ownerEdit.setHint("车主姓名");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 应用选中的车辆信息
	 */
	private void applyCarItem(CarItem tempItem, CarItem cityItem) {
		if (cityItem != null) {
			carItem = cityItem;
		}
		carItem.setPlatenumber(tempItem.getPlatenumber());
		carItem.setEngineNoValue(tempItem.getEngineNoValue());
		carItem.setVinValue(tempItem.getVinValue());
		carItem.setRegistDate(tempItem.getRegistDate());
		carItem.setRegistValue(tempItem.getRegistValue());
		carItem.setPlatePrefix(tempItem.getPlatePrefix());
		carItem.setCarLogo(tempItem.getCarLogo());
		carItem.setCarRemark(tempItem.getCarRemark());
		prefixSource = 0;
		fillForm(carItem);
	}

	/***
	 * 弹出车牌菜单
	 */
	public void showPlatePopup() {
		// Created once and reused; the listener is set again on every call.
		if (platePopup == null) {
			platePopup = new MenuPopupWindow(this);
		}
		platePopup.setListener(this);// 菜单监听
		// Works as a toggle: a tap while the menu is open closes it, otherwise it opens at the
		// bottom.
		if (platePopup.isShowing() && platePopup != null)
			platePopup.dismiss();
		else
			platePopup.showAtLocation((View) findViewById(R.id.btn_qian),
					Gravity.BOTTOM, 0, 0);
	}

	/***
	 * 车牌菜单选中的前缀
	 */
	@Override
	public void onItemSelected(String prefix) {
		prefixButton.setText(prefix);
		// platePrefix is what saveCarAndHistory stores, so a menu pick changes the saved prefix as
		// well as the button.
		platePrefix = prefix;
	}

	/***
	 * 初始化提示信息
	 */
	private void initHintDialog() {
		View viewDialog = LayoutInflater.from(mContext).inflate(
				R.layout.layout_dialog_vio_hint, null);
		hintDialog = new CommDialog(mContext, viewDialog);
		hintDialog.setButtonBackground(R.drawable.bg_dialog_bottom);
		hintDialog.setButtonText("我知道了");
		hintDialog.setCancelEnabled(false);
		hintDialog.setTitleVisibility(View.GONE);
		hintDialog.setOnConfirmListener(new AddCityDismissListener(this));
	}

	/***
	 * 扫描城市代码
	 */
	private void matchCityByCode() {
		if (provinceList != null) {
			for (int i = 0; i < provinceList.size(); i++) {
				List<CarItem> carCityList = provinceList.get(i).getCity();
				for (int j = 0; j < carCityList.size(); j++) {
					CarItem item = carCityList.get(j);
					String cityCode = item.getPhoneCode();
					if (!StringUtils.isEmpty(cityCode)
							&& cityCode.equals(defaultCityCode)) {
						carItem = item;
						prefixSource = 0;
						fillForm(carItem);
						return;
					}
				}
			}
		}
	}

	// ---------------地图定位（start）-----------------------//
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		// The listener is replaced on each call, but a client is built only when none exists, so
		// repeated calls do not start location twice.
		locationListener = onLocationChangedListener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			locationOption
					.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			// Results arrive in onLocationChanged through the listener set above.
			locationClient.startLocation();
		}

	}

	@Override
	public void deactivate() {
		locationListener = null;
		if (locationClient != null) {
			// The client is stopped and destroyed and then nulled, so the next activate builds a
			// new one.
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// After deactivate clears locationListener, any fix still delivered is ignored.
		if (locationListener != null && aMapLocation != null) {
			cityName = aMapLocation.getCity();
			if (firstLocate) {
				firstLocate = false;
				defaultCityCode = aMapLocation.getCityCode(); // 获取高德城市代码
				cityText.setText(cityName);
				LogUtils.d("info", " cityName = " + cityName);
				LogUtils.d("info", " gaode_code = " + defaultCityCode);
				// 保存地理定位信息
				SettingsPrefs.getInstance(mContext).setString("LOCA_CITY_CODE",
						defaultCityCode);
				SettingsPrefs.getInstance(mContext).setString("LOCA_CITY_NAME",
						cityName);
				// The fallback applies only when both name and code are empty.
				if (StringUtils.isEmpty(cityName) && StringUtils.isEmpty(defaultCityCode)) {
					cityName = "深圳";
					defaultCityCode = "0755";
				}
				if (sourceType == 0) {
					provinceList = (List<ProvinceList>) CacheFiles
							.readObject("SAVE_CITY_LIST");
					// On a cache miss the list download runs, and its onSuccess performs the city
					// match; a hit matches at once.
					if (provinceList == null) {

						provinceList = new ArrayList<ProvinceList>();
						requestCityList();
					} else {
						matchCityByCode();
					}
				} else {
					loadSavedCar();
				}
			}
		}
	}

	/***
	 * 从本地保存中获取车辆信息
	 */
	private void loadSavedCar() {
		// "SAVE_CITY" holds the car last written by saveCarAndHistory; without one a blank CarItem
		// is created so later code always has a carItem.
		carItem = (CarItem) CacheFiles.readObject("SAVE_CITY");
		if (carItem != null) {
			prefixSource = 0;
			fillForm(carItem);
		} else {
			carItem = new CarItem();
		}
	}

	/***
	 * 请求城市列表
	 */
	private void requestCityList() {
		// 判断网络连接
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);// 开始Loading
			// Request type 1 is served by case 1 of doInBackground and its result is handled by
			// case 1 of onSuccess, which also closes the loading dialog.
			this.request(1);// 请求城市列表
		} else {
			TU.show(mContext, getString(R.string.network_break));
			loadSavedCar();
		}
	}

	/***
	 * 存入历史城市与当前城市
	 */
	private void saveCarAndHistory() {
		// Integer flags are written back as strings so fillForm can parse them on the next load.
		carItem.setEngineFlag(engineDigits + "");
		carItem.setOwnerFlag(ownerFlag + "");
		carItem.setRegFlag(registDigits + "");
		carItem.setFrameFlag(vinDigits + "");
		carItem.setPlatePrefix(platePrefix);
		carItem.setCityName(cityName);
		carItem.setCityCode(cityCode + "");
		carItem.setCarType(carType);
		carItem.setvFlag(vFlag + "");
		carItem.setPlatenumber(fullPlateNumber);
		carItem.setVinValue(vinValue);
		carItem.setEngineNoValue(engineNoValue);
		carItem.setOwnerNameValue(ownerName);
		carItem.setRegistValue(registValue);
		CacheFiles.writeObject(carItem, "SAVE_CITY");
		// 判断首选车辆不能在历史车辆中重复
		historyCars = (List<CarItem>) CacheFiles.readObject("SAVE_HISTORY_CITYS");
		if (historyCars == null) {
			historyCars = new ArrayList<CarItem>();
		}
		// 移出相同的数据
		if (historyCars.size() > 0) {
			for (int i = 0; i < historyCars.size(); i++) {
				String plateTxt = historyCars.get(i).getPlatenumber();
				if (StringUtils.isEquals(fullPlateNumber, plateTxt))
					historyCars.remove(i);
			}
		}
		// 添加当前的车辆
		historyCars.add(carItem);
		CacheFiles.writeObject(historyCars, "SAVE_HISTORY_CITYS");
	}

	/***
	 * 查询违章
	 */
	public void queryViolation() {
		// The plate is uppercased before checks, and the full plate joins the prefix button text
		// with it.
		plateNumber = plateEdit.getText().toString().toUpperCase(); // 车牌号码
		vinValue = vinEdit.getText().toString();
		engineNoValue = engineEdit.getText().toString();
		ownerName = ownerEdit.getText().toString();
		fullPlateNumber = prefixButton.getText().toString() + plateNumber;
		registValue = registEdit.getText().toString();
		// -- 判断车牌号
		if (StringUtils.isEmpty(plateNumber)) {
			TU.show(MyAddNewCity.this, "请输入车牌号");
			return;
		}
		// Prefix plus number must be exactly 7 characters: "粤" plus "B12345" passes, "粤" plus
		// "B1234" fails.
		if (fullPlateNumber.length() != 7) {
			TU.show(MyAddNewCity.this, "您输入的车牌号不正确");
			return;
		}
		// -- 所需要验证的地方
		LogUtils.d("info", " is mVinVlaue = " + vinValue);
		// Each field uses its digit count: 99 only needs a non-empty value, any other positive N
		// needs exactly N characters, so with engineDigits 6 an input "12345" is rejected.
		if (vinDigits > 0) {
			if (vinDigits == 99) {
				if (StringUtils.isEmpty(vinValue)) {
					TU.show(mContext, "请输入完整车架号");
					return;
				}
			} else if (vinDigits != vinValue.length()) {
				TU.show(mContext, "请输入车架号后" + vinDigits + "位");
				return;
			}
		}
		if (engineDigits > 0) {
			if (engineDigits == 99) {
				if (StringUtils.isEmpty(engineNoValue)) {
					TU.show(mContext, "请输入完整发动机号");
					return;
				}
			} else if (engineDigits != engineNoValue.length()) {
				TU.show(mContext, "请输入发动机号后" + engineDigits + "位");
				return;
			}
		}
		if (registDigits > 0) {
			LogUtils.d("info", " is mCarRegist = " + registValue);
			if (registDigits == 99) {
				if (StringUtils.isEmpty(registValue)) {
					TU.show(mContext, "请输入车辆登记号");
					return;
				}
			} else if (registDigits != registValue.length()) {
				TU.show(mContext, "请输入车辆登记号后" + registDigits + "位");
				return;
			}
		}
		// The owner name must be both non-empty and accepted by StringUtils.isValidName.
		if (ownerFlag == 99) {
			if (StringUtils.isEmpty(ownerName)) {
				TU.show(mContext, "您输入的姓名！");
				return;
			}
			if (!StringUtils.isValidName(ownerName)) {
				TU.show(mContext, "您输入的姓名不正确！");
				return;
			}
		}
		// Saving happens only after every check passes, so rejected input leaves the cache
		// unchanged.
		saveCarAndHistory();

		// 跳转到违章查询页面
		Intent intent = new Intent(this, MyViolationSreachActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, REQ_VIOLATION);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		// The activity finishes right after starting the query screen, and onActivityResult has no
		// REQ_VIOLATION case.
		this.finish();
	}

	// ---------------地图定位（end）-----------------------//

	// ----------------网络数据请求 (start) ---------------------//
	@Override
	public Object doInBackground(int requestType) {
		// Type 1 fetches the violation city list; every other type is handled by the base class.
		Object result = null;
		switch (requestType) {
		case 1:
			result = new MyAction(this.mContext).queryViolationCities();
			break;
		default:
			result = super.doInBackground(requestType);
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int requestType, Object result) {
		switch (requestType) {
		case 1:
			if (result != null) {
				CityListResponse base = (CityListResponse) result;
				String errno = base.getErrno();
				String msg = base.getMsg();
				// On "200" the list is cached under "SAVE_CITY_LIST" for later starts and for
				// matching picked cars; any other code shows the server message and falls back to
				// the saved car. A null result changes nothing, but the loading dialog is still
				// dismissed below.
				if (errno.equals("200")) {
					provinceList = base.getData();
					CacheFiles.writeObject(provinceList, "SAVE_CITY_LIST");
					matchCityByCode();
				} else {
					TU.show(MyAddNewCity.this, msg);
					loadSavedCar();
				}
			}
			break;
		default:
			break;
		}
		LoadingDialogUtils.dismiss(mContext);// 结束Loading
	}

	// ----------------网络数据请求 (end) -----------------------//

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 页面的返回结果
		switch (requestCode) {
		// Only the city's rule fields are copied, so values already on carItem stay; prefixSource
		// 1 keeps the prefix button unchanged while fillForm applies the new rules.
		case REQ_CITY:
			if (data != null) {
				try {
					CarItem cityItem = (CarItem) data.getExtras().get("cityList");
					if (cityItem != null) {
						if (carItem == null)
							carItem = new CarItem();
						carItem.setCityCode(cityItem.getCityCode());
						carItem.setCityName(cityItem.getCityName());
						carItem.setPlatePrefix(cityItem.getPlatePrefix());
						carItem.setFrameFlag(cityItem.getFrameFlag());
						carItem.setEngineFlag(cityItem.getEngineFlag());
						carItem.setRegFlag(cityItem.getRegFlag());
						carItem.setOwnerFlag(cityItem.getOwnerFlag());
						carItem.setvFlag(cityItem.getvFlag());
						prefixSource = 1;
						fillForm(carItem);// 点击修改城市后填充carItem。通过carItem填充界面。
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Finds the picked car's city in two passes over the cached list: first an exact prefix
		// match, then a match on the first character. With prefix "粤B", a city "粤B" wins; without
		// one, the first city starting with "粤" is used. With no cached list nothing is applied.
		case REQ_CAR_PORT:
			if (data != null) {
				try {
					CarItem bundle = (CarItem) data.getExtras()
							.get("carItem");// 选中的车辆
					String plateShort = bundle.getPlatePrefix();
					// 从本地缓存获取城市列表
					provinceList = (List<ProvinceList>) CacheFiles
							.readObject("SAVE_CITY_LIST");
					if (provinceList != null) {
						// 1.首先按完整前缀找城市
						for (int i = 0; i < provinceList.size(); i++) {
							List<CarItem> carCityList = provinceList.get(i)
									.getCity();
							for (int j = 0; j < carCityList.size(); j++) {
								CarItem cityItem = carCityList.get(j);
								String carPrefix = cityItem.getPlatePrefix();
								if (!StringUtils.isEmpty(carPrefix)) {
									if (carPrefix.equals(plateShort)) {
										applyCarItem(bundle, cityItem);
										return;
									}
								}
							}
						}
						// 2.其次按照前缀首字找
						String platePrefix2 = bundle.getPlatePrefix().substring(0, 1);
						LogUtils.d("info", " platePrefix2 = " + platePrefix2);
						for (int i = 0; i < provinceList.size(); i++) {
							List<CarItem> carCityList = provinceList.get(i)
									.getCity();
							for (int j = 0; j < carCityList.size(); j++) {
								CarItem cityItem = carCityList.get(j);
								String carPrefix = cityItem.getPlatePrefix();
								if (!StringUtils.isEmpty(carPrefix)) {
									if (carPrefix.substring(0, 1).equals(platePrefix2)) {
										applyCarItem(bundle, cityItem);
										return;
									}
								}
							}
						}
						// ----如果本地都没有，那就不要这个城市了
						applyCarItem(bundle, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// After returning from login, the car picker opens only if the stored login state is "1";
		// the result code is not checked.
		case REQ_LOGIN:
			String state = SettingsPrefs.getInstance(mContext).getString(
					"LOGIN_STATE");
			if (StringUtils.isEquals(state, "1")) {
				Intent cityIntent = new Intent(this, MyCarPortActivity.class);
				cityIntent.putExtra("carItem", carItem);
				startActivityForResult(cityIntent, REQ_CAR_PORT);
			}
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_qian:
			showPlatePopup();
			break;

		case R.id.tv_city:
			intent = new Intent();
			intent.setClass(this, MyWzCityActivity.class);
			intent.putExtra("cityType", "0");
			startActivityForResult(intent, REQ_CITY);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.btn_right1:
			queryViolation();
			break;
		case R.id.lin_bottom:
			// A logged-in user goes straight to the car picker with the current car; otherwise
			// login opens first, and its return continues through REQ_LOGIN to the picker.
			String status = SettingsPrefs.getInstance(this).getString(
					"LOGIN_STATE");
			if (status.equals("1")) {
				Intent cityIntent = new Intent(this, MyCarPortActivity.class);
				if (carItem == null) {
					carItem = new CarItem();
				}
				cityIntent.putExtra("carItem", carItem);
				startActivityForResult(cityIntent, REQ_CAR_PORT);
			} else {
				Intent cityIntent = new Intent(this, LoginMainActivity.class);
				cityIntent.putExtra("LOGIN_COME", "1");
				startActivityForResult(cityIntent, REQ_LOGIN);
			}
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		// Both question icons open the same hint dialog.
		case R.id.iv_question1:
		case R.id.iv_question2:
			hintDialog.show();
			break;
		default:
			break;
		}
	}

	// ---------生命周期----------
	@Override
	protected void onPause() {
		super.onPause();
		// Location stops whenever the activity pauses, so no fix arrives while it is in the
		// background. It starts again on resume only while the first fix is still awaited, so a
		// later fix cannot replace a city picked meanwhile.
		pausedListener = firstLocate ? locationListener : null;
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pausedListener != null) {
			// activate builds a new client here, since deactivate nulled the old one.
			activate(pausedListener);
			pausedListener = null;
		}
	}
}
