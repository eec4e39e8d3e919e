/*
 * Lets a merchant create a new service or edit an existing one. Which mode applies depends on
 * whether the launching intent carries a "shopSerItem" extra. onCreate starts two background
 * requests, one for service types and one for the merchant's shops; doInBackground makes the
 * network call for each request code, and onSuccess fills the picker name lists, applies defaults
 * and, in edit mode, copies the edited item into the form. A picture from the camera, gallery or
 * crop result arrives in onActivityResult and is kept as photoFile. Tapping save copies the inputs
 * into fields, validates them and sends an add or edit request, whose result closes the screen or
 * returns to the service list.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.SpinnerAdapter;
import com.soldelix.mobile.model.bean.ServiceTypeListItem;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ShopListResponse;
import com.soldelix.mobile.model.response.ShopServiceTypeListResponse;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.EmojiEditText;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.wheel.WheelDialogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * FullName : com.soldelix.mobile.activity.my.merchant
 * <p/>
 * Description : 我的商家-添加、编辑服务界面
 */
public class MyMrechantAddServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared against the result code in onActivityResult: 0 is Activity.RESULT_CANCELED, so any
     * other result, such as RESULT_OK (-1), is handled. It is also the base of the service type
     * request code REQUEST_NONE + 2, which is 2.
     */
    public static final int REQUEST_NONE = 0x0;

    /**
     * Camera/gallery chooser shown at the bottom of the screen when the picture is tapped; its
     * clicks go to pictureClickListener.
     */
    ChooseAvatarPopupWindow pictureSelectPopup;

    /**
     * 代表拍照的请求码
     */
    public static final int REQUEST_CAMERA = 0x1;

    /**
     * 代表选择照片的请求吗
     */
    public static final int REQUEST_GALLERY = 0x2;

    /**
     * 代表裁切的请求码
     */
    public static final int REQUEST_CROP = 0x3;

    /**
     * 表示图片格式
     */
    public static final String MIME_IMAGE_ALL = "image/*";
    /**
     * Type sent with add and edit requests; set to the first loaded type by default and to the
     * edited item's type in edit mode.
     */
    String serviceTypeCode;
    /**
     * Shop sent with add and edit requests; set when the shop list arrives, to the first shop or,
     * in edit mode, the edited item's shop.
     */
    String shopCode;
    /**
     * These form values are copied from the inputs when save is tapped; doInBackground reads the
     * fields on the worker thread, not the views.
     */
    private String serviceName;
    private String serviceRemark;
    private String formerPrice;
    private String currentPrice;
    private String serviceTime;
    private LinearLayout shopLayout;
    /**
     * Name under headImageDir of the camera output; the REQUEST_CAMERA result reads it, so it must
     * be set before the camera starts.
     */
    String photoFileName;

    /**
     * Size of the on-screen preview only; the file that is uploaded is not scaled to it.
     */
    private final int thumbWidth = 100;
    private final int thumbHeight = 100;
    /**
     * Stays null until a picture is chosen. It holds the camera file, the original gallery file,
     * or a new JPEG written from a crop.
     */
    private File photoFile;

    /**
     * Codes for doInBackground and onSuccess; they are separate from the activity-result codes 1
     * to 3.
     */
    private final int REQUEST_ADD_SERVICE = 1001;
    private final int REQUEST_EDIT_SERVICE = 1002;
    private final int REQUEST_SHOP_LIST  =1004;


    private ImageView headImageView;
    private TextView serviceTypeView;
    EmojiEditText serviceNameEdit;
    private EmojiEditText remarkEdit;
    private EmojiEditText formerPriceEdit;
    private EmojiEditText currentPriceEdit;
    private TextView serviceTimeView;
    /**
     * Set only by getHeadImageDir; the camera and crop results build paths from it, so
     * getHeadImageDir must run first or the path starts with "null".
     */
    private String headImageDir;

    private SpinnerAdapter spinnerAdapter;
    private Spinner spinner;

    /**
     * Null means add mode, which decides the title, the save request and the shop defaults.
     */
    private ShopSerItem editingItem;
    /**
     * Cached in memory and on disk; used to show the edited service's existing image.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
    /**
     * Taken by fillEditData and sent only with the edit request.
     */
    private String serviceCode;
    private TextView shopNameView;
    private ImageView shopImageView;
    /**
     * Names in the same order as serviceTypeList and shopList, handed to the wheel pickers.
     */
    private ArrayList<String> serviceTypeNames = new ArrayList<String>();
    private ArrayList<String> shopNames = new ArrayList<String>();
    List<ShopListBean> shopList;
    List<ServiceTypeListItem> serviceTypeList;

    private void initViews() {
        setRight1Visibility(View.VISIBLE);
        setRight1Text("保存");
        shopImageView = (ImageView) findViewById(R.id.iv_shop);
        shopLayout = (LinearLayout) findViewById(R.id.lin_shop);
        spinner = (Spinner) findViewById(R.id.spinner1);
        serviceTimeView = (TextView) findViewById(R.id.tv_serviceTime);
        serviceTypeView = (TextView) findViewById(R.id.tv_serviceType);
        shopNameView = (TextView) findViewById(R.id.tv_addservice_shopname);
        headImageView = (ImageView) findViewById(R.id.iv_head);
        serviceNameEdit = (EmojiEditText) findViewById(R.id.et_serviceName);
        remarkEdit = (EmojiEditText) findViewById(R.id.et_remark);
        formerPriceEdit = (EmojiEditText) findViewById(R.id.et_formerPrice);
        currentPriceEdit = (EmojiEditText) findViewById(R.id.et_currentPrice);
        // pictureClickListener is a field set at construction, so it is already non-null here.
        pictureSelectPopup = new ChooseAvatarPopupWindow(this, pictureClickListener);
        serviceTimeView.setOnClickListener(this);
        serviceTypeView.setOnClickListener(this);
        btn_right1.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        shopNameView.setOnClickListener(this);
        // Keeps shopList non-null until the shop list response replaces it.
        if(shopList == null){
            shopList =  new ArrayList<ShopListBean>();
        }
        spinner.setOnItemSelectedListener(new ShopSpinnerSelectListener(this));
    }

    /**
     * Copies the edited item into the form. A type code with no matching id leaves the type view
     * as it was.
     */
    private void fillEditData() {
        serviceCode = editingItem.getServiceCode();
        serviceNameEdit.setText(editingItem.getServiceName());
        currentPriceEdit.setText(editingItem.getCurrentPrice());
        formerPriceEdit.setText(editingItem.getFormerPrice());
        remarkEdit.setText(editingItem.getServiceIntroduct());
        serviceTypeCode = editingItem.getServiceType();
        // The type name is found by matching the type code against each item's id.
        for (ServiceTypeListItem typeItem : serviceTypeList) {
            if (serviceTypeCode != null && serviceTypeCode.equals(typeItem.getSstId())) {
                serviceTypeView.setText(typeItem.getSstName());
                break;
            }
        }
        // The stored date is in seconds and is multiplied by 1000 to get milliseconds, for example
        // 86400 becomes 86400000.
        if (!StringUtils.isEmpty(editingItem.getValidDate())) {
            serviceTimeView.setText(DateUtils.formatDateOnly(Long.parseLong(editingItem.getValidDate()) * 1000));
        }
        // Loads the existing image from its address into the picture view; an empty value keeps
        // the default picture.
        if (!StringUtils.isEmpty(editingItem.getServiceImage())) {
            ImageLoader.getInstance().displayImage(editingItem.getServiceImage(), headImageView, displayOptions);
        }

    }

    /**
     * Handles the chooser's camera and gallery clicks; it is built with this activity.
     */
    private View.OnClickListener pictureClickListener = new AddServicePhotoListener(this);

    /**
     * Only the shop and save requests show the loading dialog; onSuccess dismisses it after any
     * result.
     */
    private void loadShopList() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_SHOP_LIST);
        } else
            TU.show(mContext, getString(R.string.network_break));
    }

    /**
     * No loading dialog here; code 2 is matched by REQUEST_NONE + 2 in doInBackground and
     * onSuccess.
     */
    private void loadServiceTypes() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(REQUEST_NONE + 2);
        } else
            TU.show(mContext, getString(R.string.network_break));
    }

    /**
     * Called from save after validation; without a network only a toast is shown and nothing is
     * sent.
     */
    private void addService() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_ADD_SERVICE);
        } else
            TU.show(mContext, getString(R.string.network_break));
    }

    private void editService() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_EDIT_SERVICE);
        } else
            TU.show(mContext, getString(R.string.network_break));
    }

    /**
     * 获得大图的文件夹路径
     */
    public String getHeadImageDir() {
        // Builds the folder path on external storage, creates it and its parents if absent, and
        // keeps it in headImageDir for the result handlers.
        headImageDir = Environment.getExternalStorageDirectory().toString() + "/soldelix/head/";
        File f = new File(headImageDir);
        if (!f.exists())
            f.mkdirs();
        return headImageDir;
    }

    /**
     * 剪切图片
     */
    public void cropImage(Uri uri) {
        // 裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a 1:1 crop scaled to 120x120; with return-data the bitmap comes back in the
        // result's "data" extra, handled as REQUEST_CROP.
        intent.setDataAndType(uri, MIME_IMAGE_ALL);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Copy data from a source stream to destFile and close both streams.
     */
    public void copyStream(InputStream inputStream, File file) {
        // Reads up to 8192 bytes at a time and writes only the count read; read returns -1 at end
        // of stream, which ends the loop. A 20000-byte stream is written as 8192, 8192 and 3616
        // bytes. Errors are printed, not rethrown.
        try {
            OutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count = 0;
            do {
                count = inputStream.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            } while (true);

            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Object doInBackground(int requestCode) {// 这个函数被运行在子线程中
        // Runs on a worker thread and returns the raw response, which onSuccess casts by the same
        // request code; unknown codes go to the base class.
        MyAction action = new MyAction(mContext);
        SoldelixAction soldelixAction = new SoldelixAction(mContext);
        SettingsPrefs prefs;
        Object resultMsg = null;
        switch (requestCode) {

            case REQUEST_ADD_SERVICE:
                // Both save calls send photoFile, which is still null if no picture was chosen.
                resultMsg = action.saveShopService(shopCode, serviceTypeCode, serviceName,
                        serviceRemark, currentPrice, formerPrice, serviceTime, photoFile);
                break;
            case REQUEST_EDIT_SERVICE:
                resultMsg = action.updateShopService(shopCode, serviceCode, serviceTypeCode, serviceName,
                        serviceRemark, currentPrice, formerPrice, serviceTime, photoFile);
                break;
            case REQUEST_NONE + 2:
                prefs = SettingsPrefs.getInstance(mContext);
                // The type list call sends the session id saved in preferences under "SESSIONID".
                resultMsg = soldelixAction.getSstList(prefs.getString("SESSIONID"));
                break;
            case REQUEST_SHOP_LIST:
                resultMsg = action.queryMyShopList("1", "100");
                break;
            default:
                resultMsg = super.doInBackground(requestCode);
                break;
        }

        return resultMsg;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop returns 0 and is ignored, keeping the previous
        // photoFile.
        if (resultCode != REQUEST_NONE)
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera wrote to headImageDir plus photoFileName; that full-size file is
                    // uploaded, and only a 100x100 thumbnail is shown.
                    photoFile = new File(headImageDir + photoFileName);
                    Bitmap cameraImage = BitmapUtils.extractThumbnail(photoFile.getPath(), thumbWidth, thumbHeight);
                    headImageView.setImageBitmap(cameraImage);
                    LogUtils.d("info", "picture.getPath()==", photoFile.getPath());
                    break;

                case REQUEST_GALLERY:
                    // photoFile becomes the original gallery file. An empty or unresolved path
                    // leaves photoFile unchanged, but the log lines still run.
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = BitmapUtils.getPathFromUri(this, uri);
                        if (path != null && path.length() > 0) {
                            Bitmap image = BitmapUtils.extractThumbnail(path, thumbWidth, thumbHeight);
                            headImageView.setImageBitmap(image);
                            photoFile = new File(path);
                        }
                        LogUtils.d("info", " getPath()==", path);
                        LogUtils.d("info", "data.getData().getPath()==", data.getData().getPath());
                    }
                    break;

                case REQUEST_CROP:

                    Bundle extras = data.getExtras();
                    if (extras != null && extras.getParcelable("data") != null) {
                        // The cropped bitmap is saved as a JPEG at quality 100 in a new file named
                        // by the current time under headImageDir, and that file becomes photoFile.
                        photoFile = new File(headImageDir + DateUtils.currentTimeHms() + ".jpg");
                        Bitmap photo = extras.getParcelable("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        InputStream input = new ByteArrayInputStream(baos.toByteArray());
                        copyStream(input, photoFile);
                        // show the photo at the ImageView
                        headImageView.setImageBitmap(photo);
                    }
                    break;

                default:
                    break;
            }
    }

    @Override
    public void onClick(View v) {
        float marketPrice,carPrice;
        switch (v.getId()) {

            case R.id.iv_head:
                // The keyboard is hidden first so the chooser is not covered.
                ScreenUtils.hideSoftInput(this);
                //点击更改头像按钮响应事件，显示拍照/相册选择框
                pictureSelectPopup.showAtLocation(headImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.tv_serviceType:
                // Each picker opens only after its list has loaded; before that a tap does
                // nothing.
                if(serviceTypeNames!=null&&serviceTypeNames.size()>0){
                    WheelDialogs.showSelectDialog(this, serviceTypeView, serviceTypeNames, 100, 0);
                    WheelDialogs.getTitleView().setText("选择分类");
                    WheelDialogs.getOkButton().setOnClickListener(new ServiceTypeWheelListener(this));
                }
                break;
            case R.id.tv_addservice_shopname:
                if (shopNames !=null&&shopNames.size()>0){
                    WheelDialogs.showSelectDialog(this, shopNameView, shopNames, 100, 0);
                    WheelDialogs.getTitleView().setText("所属店铺");
                    WheelDialogs.getOkButton().setOnClickListener(new ShopWheelListener(this));
                }
                break;

            case R.id.tv_serviceTime:
                // The current text is the starting date, so reopening starts from the last choice.
                String oldDate = serviceTimeView.getText().toString();
                WheelDialogs.showDateDialog(mContext, 1, serviceTimeView, null, oldDate, null, 0);
                break;
            case R.id.btn_right1:
                // Both prices default to 0 and are parsed only when both fields are filled; empty
                // fields are caught by the checks below.
                marketPrice=0;
                carPrice=0;
                serviceName = serviceNameEdit.getText().toString();
                serviceRemark = remarkEdit.getText().toString();
                formerPrice = formerPriceEdit.getText().toString();
                currentPrice = currentPriceEdit.getText().toString();


                if(!StringUtils.isEmpty(formerPrice)&&!StringUtils.isEmpty(currentPrice)){
                    marketPrice = Float.valueOf(formerPrice);
                    carPrice = Float.valueOf(currentPrice);
                }
                LogUtils.d("info", "item.get(currItem).getSstId()", serviceTypeCode);
                LogUtils.d("info", "item.get(currItem).getSstId()============", shopCode);
                serviceTime = serviceTimeView.getText().toString();
                // Checks run in order: name, market price, car price, then the comparison; the
                // first failure shows a toast and nothing is sent.
                if (StringUtils.isEmpty(serviceName)) {
                    TU.show(mContext, "请输入服务名称");
                    break;
                }
                if (StringUtils.isEmpty(formerPrice)) {
                    TU.show(mContext, "请输入市场价");
                    break;
                }
                if (StringUtils.isEmpty(currentPrice)) {
                    TU.show(mContext, "请输入车多价");
                    break;
                }
                // Equal prices pass. With market price "80" and car price "100", 100 > 80, so
                // saving stops with a toast.
                if(carPrice>marketPrice){
                    TU.show(mContext, "车多价不能大于市场价");
                    break;
                }


                // The mode set in onCreate decides whether the add or the edit request is sent.
                if (editingItem == null)
                    addService();
                else
                    editService();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_merchant_addservice);
        Intent intent = getIntent();
        // A missing extra gives null, which puts the screen in add mode.
        editingItem = (ShopSerItem) intent.getSerializableExtra("shopSerItem");
        // Both lists load in the background; the type list result writes to serviceNameEdit and
        // serviceTypeView, so initViews must have found them before it arrives.
        loadServiceTypes();
        initViews();
        loadShopList();
    }

    @Override
    public void onSuccess(int requestCode, final Object result) {
        String error = null;
        switch (requestCode) {

            case REQUEST_ADD_SERVICE: {
                if (result != null) {
                    CommonResponse r = (CommonResponse) result;
                    error = r.getErrno();
                    String msg = r.getMsg();
                    if (onSuccess(error)) {
                        // Result code 1 tells the caller that a service was added, and then this
                        // screen closes.
                        setResult(1);
                        MyMrechantAddServiceActivity.this.finish();
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            }

            case REQUEST_EDIT_SERVICE: {
                if (result != null) {
                    CommonResponse r = (CommonResponse) result;
                    error = r.getErrno();
                    String msg = r.getMsg();
                    if (onSuccess(error)) {
                        // CLEAR_TOP: if the service list is already in the task, every activity
                        // above it, including this one, is finished.
                        Intent intent = new Intent(mContext, MyMrechantServiceActivity.class);
                        // 清除服务列表界面之上的所有Activity
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            }

            case REQUEST_NONE + 2: {
                if (result != null) {
                    ShopServiceTypeListResponse r = (ShopServiceTypeListResponse) result;
                    error = r.getErrno();
                    String errorMsg = r.getMsg();
                    if (onSuccess(error)) {
                        // A failed type list shows no message and leaves the pickers empty.
                        serviceTypeList = r.getDatas();
                        if(serviceTypeList.size()>0){
                            // Defaults for a new service: the first type, its name as the service name.
                            serviceTypeCode = serviceTypeList.get(0).getSstId();
                            serviceNameEdit.setText(serviceTypeList.get(0).getSstName());
                            // Rebuilt in serviceTypeList order, so a picker index maps to the same
                            // type.
                            serviceTypeNames =new ArrayList<String>();
                            serviceTypeNames.clear();
                            for (int i = 0;i<serviceTypeList.size() ;i++ ){
                                String serviceTypeName = serviceTypeList.get(i).getSstName();
                                Log.i("info", serviceTypeName);
                                serviceTypeNames.add(serviceTypeName);
                            }

                        }
                        // The title is set only after the type list loads, because this is the
                        // only place the mode is shown.
                        if (editingItem == null) {
                            setTitle("添加服务项目");
                        } else {
                            setTitle("编辑服务项目");
                            // After the defaults, so the edited item's type and name win. It
                            // needs serviceTypeList to show the type name.
                            fillEditData();
                        }
                    }
                }
                break;
            }
            case REQUEST_SHOP_LIST:
                if (result != null) {
                ShopListResponse r = (ShopListResponse) result;
                error = r.getErrno();
                String msg = r.getMsg();
                if (onSuccess(error)) {
                    // Replaces the empty list made in initViews.
                    shopList = r.getData();
                    if(shopNames != null){
                        shopNames.clear();
                    }else{
                        shopNames = new ArrayList<String>();
                    }
                    if(shopList.size()>0){
                        // The first shop (an edited service's own shop) is preselected, so shopCode
                        // is already set even if the user never opens the shop picker.
                        shopCode = editingItem == null ? shopList.get(0).getShopCode() : editingItem.getShopCode();
                        // Shows the name that matches the shopCode chosen above.
                        shopNameView.setText(editingItem == null ? shopList.get(0).getShopName() : editingItem.getShopName());
                        // Kept in shopList order so a picker index maps to the same shop.
                        for (int i = 0;i<shopList.size() ;i++ ){
                            String shopName = shopList.get(i).getShopName();
                            shopNames.add(shopName);
                        }

                    }
                } else {
                    // On failure the previous shopCode and names stay.
                    TU.show(this, msg);
                }
            }
                break;
        }
        // Runs for every request code, including a null result or a failure, so the dialog shown
        // by loadShopList, addService or editService is closed here; for the type list no dialog
        // was shown.
        LoadingDialogUtils.dismiss(mContext);
    }
}
