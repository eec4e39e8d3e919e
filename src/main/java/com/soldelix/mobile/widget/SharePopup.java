/*
 * Shows a popup of share buttons for several platforms through the Umeng share service. The
 * constructor creates the service, the picture and a post listener that reports the result. It
 * then inflates the layout and, through bind, gives each platform button its own prepared content
 * object and a PlatformShareClickListener. That listener reads this popup's package-private fields
 * to post the share and then dismisses the popup. The Sina button gets SinaShareClickListener with
 * the raw text and link, and the cancel button only dismisses.
 */
package com.soldelix.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;

/**
 * 分享弹出框: one button per platform (WeChat friend and timeline, QQ, Qzone, Sina, SMS, e-mail),
 * sharing the text, link, picture and title through the Umeng share controller.
 */
public class SharePopup extends PopupWindow {

	/**
	 * Package-private so that the click listeners given this popup as host can post through the
	 * same service, context and listener.
	 */
	final Activity context;
	final UMSocialService shareService;
	final UMImage shareImage;
	final SnsPostListener postListener;

	/**
	 * @param imageUrl picture to share; empty for the app's share icon
	 * @param title    title of the WeChat, QQ and Qzone shares; empty for the text
	 */
	public SharePopup(Activity activity, String text, String url, String imageUrl, String title) {
		super(activity);
		this.context = activity;
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// A null or empty imageUrl falls back to the bundled share icon; shareImage has to be set
		// before the bind calls, which copy it into each content object.
		shareImage = imageUrl == null || imageUrl.length() == 0
				? new UMImage(activity, R.drawable.icon_share) : new UMImage(activity, imageUrl);
		postListener = new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Passes the success text only when eCode equals ST_CODE_SUCCESSED; every other
				// code gives the failure text.
				TU.show(context, eCode == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败");
			}
		};
		// A null or empty title falls back to the share text, e.g. title "" with text "Hi" gives
		// the title "Hi".
		String shareTitle = title == null || title.length() == 0 ? text : title;

		View contentView = activity.getLayoutInflater().inflate(R.layout.popu_share, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// a background lets a touch outside close the popup
		setBackgroundDrawable(new ColorDrawable(0xbb363535));

		// Each content object is built once here, so repeated taps on the same button post the
		// same prepared content.
		bind(contentView, R.id.btn_shareWXFriend, new WeiXinShareContent(), shareTitle, text, url);
		bind(contentView, R.id.btn_shareWXLine, new CircleShareContent(), shareTitle, text, url);
		bind(contentView, R.id.btn_shareQQ, new QQShareContent(), shareTitle, text, url);
		bind(contentView, R.id.btn_shareQQzone, new QZoneShareContent(), shareTitle, text, url);
		// SMS and e-mail carry the link in the text
		bind(contentView, R.id.btn_shareInfor, new SmsShareContent(), shareTitle, text + url, url);
		bind(contentView, R.id.btn_shareEimal, new MailShareContent(), shareTitle, text + url, url);
		// Sina is not set up through bind, so its share does not get the title or shareImage
		// prepared here.
		contentView.findViewById(R.id.btn_shareSine).setOnClickListener(new SinaShareClickListener(this, text, url));
		contentView.findViewById(R.id.btn_popup_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Fills the content's title, text, link and picture, then wires the button; a buttonId missing
	 * from the layout makes findViewById return null.
	 */
	private void bind(View contentView, int buttonId, BaseShareContent content, String title, String text, String url) {
		content.setTitle(title);
		content.setShareContent(text);
		content.setTargetUrl(url);
		content.setShareImage(shareImage);
		contentView.findViewById(buttonId).setOnClickListener(new PlatformShareClickListener(this, content));
	}
}
