/*
 * Shows one activity's detail page: a header with an image carousel, progress, the user's own
 * participation and, once drawn, the winner, above a paged list of order records. onCreate reads
 * actId from the intent, builds the list with its header, wires the clicks, then issues
 * REQUEST_DETAILS and REQUEST_LIST. doInBackground maps each code to a SoldelixAction call, and
 * onSuccess routes the reply either to showDetails or into dataList. detailBean, page and
 * isLoadingMore are shared by the click handlers, the paging callbacks and the result handlers.
 * Returning from the pay-order screen resets paging and reloads both requests.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.soldelix.webview.DiscLocalServiceActivity;
import com.soldelix.mobile.activity.login.UserProtocolActivity;
import com.soldelix.mobile.adapter.PrizeDetailsAdapter;
import com.soldelix.mobile.customView.cycleView.ImageCycleView;
import com.soldelix.mobile.customView.cycleView.ImageCycleViewListener;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.YiYuanBaoActDetailsResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 * 
 * 
 */
public class PrizeDetailsUI extends BaseActivity implements View.OnClickListener {
	private TextView surplusMember, statusText, goodsNameText, goodsSnText, totalCopyText, userJoinNum, prizeName,
			issueNumber, ctbmText, joinNumber, announcedDate, myTicketNoText, notJoinText;
	private PrizeDetailsAdapter adapter;
	private Button bottomButton;
	private SpannableString spannableText;
	private LinearLayout winningLayout, imageDetailsLayout, ruleLayout, joinLayout, progressLayout;
	private RelativeLayout noticeLayout;
	private ProgressBar progressBar;
	private ImageCycleView headAdView;
	private XListView listView;
	private YiYuanBaoActDetailsBean detailBean;
	private String actId;
	private ImageView headImage;
	/**
	 * Used only for the winner's avatar; it caches in memory and on disk and rounds the corners
	 * with radius 90.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90)).build();
	private List<YiYuanBaoActDetailsBean> dataList = new ArrayList<YiYuanBaoActDetailsBean>();
	private ArrayList<String> imageUrls = new ArrayList<String>();// 图片集合
	/**
	 * Codes passed to request and matched in doInBackground, onSuccess and onFailure, so they must
	 * stay distinct.
	 */
	private final int REQUEST_DETAILS = 1000, REQUEST_LIST = 1001;
	/**
	 * One-based page number sent with each list request; it is reset to 1 on reload and stepped
	 * back in onFailure.
	 */
	int page = 1;
	/**
	 * When true, a list reply is appended to dataList; when false, it replaces the list contents.
	 */
	boolean isLoadingMore = false;

	private ImageCycleViewListener cycleListener = new PrizeImageLoader(this);

	// 初始化头部内容
	private View createHeaderView() {
		View head = LayoutInflater.from(this).inflate(R.layout.headview_prizedetails_layout, null);
		surplusMember = (TextView) head.findViewById(R.id.surplus_member_textview);
		statusText = (TextView) head.findViewById(R.id.tv_yiyuanbao_status);
		goodsNameText = (TextView) head.findViewById(R.id.tv_details_goodsName);
		goodsSnText = (TextView) head.findViewById(R.id.tv_goodsSn);
		totalCopyText = (TextView) head.findViewById(R.id.acttotal_copy);
		progressBar = (ProgressBar) head.findViewById(R.id.spring_progress_view);
		userJoinNum = (TextView) head.findViewById(R.id.user_join_num_text);
		myTicketNoText = (TextView) head.findViewById(R.id.user_yiyuanma_text);
		winningLayout = (LinearLayout) head.findViewById(R.id.lin_phase_out);
		imageDetailsLayout = (LinearLayout) head.findViewById(R.id.lin_image_details);
		ruleLayout = (LinearLayout) head.findViewById(R.id.lin_rule);
		headAdView = (ImageCycleView) head.findViewById(R.id.ad_head_view);
		noticeLayout = (RelativeLayout) head.findViewById(R.id.kaijiang_notice_layoug);
		notJoinText = (TextView) head.findViewById(R.id.user_not_join_layout);
		joinLayout = (LinearLayout) head.findViewById(R.id.user_join_layout);
		progressLayout = (LinearLayout) head.findViewById(R.id.progress_layout);
		// 揭晓部分
		headImage = (ImageView) head.findViewById(R.id.iv_head);
		prizeName = (TextView) head.findViewById(R.id.prize_name);
		issueNumber = (TextView) head.findViewById(R.id.prize_issue_number);
		ctbmText = (TextView) head.findViewById(R.id.prize_ctbm);
		joinNumber = (TextView) head.findViewById(R.id.prize_join_number);
		announcedDate = (TextView) head.findViewById(R.id.prize_announced_date);

		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		// Sizes the carousel to the full screen width at a 5:3 ratio. For example, a 1080 px wide
		// screen gives 1080 * 3 / 5 = 648 px of height, and integer division drops any fraction.
		int height = (screenWidth * 3) / 5;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
		headAdView.setLayoutParams(params);
		return head;
	}

