/*
 * Footer row for a pull-up list that switches between a text hint and a progress bar. It inflates
 * xlistview_footer into itself and keeps the content view, progress bar and hint labels. The list
 * changes its look through setState, showHint and showProgress. The content view's bottom margin
 * and height can be read and set, so callers can stretch, collapse or restore the footer.
 */
package com.soldelix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.mobile.R;

 class XListViewFooter extends LinearLayout {
	 
	public final static int STATE_NORMAL = 0;
	
	public final static int STATE_READY = 1;
	
	public final static int STATE_LOADING = 2;
	
	private Context context;
	
	private View contentView;
	
	private View progressBar;
	
	private TextView hintView;
	
	final private String normalHint="查看更多";
	
	final private String readyHint="松开载入更多";
	
	final private String loadingHint="正在加载...";
	
	private TextView loadingHintView;
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.xlistview_footer, null);
		addView(moreView);
		// The width is set to MATCH_PARENT here because the root was inflated without a parent, so
		// the layout's own params were not applied.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
		
		loadingHintView=(TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview_loading);
		// The loading label's text is set once here, and setState never changes it.
		loadingHintView.setText(loadingHint);
	}
	
	//获取底部边距
	public int getBottomMargin() {
		// The cast is to LinearLayout.LayoutParams, so the content view's parent in the layout
		// must be a LinearLayout.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * 设置当前状态
	 * 
	 * @param state 对应STATE_NORMAL,STATE_READY,STATE_LOADING三个状态
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		// Any state other than READY or LOADING shows the normal hint. For example, the 5 passed
		// by FooterResetTask ends up here.
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(readyHint);
		} else if (state == STATE_LOADING) {
			// In the loading state only the progress bar shows, and the hint stays hidden.
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(normalHint);
		}
	}
	
	/**
	 * 显示提示信息
	 */
	public void showHint(){
		hintView.setVisibility(View.VISIBLE);
		// GONE, unlike the INVISIBLE used by setState, also frees the progress bar's space.
		progressBar.setVisibility(View.GONE);
	}
	
	
	//设置底部边距，负值忽略
	public void setBottomMargin(int height) {
		// Negative values are dropped, so the margin never goes below zero. For example, -10
		// leaves the current margin unchanged.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * 显示进度条
	 */
	public void showProgress(){
		// The hint is set to GONE, so its space is freed and the progress bar takes the row.
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void hideContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// A height of 0 collapses the content while the footer view stays attached to the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	public void showContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// WRAP_CONTENT restores the height that hideContent removed.
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
