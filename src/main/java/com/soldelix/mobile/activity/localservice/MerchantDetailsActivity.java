/*
 * Shows one local merchant's profile, services, environment tags and paged reviews. From this
 * screen the user can navigate to the shop, dial it, share it, report an error about it or, when
 * opened with flag "1", edit or delete it. Work is split by integer request id: the small request
 * helpers check the network and call request(id), doInBackground maps each id to an action call,
 * and onSuccess or onFailure handles the reply for that same id. Shop details and reviews share
 * request id 1, which reads pageIndex and isRefreshing as set by pull-to-refresh and load-more.
 * Error types are fetched at start when logged in, or on the first report tap otherwise.
 */
package com.soldelix.mobile.activity.localservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.map.navi.RouteActivity;
import com.soldelix.mobile.adapter.ShopReviewAdapter;
import com.soldelix.mobile.customView.listView.OnLoadMoreListener;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.customView.picker.SoldelixOnePickerDialog;
import com.soldelix.mobile.customView.picker.StringArrayAdapter;
import com.soldelix.mobile.model.bean.ErrorCorrectionBean;
import com.soldelix.mobile.model.bean.ErrorCorrectionItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.ShopItem;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.bean.shopReviewBean;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ShopResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SharePopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailsActivity extends BaseActivity implements
		OnClickListener, OnPullRefreshListener, OnLoadMoreListener {

	/**
	 * Reviews per page as judged by the client: a reply with fewer reviews than this turns
	 * load-more off, so 7 reviews disables it and 10 keeps it on.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Request id for the member info query, kept apart from the ids 1 to 4 used by the other
	 * requests.
	 */
	private static final int REQUEST_LOGIN_INFO = 1004;
	/**
	 * entryFlag comes from the "flag" extra and decides shopType in setupViews, which is sent with
	 * every detail request; shopName and shopAddress are filled from the detail reply and reused
	 * for sharing and navigation.
	 */
	private String entryFlag,shopName,shopAddress,shopType;
	private SharePopup sharePopup;
	/**
	 * Two popups built from the same layout: one relabelled for edit and delete, one for share and
	 * report; btn_right shows one or the other depending on entryFlag.
	 */
	ChooseAvatarPopupWindow editDeletePopup, shareReportPopup;
	/**
	 * latitude and longitude stay null until a detail reply arrives, so a tap on the address
	 * before then shows the cannot-navigate toast.
	 */
	String shopCode, latitude, longitude;
	/**
	 * Values sent with request id 4; they keep these defaults unless something in this package
	 * changes them before requestReportError runs.
	 */
	String reportContent = "";
	String reportType = "1";
	private OnClickListener editDeleteListener = new MerchantMenuClickListener(
			this);
	private OnClickListener shareReportListener = new MerchantLoginMenuListener(
			this);
	/**
	 * Picker labels built from the error item remarks; null until request id 3 succeeds with a
	 * nonempty list, and onClick uses that null to decide whether to fetch first.
	 */
	String[] errorTypes;
	/** Set when a tap on the report icon waits for the error types to load. */
	private boolean reportPending;
	/**
	 * Copy of the LOGIN_STATE setting; onClick rereads it on every tap, so a login done elsewhere
	 * takes effect without recreating the activity.
	 */
	String loginState;
	String shopOwner;
	List<ErrorCorrectionItem> errorCorrectionItems;

	private LayoutInflater inflater;
	private ShopReviewAdapter reviewAdapter;
	private PullRefreshView listView;
	private View headerView, footerView;
	private RelativeLayout addressLayout, telephoneLayout;
	private LinearLayout serviceListLayout, reviewLayout, projectLayout,
			profileLayout, noProjectLayout, envLayout1, envLayout2, envLayout3;
	private TextView shopNameView, shopAddressView, shopPhoneView,
			reviewCountView, tradeTimeView, reportErrorView, shopProfileView;
	private ImageView shopImageView;
	private RatingBar ratingBar;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();
	/**
	 * Page sent with request id 1; starts at 1, onPullRefresh resets it to 1 and onLoadMore
	 * increments it.
	 */
	private int pageIndex = 1;
	/**
	 * True when the next detail reply should replace the review list, false when it should append
	 * to it.
	 */
	private boolean isRefreshing = true;

	/**
	 * Both lists start empty so the size checks in onSuccess work before any reply has arrived.
	 */
	private List<ShopSerItem> shopServices = new ArrayList<ShopSerItem>();
	private List<shopReviewBean> shopReviews = new ArrayList<shopReviewBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setupViews must run first: it reads shopCode and sets shopType, which the detail request
		// sends, and it creates the views that bindListeners wires. Member info and error types
		// are only asked for when LOGIN_STATE is "1".
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soldelix_general_activity);
		loginState = SettingsPrefs.getInstance(mContext)
				.getString("LOGIN_STATE");
		setupViews();
		requestShopDetail();
		bindListeners();
		if (StringUtils.isEqual(loginState, "1")) {
			requestErrorTypes();
			requestLoginInfo();
		}
	}

	private void setupViews() {
		setTitle(getResources().getString(
				R.string.local_merchant_details_title));
		// Either extra may be absent; a missing flag takes the share-and-report branch.
		entryFlag = getIntent().getStringExtra("flag");
		shopCode = getIntent().getStringExtra("shopCode");
		// Both branches set up the same title-bar buttons and differ only in shopType, "4" for
		// flag "1" and "3" otherwise.
		if (StringUtils.isEqual(entryFlag, "1")) {
			// 编辑删除过来
			btn_right1.setVisibility(View.GONE);
			setRightVisibility(View.VISIBLE);
			btn_right.setBackgroundResource(R.drawable.btn_right_more);
			shopType = "4";
		} else {
			// 分享举报过来
			btn_right1.setVisibility(View.GONE);
			setRightVisibility(View.VISIBLE);
			btn_right.setBackgroundResource(R.drawable.btn_right_more);
			shopType = "3";
		}
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		listView = (PullRefreshView) findViewById(R.id.soldelix_listview);
		// Header and footer are added to the list before the adapter is set.
		initHeaderFooter();
		reviewAdapter = new ShopReviewAdapter(this, shopReviews);
		listView.setAdapter(reviewAdapter);

		// The popup's two stock buttons are relabelled and routed to the same listener the popup
		// itself was given.
		editDeletePopup = new ChooseAvatarPopupWindow(this, editDeleteListener);
		if (editDeletePopup != null) {
			Button camButton = editDeletePopup.getCamButton();
			Button albumButton = editDeletePopup.getAlbumButton();
			camButton.setText("编辑");
			albumButton.setText("删除");
			camButton.setOnClickListener(editDeleteListener);
			albumButton.setOnClickListener(editDeleteListener);
		}
		shareReportPopup = new ChooseAvatarPopupWindow(this,
				shareReportListener);
		if (shareReportPopup != null) {
			Button camButton = shareReportPopup.getCamButton();
			Button albumButton = shareReportPopup.getAlbumButton();
			camButton.setText("分享");
			albumButton.setText("报错");
			camButton.setOnClickListener(shareReportListener);
			albumButton.setOnClickListener(shareReportListener);
		}
	}

	/**
	 * Inflates one row per service and appends it to serviceListLayout; the caller clears the
	 * layout first so a second reply does not stack rows on the first.
	 */
	private void addServiceItems(List<ShopSerItem> shopSerItems) {
		for (int i = 0; i < shopSerItems.size(); i++) {
			View view = inflater.inflate(
					R.layout.merchantdetails_list_item, null);
			TextView itemName = (TextView) view
					.findViewById(R.id.item_name);
			TextView newPrice = (TextView) view.findViewById(R.id.new_price_textview);
			TextView oldPrice = (TextView) view.findViewById(R.id.old_price_textview);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.localservice_icon);
			ImageView imageView1 = (ImageView) view
					.findViewById(R.id.localservice_icon1);
			RelativeLayout itemLayout = (RelativeLayout) view
					.findViewById(R.id.localservice_item);
			LinearLayout subLayout = (LinearLayout) view
					.findViewById(R.id.lin_merchant_subscribe);
			TextView tvSubHint = (TextView) view
					.findViewById(R.id.tv_merchant_sub_hint);
			final ShopSerItem shopSerItem = shopSerItems.get(i);
			// Service type "5" rows are member subscriptions: they hide the subscribe area, show
			// the highlight icon and hint, and open MemberSubscribeClickListener instead of
			// ServiceItemClickListener.
			if (StringUtils.isEqual(shopSerItem.getServiceType(), "5")) {
				tvSubHint.setVisibility(View.VISIBLE);
				subLayout.setVisibility(View.GONE);
				itemName.setText(shopSerItem.getServiceName());
				imageView1.setImageResource(R.drawable.icon_cvip_highlight);
				imageView1.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				itemLayout.setOnClickListener(new MemberSubscribeClickListener(
						this, shopSerItem));
			} else {
				imageView1.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				tvSubHint.setVisibility(View.GONE);
				subLayout.setVisibility(View.VISIBLE);
				itemName.setText(shopSerItem.getServiceName());
				// A null price leaves the layout's default text in place rather than printing the
				// currency sign alone.
				if (shopSerItem.getCurrentPrice()!=null) {
					newPrice.setText("￥"+shopSerItem.getCurrentPrice());
				}
				if (shopSerItem.getFormerPrice()!=null) {
					oldPrice.setText("￥"+shopSerItem.getFormerPrice());
				}
				// The former price is drawn struck through, next to the current price.
				oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				String itemImageUrl = shopSerItem.getServiceImage();
				if (!StringUtils.isEmpty(itemImageUrl)) {
					imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(itemImageUrl,
							imageView, imageOptions);
				} else {
					imageView.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.icon_logo_grey);
				}
				itemLayout.setOnClickListener(new ServiceItemClickListener(
						this, shopSerItem));
				
			}
			serviceListLayout.addView(view);
		}
	}

	private void initHeaderFooter() {
		// Both inflated views are added as list headers, so the footer layout, with services,
		// profile and review count, sits above the review rows the adapter supplies. Each field
		// here must be looked up in the view whose layout holds that id, or findViewById returns
		// null.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.merchantdetails_headview, null);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.merchantdetails_footview, null);
		serviceListLayout = (LinearLayout) footerView
				.findViewById(R.id.consumption_evaluation_list_linearlayout);
		envLayout1 = (LinearLayout) headerView.findViewById(R.id.lin_shopEvn1);
		envLayout2 = (LinearLayout) headerView.findViewById(R.id.lin_shopEvn2);
		envLayout3 = (LinearLayout) headerView.findViewById(R.id.lin_shopEvn3);
		addressLayout = (RelativeLayout) headerView
				.findViewById(R.id.item_address_layout);
		telephoneLayout = (RelativeLayout) headerView
				.findViewById(R.id.item_telephone_layout);
		reviewLayout = (LinearLayout) footerView.findViewById(R.id.pingjialayout);
		profileLayout = (LinearLayout) footerView
				.findViewById(R.id.shop_profile_layout);
		projectLayout = (LinearLayout) footerView
				.findViewById(R.id.xiangmulayout);
		noProjectLayout = (LinearLayout) footerView
				.findViewById(R.id.shop_no_project);

		shopNameView = (TextView) headerView.findViewById(R.id.shop_name);
		shopAddressView = (TextView) headerView.findViewById(R.id.shop_address);
		shopPhoneView = (TextView) headerView.findViewById(R.id.shop_phone);
		shopImageView = (ImageView) headerView.findViewById(R.id.localservice_icon);
		ratingBar = (RatingBar) headerView.findViewById(R.id.item_doctor_list_ratingbar);
		reviewCountView = (TextView) footerView.findViewById(R.id.pingjiatext);
		shopProfileView = (TextView) footerView.findViewById(R.id.shop_profile);
		tradeTimeView = (TextView) headerView.findViewById(R.id.item_trade_time);
		reportErrorView = (TextView) headerView
				.findViewById(R.id.report_error_icon);
		profileLayout.setVisibility(View.VISIBLE);

		listView.addHeaderView(headerView);
		listView.addHeaderView(footerView);
	}

	private void bindListeners() {
		// Load-more starts disabled and is enabled only by a detail reply that carries a full page
		// of reviews.
		listView.setOnPullRefreshListener(this);
		listView.setRefreshTime(1000);
		listView.setLoadMoreEnable(false);
		listView.setOnLoadMoreListener(this);
		addressLayout.setOnClickListener(this);
		telephoneLayout.setOnClickListener(this);
		btn_right1.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		reportErrorView.setOnClickListener(this);
	}

	private void requestShopDetail() {
		// With no network, a pending load-more is rolled back so the next attempt asks for the
		// same page: page 3 requested offline goes back to 2, while a refresh stays on page 1.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(1);
		} else {
			if (!isRefreshing && pageIndex > 1) {
				pageIndex--;
			}
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Package-private, like requestReportError and showReportErrorDialog, so the listener classes
	 * in this package can call it.
	 */
	final void requestDelete() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(2);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * Request id 3; its reply fills errorTypes and opens the report dialog if a tap is waiting for
	 * it.
	 */
	private void requestErrorTypes() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(3);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	final void requestReportError() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(4);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	private void requestLoginInfo() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUEST_LOGIN_INFO);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	final void showReportErrorDialog() {
		// Builds a fresh single-column picker over errorTypes on each call; both callers check
		// that errorTypes is non-null first.
		SoldelixOnePickerDialog dialog = new SoldelixOnePickerDialog(this);
		dialog.setAdapter(new StringArrayAdapter(errorTypes));
		dialog.setTitleText(R.string.picker_report_error);
		dialog.setCancelListener(new ServiceSubmitListener(this), "");
		dialog.setSaveListener(new ServiceSaveListener(this));
		dialog.setItemChangeListener(new ErrorTypePickerListener(this, dialog));
		dialog.show();
	}

	public void showSharePopup(Activity context) {
		// Created on the first call only, so the share text keeps whatever shopName held at that
		// moment.
		if (null == sharePopup) {
			sharePopup = new SharePopup(
					context,
					"[" + shopName + "]" + "这家店铺的服务很好哦！快来看看吧！",
					"http://m.carshop.example/share/share.php?action=merchant_detail&shopCode="
							+ shopCode, "", "");
		}
		sharePopup.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onPullRefresh(PullRefreshView listView) {
		// Resets paging so the next detail reply replaces the reviews with page 1.
		pageIndex = 1;
		isRefreshing = true;
		requestShopDetail();
	}

	@Override
	public void onLoadMore(PullRefreshView listView) {
		// Advances to the next page before the request; onFailure or a missing network undoes the
		// step.
		pageIndex++;
		isRefreshing = false;
		requestShopDetail();
	}

	@Override
	public Object doInBackground(int requestId) {
		// Runs the action call for a request id and returns its raw reply, which onSuccess casts
		// to the type that id expects; ids not listed go to the base class.
		Object object = null;
		SoldelixAction actionDetail = new SoldelixAction(mContext);
		MyAction action = new MyAction(mContext);
		switch (requestId) {
		case 1:
			object = actionDetail.getShopDetail(shopCode, pageIndex + "",
					shopType);
			break;
		case 2:
			// Request id 2 is the delete: it sends the shop code and "2" through updateShop with
			// every other field blank.
			object = action.updateShop(shopCode, "", "", "", "", "", "", "",
					"", "", "2", "", "", null);
			break;
		case 3:
			object = action.queryErrorItemList();
			break;
		case 4:
			object = action.saveShopError(shopCode, reportType, reportContent);
			break;
		case REQUEST_LOGIN_INFO:
			object = action.queryCvipInfo(SettingsPrefs.getInstance(mContext)
					.getString("SESSIONID"));
			break;
		default:
			object = super.doInBackground(requestId);
			break;
		}
		return object;
	}

	@Override
	public void onFailure(int requestId, int state, Object extra) {
		// Only a failed load-more on the detail request moves pageIndex back, so a failed page 2
		// returns it to 1; every failure still reaches the base handler.
		if (requestId == 1 && !isRefreshing && pageIndex > 1) {
			pageIndex--;
		}
		super.onFailure(requestId, state, extra);
	}

	@Override
	public void onSuccess(int requestId, Object result) {
		// Each case casts the result to the reply type of its request id, and a null result is
		// ignored for every id.
		switch (requestId) {
		case 1:
			// The indicators stop and load-more is turned off before the reply is checked, so any
			// reply, even an error, leaves the list idle; a full review page turns load-more back
			// on below.
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setLoadMoreEnable(false);
			if (result != null) {
				ShopResponse shopResponse = (ShopResponse) result;
				String errno = shopResponse.getErrno();
				String private_msg = shopResponse.getMsg();
				if (onSuccess(errno)) {
					ShopItem shopItem = shopResponse.getShopVO();
					if (shopItem != null) {
						// A null or non-numeric grade shows as no stars.
						ratingBar.setRating(StringUtils.toFloat(shopItem
								.getAvgGrade()));
						shopAddressView.setText(shopItem.getShopAddress());
						shopPhoneView.setText(shopItem.getShopMobile());
						shopNameView.setText(shopItem.getShopName());
						String shopicon = shopItem.getShopImage();
						if (!StringUtils.isEmpty(shopicon)) {
							ImageLoader.getInstance().displayImage(shopicon,
									shopImageView, imageOptions);
						} else {
							shopImageView
									.setImageResource(R.drawable.icon_logo_grey02);
						}
						// Coordinates, address, name and owner are kept for the address tap, the
						// share popup and the other handlers.
						latitude = shopItem.getLatGaode();
						longitude = shopItem.getLngGaode();
						shopAddress = shopItem.getShopAddress();
						shopName = shopItem.getShopName();
						shopOwner = shopItem.getUserOwner();
						if (shopItem.getRemark() != null
								&& !shopItem.getRemark().equals("")) {
							shopProfileView.setText(shopItem.getRemark());
						} else {
							shopProfileView.setText("暂无简介");
						}
						if (shopItem.getTradeTime() != null) {
							tradeTimeView.setText("服务时间  "
									+ shopItem.getTradeTime());
						} else {
							tradeTimeView.setText("服务时间    24小时营业");
						}
						// Rows are rebuilt only when the reply carries at least one service.
						if (shopItem.getShopSerList() != null
								&& shopItem.getShopSerList().size() > 0) {
							serviceListLayout.removeAllViews();
							shopServices = shopItem.getShopSerList();
							noProjectLayout.setVisibility(View.GONE);
							addServiceItems(shopServices);
						} else {
							noProjectLayout.setVisibility(View.VISIBLE);
						}
						// Each environment entry is parsed as an integer; 1, 2 and 3 reveal the
						// matching row, other numbers are ignored, and rows already shown are not
						// hidden again here.
						List<String> list = StringUtils.splitToList(shopItem.getShopEnv());
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								int num = Integer.parseInt(list.get(i));
								switch (num) {
								case 1:
									envLayout1.setVisibility(View.VISIBLE);
									break;
								case 2:
									envLayout2.setVisibility(View.VISIBLE);
									break;
								case 3:
									envLayout3.setVisibility(View.VISIBLE);
									break;

								default:
									break;
								}
							}
						}
						if (shopItem.getShopReviewBeans() != null
								&& shopItem.getShopReviewBeans().size() > 0) {
							reviewLayout.setVisibility(View.VISIBLE);
							reviewCountView
									.setText(String
											.format(getResources()
													.getString(
															R.string.consumption_comment_num),
													shopItem.getReviewCount()));
							// A refresh swaps in the reply's list, while a load-more appends to
							// the current one; either way the adapter is handed the list again.
							if (isRefreshing) {
								shopReviews = shopItem.getShopReviewBeans();
							} else {
								shopReviews.addAll(shopItem
										.getShopReviewBeans());
							}
							reviewAdapter.setReviews(shopReviews);
							// Ten reviews enable load-more for pageIndex plus one, while nine mean
							// this was the last page.
							if (shopItem.getShopReviewBeans().size() < PAGE_SIZE) {
								listView.setLoadMoreEnable(false);
							} else {
								listView.setLoadMoreEnable(true);
							}
						}
						if (shopServices.size() == 0
								&& shopReviews.size() == 0) {
						}
					} else {
						TU.show(this, "该商家不存在");
					}
				} else {
					TU.show(this, private_msg);
				}
			}
			break;
		case 2:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					// The caller receives result code 1 when the delete succeeds, then this screen
					// closes.
					setResult(1);
					finish();

				} else {
					TU.show(this, msg);
				}
			}
			break;
		case 3:
			if (result != null) {
				ErrorCorrectionBean response = (ErrorCorrectionBean) result;
				errorCorrectionItems = response.getItemList();
				// Remarks are joined with commas and split back into errorTypes, so remarks "A"
				// and "B" give "A,B," and then two labels, since String.split drops the trailing
				// empty piece; a remark that contains a comma yields extra labels.
				StringBuffer buffer = new StringBuffer();
				if (response != null && response.getItemList() != null
						&& response.getItemList().size() > 0) {
					for (int i = 0; i < response.getItemList().size(); i++) {
						buffer.append(response.getItemList().get(i).getRemark()
								+ ",");
						errorTypes = buffer.toString().split(",");
					}
				}
				// Opens the dialog a report tap asked for while the list was still loading, and
				// clears the flag so a later reply does not reopen it.
				if (reportPending && errorTypes != null) {
					reportPending = false;
					showReportErrorDialog();
				}
			}
			break;
		case 4:
			if (result != null) {
				CommonResponse response = (CommonResponse) result;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					TU.show(mContext, msg);
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		case REQUEST_LOGIN_INFO:
			if (result != null) {
				LoginItem item = (LoginItem) result;
				String errno = item.getErrno();
				String msg = item.getMsg();
				if (onSuccess(errno)) {
					// On success the member flag from the reply is stored in settings under
					// "car_vip"; otherwise the reply message is shown.
					SettingsPrefs.getInstance(mContext).setString("car_vip",
							item.getIsCvip());
				} else {
					TU.show(mContext, msg);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// LOGIN_STATE is reread on each tap since the user may have logged in after this screen
		// was created.
		loginState = SettingsPrefs.getInstance(mContext)
				.getString("LOGIN_STATE");
		switch (v.getId()) {
		case R.id.btn_right:
			// Toggles whichever popup matches entryFlag: flag "1" gets edit and delete, any other
			// value gets share and report.
			if (StringUtils.isEqual(entryFlag, "1")) {
				if (null != editDeletePopup) {
					if (editDeletePopup.isShowing()) {
						editDeletePopup.dismiss();
					} else {
						editDeletePopup.showAtLocation(btn_right1,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			} else {
				if (null != shareReportPopup) {
					if (shareReportPopup.isShowing()) {
						shareReportPopup.dismiss();
					} else {
						shareReportPopup.showAtLocation(btn_right1,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			}

			break;
		case R.id.btn_right1:
			showSharePopup(this);
			break;
		case R.id.report_error_icon:
			// Logged-out users go to the login screen with LOGIN_COME set to "1"; logged-in users
			// get the picker, after a fetch of error types when they are not loaded yet.
			if (StringUtils.isEqual(loginState,"1")) {
				if (errorTypes == null) {
					reportPending = true;
					requestErrorTypes();
				} else {
					showReportErrorDialog();
				}
			}else {
				Intent logoinactivity = new Intent(this, LoginMainActivity.class);
				logoinactivity.putExtra("LOGIN_COME", "1");
				startActivity(logoinactivity);
			}
			break;
		case R.id.item_address_layout:
			// Navigation is skipped when either coordinate is empty; otherwise both must
			// parse as doubles.
			if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
				Toast.makeText(this, "暂时无法导航", Toast.LENGTH_LONG).show();
			} else {
				// Both strings must parse as doubles; the point is passed with the shop's name and
				// address to the route screen, which opens with a slide transition.
				double lat = Double.parseDouble(latitude);
				double lon = Double.parseDouble(longitude);
				final LatLonPoint endPoint = new LatLonPoint(lat, lon);
				Intent intent = new Intent(mContext, RouteActivity.class);
				intent.putExtra("intent_end_address", shopName+"-地址:"+shopAddress);
				intent.putExtra("intent_endlatlon", endPoint);
				intent.putExtra("intent_near_poi", "1");
				startActivity(intent);
				MerchantDetailsActivity.this.overridePendingTransition(
						R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.item_telephone_layout:
			// ACTION_DIAL opens the dialer with the number shown in the header filled in; it does
			// not place the call, so no call permission is needed.
			Intent intent = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:" + shopPhoneView.getText().toString()));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
