/*
 * Shows the traffic-violation results for the car cached under "SAVE_CITY", lets the user select
 * violations and submits them as an order to be paid on their behalf. onCreate builds the captcha
 * dialog, then initView wires the views and loadCar starts the first request: a points query for
 * logged-in users, which then leads on to the violation query, or for guests the violation query
 * directly, or a captcha image first when the car's vFlag is "1". Each request code is mapped to a
 * MyAction call in doInBackground, and its result is handled in onSuccess or onFailure. The
 * captcha thread stores the session cookie that the next violation query sends back. The selection
 * totals fineSum, proFeeSum and agencyFee are shared between the select-all handler, the adapter
 * and the pay request.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldelix.core.async.http.HttpClient;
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
import com.soldelix.mobile.activity.soldelix.illegal.MyWzIllegalPayActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.MyMemberUI1;
import com.soldelix.mobile.adapter.ViolationAdapter;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.CarViolation;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.MvipItem;
import com.soldelix.mobile.model.response.CarViolationResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.XListView;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 查询违章主页面
 */
public class MyViolationSreachActivity extends BaseActivity implements OnClickListener {

	/**
	 * Captcha image inside the verify dialog; requestVerifyCode hides it while a new image is
	 * loading.
	 */
	ImageView verifyImage;
	private TextView carNameText;
	private TextView countText;
	private TextView fineText;
	private TextView deductionText;
	private TextView fineTotalText;
	private TextView proFeeText;

	private Button illegalButton;

	private LinearLayout check1Layout; // 无需代缴罚款布局
	private LinearLayout check2Layout; // 可代缴罚款布局

	private TextView freeText;
	private TextView wzChangeText;
	private ImageView carLogoView;
	CheckBox wzCheckBox;
	private ImageView fineIcon;
	private ImageView cvipIcon;// 会员图标
	private ImageView arrowIcon;
	private DecimalFormat decimalFormat;
	/**
	 * Service fee a member saves on the selected items, kept as text. updateCvipView sets it, and
	 * updateFineAndProFee subtracts it from the shown service fee when isCvip is true.
	 */
	String agencyFee = "0";
	private LinearLayout cvipLayout;
	private View headerView;

	ChooseAvatarPopupWindow menuPopup;
	private XListView listView;

	CarItem car;

	private String cityName, cityCode; // cityName：城市名称；cityCode：城市编码
	private String vinValue; // 车架号
	private String engineNoValue; // 发动机号
	private String ownerName; // 车主姓名
	private String registValue; // 注册日期
	/**
	 * Passed unchanged to queryViolation as the action of every violation query.
	 */
	private String actionType = "query";
	private String responseFormat = "json"; // 数据返回格式，如果期望返回JSON的数据结构，请填写json

	private String channelCode = "02"; // 合作伙伴渠道代码

	/**
	 * Filled in loadCaptcha from the first Set-Cookie header, keeping only the text after its
	 * first '='. For example, "sid=ab12" becomes "ab12", and a value with no '=' is kept whole.
	 */
	private String cookie; // Session 标识，用于第二次查询时需要携带的标识（如果第一次返回了，则第二次提交时，也需要携带此值）
	private String userCode; // 用户编码

	private List<CarViolation> violations;

	/**
	 * Becomes true only when the member info lists the current plate. It lowers the shown service
	 * fee, and it makes cancelling the captcha dialog close the page.
	 */
	private boolean isCvip = false;

	/**
	 * Sum of the fines of the selected items, sent as text with REQUEST_PAY. onSuccess declares a
	 * local of the same name for the overall total, which leaves this field untouched.
	 */
	int fineSum; // 当前总罚款

	/**
	 * After each addition, the value is rounded to two decimals by formatting it with
	 * decimalFormat and parsing it back.
	 */
	double proFeeSum; // 当前总服务费

	String tag = getClass().getSimpleName(); // 在log日志中加载的tag

	/**
	 * Codes passed to request(). doInBackground and onSuccess both switch on them, so each value
	 * must stay distinct.
	 */
	private static final int REQUEST_VIOLATION = 1;
	private static final int REQUEST_PLATE_CHECK = 2;
	private static final int REQUEST_PAY = 3;
	private static final int REQUEST_VIP_INFO = 1001;

	static final String MIME_TYPE = "text/html";
	static final String ENCODING = "utf-8";

