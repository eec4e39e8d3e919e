/*
 * Full-screen preview of one image URL passed in the img_url extra. readIntentExtras must run
 * before initViewPager because the TouchImageAdapter is built with imageUrl. The adapter calls
 * back here: a tap finishes the screen and a long press shows a popup reduced to a single "save
 * image" button, whose clicks go to PicturePreviewClickListener. The download thread and
 * PictureSaveHandler share savedFileName through this activity, and copyStream is the helper that
 * writes the file.
 */
package com.soldelix.mobile.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.TouchImageAdapter;
import com.soldelix.mobile.adapter.TouchImageCallback;
import com.soldelix.core.widget.ExtendedViewPager;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PicturePreviewUI extends BaseActivity implements TouchImageCallback{
	String imageUrl;
	private ExtendedViewPager viewPager;
	ChooseAvatarPopupWindow actionPopup;
	boolean fromMessage;
	String savedFileName;
	/**
	 * Created as a field, on the thread building the activity, so its messages are handled there
	 * rather than on the download thread.
	 */
	Handler saveHandler=new PictureSaveHandler(this);
	private View.OnClickListener popupClickListener =new PicturePreviewClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_picture_preview);
		readIntentExtras();
		initViewPager();
		initPopup();
	}
	private void initPopup() {
		actionPopup=new ChooseAvatarPopupWindow(this, popupClickListener);
		// The camera button and popup image are hidden, leaving only the album button.
		actionPopup.getCamButton().setVisibility(View.GONE);
		actionPopup.getPopImage().setVisibility(View.GONE);
		Button album=actionPopup.getAlbumButton();
		album.setText("保存图片");
	}
	private void readIntentExtras() {
		imageUrl=getIntent().getStringExtra("img_url");
		fromMessage=getIntent().getBooleanExtra("img_from", false);
		// The header is hidden so the image fills the screen.
		setHeadVisibility(View.GONE);
	}
	private void initViewPager(){
		viewPager=(ExtendedViewPager)findViewById(R.id.picture_preview_iv);
		TouchImageAdapter adapter=new TouchImageAdapter(imageUrl,this);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onImageLongPress() {
		actionPopup.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	@Override
	public void onImageClick() {
		finish();
	}
    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams; the file is
     * created or overwritten by FileOutputStream.
     */
    public static void copyStream(InputStream inStream, File file) throws IOException{
          FileOutputStream outStream = new FileOutputStream( file );
          byte[] buffer = new byte[1024];
          int len = 0;
          while( (len = inStream.read( buffer )) != -1){
              outStream.write(buffer,0,len);
          }
          outStream.close( );
          inStream.close( );
      }
}
