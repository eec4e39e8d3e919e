/*
 * Shows a pager of images for a driving licence or avatar photo and lets the user replace the
 * photo by taking a picture or picking one from the gallery, optionally through the system crop
 * screen. The images to preview live in a static list that callers fill through setPreviewImages
 * before starting the activity, and onDestroy empties it. The PHOTO_EXTRA string chooses both the
 * title and the adapter's image type. Each picture result replaces the adapter's images with a
 * single item and records its URI and path. Leaving through the left button or the back key
 * returns these with result code 2 when both are set.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.widget.ExtendedViewPager;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.PicPreviewSDAdapter;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * 头像、驾驶证照片的预览与选择
 */

public class MyLicensePhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    public static final String PHOTO_EXTRA = "intent_photo";
    public static final String POSITION_EXTRA = "position";
    /**
     * Static, so every instance shares it and it outlives any one activity; the synchronized
     * accessors below lock on the class.
     */
    protected static List<ImageItem> previewImages = new ArrayList<ImageItem>();
    protected ExtendedViewPager pager;
    private PicPreviewSDAdapter adapter;
    private int currentPosition;
    /**
     * Set from the intent in onCreate before initViews reads it. "5" gives the licence title and
     * "1" the avatar title; any other value leaves the title unchanged.
     */
    String photoType = "0";//5是驾驶证，1是头像

    /**
     * Keeps the same list object: it is cleared and then every given item is added. Passing a null
     * list throws at addAll.
     */
    public static synchronized void setPreviewImages(List<ImageItem> imageItems) {
        if (previewImages != null) {
            previewImages.clear();
        }
        previewImages.addAll(imageItems);
    }

    public static synchronized List<ImageItem> getPreviewImages() {
        return previewImages;
    }

    /**
     * Request codes that tell results apart in onActivityResult: 1 is a camera capture, 2 an album
     * pick, 3 a crop of the captured file, 4 a crop of an album pick, and 5 the cropped bitmap
     * coming back.
     */
    public static final int TYPE_NONE = 0;
    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_CROP_CAMERA = 3;
    public static final int REQUEST_PICK_ALBUM = 2;
    public static final int REQUEST_CROP_ALBUM = 4;
    public static final int REQUEST_CROP_RESULT = 5;
    public static final String IMAGE_MIME_TYPE = "image/*";
    /**
     * Evaluated once, when the instance is constructed, and not checked again later.
     */
    boolean sdCardMounted = Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);
    ChooseAvatarPopupWindow photoPickPopup;
    /**
     * onActivityResult joins these directly as photoDir + cameraFileName with no separator, so
     * photoDir must end with one before a capture or camera-crop result arrives.
     */
    String cameraFileName, photoDir;
    /**
     * The last picked or produced image; together with filePath it is what finishWithResult sends
     * back.
     */
    private Uri imageUri;

    private String filePath;
    private String absolutePath;//绝对路径

    /**
     * Handles the popup's camera and album buttons and is created with this activity.
     */
    private View.OnClickListener pickClickListener = new LicensePhotoPickListener(this);

    public void initViews() {
        // Starting page index from the intent, 0 when absent.
        int position = getIntent().getIntExtra(POSITION_EXTRA, 0);
        if (StringUtils.isEqual(photoType, "5")) {
            setTitle("驾驶证");
        } else if (StringUtils.isEqual(photoType, "1")) {
            setTitle("头像");
        }
        setHeadVisibility(View.VISIBLE);
        setRight1Visibility(View.GONE);
        setRightVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_right_more);
        btn_right1.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        pager = (ExtendedViewPager) findViewById(R.id.pager);
        // The only page callback that does anything is onPageSelected, which records
        // currentPosition.
        pager.setOnPageChangeListener(this);

        adapter = new PicPreviewSDAdapter(mContext);
        adapter.setImageType(photoType);
        // The adapter is handed the shared static list itself.
        adapter.setImages(previewImages);
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current one in memory.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(position);
        adapter.notifyDataSetChanged();

        // The chooser popup is reused, with its two buttons relabelled for camera and album.
        photoPickPopup = new ChooseAvatarPopupWindow(this, pickClickListener);
        photoPickPopup.getCamButton().setText("拍照");
        photoPickPopup.getAlbumButton().setText("从相册选择");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //裁剪图片
    public void cropImage(Uri uri) {
        // Asks a system crop activity for a square 1:1 crop scaled to 120 by 120 pixels. The
        // bitmap comes back in the result extras under "data" and is handled in the
        // REQUEST_CROP_RESULT case.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        //return-data为true时，裁剪后的数据直接返回
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_RESULT);
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes both streams. An IOException is
     * printed, not rethrown, so the caller carries on either way.
     */
    public void copyStreamToFile(InputStream inputStream, File outFile) {
        try {
            OutputStream outputStream = new FileOutputStream(outFile);
            byte buffer[] = new byte[8 * 1024];
            int len;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before any case runs and before super.onActivityResult.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case REQUEST_CAPTURE://处理拍照的照片
                // The captured image is located from the stored directory and file name; data is
                // not read in this case.
                imageUri = Uri.fromFile(new File(photoDir + cameraFileName));
                if (imageUri != null) {
                    // The path is resolved through BitmapUtils and turned into an absolute path
                    // for the single ImageItem that replaces the adapter's images.
                    filePath = BitmapUtils.getPathFromUri(mContext, imageUri);
                    LogUtils.d("info", "path", filePath);
                    absolutePath = (new File(filePath)).getAbsolutePath();
                    List<ImageItem> imagesItemList = new ArrayList<ImageItem>();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(absolutePath);
                    imagesItemList.add(imageItem);
                    // The adapter gets a new one-item list; the static previewImages is not
                    // touched here.
                    adapter.setImages(imagesItemList);
                    adapter.notifyDataSetChanged();
                }
                break;

            case REQUEST_CROP_CAMERA: {//启动裁剪功能
                cropImage(Uri.fromFile(new File(photoDir + cameraFileName)));
            }
            break;
            case REQUEST_PICK_ALBUM://处理从相册选择的照片
                // With no data this case returns early and skips super.onActivityResult;
                // REQUEST_CROP_ALBUM behaves the same way.
                if (data != null) {
                    imageUri = data.getData();
                    if (imageUri != null) {
                        filePath = BitmapUtils.getPathFromUri(mContext, imageUri);
                        LogUtils.d("info", "path===", filePath);
                        absolutePath = (new File(filePath)).getAbsolutePath();
                        List<ImageItem> imagesItemList = new ArrayList<ImageItem>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImagePath(absolutePath);
                        imagesItemList.add(imageItem);
                        adapter.setImages(imagesItemList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                return;
            case REQUEST_CROP_ALBUM://启动裁剪功能,处理从相册中选取照片的情况
                if (data != null) {
                    Uri uri = data.getData();
                    // The cropped result comes back later under REQUEST_CROP_RESULT.
                    cropImage(uri);
                    break;
                }
                return;
            case REQUEST_CROP_RESULT:
                // 提取裁剪后的内容
                Bundle bundle = data.getExtras();
                // Nothing changes when the crop screen returned no bitmap under "data".
                if (bundle != null && bundle.getParcelable("data") != null) {
                    // The file name is photoDir, then the current time from DateUtils, then
                    // ".jpg".
                    File outFile = new File(photoDir + DateUtils.currentTimeHms() + ".jpg");
                    Bitmap bitmap = bundle.getParcelable("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is compressed to JPEG at quality 100 in memory and then written
                    // to outFile through copyStreamToFile.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    copyStreamToFile(new ByteArrayInputStream(baos.toByteArray()), outFile);
                    imageUri = Uri.fromFile(outFile);
                    LogUtils.d("info", "imageUri===", imageUri);
                    if (imageUri != null) {
                        filePath = BitmapUtils.getPathFromUri(mContext, imageUri);
                        LogUtils.d("info", "path===", filePath);
                        // absolutePath comes from the written file itself, while filePath comes
                        // from BitmapUtils' lookup of its URI.
                        absolutePath = (new File(outFile.getAbsolutePath())).getAbsolutePath();
                        LogUtils.d("info", "imageUrl===", absolutePath);
                        List<ImageItem> imagesItemList = new ArrayList<ImageItem>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImagePath(absolutePath);
                        imagesItemList.add(imageItem);
                        adapter.setImages(imagesItemList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finishWithResult();
                break;
            case R.id.btn_right: {
                // Opens the camera and album chooser at the bottom centre, anchored to the pager.
                photoPickPopup.showAtLocation(pager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;

            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_preview_photos);
        photoType = getIntent().getStringExtra(PHOTO_EXTRA);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static list when this activity is destroyed, so the next launch needs
        // setPreviewImages again.
        if(previewImages != null){
            previewImages.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through finishWithResult before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // Result code 2, carrying the URI string and the file path, is set only after a picture
        // was taken or chosen; otherwise finish leaves the default cancelled result.
        if (imageUri != null && !StringUtils.isEmpty(filePath)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("imageUri", imageUri.toString());
            resultIntent.putExtra("filePath", filePath);
            setResult(2, resultIntent);
        }
        finish();
    }

}
