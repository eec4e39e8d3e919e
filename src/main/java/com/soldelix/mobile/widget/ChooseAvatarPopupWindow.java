/*
 * A full-screen, semi-transparent popup that offers camera, album and a third option for picking a
 * photo. Both constructors inflate the same layout and send the three option buttons to one click
 * listener supplied by the caller. Cancel, and touches above the choose_avatar panel, close the
 * popup through small helper listeners in this package. Those helpers read the package-visible
 * contentView and fileCallback. The three-argument constructor keeps a file-chooser ValueCallback,
 * so closing without a choice can answer it with null.
 */
package com.soldelix.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.soldelix.mobile.R;

/**
 * 选择编辑照片（上传头像）窗口.
 */
public class ChooseAvatarPopupWindow extends PopupWindow{

	public static final int CHOOSE_CAMERA = 1;
	
	public static final int CHOOSE_ALBUM = 2;
	
	/**
	 * Package-visible so the outside-touch listeners can look up the choose_avatar panel inside
	 * it.
	 */
	View contentView;

    private ImageView popImage;
    private ImageView popImage2;
    private Button camButton;
    private Button albumButton;
    private Button thirdButton;
    private Button cancelButton;
    
    /**
     * Set only by the three-argument constructor. The callback-aware listeners answer it with null
     * and then clear it.
     */
    ValueCallback<Uri> fileCallback;
    
	@SuppressWarnings("deprecation")
	public ChooseAvatarPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
		super(activity);
		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the popup's own width and height below decide its size.
		contentView = inflater.inflate(R.layout.popu_choose_avatar, null);

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xbb363535);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		// 设置弹出窗体点击空白处消失
		this.setOutsideTouchable(true);

		popImage = (ImageView) contentView.findViewById(R.id.iv_pop);
		popImage2 = (ImageView) contentView.findViewById(R.id.iv_pop2);

		camButton = (Button) contentView.findViewById(R.id.choose_cam);
		albumButton = (Button) contentView.findViewById(R.id.choose_album);
		thirdButton = (Button) contentView.findViewById(R.id.choose_btn3);
		cancelButton = (Button) contentView.findViewById(R.id.choose_cancel);
		// In this variant cancel only closes the window, because there is no callback to answer.
		cancelButton.setOnClickListener(new ChooseCancelClickListener(this));
		// 设置按钮监听
		camButton.setOnClickListener(itemsOnClick);
		albumButton.setOnClickListener(itemsOnClick);
		// All three option buttons share one listener, so the caller must tell them apart by view
		// id.
		thirdButton.setOnClickListener(itemsOnClick);

		// 当点击别处使触发其他区域如外部的事件可以触发
		contentView.setOnTouchListener(new ChooseOutsideTouchListener(this));
	}
	
	/**
	 * 作为<code>WebChromeClient</code>的一个方法并调用时所使用的构造函数.
	 */
	@SuppressWarnings("deprecation")
	public ChooseAvatarPopupWindow(Activity activity, View.OnClickListener itemsOnClick,ValueCallback vc) {
		// Builds the same window as the first constructor but stores the callback. It also
		// installs callback-aware cancel and outside-touch listeners, so every way of closing
		// without a choice delivers null.
		super(activity);
		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.popu_choose_avatar, null);

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xbb363535);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		// 设置弹出窗体点击空白处消失
		this.setOutsideTouchable(true);
		
		fileCallback = vc;

		popImage = (ImageView) contentView.findViewById(R.id.iv_pop);
		popImage2 = (ImageView) contentView.findViewById(R.id.iv_pop2);

		camButton = (Button) contentView.findViewById(R.id.choose_cam);
		albumButton = (Button) contentView.findViewById(R.id.choose_album);
		thirdButton = (Button) contentView.findViewById(R.id.choose_btn3);
		cancelButton = (Button) contentView.findViewById(R.id.choose_cancel);
		cancelButton.setOnClickListener(new ChooseCallbackCancelListener(this));
		// 设置按钮监听
		camButton.setOnClickListener(itemsOnClick);
		albumButton.setOnClickListener(itemsOnClick);
		thirdButton.setOnClickListener(itemsOnClick);

		// 当点击别处使触发其他区域如外部的事件可以触发
		contentView.setOnTouchListener(new ChooseCallbackOutsideListener(this));
	}
	
	/**
	 * Gets the popImage.
	 *
	 * @return the popImage
	 */
	public ImageView getPopImage() {
		return popImage;
	}
	
	/**
	 * Sets the camera button's label. Valid only after construction, because the button is looked
	 * up there.
	 */
	public void setCamText(String text) {
		camButton.setText(text);
	}

	/**
	 * Gets the popImage2.
	 *
	 * @return the popImage2
	 */
	public ImageView getPopImage2() {
		return popImage2;
	}
	
	public void setAlbumText(String text) {
		albumButton.setText(text);
	}

	public Button getCamButton() {
		return camButton;
	}

	public Button getAlbumButton() {
		return albumButton;
	}
	
	public Button getThirdButton() {
		return thirdButton;
	}
}