	boolean networkFailed = false;

	CommDialog verifyDialog;
	/**
	 * BitmapLoadThread posts the loaded captcha here as a message with what 1 and the bitmap, or
	 * null, as obj.
	 */
	Handler handler = new ViolationImageHandler(this);
	EditText verifyEdit;
	/**
	 * Text the user typed in the captcha dialog, sent with the violation query. It stays null
	 * until the dialog is first confirmed.
	 */
	String verifyCode;
	String verifyUrl;

	/**
	 * Overall points and fine totals from the last successful violation query, stored on the car
	 * by saveHistoryCity.
	 */
	private String pointsTotal, fineTotal;

	private LinearLayout imageVerifyLayout;
	ProgressBar progressBar;

	/**
	 * "1" means the car's city needs a captcha before the violation query. loadCar replaces this
	 * default with the cached car's value.
	 */
	private String vFlag = "";

	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default)// 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.icon_default)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.icon_default)// 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
			.build();// 构建完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_car_violation);
		// 验证码对话框须在加载车辆信息之前创建，加载时可能直接弹出
		showVerifyDialog();
		initView();
		// LOGIN_STATE "1" marks a logged-in user. Only then is member status fetched, and that
		// request runs alongside the one loadCar has already started.
		if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1")) {
			checkCvip();
		}
		// Shown after the requests are started; the onSuccess and onFailure paths dismiss it.
		LoadingDialogUtils.show(mContext);
	}

	/** 初始化控件及事件 */
	private void initView() {
		tv_title.setText("易行查违章");
		setRightVisibility(View.VISIBLE); // touch更多
		btn_right.setBackgroundResource(R.drawable.btn_right_more);// touch
																	// 事件图标变为更多图标

		listView = (XListView) findViewById(R.id.xListView);
		illegalButton = (Button) findViewById(R.id.btn_illegal);// 申请代缴罚款
		fineTotalText = (TextView) findViewById(R.id.tv_illegal_fine);// 申请代理罚款的总额
		proFeeText = (TextView) findViewById(R.id.tv_illegal_proFee);// 申请代理罚款的服务费
		freeText = (TextView) findViewById(R.id.tv_car_violation_free);// 会员可节省的服务费
		wzCheckBox = (CheckBox) findViewById(R.id.cb_wz_check);
		check1Layout = (LinearLayout) findViewById(R.id.lin_check1);
		check2Layout = (LinearLayout) findViewById(R.id.lin_check2);
		cvipLayout = (LinearLayout) findViewById(R.id.lin_car_violation_cvip);
		fineIcon = (ImageView) findViewById(R.id.iv_violation_hine);
		cvipIcon = (ImageView) findViewById(R.id.iv_violation_cvip);
		arrowIcon = (ImageView) findViewById(R.id.iv_violation_arrow);

		// The header is inflated without a parent and added to the list, so the car summary
		// scrolls with the violations.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.ac_my_car_violation_top, null);
		carNameText = (TextView) headerView.findViewById(R.id.tv_carName);// 车辆名称
		wzChangeText = (TextView) headerView.findViewById(R.id.tv_wz_change);// 更换车辆
		fineText = (TextView) headerView.findViewById(R.id.tv_fine);// 罚款总额
		deductionText = (TextView) headerView.findViewById(R.id.tv_deduction);// 扣分总数
		carLogoView = (ImageView) headerView.findViewById(R.id.car_logo);// 车辆logo
		countText = (TextView) headerView.findViewById(R.id.tv_count);// 违章记录总数

		listView.addHeaderView(headerView);
		violationAdapter = new ViolationAdapter(this);
		listView.setAdapter(violationAdapter);
		setupListView();
		loadCar();

		// The popup's two buttons are relabelled as edit and remove. clickListener handles the ids
		// of both.
		menuPopup = new ChooseAvatarPopupWindow(this, clickListener);
		if (menuPopup != null) {
			Button set = menuPopup.getCamButton();
			Button abortSession = menuPopup.getAlbumButton();
			set.setText("修改");
			abortSession.setText("移除");
		}
		btn_right.setOnClickListener(this);
		illegalButton.setOnClickListener(this);
		wzCheckBox.setOnClickListener(this);
		wzChangeText.setOnClickListener(this);
		cvipLayout.setOnClickListener(this);

		// Always gives at least one integer digit and exactly two decimals; for example, 5 becomes
		// "5.00" and 0.5 becomes "0.50".
		decimalFormat = new DecimalFormat("######0.00");

	}

	private void loadCar() {
		// When nothing is cached, an empty CarItem is used instead, so the values read below may
		// be null.
		car = (CarItem) CacheFiles.readObject("SAVE_CITY");
		if(null == car){
			car = new CarItem();
		}      

		String carLogo = car.getCarLogo();
		LogUtils.d("info", "   car_logo= " + car.getCarLogo());
		if (!StringUtils.isEmpty(carLogo)) {
			ImageLoader.getInstance().displayImage(carLogo, carLogoView, imageOptions);	
		}
		cityName = car.getCityName();
		cityCode = car.getCityCode();
		// This value can be null for an empty car, and onRefresh checks it before querying.
		plateNumber = car.getPlatenumber();
		vinValue = car.getVinValue();
		engineNoValue = car.getEngineNoValue();
		ownerName = car.getOwnerNameValue();
		registValue = car.getRegistValue();
		vFlag = car.getvFlag();
		carNameText.setText(plateNumber);

		// Logged-in users first query the plate's points. That result's branch in onSuccess makes
		// the same vFlag choice as below, so the violation query or the captcha follows in both
		// paths.
		if (StringUtils.isEqual(SettingsPrefs.getInstance(MyViolationSreachActivity.this).getString("LOGIN_STATE"),
				"1")) {
			request(REQUEST_PLATE_CHECK);
		} else {
			if (vFlag.equals("1")) {
				verifyEdit.setText("");
				requestVerifyCode();
				verifyDialog.show();
			} else {
				LoadingDialogUtils.show(mContext);
				request(REQUEST_VIOLATION);
			}

		}
	}

	/** clickListener ，btn_right弹出菜单的事件监听 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Edit writes the current car back to "SAVE_CITY" so MyAddNewCity can open with it,
			// passing INTENT_STRING 1.
			case R.id.btnchooseavatar_set: // popuwindows 点击修改
			case R.id.choose_cam:
				CacheFiles.writeObject(car, "SAVE_CITY");

				Intent intent = new Intent();
				intent.setClass(mContext, MyAddNewCity.class);
				intent.putExtra("INTENT_STRING", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

				break;
			case R.id.btnchooseavatar_abortsession: // popuwindows 点击移除
			case R.id.choose_album:
				// 弹出确认对话框，确认后执行代码
				final CommDialog dialog = new CommDialog(mContext);
				dialog.setButtonBackground(R.drawable.bg_dialog_bottom);
				dialog.setConfirmText("确定");
				dialog.setCancelText("取消");
				dialog.setMessage("您确认移除该爱车查询记录吗?");
				dialog.setConfirmClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						List<CarItem> list = (List<CarItem>) CacheFiles.readObject("SAVE_HISTORY_CITYS");
						if (list != null) {
							for (int i = 0; i < list.size(); i++) {
								CarItem car1 = list.get(i);
								if (StringUtils.isEqual(car1.getPlatenumber(), car.getPlatenumber())) {
									list.remove(car1);
								}
							}

							CacheFiles.writeObject(list, "SAVE_HISTORY_CITYS");

						}
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();

				break;
			default:
				break;
			}
		}
	};

	/**
	 * These are filled when the pay button is pressed and read by doInBackground for REQUEST_PAY,
	 * so they must be set before that request is made.
	 */
	private List<CarViolation> selectedViolations;
	private String selectedJson;
	private String proFeeText2;

	/** 设置ListView */
	private void setupListView() {
		// Pull-to-refresh reruns the query; load-more is off, which is why onLoadMore is empty.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		setListener();

	}

	/** 设置事件监听 */
	private void setListener() {
		listView.setXListViewListener(new XListView.IXListViewListener() {

			/**
			 * 上拉加载
			 */
			@Override
			public void onLoadMore() {

			}

			@Override
			public void onRefresh() {
				 // Without a plate there is nothing to query, so the refresh indicator is stopped
				 // at once.
				 if(plateNumber != null){
					 LoadingDialogUtils.show(mContext);
					request(REQUEST_VIOLATION);
				 }else{
				 listView.stopRefresh(true);
				 listView.stopLoadMore();
				 TU.show(mContext ,"请重试");
				 
				 }
			}

		});
	}

	/** 请求验证码显示图片与校验 */
	private void requestVerifyCode() {
		// The spinner replaces the old image until the new one arrives. The request carries the
		// car's cityCode, and the image is loaded on a background thread because network calls
		// must stay off Android's main thread.
		verifyImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		verifyUrl = "http://wz.carquery.example/query.php?do=verify&city_code=" + cityCode;
		new BitmapLoadThread(this).start();
	}

	/** 检查是否vip */
	private void checkCvip() {
		// When there is no network, the member check is skipped with a message, and isCvip stays
		// false.
		if (NetworkUtils.isNetworkAvailable(mContext)) {

			LoadingDialogUtils.show(mContext);
			request(REQUEST_VIP_INFO);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}

	}

	/** 后台加载验证码图片，结果交给handler显示 */
	class BitmapLoadThread extends Thread {
		MyViolationSreachActivity activity;

		public BitmapLoadThread(MyViolationSreachActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			try {
				// For an IOException, bitmap stays null and a message is still posted, so the
				// handler hears back with a null obj.
				bitmap = activity.loadCaptcha(activity.verifyUrl);
			} catch (IOException e) {
				// 加载失败时按无图片处理
			}
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = bitmap;
			activity.handler.sendMessage(msg);
		}
	}
	String plateNumber;
	ViolationAdapter violationAdapter;

	// 加载验证码图片，重要的是得到session
	public Bitmap loadCaptcha(String url) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The URL is first passed, with the stored "host" setting, through HttpClient.applyHost.
		HttpGet getMethod = new HttpGet(HttpClient.applyHost(url, SettingsPrefs.getInstance(mContext).getString("host")));// 封装了请求信息
		HttpResponse response = httpClient.execute(getMethod);// 执行请求
		int statusCode = response.getStatusLine().getStatusCode();

		// The session value taken here must accompany the captcha answer, because the violation
		// query sends cookie together with verifyCode.
		Header[] cookies = response.getHeaders("Set-Cookie");
		if (cookies != null && cookies.length > 0) {
			for (int i = 0; i < cookies.length; i++) {
				cookie = cookies[0].getValue();
				cookie = cookie.substring(cookie.indexOf("=") + 1);
			}
		}

		// The whole body is read into memory in 1 KB chunks. BitmapFactory.decodeByteArray returns
		// null when the bytes are not an image.
		HttpEntity entity = response.getEntity();
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = entity.getContent();
			byte[] data = new byte[1024];
			int len;
			while ((len = in.read(data)) != -1) {
				bOut.write(data, 0, len);
			}
		} finally {
			if (bOut != null) {
				bOut.close();
			}
			if (in != null) {
				in.close();
			}
		}

		byte[] workspace;
		workspace = bOut.toByteArray();

		return BitmapFactory.decodeByteArray(workspace, 0, workspace.length);
	}

	/** 显示验证码输入对话框 */
	public void showVerifyDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_vericode, null);
		verifyEdit = (EditText) view.findViewById(R.id.et_verification);
		verifyImage = (ImageView) view.findViewById(R.id.iv_ver);
		progressBar = (ProgressBar) view.findViewById(R.id.proB_loading);
		imageVerifyLayout = (LinearLayout) view.findViewById(R.id.lin_imageVerify);
		verifyEdit.setFocusable(true);
		verifyEdit.setFocusableInTouchMode(true);
		// The dialog cannot be closed by tapping outside it, so the user has to either confirm or
		// cancel.
		verifyDialog = new CommDialog(mContext, view);
		verifyDialog.setTitleText("请输入验证码");
		verifyDialog.setCancelableOutside(false);

		imageVerifyLayout.setOnClickListener(this);
		verifyDialog.setConfirmClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input keeps the dialog open with a prompt. Otherwise the dialog closes and
				// the violation query is sent with this code and the stored cookie.
				verifyCode = verifyEdit.getText().toString();
				if (verifyCode.equals("")) {
					TU.show(MyViolationSreachActivity.this, "请输入验证码");
				} else {
					verifyDialog.dismiss();
					LoadingDialogUtils.show(MyViolationSreachActivity.this);
					request(REQUEST_VIOLATION);
				}

			}

		});

		verifyDialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A member who cancels leaves the page. Anyone else only closes the dialog and
				// stays on a page without results.
				if (isCvip) {
					MyViolationSreachActivity.this.finish();
				} else {
					verifyDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 更新罚款及服务费显示
	 */
	public void updateFineAndProFee(String fineTotal, String profee) {
		// Both arguments must parse as doubles, or a NumberFormatException is thrown.
		String f = decimalFormat.format(Double.valueOf(fineTotal));
		fineTotalText.setText(f + "元");
		String proFee = decimalFormat.format(Double.valueOf(profee));
		if (isCvip) {
			// The member discount is applied to the already formatted fee. For example, a fee of
			// "30.00" with agencyFee "20.0" shows "10.00元".
			double profeeWithoutCvip = Double.valueOf(proFee) - Double.valueOf(agencyFee);
			String proFee1 = decimalFormat.format(profeeWithoutCvip);
			LogUtils.d("info", "proFee1======", proFee1);
			proFeeText.setText(proFee1 + "元");
		} else {
			proFeeText.setText(proFee + "元");
		}
	}

	/**
	 * 更新cvip显示
	 * 
	 * @param hasPayableItem
	 *        cvip可以代缴的条目，当为假时，令cvip服务费变为不可用
	 * @param fee
	 *        需要减免的服务费
	 */
	public void updateCvipView(boolean hasPayableItem, String fee) {
		// agencyFee is stored first, so the next updateFineAndProFee subtracts this fee.
		agencyFee = fee;
		String f = decimalFormat.format(Double.valueOf(fee));

		if (hasPayableItem) {
			fineIcon.setVisibility(View.VISIBLE);
			cvipLayout.setVisibility(View.VISIBLE);
		} else {
			fineIcon.setVisibility(View.GONE);
			cvipLayout.setVisibility(View.GONE);
		}

		if (isCvip) {
			freeText.setText("尊贵的会员，已为您节省" + f + "元");
			arrowIcon.setVisibility(View.GONE);
			// Only non-members can tap the panel, which onClick sends to the member page or to
			// login.
			cvipLayout.setClickable(false);
		} else {
			freeText.setText("开通惠养车会员可为您节省" + f + "元");
			arrowIcon.setVisibility(View.VISIBLE);
			cvipLayout.setClickable(true);
		}

	}

	/**
	 * 保存历史查询城市，供下次查询时直接查询 注意：第一次查询时，数据为空，那么新建历史查询记录来存放
	 */
	public void saveHistoryCity() {
		// The latest totals are stored on the car so the history entry can show them.
		car.setFine(fineTotal);
		car.setPoint(pointsTotal);
		@SuppressWarnings("unchecked")
		List<CarItem> list = (List<CarItem>) CacheFiles.readObject("SAVE_HISTORY_CITYS");
		
		if (list == null) {
			list = new ArrayList<CarItem>();
		}
		// Entries with the same plate are removed before the car is appended, so the current car
		// ends up last in the list.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String num = list.get(i).getPlatenumber();
				if (StringUtils.isEqual(plateNumber, num)) {
					list.remove(i);
				}
			}
		}
		list.add(car);
		CacheFiles.writeObject(list, "SAVE_HISTORY_CITYS");

	}

	/** 取消全选 */
	public void uncheckAll() {
		// setChecked does not fire the OnClickListener, so the totals worked out in onClick are
		// not recalculated here.
		wzCheckBox.setChecked(false);

	}

	/** 全选 */
	public void checkAll() {
		wzCheckBox.setChecked(true);

	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction action = new MyAction(mContext);
		String sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");

		switch (requestCode) {
		case REQUEST_VIOLATION:
			// Logged-in users send their USER_CODE; guests send an empty code.
			if (StringUtils.isEqual(SettingsPrefs.getInstance(MyViolationSreachActivity.this).getString("LOGIN_STATE"), "1")) {
				userCode = SettingsPrefs.getInstance(MyViolationSreachActivity.this).getString("USER_CODE");
			} else {
				userCode = "";
			}
			// verifyCode and cookie come from the captcha step and are both null if no captcha was
			// ever loaded.
			return action.queryViolation(responseFormat, cityCode, channelCode, plateNumber, vinValue, engineNoValue, ownerName,
					registValue, verifyCode, actionType, cookie, userCode);

		case REQUEST_PLATE_CHECK:
			return action.queryViolationPoints(plateNumber);

		case REQUEST_VIP_INFO:
			return action.queryCvipInfo(sessionId);

		case REQUEST_PAY:
			// The service fee sent is the displayed text with "元" removed, so for members it
			// already has the discount applied.
			return action.illegalPayment(sessionId, plateNumber, "" + fineSum, "" + proFeeText2, selectedJson, vinValue,
					engineNoValue);
		}

		// Codes not handled here go to the base class.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_car_violation_cvip: // 开通会员
			if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1")) {
				startActivity(new Intent(this, MyMemberUI1.class));
			} else {
				startActivity(new Intent(this, LoginMainActivity.class));
			}
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		// The checkbox has already toggled when this runs, so isChecked gives the new state.
		case R.id.cb_wz_check: // 全选/全不选
			if (!wzCheckBox.isChecked()) {
				// Unchecking clears every row, zeroes the totals and agencyFee, and hides the
				// member panel.
				for (int i = 0; i < violations.size(); i++) {
					violationAdapter.getCheckedMap().put(i, false);
					fineSum = 0;
					proFeeSum = 0.0;
					agencyFee = "0";
					violationAdapter.setSelectedCount(fineSum);
					violationAdapter.setTotalFine(proFeeSum);
					updateFineAndProFee(String.valueOf(fineSum), String.valueOf(proFeeSum));
					updateCvipView(false, "0");
				}
			} else {
				// Rows whose agency is neither "-1" nor "-2" are checked. Their fine digits and
				// agency fee are added to fineSum and proFeeSum; for example, agencies "10", "-1"
				// and "5.5" add 15.5 to proFeeSum.
				int cvipCount = 0; // 不扣分且有服务费的条数
				double cvipFee = 0.0; // 这些条目的服务费合计
				int otherCount = 0;
				for (int i = 0; i < violations.size(); i++) {
					if (!StringUtils.isEqual(violations.get(i).getAgency(), "-1")
							&& !StringUtils.isEqual(violations.get(i).getAgency(), "-2")) {
						violationAdapter.getCheckedMap().put(i, true);
						fineSum = Integer.valueOf(StringUtils.extractDigits(violations.get(i).getFine())) + fineSum;
						violationAdapter.setSelectedCount(fineSum);
						proFeeSum += Double.valueOf(violations.get(i).getAgency());
						proFeeSum = Double.valueOf(decimalFormat.format(proFeeSum));
						violationAdapter.setTotalFine(proFeeSum);
					} else {
						violationAdapter.getCheckedMap().put(i, false);
					}
					// A member saving counts rows with no penalty points and a real, non-zero
					// agency fee. For example, point "0" with agency "20" counts, while point "3"
					// with agency "20" goes to otherCount.
					if (StringUtils.isEqual(violations.get(i).getPenaltyPoint(), "0")
							&& !StringUtils.isEqual(violations.get(i).getAgency(), "0.00")
							&& !StringUtils.isEqual(violations.get(i).getAgency(), "-1")
							&& !StringUtils.isEqual(violations.get(i).getAgency(), "-2")) {
						cvipCount++;
						cvipFee = Double.valueOf(decimalFormat.format(cvipFee + Double.valueOf(violations.get(i).getAgency())));
					} else {
						otherCount++;
					}
				}
				// Only a positive cvipCount shows the member panel. In every branch, cvipFee
				// becomes agencyFee.
				if (cvipCount == 0 && otherCount != 0) {
					updateCvipView(false, String.valueOf(cvipFee));
				} else if (cvipCount == 0 && otherCount == 0) {
					updateCvipView(false, String.valueOf(cvipFee));
				} else {
					updateCvipView(true, String.valueOf(cvipFee));
				}
				// This runs after updateCvipView so the member deduction uses the new agencyFee.
				updateFineAndProFee(String.valueOf(fineSum), String.valueOf(proFeeSum));
			}
			// Redraws the rows so their checkboxes follow the updated map.
			violationAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_illegal: // 申请代缴罚款
		{
			// 登录了才可以
			if (SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE").equals("1")) {
				HashMap<Integer, Boolean> map = violationAdapter.getCheckedMap();
				if (selectedViolations == null) {
					selectedViolations = new ArrayList<CarViolation>();
				}
				selectedViolations.clear();

				// Map keys are read as positions 0 up to its size minus one, matching the indexes
				// in violations.
				for (int i = 0; i < map.size(); i++) {
					if (map.get(i)) {
						selectedViolations.add(violations.get(i));
					}
				}
				Gson gson = new Gson();
				selectedJson = gson.toJson(selectedViolations);
				// The totals are read back from the adapter, so whatever the adapter last stored
				// is what gets sent.
				fineSum = violationAdapter.getSelectedCount();
				proFeeSum = violationAdapter.getTotalFine();
				proFeeText2 = proFeeText.getText().toString();
				proFeeText2 = proFeeText2.replace("元", "");
				// With an empty selection, the loop breaks out of the switch before any request is
				// made.
				if (selectedViolations.size() < 1) {
					TU.show(mContext, "请选择需要代缴的违章记录");
					break;
				}
				request(REQUEST_PAY);
				LoadingDialogUtils.show(mContext);
			} else {
				// 未登录就拉到登录界面
				Intent intent2 = new Intent(MyViolationSreachActivity.this, LoginMainActivity.class);
				intent2.putExtra("LOGIN_COME", "1");
				startActivity(intent2);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}
			break;
		case R.id.tv_wz_change: // 更换车辆
		{
			CacheFiles.writeObject(car, "SAVE_CITY");
			Intent intent = new Intent();
			intent.setClass(mContext, MyAddNewCity.class);
			intent.putExtra("INTENT_STRING", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
			break;
		case R.id.btn_right: // 显示/隐藏更多菜单
			if (menuPopup != null) {
				if (menuPopup.isShowing()) {
					menuPopup.dismiss();
					break;
				}
				menuPopup.showAtLocation(btn_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		// Tapping the captcha area loads a fresh image, which also brings a fresh cookie.
		case R.id.lin_imageVerify: // 刷新验证码
			requestVerifyCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {

		case REQUEST_VIOLATION:
			// Counts the rows that can be paid by agency, meaning agency is neither "-1" nor "-2".
			int isCheckNumber = 0;

			if (null != result) {
				CarViolationResponse response = (CarViolationResponse) result;
				String retcode = response.getErrno();
				String msg = response.getMsg();

				try {
					if (retcode.equals("200")) {

						int fineSum = 0; // 累加罚款
						int pointsSum = 0; // 累加扣分

						List<CarViolation> list = response.getData();

						LogUtils.d("info", "list.size()=======", list.size());

						// The selection handlers work from this list and key rows by their index
						// in it.
						violations = response.getData();

						for (int i = 0; i < list.size(); i++) {
							CarViolation item = list.get(i);

							String point = item.getPenaltyPoint();
							if (!StringUtils.isEqual(item.getAgency(), "-1") && !StringUtils.isEqual(item.getAgency(), "-2")) {
								isCheckNumber++;
							}
							// Empty points or fines are skipped. A value that does not parse jumps
							// to the catch below, skipping the rest of this branch and
							// saveHistoryCity.
							if (!StringUtils.isEmpty(point)) {

								pointsSum += Integer.parseInt(point);

							}

							String fine = item.getFine();

							if (!StringUtils.isEmpty(fine)) {
								// 取出里面的数字
								fine = StringUtils.extractDigits(fine);
								fineSum += Integer.parseInt(fine);

							}

						}

						// If any row is payable, the pay layout is shown and the button is
						// enabled; otherwise the no-pay layout is shown and the button is
						// disabled.
						if (isCheckNumber != 0) {
							check1Layout.setVisibility(View.GONE);
							check2Layout.setVisibility(View.VISIBLE);
							illegalButton.setBackgroundResource(R.color.top_tab);
							illegalButton.setEnabled(true);
						} else {
							check1Layout.setVisibility(View.VISIBLE);
							check2Layout.setVisibility(View.GONE);
							illegalButton.setBackgroundResource(R.color.bg_dark);
							illegalButton.setEnabled(false);
						}

						pointsTotal = pointsSum + "";
						fineTotal = fineSum + "";
						countText.setText("共" + list.size() + "条");

						carNameText.setText(plateNumber);
						fineText.setText(fineTotal + "元");
						deductionText.setText(pointsTotal + "分");

						violationAdapter.setSortMode(isCheckNumber);
						violationAdapter.setData(list, cityName);
						violationAdapter.notifyDataSetChanged();

					} else if (retcode.equals("20108")) {
						// 请输入验证码
						verifyEdit.setText("");
						requestVerifyCode();
						verifyDialog.show();
						TU.show(this, msg);

					} else {
						// 其他
						final CommDialog dialog = new CommDialog(mContext);
						dialog.setButtonBackground(R.drawable.bg_dialog_bottom);
						dialog.setConfirmText("我知道了");
						dialog.setMessage(msg);
						dialog.setCancelVisible(false);
						dialog.setConfirmClickListener(new LogoutClickListener(this, dialog));
						dialog.show();
					}
					
					// Runs for every retcode; for codes other than "200", isCheckNumber is 0, so
					// the pay button is disabled.
					if (isCheckNumber != 0) {
						check1Layout.setVisibility(View.GONE);
						check2Layout.setVisibility(View.VISIBLE);
						illegalButton.setBackgroundResource(R.color.top_tab);
						illegalButton.setEnabled(true);
					} else {
						check1Layout.setVisibility(View.VISIBLE);
						check2Layout.setVisibility(View.GONE);
						illegalButton.setBackgroundResource(R.color.bg_dark);
						illegalButton.setEnabled(false);
					}

					// 将查询城市的历史记录保存起来
					saveHistoryCity();

				} catch (Exception e) {
				}

			}
			// The list and dialogs are reset even when result is null.
			listView.stopRefresh(true);
			listView.stopLoadMore();
			LoadingDialogUtils.dismiss(mContext);
			ProgressUtils.dismiss(mContext);
			break;

		case REQUEST_PLATE_CHECK:
			if (null != result) {
				CommonResponse response = (CommonResponse) result;
				String retcode = response.getErrno();
				String msg = response.getMsg();

				if (onSuccess(retcode)) {
					SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
					// The usable points are saved under "usablePoint_Amount" only when the retcode
					// passes.
					prefs.setString("usablePoint_Amount", response.getId());

				}

				// The next step is chosen the same way as in loadCar, whether or not the points
				// query succeeded.
				if (vFlag.equals("1")) {
					verifyEdit.setText("");
					requestVerifyCode();
					verifyDialog.show();
				} else {
					LoadingDialogUtils.show(MyViolationSreachActivity.this);
					request(REQUEST_VIOLATION);
				}
			}
			LoadingDialogUtils.dismiss(mContext);
			break;

		case REQUEST_PAY:
			if (null != result) {
				IllegalOrderListItem orderListItem = (IllegalOrderListItem) result;
				String retcode = orderListItem.getErrno();
				String msg = orderListItem.getMsg();

				if (onSuccess(retcode)) {
					Intent intent = new Intent(mContext, MyWzIllegalPayActivity.class);

					SettingsPrefs prefs = SettingsPrefs.getInstance(mContext);
					// MANAGER_ORDER_STATE is set to "1" before the payment page opens with the new
					// order number.
					prefs.setString("MANAGER_ORDER_STATE", "1");
					intent.putExtra("orderNo", orderListItem.getOrderNo());
					startActivity(intent);
				} else {
					TU.show(mContext, msg);
				}
			}
			LoadingDialogUtils.dismiss(mContext);
			break;

		case REQUEST_VIP_INFO:
			if (null != result) {
				LoginItem response = (LoginItem) result;
				String retcode = response.getErrno();
				String msg = response.getMsg();

				if (onSuccess(retcode)) {
					// The loop stops at the first plate matching this car, leaving isCvip true. If
					// no plate matches, the last one checked leaves isCvip false, and an empty or
					// missing list leaves isCvip unchanged.
					SettingsPrefs.getInstance(mContext).setString("car_vip", response.getIsCvip());
					if (response.getCvip() != null && response.getCvip().size() > 0) {
						for (int i = 0; i < response.getCvip().size(); i++) {
							String plateNo = ((MvipItem) response.getCvip().get(i)).getPlateNo();
							Log.i("info", plateNo);
							if (StringUtils.isEqual(plateNo, plateNumber)) {
								isCvip = true;
								cvipIcon.setImageResource(R.drawable.icon_cvip_highlight);
								break;
							} else {
								isCvip = false;
								cvipIcon.setImageResource(R.drawable.icon_cvip_normal);
							}
						}
					}

				} else {
					TU.show(mContext, msg);
				}
			}
			break;

		}
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object content) {
		// The message is chosen by networkFailed. Unlike onSuccess, the refresh is stopped with
		// false.
		if (networkFailed) {
			TU.show(mContext, getResources().getString(R.string.network_break));
		} else {
			TU.show(mContext, getResources().getString(R.string.network_time_out));
		}

		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);

	}
}
