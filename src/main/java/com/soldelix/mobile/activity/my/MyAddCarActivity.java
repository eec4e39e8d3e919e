/*
 * Screen for adding a new vehicle, or for editing one passed in as a GarageItem extra, with an
 * optional licence photo. onCreate builds the views, then fillEditData picks the mode: a
 * GarageItem extra fills the fields and sets editMode, and without one the form starts empty. A
 * photo can come from the camera, the gallery or a crop, and each returns through
 * onActivityResult, which sets photoFile, licenceImgPath and photoStatus. The finish button
 * collects the input and, when photoFile is set, uploads it first. The upload's onSuccess stores
 * the returned photoId and only then sends the add or edit request, whose success closes the
 * screen with result 2.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.model.bean.GarageItem;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.MaskTransformation;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.EmojiEditText;
import com.soldelix.mobile.widget.MenuItemListener;
import com.soldelix.mobile.widget.MenuPopupWindow;
import com.soldelix.mobile.widget.SlipButton;
import com.soldelix.mobile.widget.wheel.WheelDialogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements MenuItemListener so the province popup can report the chosen plate prefix back
 * through onItemSelected.
 */
public class MyAddCarActivity
        extends BaseActivity
        implements View.OnClickListener, MenuItemListener
{
    /**
     * Request codes for activities started from this screen, switched on in onActivityResult.
     * REQUEST_CAMERA has the value 1, as does the preview's delete result code, but one switch
     * reads requestCode and the other reads resultCode, so the two never meet.
     */
    public static final int REQUEST_MODEL = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    public static final String MIME_IMAGE = "image/*";
    /**
     * Codes passed to request(), which come back into doInBackground and onSuccess; they sit at
     * 1000 and above, apart from the activity request codes 0 to 3.
     */
    private final int REQUEST_ADD = 1000;
    private final int REQUEST_EDIT = 1001;
    private final int REQUEST_UPLOAD=1002;
    private Button provinceButton;
    private MenuPopupWindow provincePopup;
    /**
     * First character of the plate; collectInput puts it in front of the typed rest, and
     * fillEditData or the province popup replace it.
     */
    private String province = "京";
    private EmojiEditText plateNumEdit;
    private TextView modelNameView, hintView;
    private EmojiEditText engineNoEdit;
    private TextView registerDateView;
    private EmojiEditText vinEdit;
    /**
     * Sent to the server as it is; the switch is shown as on only when this equals "Y".
     */
    String recommend = "N";
    private SlipButton recommendSwitch;
    private ImageView headImageView, question1View, question2View;
    ChooseAvatarPopupWindow photoPickPopup;
    String licenceImgPath;
    String photoFileName;
    private String registerDate;
    private String vin;
    private String engineNo;
    private String plateNumber;
    private String modelId;
    private String headDir;
    private EmojiEditText registerNoEdit, noteEdit;
    private String note, photoId, photoUrl;
    private LinearLayout carModelLayout, topLayout;
    private boolean editMode; // true修改车辆信息， false添加车辆
    private String vehicleId;

    // 是否有SD卡
    boolean isSdCardMounted = Environment.getExternalStorageState().equals("mounted");
    /**
     * Set by each photo result; while it is non-null the finish button uploads it before saving.
     */
    private File photoFile;
    private Uri photoUri;
    CommDialog vioHintDialog;
    /**
     * "0" after a new photo is picked, "1" after the photo is deleted in the preview, null if
     * untouched; only the edit request sends it.
     */
    private String photoStatus;

    /**
     * Caches decoded images in memory and on disk for every displayImage call made here.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).build();
    // 拍照弹出框点击监听
    private View.OnClickListener popupClickListener = new CarPhotoChooserListener(this);


    /**
     * Decodes the whole stream at full size and returns null after printing the stack trace when
     * the URI cannot be opened.
     */
    private Bitmap decodeUri(Uri selectedImage)
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Shows the loading dialog before the background request, and onSuccess dismisses it; without
     * a network only a toast appears and nothing is sent.
     */
    private void requestAdd()
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_ADD);
        } else
        {
            TU.show(mContext,getString(R.string.network_break));
        }
    }

    private void requestEdit()
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_EDIT);
        } else
        {
            TU.show(mContext,getString(R.string.network_break));
        }
    }
    /**
     * The upload also shows the loading dialog, but its onSuccess branch leaves it up and goes
     * straight on to the add or edit request.
     */
    private void requestUploadImage(){
        if(NetworkUtils.isNetworkAvailable(mContext)){
            LoadingDialogUtils.show(mContext);
            request(REQUEST_UPLOAD);
        }else{
            TU.show(mContext,getString(R.string.network_break));
        }
    }

    private void fillEditData()
    {
        Intent data = getIntent();
        GarageItem garageItem = (GarageItem) data.getSerializableExtra("GarageItem");
        if (garageItem != null)
        {
            editMode = true;
            modelId = garageItem.getModel_id();
            vehicleId=garageItem.getVehicle_id();
            modelNameView.setText(garageItem.getModel_name());
            engineNoEdit.setText(garageItem.getEngine_no());
            registerDate = garageItem.getRegister_date();
            if (!StringUtils.isEmpty(registerDate))
            {
                registerDateView.setText(registerDate);
            }
            // Both branches set the same title; only topLayout's visibility depends on whether
            // cert_vehicle equals "已认证".
            if(StringUtils.equals(garageItem.getCert_vehicle(),"已认证")){
                setTitle("编辑车辆");
                topLayout.setVisibility(View.VISIBLE);
            }else{
                setTitle("编辑车辆");
                topLayout.setVisibility(View.GONE);
            }
            registerNoEdit.setText(garageItem.getRegister_no());
            noteEdit.setText(garageItem.getNote());
            vinEdit.setText(garageItem.getVin());
            // Splits the stored plate, so "京A12345" puts "A12345" in the edit box and "京" in
            // province; plateNumber keeps the whole string until collectInput rebuilds it.
            plateNumEdit.setText(garageItem.getPlate_number().substring(1));
            province = garageItem.getPlate_number().substring(0, 1);
            provinceButton.setText(province);
            plateNumber = garageItem.getPlate_number();
            recommend = garageItem.getRecommend();
            photoUrl = garageItem.getPhoto();
            if (StringUtils.equals(recommend, "Y"))
            {
                recommendSwitch.setCheck(true);
            } else
            {
                recommendSwitch.setCheck(false);
            }
            // With an existing licence image, licenceImgPath is set, so a tap on the image opens
            // the preview instead of the photo picker.
            licenceImgPath = garageItem.getLicence_img();
            if(!StringUtils.isEmpty(licenceImgPath)){
                ImageLoader.getInstance().displayImage(licenceImgPath, headImageView,
                        displayOptions);
                hintView.setVisibility(View.VISIBLE);
            }else{
                hintView.setVisibility(View.GONE);
            }
        }else{
            // Add mode: the top layout stays hidden and editMode is false, so the finish button
            // calls requestAdd.
            topLayout.setVisibility(View.GONE);
            setTitle("添加车辆");
            editMode = false ;
        }
    }

    private void initViews()
    {
        setRight1Visibility(View.VISIBLE);
        setRight1Text("完成");
        recommendSwitch = (SlipButton) findViewById(R.id.splitbutton);
        carModelLayout = (LinearLayout) findViewById(R.id.lin_carModel);
        topLayout=(LinearLayout)findViewById(R.id.lin_add_car_top);
        provinceButton = (Button) findViewById(R.id.btn_qian);
        plateNumEdit = (EmojiEditText) findViewById(R.id.et_platenum);
        modelNameView = (TextView) findViewById(R.id.tv_carModel);
        hintView = (TextView) findViewById(R.id.tv_hint);
        engineNoEdit = (EmojiEditText) findViewById(R.id.et_engine);
        registerDateView = (TextView) findViewById(R.id.tv_reDate);
        noteEdit = (EmojiEditText) findViewById(R.id.et_remark);
        registerNoEdit = (EmojiEditText) findViewById(R.id.et_regist);
        vinEdit = (EmojiEditText) findViewById(R.id.et_vin);
        headImageView=(ImageView)findViewById(R.id.iv_head);
        question1View=(ImageView)findViewById(R.id.iv_question1);
        question2View=(ImageView)findViewById(R.id.iv_question2);
        // MaskTransformation changes only how the plate, VIN and engine number are drawn; getText
        // still returns the typed characters that collectInput reads.
        plateNumEdit.setTransformationMethod(new MaskTransformation());
        vinEdit.setTransformationMethod(new MaskTransformation());
        engineNoEdit.setTransformationMethod(new MaskTransformation());
        btn_right1.setOnClickListener(this);
        provinceButton.setOnClickListener(this);
        btn_right1.setOnClickListener(this);
        carModelLayout.setOnClickListener(this);
        registerDateView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        question1View.setOnClickListener(this);
        question2View.setOnClickListener(this);
        // The picker popup routes its clicks to popupClickListener, which is built with the
        // activity object, before onCreate runs.
        photoPickPopup= new ChooseAvatarPopupWindow(this,popupClickListener);
        initListeners();
    }
    /**
     * Built once in onCreate and shown again by both question icons; setCancelable(false) stops
     * back presses and outside taps from closing it, leaving the positive button and
     * DismissDialogListener.
     */
    private void initDialog(){
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_vio_hint, null);
        vioHintDialog = new CommDialog(mContext, dialogView);
        vioHintDialog.setButtonBackground(R.drawable.bg_dialog_bottom);
        vioHintDialog.setPositiveText("我知道了");
        vioHintDialog.setCancelable(false);
        vioHintDialog.setNegativeVisibility(View.GONE);
        vioHintDialog.setOnPositiveClickListener(new DismissDialogListener(this));
    }

    private void initListeners()
    {
        recommendSwitch.setToggleListener(new YesNoSwitchListener(this));
    }

    /**
     * Refreshes the request fields from the views just before sending, because doInBackground
     * reads these fields and not the views; province "京" and edit text "A12345" give plateNumber
     * "京A12345".
     */
    private void collectInput()
    {
        plateNumber = province + plateNumEdit.getText().toString();
        note = noteEdit.getText().toString();
        if (note == null)
        {
            note = "";
        }
        vin = vinEdit.getText().toString();
        // The date is read back from the text view, so whatever the date wheel left there is what
        // gets sent.
        registerDate = registerDateView.getText().toString();
        engineNo = engineNoEdit.getText().toString();
    }


    /**
     * Creates "/soldelix/head/" under external storage if it is missing. It also caches the path in
     * headDir, which the REQUEST_CAMERA result uses to rebuild the photo URI.
     */
    public String getHeadDir()
    {
        headDir = Environment.getExternalStorageDirectory().toString() + "/soldelix/head/";
        File dir = new File(headDir);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return headDir;
    }
    /**
     * Asks for a square 400x400 crop written back over the source URI; return-data is false, so
     * the REQUEST_CROP branch reloads the image from photoUri and not from the result Intent.
     */
    public void cropImage(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, MIME_IMAGE);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        // 保存到目标uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes both streams; on an IOException the
     * trace is printed and whatever was already written stays in the file.
     */
    public void copyStream(InputStream is, File file)
    {
        try
        {
            OutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = is.read(buffer, 0, buffer.length)) != -1)
            {
                os.write(buffer, 0, count);
            }
            os.close();
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called by the province popup; the new prefix takes effect the next time collectInput runs.
     */
    @Override
    public void onItemSelected(String item)
    {
        provinceButton.setText(item);
        province = item;
    }

 
    /**
     * Creates the popup on first use and toggles it, so a second tap while it is showing dismisses
     * it.
     */
    public void showProvincePopup()
    {
        if (provincePopup == null)
        {
            provincePopup = new MenuPopupWindow(this);
        }
        provincePopup.setListener(this);
        if (provincePopup.isShowing())
        {
            provincePopup.dismiss();
        } else
        {
            provincePopup
                    .showAtLocation((View) findViewById(R.id.btn_qian), Gravity.BOTTOM,
                            0, 0);
        }
    }

    /**
     * Runs the call chosen by request(), using the fields set by collectInput and by the upload
     * result, plus the token saved under "TOKEN"; other codes go to the base class.
     */
    @Override
    public Object doInBackground(int requestCode)
    {
        final MyAction action = new MyAction(mContext);
        final SoldelixAction soldelixAction=new SoldelixAction(mContext);
        final String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
        switch (requestCode)
        {
            case REQUEST_ADD:
                // photoId stays null unless an upload succeeded on this screen, because
                // fillEditData does not set it.
                return action.addVehicle(token, modelId, plateNumber, vin, engineNo, registerDate, note, photoId, recommend);

            case REQUEST_EDIT:
                return action.updateVehicle(token, vehicleId, modelId, plateNumber, vin, engineNo, registerDate, note, photoId,
                        recommend, photoStatus);
            case REQUEST_UPLOAD:
                // Uploads photoFile; onSuccess takes the new photo id from the first data entry.
                return soldelixAction.uploadImage("0105",String.valueOf(AppManager.getVersionCode(mContext)), "0", 0, 0, photoFile);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Anything but RESULT_CANCELED (0) is handled, so a cancelled picker, crop or preview
        // changes nothing and super.onActivityResult is skipped too.
        if (resultCode != 0)
        {
            switch (requestCode)
            {
                // Car model result: name, id and logo are each applied only when non-empty, so a
                // partial result keeps the earlier values.
                case REQUEST_MODEL:
                    if (data != null)
                    {
                        String modelName = data.getStringExtra("model_name");
                        if (!StringUtils.isEmpty(modelName))
                        {
                            modelNameView.setText(modelName);
                            modelNameView.setFocusable(true);
                            modelNameView.setFocusableInTouchMode(true);
                        }

                        String modelId = data.getStringExtra("model_id");

                        if (!StringUtils.isEmpty(modelId))
                        {
                            this.modelId = modelId;
                        }

                        String logo = data.getStringExtra("logo");

                        if (!StringUtils.isEmpty(logo))
                        {
                            photoUrl = logo;
                        }
                    }
                    break;

                case REQUEST_CAMERA:
                    // Rebuilds the camera output path from headDir and photoFileName, which must
                    // already hold the values used when the camera was launched.
                    photoUri = Uri.fromFile(new File(headDir + photoFileName));
                    if (photoUri != null)
                    {
                        // Marks the photo as newly chosen for the edit request, then resolves the
                        // URI to a file path for photoFile and licenceImgPath.
                        photoStatus="0";
                        hintView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("" + photoUri, headImageView, displayOptions);
                        headImageView.setBackgroundResource(0);
                        String path= BitmapUtils.getPathFromUri(mContext, photoUri);
                        LogUtils.debug("info", "path",path);
                        photoFile = new File(path);
                        licenceImgPath=photoFile.getAbsolutePath();

                    }
                    else
                    {
                        hintView.setVisibility(View.GONE);
                    }

                    break;

                case REQUEST_GALLERY:
                    if (data != null)
                    {
                        // The picked content URI goes through BitmapUtils to get a file path
                        // before it is wrapped in photoFile.
                        photoUri= data.getData();
                        if (photoUri!=null)
                        {
                            photoStatus="0";
                            hintView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("" + photoUri, headImageView, displayOptions);
                            headImageView.setBackgroundResource(0);
                            String path= BitmapUtils.getPathFromUri(mContext, photoUri);
                            LogUtils.debug("info", "path",path);
                            photoFile = new File(path);
                            licenceImgPath=photoFile.getAbsolutePath();

                        }
                        else
                        {
                            hintView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // No data means nothing was picked; returning here also skips the
                        // resultCode switch and super.onActivityResult.
                        return;
                    }
                   
                    break;

                // The crop wrote into photoUri itself, so the stored URI is reloaded and resolved
                // to a path again.
                case REQUEST_CROP:
                    if (photoUri != null)
                    {
                        hintView.setVisibility(View.VISIBLE);
                        headImageView.setBackgroundResource(0);
                        ImageLoader.getInstance().displayImage("" + photoUri, headImageView, displayOptions);
                        String path= BitmapUtils.getPathFromUri(mContext, photoUri);
                        LogUtils.debug("info", "path",path);
                        photoFile = new File(path);
                        licenceImgPath=photoFile.getAbsolutePath();
                    }else
                    {
                        hintView.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }

            // Checked for every request code once the switch above is done. Result code 1 from the
            // preview, started with request code 5, means the photo was deleted: the path is
            // cleared, photoStatus becomes "1" and the placeholder comes back, so the next tap on
            // the image opens the picker.
            switch (resultCode)
            {
                // 预览中删除了图片
                case 1:
                    photoStatus="1";
                    licenceImgPath = null;
                    hintView.setVisibility(View.GONE);
                    headImageView.setBackgroundResource(R.drawable.jiashiz1_a);
                    ImageLoader.getInstance().displayImage("", headImageView);
                    break;

                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            // With a photo set, the preview opens on that single image with request code 5;
            // without one, the picker popup slides up.
            case R.id.iv_head:
                ScreenUtils.hideSoftInput(this);
                if(!StringUtils.isEmpty(licenceImgPath))
                {
                    List<ImageItem> images = new ArrayList<>();
                    ImageItem im=new ImageItem();
                    im.setImagePath(licenceImgPath);
                    images.add(im);
                    intent= new Intent(this,MyPhotoPreviewActivity.class);
                    intent.putExtra("intent_photo", "5");
                    // The images go through a static setter and not through the Intent, so this
                    // call must come before startActivityForResult.
                    MyPhotoPreviewActivity.setSelectedImages(images);
                    startActivityForResult(intent,5);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else
                {
                    photoPickPopup.showAtLocation(headImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.lin_carModel:
                intent = new Intent(this, MySelectCarActivity1.class);
                this.startActivityForResult(intent, REQUEST_MODEL);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.btn_qian:
                showProvincePopup();
                break;

            case R.id.iv_question1:
            case R.id.iv_question2:
                vioHintDialog.show();
                break;

            // Opens the date wheel with the current text as its starting value; collectInput later
            // reads the date from this same view.
            case R.id.tv_reDate:
                String registerDate = registerDateView.getText().toString();
                int indexDateStyle=1;
                WheelDialogs.showDateDialog(mContext, indexDateStyle, registerDateView, null,
                        registerDate, "0", Calendar.getInstance().get(Calendar.YEAR) - 1);
                break;

            case R.id.btn_right1:
                collectInput();
                // Only the part after the province is checked and must have length 6 by
                // StringUtils.getLength: "A12345" passes, while "A1234" shows a toast and sends
                // nothing.
                if (StringUtils.getLength(plateNumEdit.getText().toString()) != 6)
                {
                    TU.show(mContext,"车牌号码不正确");
                } else{
                    // A pending photo is uploaded first, and the add or edit call starts from
                    // onSuccess once photoId is known.
                    if(photoFile!=null){
                        requestUploadImage();
                    }else{
                        if (editMode)
                        {
                            requestEdit();
                        } else
                        {
                            requestAdd();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_add_car);
        // fillEditData writes into the views found by initViews, so it must run after it.
        initViews();
        fillEditData();
        initDialog();
    }

    /**
     * Handles finished requests; ProgressUtils.dismiss runs at the end for every code.
     */
    @Override
    public void onSuccess(int requestCode, Object result)
    {
        switch (requestCode)
        {
            case REQUEST_ADD:
                if (result != null)
                {
                    CommonResponse json = (CommonResponse) result;
                    String errNo = json.getErrno();
                    String errmsg = json.getMsg();
                    // onSuccess(errNo) is the inherited check of the server's error number; on
                    // success the screen closes with result 2 for the caller, otherwise the server
                    // message is shown.
                    if (onSuccess(errNo))
                    {
                        setResult(0x02);
                        finish();
                    } else
                    {
                        TU.show(this,errmsg);
                    }
                }
                LoadingDialogUtils.dismiss(mContext);
                break;

            // Editing ends the same way as adding: result 2 and finish on success.
            case REQUEST_EDIT:
                if (result != null)
                {
                    CommonResponse json = (CommonResponse) result;
                    String errNo = json.getErrno();
                    String errmsg = json.getMsg();
                    if (onSuccess(errNo))
                    {
                        setResult(0x02);
                        finish();
                    } else
                    {
                        TU.show(this,errmsg);
                    }
                }
                LoadingDialogUtils.dismiss(mContext);
                break;
            case REQUEST_UPLOAD:
                if(result!=null){
                    sendMsgResponse response=(sendMsgResponse)result;
                    // Status "0" counts as success, and the first entry of getDatas becomes
                    // photoId for the save request that follows; any other status stops the save
                    // and shows the upload-failed toast.
                    if("0".equals(response.getStatus())){
                         photoId=response.getDatas().get(0);
                        if(editMode){
                            requestEdit();
                        }else{
                            requestAdd();
                        }
                    }else{
                        TU.show(this,"图片上传失败");
                    }

                }
                break;
        }
        ProgressUtils.dismiss(mContext);
    }
}