	// 初始化适配器
	private void setupAdapter() {
		adapter = new PrizeDetailsAdapter(this, dataList);
		// Adding the header before setAdapter keeps this working on older Android versions, where
		// ListView rejects headers added after the adapter.
		listView.addHeaderView(createHeaderView());
		listView.setAdapter(adapter);
	}

	// 揭晓展示
	private void bindPrizeInfo(YiYuanBaoActDetailsBean bean) {
		prizeName.setText(bean.getUserNickname());
		spannableText = new SpannableString(bean.gettTimes() + "人次");
		// The red span covers everything except the final two characters, so only the count is
		// coloured and not its unit suffix. For a count of 12 the text has length 4 and the span
		// runs from 0 to 2.
		spannableText.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableText.length() - 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		joinNumber.setText(spannableText);
		ctbmText.setText(bean.getLotteryNo());
		issueNumber.setText(bean.getGoodsSn());
		announcedDate.setText(bean.getLotteryTime());

		if (!StringUtils.isEmpty(bean.getUserAvatar())) {
			ImageLoader.getInstance().displayImage(bean.getUserAvatar(), headImage, imageOptions);
		} else {
			headImage.setImageResource(R.drawable.icon_mine_head);
		}
	}

	// 绑定点击事件
	private void bindListeners() {
		bottomButton.setOnClickListener(this);
		winningLayout.setOnClickListener(this);
		imageDetailsLayout.setOnClickListener(this);
		ruleLayout.setOnClickListener(this);
		setupRefresh();
	}

	// 设置ListView属性
	private void setupRefresh() {
		setListViewListener();
		// Pull-to-refresh is off and only bottom load-more is used; onSuccess turns load-more off
		// when a page comes back short.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
	}

	// 监听翻页加载
	private void setListViewListener() {
		listView.setXListViewListener(new PrizeRefreshListener(this));
	}

	// 初始化标题和控件
	private void initViews() {
		setTitle("商品详情");
		actId = getIntent().getStringExtra("actId");
		listView = (XListView) findViewById(R.id.freshListView);
		bottomButton = (Button) findViewById(R.id.layout_bottom);
		bottomButton.setVisibility(View.VISIBLE);
	}

