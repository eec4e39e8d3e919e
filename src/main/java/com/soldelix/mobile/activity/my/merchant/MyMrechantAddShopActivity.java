/*
 * Lets a merchant create a new shop or edit an existing one, depending on whether the launching
 * intent carries a non-empty "shopCode" extra. onCreate sets up the views and starts a one-shot
 * AMap location fix that prefills latitude, longitude and the address field. It also requests the
 * service-type list and, when editing, the shop detail. The photo, crop, city and map pickers
 * report back through onActivityResult into the same fields. The save button copies the form into
 * those fields, doInBackground sends them to the add or update call, and onSuccess handles each
 * response by the request code it was sent with.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.my.MySelectCityActivity;
import com.soldelix.mobile.customView.picker.PickerHelper;
import com.soldelix.mobile.model.bean.ServiceTypeListItem;
import com.soldelix.mobile.model.bean.ShopItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ShopResponse;
import com.soldelix.mobile.model.response.ShopServiceTypeListResponse;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.EmojiEditText;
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
 * Acts as its own click listener for every tappable view and as the AMap location listener, so
 * onClick dispatches by view id and onLocationChanged receives the automatic fix.
 */
public class MyMrechantAddShopActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * Activity request codes for the photo flow: onActivityResult matches OPTION_CAMERA and
     * OPTION_GALLERY, and cropImage launches the crop screen with OPTION_CROP.
     */
    public static final int OPTION_CANCEL = 0;
    public static final int OPTION_CAMERA = 1;
    public static final int OPTION_GALLERY = 2;
    public static final int OPTION_CROP = 3;

    public static final String MIME_TYPE_IMAGE = "image/*";

    static final private int REQUEST_SELECT_CITY = 13;// 城市地点

    /**
     * Network request codes passed to request(); doInBackground and onSuccess switch on the same
     * numbers, while the service-type request uses the literal 2.
     */
    private final int REQUEST_SUBMIT_ADD = 1001;
    private final int REQUEST_LOAD_SHOP = 1002;
    private final int REQUEST_SUBMIT_EDIT = 1003;
    /**
     * Activity request code for the map picker, not a network request; its result overwrites the
     * coordinates and address from the automatic fix.
     */
    private final int REQUEST_LOCATION = 1000;

    // 商家信息
    private String shopCode, shopName, tradeTime, shopMobile, latitude, longitude, location, remark, cityName, cityId, shopImage;

    /**
     * Tag that identifies the shop-type wheel to WheelDialogs, both when showing it and when
     * reading its selected value at save time.
     */
    private final int SHOP_TYPE_WHEEL_TAG = 100;

    /**
     * Id of the chosen service type: taken from the shop detail when editing, otherwise defaulted
     * to the first loaded type, and sent with both add and update.
     */
    String shopTypeId;


    // 商家交易环境，1,2,3
    private String shopEnv;


    private EmojiEditText etShopName, etShopAddress, etShopMobile;
    private EditText etRemark;
    private TextView tvTradeTime, tvShopType;

    private ImageView ivHead;
    ChooseAvatarPopupWindow photoPopup;
    private EmojiEditText etCity;

    private ImageView ivLocation;

    private CheckBox cbEnv1, cbEnv2, cbEnv3;

    /**
     * File name under headDir that the camera result is read from; this class reads it but never
     * assigns it.
     */
    String photoFileName;

    private String headDir;

    /**
     * Image sent with add and update; set by a successful camera, gallery or crop result and null
     * until then.
     */
    private File photoFile;

    /**
     * Service types from the last successful type request; the shop-detail response uses it to
     * name the shop's type when that response arrives second.
     */
    List<ServiceTypeListItem> serviceTypes;


    /**
     * Created in initViews and set to null by stopLocation after the first callback, so location
     * runs at most once per activity.
     */
    private AMapLocationClient aMapLocationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Names in the same order as serviceTypes, so wheel position i names serviceTypes.get(i); it
     * stays null until types load, which keeps the wheel from opening.
     */
    private ArrayList<String> serviceTypeNames;


    /**
     * Memory and disk caching for the shop image loaded from its URL when editing.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_merchant_addshop);

        // A non-empty shopCode switches the screen to edit mode: the title, detail load, update
        // request and type-name display all test it.
        shopCode = getIntent().getStringExtra("shopCode");
        initViews();

        // Service types are requested before the shop detail. Whichever response comes back
        // second shows the shop type's name.
        loadServiceTypes();

        if (!StringUtils.isEmpty(shopCode)) {
            loadShopDetail();
        }
    }

    private void initViews() {

        if (!StringUtils.isEmpty(shopCode)) {
            setTitle("编辑店铺");
        } else {
            setTitle("添加店铺");

        }
        setRight1Visibility(View.VISIBLE);
        setRight1Text("保存");
        ivLocation = (ImageView) findViewById(R.id.iv_location);
        etCity = (EmojiEditText) findViewById(R.id.et_city);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        photoPopup = new ChooseAvatarPopupWindow(this, new AddShopPhotoListener(this));
        etShopName = (EmojiEditText) findViewById(R.id.et_shopName);
        etShopAddress = (EmojiEditText) findViewById(R.id.et_shopAddress);
        etRemark = (EditText) findViewById(R.id.et_remark);
        etShopMobile = (EmojiEditText) findViewById(R.id.et_addShopMobile);
        tvTradeTime = (TextView) findViewById(R.id.et_tradeTime);
        tvShopType = (TextView) findViewById(R.id.tv_shopType);
        cbEnv1 = (CheckBox) findViewById(R.id.cb_add1);
        cbEnv2 = (CheckBox) findViewById(R.id.cb_add2);
        cbEnv3 = (CheckBox) findViewById(R.id.cb_add3);

        tvShopType.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        etCity.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        btn_right1.setOnClickListener(this);
        tvTradeTime.setOnClickListener(this);
        // Location starts right away with high accuracy, GPS preferred and address lookup on, so
        // the first fix can prefill the address field.
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClient.setLocationListener(this);

        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        aMapLocationClient.setLocationOption(locationOption);

        aMapLocationClient.startLocation();

    }

    // 加载店铺详情
    private void loadShopDetail() {

        // The loading dialog shown here is closed at the end of onSuccess.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_LOAD_SHOP);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }

    }

    // 加载服务类型项目
    private void loadServiceTypes() {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // Sent without a loading dialog; code 2 is matched by the literal case 2 in
            // doInBackground and onSuccess.
            request(2);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }

    }

    // 提交新增店铺
    private void submitNewShop() {
        // Called only from the save button, after it has copied and checked the form fields that
        // doInBackground sends.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_SUBMIT_ADD);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    // 提交保存编辑的店铺
    private void submitShopEdit() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_SUBMIT_EDIT);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    // 收集checkbox中店铺交易环境，1,2,3
    private void collectShopEnv() {

        // Reset first so an all-unchecked form sends an empty string instead of an earlier value.
        shopEnv = "";

        StringBuilder sb = new StringBuilder();
        if (cbEnv1.isChecked()) {
            sb.append("1").append(",");
        }
        if (cbEnv2.isChecked()) {
            sb.append("2").append(",");
        }
        if (cbEnv3.isChecked()) {
            sb.append("3").append(",");
        }

        // Drops the trailing comma: with boxes 1 and 3 checked, sb is "1,3,", lastIndexOf gives 3
        // and shopEnv becomes "1,3"; with none checked there is no comma and shopEnv stays empty.
        if (sb.toString().contains(",")) {
            shopEnv = sb.toString().substring(0, sb.toString().lastIndexOf(","));
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LoadingDialogUtils.dismiss(mContext);
        // Error code 0 means a valid fix; for null or any other code the fields are left
        // unchanged, but location is still stopped, so there is no retry.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            latitude = String.valueOf(aMapLocation.getLatitude());
            longitude = String.valueOf(aMapLocation.getLongitude());
            // Only the text field gets the address; the save button later copies that text into
            // location.
            etShopAddress.setText(aMapLocation.getAddress());
        }

        stopLocation();
    }

    private void stopLocation () {
        // 停止定位
        if (aMapLocationClient != null) {
            // onDestroy releases the client, and nulling the references makes a second call a
            // no-op.
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
            locationOption = null;
        }
    }

    // 获取保存头像的根目录
    public String getHeadDir() {
        // Assigns the headDir field as a side effect; in this class it is the only assignment, and
        // the camera and crop results build their file paths from it.
        headDir = Environment.getExternalStorageDirectory().toString() + "/xingyi/head/";
        File fileDir = new File(headDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return headDir;
    }

    /**
     * 处理后调用手机裁剪
     *
     * @param uri
     */
    public void cropImage(Uri uri) {
        // Asks for a square 1:1 crop scaled to 120x120 and returned inline, so onActivityResult
        // reads the bitmap from the "data" extra under OPTION_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, MIME_TYPE_IMAGE);
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true); // true:不返回uri，false：返回uri

        startActivityForResult(intent, OPTION_CROP);
    }

    public void copyStream(InputStream is, File file) {
        try {
            // Copies in 8 KB chunks until read returns -1, then closes both streams; an
            // IOException is printed and not rethrown to the caller.
            OutputStream osw = new FileOutputStream(file);
            byte buff[] = new byte[8 * 1024];
            int len;
            while ((len = is.read(buff, 0, buff.length)) != -1) {
                osw.write(buff, 0, len);
            }
            osw.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0 is Activity.RESULT_CANCELED, so a cancelled picker leaves every field unchanged.
        if (resultCode == 0) {
            return;
        }
        // 图片所用
        Bitmap userLogoMap;
        switch (requestCode) {
            case OPTION_CAMERA:
                // Reads the photo at headDir + photoFileName and shows a 100x100 thumbnail;
                // photoFile is the file that gets uploaded.
                photoFile = new File(headDir + photoFileName);
                userLogoMap = BitmapUtils.extractThumbnail(photoFile.getPath(), 100, 100);
                ivHead.setImageBitmap(userLogoMap);
                LogUtils.d("info", "picture.getPath()==", photoFile.getPath());
                break;
            case OPTION_GALLERY:
                if (data != null) {
                    // Resolves the gallery Uri to a file path; if that fails, photoFile keeps its
                    // previous value.
                    String str = BitmapUtils.getPathFromUri(this, data.getData());
                    if (str != null && str.length() > 0) {
                        userLogoMap = BitmapUtils.extractThumbnail(str, 100, 100);
                        ivHead.setImageBitmap(userLogoMap);
                        photoFile = new File(str);
                    }
                    LogUtils.d("info", " getPath()==", str);
                    LogUtils.d("info", "data.getData().getPath()==", data.getData().getPath());
                }
                break;
            case OPTION_CROP:
                Bundle extras = data.getExtras();

                if (extras != null && extras.getParcelable("data") != null) {
                    // 创建保存图片
                    photoFile = new File(headDir + DateUtils.currentTimeHms() + ".jpg");
                    // bitmap是裁剪后的图片
                    Bitmap bitmap = extras.getParcelable("data");
                    // 保存图片
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    // 将二进制图片文件读到文件，从文件中读到头像中
                    InputStream in = new ByteArrayInputStream(stream.toByteArray());
                    copyStream(in, photoFile);
                    ivHead.setImageBitmap(bitmap);
                }

                break;

            case REQUEST_SELECT_CITY:// 城市地点
                if (data != null) {
                    // This local cityName shadows the field; only the text field and cityId change
                    // here, and cityId is what add and update send.
                    String cityName = data.getExtras().getString("city");
                    cityId = data.getStringExtra("city_id");
                    etCity.setText(cityName);
                }
                break;
            case REQUEST_LOCATION:// 经纬度
                if (data != null) {
                    location = data.getStringExtra("location");
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");
                    LogUtils.d("info", "locationText", location);
                    LogUtils.d("info", "latitude", latitude);
                    LogUtils.d("info", "longitude", longitude);
                    etShopAddress.setText(location);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                ScreenUtils.hideSoftInput(this);
                photoPopup.showAtLocation(ivHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_location:
                startActivityForResult(new Intent(this, MapActivity.class), REQUEST_LOCATION);

                break;

            case R.id.tv_shopType:
                // Ignored until service types have loaded, because serviceTypeNames is null or
                // empty before then.
                if (serviceTypeNames != null && serviceTypeNames.size() > 0) {
                    WheelDialogs.showSelectDialog(MyMrechantAddShopActivity.this, tvShopType, serviceTypeNames, SHOP_TYPE_WHEEL_TAG, 0);
                    WheelDialogs.getOkButton().setOnClickListener(new AddShopServiceTypeListener(MyMrechantAddShopActivity.this));
                }
                break;
            case R.id.et_tradeTime:
                PickerHelper.showTimeRangePicker(tvTradeTime,MyMrechantAddShopActivity.this);
                break;

            case R.id.et_city:
                Intent intent = new Intent(this, MySelectCityActivity.class);
                intent.putExtra("cityType", "1");
                intent.putExtra("locaCity", "");//定位
                startActivityForResult(intent, REQUEST_SELECT_CITY);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.btn_right1:
                // Copies the form into the fields that doInBackground sends. Name, trade time and
                // phone are checked in that order, and the first empty one stops the save with a
                // toast; address, remark, city, type and environment are optional.
                collectShopEnv();
                shopName = etShopName.getText().toString();
                location = etShopAddress.getText().toString();
                shopMobile = etShopMobile.getText().toString();
                remark = etRemark.getText().toString();
                tradeTime = tvTradeTime.getText().toString();
                LogUtils.d("info", "AbWheelUtil.getIndex(SHOP_TAG)====", WheelDialogs.getSelectedValue(SHOP_TYPE_WHEEL_TAG));
                LogUtils.d("info", "shopType====", shopTypeId);

                if (StringUtils.isEmpty(shopName)) {
                    TU.show(mContext, "请输入店铺名称");
                    return;
                }
                if (StringUtils.isEmpty(tradeTime)) {
                    TU.show(mContext, "请输入营业时间");
                    return;
                }
                if (StringUtils.isEmpty(shopMobile)) {
                    TU.show(mContext, "请输入联系电话");
                    return;
                }

                // Same edit-versus-add test as the title: a known shopCode updates, otherwise a
                // new shop is created.
                if (!StringUtils.isEmpty(shopCode)) {
                    submitShopEdit();
                } else {
                    submitNewShop();
                }

                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode) {
        // Each request code maps to one action call and returns its response, which onSuccess
        // casts by the same code; the update passes shopCode and an extra empty argument that the
        // add lacks, and unknown codes fall back to the base class.
        MyAction action = new MyAction(mContext);
        SoldelixAction soldelixAction = new SoldelixAction(mContext);
        switch (requestCode) {
            case REQUEST_SUBMIT_ADD:

                return action.saveShop(shopName, location, longitude, latitude, remark, shopImage, shopMobile, tradeTime, cityId, shopTypeId, shopEnv, photoFile);
            case 2:
                return soldelixAction.getShopServiceTypes(SettingsPrefs.getInstance(mContext).getString("SESSIONID"));
            case REQUEST_LOAD_SHOP:
                return action.queryShopDetail(shopCode, "", "4");
            case REQUEST_SUBMIT_EDIT:
                return action.updateShop(shopCode, shopName, location, longitude, latitude, remark, shopImage, shopMobile, tradeTime, cityId, "", shopTypeId, shopEnv, photoFile);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {

        switch (requestCode) {

            case REQUEST_SUBMIT_ADD:
                if (data != null) {
                    CommonResponse resp = (CommonResponse) data;
                    String errno = resp.getErrno();
                    String msg = resp.getMsg();

                    // On success the caller receives result code 1 and this screen closes;
                    // otherwise the server message is shown and the form stays for another try.
                    if (onSuccess(errno)) {
                        setResult(1);
                        finish();
                    } else {
                        TU.show(this, msg);
                    }

                }
                break;
            case 2:
                if (data != null) {
                    ShopServiceTypeListResponse resp = (ShopServiceTypeListResponse) data;
                    String errno = resp.getErrno();
                    String msg = resp.getMsg();

                    if (onSuccess(errno)) {

                        serviceTypes = resp.getDatas();

                        // shopTypeId, below, defaults to the first type's id, so a new shop has a
                        // type even if the user never opens the wheel. An edited shop whose detail
                        // came first keeps its type, and its name is shown here.
                        if (serviceTypes.size() > 0) {

                            // 默认选择第一个店铺类型
                            if (StringUtils.isEmpty(shopTypeId)) {
                                shopTypeId = serviceTypes.get(0).getSstId();
                            }

                            // Rebuilt on each response in the same order as serviceTypes, so wheel
                            // positions line up with type ids.
                            serviceTypeNames = new ArrayList<String>();
                            serviceTypeNames.clear();
                            for (int i = 0; i < serviceTypes.size(); i++) {
                                String name = serviceTypes.get(i).getSstName();
                                Log.i("info", name);
                                serviceTypeNames.add(name);
                                // The matched type's name is written only in edit mode, so a new
                                // shop's default type is not shown in the text view.
                                if (!StringUtils.isEmpty(shopCode) && StringUtils.isEqual(shopTypeId, serviceTypes.get(i).getSstId())) {
                                    tvShopType.setText(name);
                                }
                            }
                        }
                    }
                }
                break;
            case REQUEST_LOAD_SHOP:
                if (data != null) {
                    ShopResponse resp = (ShopResponse) data;
                    String errno = resp.getErrno();
                    String msg = resp.getMsg();
                    ShopItem item = resp.getShopVO();

                    if (onSuccess(errno)) {

                        // Copies the whole shop into the fields, so saving with no changes sends
                        // back the loaded values, including shopImage and cityId.
                        shopCode = item.getShopCode();
                        shopName = item.getShopName();
                        shopImage = item.getShopImage();
                        tradeTime = item.getTradeTime();
                        shopMobile = item.getShopMobile();
                        latitude = item.getLatGaode();
                        longitude = item.getLngGaode();
                        location = item.getShopAddress();
                        cityName = item.getCityName();
                        cityId = item.getShopRegion();
                        remark = item.getRemark();
                        shopTypeId = item.getShopType();

                        // The type name is found by matching the type id in serviceTypes. If
                        // serviceTypes is not loaded yet or has no match, the name is left as is.
                        if (serviceTypes != null) {
                            for (ServiceTypeListItem type : serviceTypes) {
                                if (shopTypeId != null && shopTypeId.equals(type.getSstId())) {
                                    tvShopType.setText(type.getSstName());
                                    break;
                                }
                            }
                        }

                        if (!StringUtils.isEmpty(shopImage)) {
                            // Shows the stored image by URL; photoFile stays null unless the user
                            // picks a new image.
                            ImageLoader.getInstance().displayImage(shopImage, ivHead, imageOptions);
                        }

                        etShopName.setText(shopName);
                        etShopMobile.setText(shopMobile);
                        tvTradeTime.setText(tradeTime);
                        etShopAddress.setText(location);
                        etCity.setText(cityName);
                        etRemark.setText(remark);

                        // Each piece of the stored environment string is parsed as an int: for
                        // "2,3", boxes 2 and 3 get checked. Numbers other than 1 to 3 check
                        // nothing, a non-numeric piece throws NumberFormatException, and boxes are
                        // only ever checked here, never cleared.
                        shopEnv = item.getShopEnv();
                        List<String> envList = StringUtils.split(shopEnv);
                        if (envList != null && envList.size() > 0) {
                            for (int j = 0; j < envList.size(); j++) {
                                int envType = Integer.parseInt(envList.get(j));
                                switch (envType) {
                                    case 1:
                                        cbEnv1.setChecked(true);
                                        break;
                                    case 2:
                                        cbEnv2.setChecked(true);
                                        break;
                                    case 3:
                                        cbEnv3.setChecked(true);
                                        break;
                                }
                            }
                        }
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;

            case REQUEST_SUBMIT_EDIT:
                if (data != null) {
                    CommonResponse resp = (CommonResponse) data;
                    String errno = resp.getErrno();
                    String msg = resp.getMsg();

                    if (onSuccess(errno)) {

                        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MyMrechantManageActivity
                        // in the task, closing the activities above it, this one included.
                        Intent intent = new Intent(mContext, MyMrechantManageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
        }
        // Runs for every code, including the service-type request that showed no dialog, and also
        // after error responses.
        LoadingDialogUtils.dismiss(mContext);
    }


}