	private void requestDetail() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_DETAILS);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	private void requestList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(REQUEST_LIST);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	// 展示商品详情
	public void showDetails(YiYuanBaoActDetailsBean bean) {
		int surplusCount = 0;
		// The cast requires getGoodsShowImage to return an ArrayList; that list then drives the
		// carousel.
		imageUrls = (ArrayList<String>) bean.getGoodsShowImage();
		headAdView.setImageResources(imageUrls, cycleListener);

		goodsNameText.setText(bean.getGoodsName());
		goodsSnText.setText("第" + bean.getGoodsSn() + "期");

		// 判断是否参与活动
		if (StringUtils.isEmpty(bean.getMyTicketTimes()) || StringUtils.isEquals(bean.getMyTicketTimes(), "0")) {
			// 没有参与
			notJoinText.setVisibility(View.VISIBLE);
			joinLayout.setVisibility(View.GONE);
		} else {
			// 有参与
			notJoinText.setVisibility(View.GONE);
			joinLayout.setVisibility(View.VISIBLE);

			spannableText = new SpannableString("你参与了:" + bean.getMyTicketTimes() + "人次");
			// Offset 5 is the length of the five-character prefix, so only the count is coloured;
			// the end again stops before the two-character suffix.
			spannableText.setSpan(new ForegroundColorSpan(Color.RED), 5, spannableText.length() - 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			userJoinNum.setText(spannableText);
			myTicketNoText.setText(bean.getMyTicketNo());
		}

		//设置进度条进度
		progressBar.setProgress((int) (Double.valueOf(bean.getPct()) * 100));
		// 设置活动总需
		spannableText = new SpannableString("总需:" + bean.getActTotalCopy() + "人次");
		// Offset 3 skips the three-character prefix "总需:".
		spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.top_tab)), 3,
				spannableText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalCopyText.setText(spannableText);
		// 剩余人次
		surplusCount = Integer.valueOf(bean.getActTotalCopy()) - Integer.valueOf(bean.getActDealCopy());
		spannableText = new SpannableString("剩余:" + surplusCount + "人次");
		spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#51B2FF")), 3, spannableText.length() - 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		surplusMember.setText(spannableText);
		// 未开奖
		if (StringUtils.isEquals(bean.getActStatus(), "1")) {
			noticeLayout.setVisibility(View.GONE);
			if (surplusCount == 0) {
				// 揭晓中
				statusText.setText("揭晓中");
			} else {
				// 未开奖
				statusText.setText("进行中");
			}
		} else {
			// 已开奖
			statusText.setText("已揭晓");
			noticeLayout.setVisibility(View.VISIBLE);
			bindPrizeInfo(bean);
		}

		//底部按钮状态
		if (StringUtils.isEquals(bean.getActStatus(), "1") && surplusCount == 0) {
			// 开奖中
			bottomButton.setVisibility(View.GONE);
			bottomButton.setEnabled(false);
			progressLayout.setVisibility(View.VISIBLE);
			bottomButton.setText("揭晓中");
		} else if (StringUtils.isEquals(bean.getActStatus(), "2")) {
			// 已开奖
			bottomButton.setVisibility(View.GONE);
			bottomButton.setEnabled(false);
			bottomButton.setText("已揭晓");
			progressLayout.setVisibility(View.GONE);
		} else {
			// 未开奖
			bottomButton.setVisibility(View.VISIBLE);
			bottomButton.setEnabled(true);
			bottomButton.setText("立即参与");
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object response = null;
		SoldelixAction action = new SoldelixAction(mContext);

		switch (requestCode) {
		case REQUEST_DETAILS:
			response = action.getActDetail(actId);
			break;
		case REQUEST_LIST:
			// The page goes as a string with a fixed page size of 10, which the full-page test in
			// onSuccess relies on.
			response = action.getActOrders(actId, page + "", "10");
			break;
		default:
			response = super.doInBackground(requestCode);
		}
		return response;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the code used when opening the pay-order screen. Any result code, cancel included,
		// resets paging to the first page and reloads both details and list.
		if (requestCode == 1) {
			isLoadingMore = false;
			page = 1;
			requestDetail();
			requestList();
		}
	}

	// 点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_bottom:
			// Each click target needs detailBean, which is set only when a details reply arrives.
			// It is stored before the errno check, so it is non-null even after an error reply.
			if (detailBean != null) {
				Intent intent1 = new Intent(PrizeDetailsUI.this, YybPayOrderActivity.class);
				intent1.putExtra("YiYuanBaoActDetailsBean", detailBean);
				// Opened for a result so that onActivityResult can reload the page after paying.
				startActivityForResult(intent1, 1);
				PrizeDetailsUI.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;

		case R.id.lin_image_details:
			if (detailBean != null) {
				Intent intent2 = new Intent(PrizeDetailsUI.this, UserProtocolActivity.class);
				intent2.putExtra("INTENT_STRING",
						"http://m.shop.example/yyb/yyb.php?action=detail&goods_id=" + detailBean.getGoodsId());
				intent2.putExtra("INTENT_STRING1", "图文详情");
				startActivity(intent2);
				PrizeDetailsUI.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		case R.id.lin_phase_out:
			if (detailBean != null) {
				Intent intent = new Intent(PrizeDetailsUI.this, AllWinningUI.class);
				intent.putExtra("goodsId", detailBean.getGoodsId());
				startActivity(intent);
				PrizeDetailsUI.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;

		case R.id.lin_rule:
			if (detailBean != null) {
				Intent intent3 = new Intent(PrizeDetailsUI.this, DiscLocalServiceActivity.class);
				intent3.putExtra("INTENT_STRING",
						"http://m.shop.example/yyb/yyb.php?action=rule&act_id=" + detailBean.getActId());
				startActivity(intent3);
				PrizeDetailsUI.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance_tab);
		initViews();
		setupAdapter();
		bindListeners();
		requestDetail();
		requestList();
	}

	@Override
	public void onFailure(int requestCode, int state, Object extra) {
		// A failed load-more undoes one page step, and the page > 1 check keeps page from going
		// below 1.
		if (requestCode == REQUEST_LIST && isLoadingMore && page > 1) {
			page--;
		}
		super.onFailure(requestCode, state, extra);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case REQUEST_DETAILS:
			if (data != null) {
				detailBean = (YiYuanBaoActDetailsBean) data;
				String errno = detailBean.getErrno();
				String errmsg = detailBean.getMsg();
				if (onSuccess(errno)) {
					showDetails(detailBean);
				} else {
					// 显示错误提示
					TU.showToast(this, errmsg);
				}
			}
			break;

		case REQUEST_LIST:
			if (data != null) {
				YiYuanBaoActDetailsResponse response = (YiYuanBaoActDetailsResponse) data;
				String errno = response.getErrno();
				String errmsg = response.getMsg();
				if (onSuccess(errno)) {
					listView.stopLoadMore();
					List<YiYuanBaoActDetailsBean> tmpList = response.getDatas();

					// A fresh load replaces the list contents, while load-more appends to them.
					if (!isLoadingMore) {
						dataList.clear();
					}

					if (dataList != null && tmpList != null) {
						// A reply of 10 or more rows, the requested page size, keeps load-more on.
						// A shorter reply marks the last page and disables it.
						if (tmpList.size() > 9)
							listView.setPullLoadEnable(true);
						else
							listView.setPullLoadEnable(false);

						dataList.addAll(tmpList);
						adapter.setItems(dataList);
						adapter.notifyDataSetChanged();
					}
				} else {
					// 显示错误提示
					TU.showToast(this, errmsg);
					listView.stopLoadMore();
				}
			}
			break;

		default:
			break;
		}
		// Runs for either request code; both requests show the dialog, so each reply dismisses it.
		LoadingDialogUtils.dismiss(mContext);
	}
}
