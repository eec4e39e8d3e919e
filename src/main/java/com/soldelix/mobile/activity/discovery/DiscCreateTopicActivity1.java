/*
 * Lets the user write a topic title and formatted content, then publishes a new topic or updates
 * an existing one. Bold, italic and underline are spans set on or removed from the current
 * selection, and camera or gallery images go into the text as an ImageSpan drawn over an `<img
 * src1="path" />` tag. On push the content becomes HTML and the tags are scanned for local paths.
 * The images then upload one at a time through `request`/`doInBackground`/`onSuccess`, each
 * response writing its URL into the HTML, and the last one triggers the publish or edit request.
 */
package com.soldelix.mobile.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.HtmlImageGetter;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.EmojiPopupWindow;
import com.soldelix.mobile.widget.MorePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布/编辑话题，内容支持粗体、斜体、下划线和插入图片
 */
public class DiscCreateTopicActivity1 extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText titleEdit;
    EditText contentEdit;
    ImageView selectImageView;
    private ImageView emojiView, moreView;
    private Button pushButton;

    /**
     * Same value as the platform's canceled result code; `onActivityResult` ignores any result
     * equal to it.
     */
    public static final int RESULT_CANCEL			= 0;
    //拍照消息
    public static final int PICK_FROM_CAMERA		= 1;
    //图库消息
    public static final int PICK_FROM_GALLERY		= 2;

    /**
     * These codes are passed to `request` and come back in `doInBackground` and `onSuccess` to
     * pick the branch.
     */
    private final int PUBLISH_REQUEST				= 3000;
    private final int UPLOAD_REQUEST                = 3001;
    public static final int REQUEST_EDIT_TOPIC     = 3002;

    /**
     * `forumId` comes from the `INTENT_STRING` extra. `contentHtml` is rebuilt on each push, then
     * rewritten once per uploaded image. `actionType` equal to "edit" switches the final request
     * from publish to update.
     */
    private String forumId, titleText, contentHtml,uploadedImageUrl,actionType;
    private File imageFile;
    private Bitmap thumbBitmap;
    private HtmlImageGetter imageGetter;
    private TopicItem topicItem;

    EmojiPopupWindow emojiPopup;
    MorePopupWindow morePopup;
    ChooseAvatarPopupWindow pictureMenu;
    CheckBox boldCheck, italicCheck, underlineCheck;
    /**
     * Evaluated once, when the activity object is constructed.
     */
    boolean sdCardMounted = Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED);
    int savedIndex, pendingIndex;
    /**
     * `imagePath` is read by the camera branch of `onActivityResult`; when it is empty, no image
     * is inserted.
     */
    String	draftContent, imagePath;
    /**
     * Local image paths in the order their tags appear in the content text; `uploadIndex` walks
     * this list during the upload chain.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private String savedTitle;
    /**
     * `lastCharCount` is the last content length seen by `onTextChanged`. `uploadIndex` is the
     * position in `imagePaths` of the file currently being uploaded.
     */
    private int lastCharCount = 0, uploadIndex = 0;

    /**
     * Must run after `setContentView`, since it looks up every view by id. It also fills the
     * fields for edit mode.
     */
    private void initViews() {
        setTitle("发布新话题");
        Intent intent = getIntent();
        titleEdit = (EditText) findViewById(R.id.disc_create_top_title);
        contentEdit = (EditText) findViewById(R.id.editText);
        selectImageView = (ImageView) findViewById(R.id.createtop_select_image1);
        pushButton = (Button) findViewById(R.id.button_push);
        boldCheck = (CheckBox) findViewById(R.id.cb1);
        italicCheck = (CheckBox) findViewById(R.id.cb2);
        underlineCheck = (CheckBox) findViewById(R.id.cb3);
        emojiView = (ImageView) findViewById(R.id.cb4);
        moreView = (ImageView) findViewById(R.id.cb5);
        selectImageView.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        boldCheck.setOnClickListener(this);
        italicCheck.setOnClickListener(this);
        underlineCheck.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        pictureMenu = new ChooseAvatarPopupWindow(this, pictureClickListener);
        // Edit mode needs the `topicitem` extra. Its title and content are loaded at once, so
        // `topicItem` must not be null there.
        if(intent != null){
            actionType = intent.getStringExtra("type");
            if(StringUtils.isEquals(actionType,"edit")){
                setTitle("编辑话题");
                topicItem = (TopicItem) intent.getSerializableExtra("topicitem");
                titleEdit.setText(topicItem.getTopicTitle());
                imageGetter = new HtmlImageGetter(contentEdit,this);
                // The stored topic HTML is parsed back into spans, and `HtmlImageGetter` supplies
                // the drawables for its `img` tags.
                contentEdit.setText(Html.fromHtml(topicItem.getTopicContent(),imageGetter,null));
            }
        }
        contentEdit.setOnFocusChangeListener(new TopicFocusShowListener(this));
        titleEdit.setOnFocusChangeListener(new TopicFocusHideListener(this));
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // Uploads only the single file currently held in `imageFile`. The next file is chosen in
        // `onSuccess` after this one succeeds.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(UPLOAD_REQUEST);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * These listeners are built during field initialisation and all receive this activity. The
     * emoji and more popups are created lazily with them.
     */
    private View.OnClickListener emojiClickListener = new TopicColorClickListener(this);

    private View.OnClickListener moreClickListener = new TopicTextSizeClickListener(this);

    private View.OnClickListener pictureClickListener = new TopicImagePickClickListener(this);

    /**
     * Creates the popup on first use. It places the popup so its bottom edge meets the anchor's
     * top. Example: anchor top at y=1500 and popup height 400 gives y=1100.
     */
    private void showEmojiPopup(View parent,Activity activity) {
        if (emojiPopup == null) {
            emojiPopup = new EmojiPopupWindow(activity, emojiClickListener);
        }
        emojiPopup.setOutsideTouchable(true);
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        emojiPopup.showAtLocation(parent, Gravity.NO_GRAVITY, xy[0],xy[1]-emojiPopup.getHeight());
    }

    /**
     * 发布话题
     */
    private void publishTopic() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            LoadingDialogUtils.setMessage("正在发布...");
            request(PUBLISH_REQUEST);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 编辑话题
     */
    private void editTopic() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_EDIT_TOPIC);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    public void showMorePopup(View parent,Activity activity) {
        if (morePopup == null) {
            morePopup = new MorePopupWindow(activity, moreClickListener);
        }
        morePopup.setOutsideTouchable(true);
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        morePopup.showAtLocation(parent, Gravity.NO_GRAVITY, xy[0],xy[1]-morePopup.getHeight());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    }

    /**
     * Runs the network call for the given request code and returns the response object that
     * `onSuccess` receives.
     */
    @Override
    public Object doInBackground(int requestCode) {
        SoldelixAction action = new SoldelixAction(mContext);
        DiscAction discAction = new DiscAction(mContext);
        // The saved login token is sent with publish requests; the update call in the edit case
        // does not take it.
        final String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
        switch (requestCode) {
            case PUBLISH_REQUEST: {
                // This local variable shadows the field. The publish request reads the title again
                // from the view, while the edit request uses the field set on push.
                String titleText = titleEdit.getText().toString();
                return discAction.publishTopic(token, forumId, contentHtml, titleText);
            }
            case UPLOAD_REQUEST:
                // Sends the compressed file most recently stored in `imageFile`; the other
                // arguments are fixed values.
                return action.uploadImage("0102", AppManager.getUserId(mContext) + "", "1", 0, 0, imageFile);
            case REQUEST_EDIT_TOPIC:
                return discAction.updateTopic(topicItem.getTopicId(),contentHtml,titleText);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled camera or gallery pick changes nothing in the content.
        if (resultCode != RESULT_CANCEL) {
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    //根据拍照保存的图片路径生成缩略图
                    if(StringUtils.isEmpty(imagePath)){
                        break;
                    }else{
                        thumbBitmap = null;
                        // A 200×200 thumbnail is only what the editor shows. The full-size path
                        // goes into the tag text for upload.
                        thumbBitmap = BitmapUtils.extractThumbnail(imagePath,200,200);
                        ImageSpan imageSpan = new ImageSpan(this, thumbBitmap);
                        // The `src1` tag is the text under the image. The push handler's regex
                        // finds it there to recover the local path, and the span covering the
                        // whole tag hides it from view.
                        String tagString = "<img src1=\""+imagePath+"\" />";
                        SpannableString spannableString = new SpannableString(tagString);
                        spannableString.setSpan(imageSpan, 0, tagString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int index = contentEdit.getSelectionStart();
                        Editable edit_text = contentEdit.getEditableText();
                        // With no caret, or a caret at the end, the image is appended and followed
                        // by a newline. Otherwise a newline is inserted at the caret and the image
                        // after it. Example: "abc" with the caret at 1 becomes "a\n<img…>bc".
                        if (index < 0 || index >= contentEdit.length()) {
                            edit_text.append(spannableString);
                            edit_text.append("\n");
                        } else {
                            edit_text.insert(index,"\n");
                            edit_text.insert(index+1, spannableString);
                        }
                    }
                    break;
                case PICK_FROM_GALLERY:
                    //读取图库图片路径，根据路径生成缩略图
                    Uri mImageCaptureUri = data.getData();
                    String filePath = BitmapUtils.getPathFromUri(this, mImageCaptureUri);
                    thumbBitmap = null;
                    thumbBitmap = BitmapUtils.extractThumbnail(filePath,200,200);
                    ImageSpan imageSpan = new ImageSpan(this, thumbBitmap);
                    String tagString = "<img src1=\""+filePath+"\" />";
                    SpannableString spannableString = new SpannableString(tagString);
                    spannableString.setSpan(imageSpan, 0, tagString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = contentEdit.getSelectionStart();
                    Editable edit_text = contentEdit.getEditableText();
                    if (index < 0 || index >= contentEdit.length()) {
                        edit_text.append(spannableString);
                        edit_text.append("\n");
                    } else {
                        edit_text.insert(index,"\n");
                        edit_text.insert(index+1, spannableString);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bold, italic and underline act on the selection at click time. The CheckBox has already
     * toggled, so its new state decides whether to add or remove.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.createtop_select_image1:
                ScreenUtils.hideSoftInput(this);
                // The keyboard is hidden first so the bottom-anchored picture menu is not covered
                // by it.
                pictureMenu.showAtLocation(selectImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
                break;
            case R.id.cb1:
                int selectionStart = contentEdit.getSelectionStart();
                int selectionEnd = contentEdit.getSelectionEnd();
                int length = selectionEnd - selectionStart;
                // An empty selection does nothing. A checked box adds a bold span over exactly the
                // selected range.
                if (boldCheck.isChecked()) {
                    if(length != 0){
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        contentEdit.getEditableText().setSpan(boldSpan, selectionStart,
                                selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    if(length != 0){
                        // `getSpans` returns every bold span touching the selection, and removing
                        // one clears all of it. Example: bold over 0–10 with selection 2–4
                        // unchecked leaves nothing bold.
                        StyleSpan[] spans = contentEdit.getEditableText().getSpans(
                                selectionStart, selectionEnd, StyleSpan.class);
                        for (StyleSpan span : spans) {
                            if (span.getStyle() == Typeface.BOLD) {
                                contentEdit.getEditableText().removeSpan(span);
                            }
                        }
                    }
                }
                break;
            case R.id.cb2:
                int selectionStart1 = contentEdit.getSelectionStart();
                int selectionEnd1 = contentEdit.getSelectionEnd();
                int length1 = selectionEnd1 - selectionStart1;

                if (italicCheck.isChecked()) {
                    if(length1 != 0){
                        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
                        contentEdit.getEditableText().setSpan(italicSpan, selectionStart1,
                                selectionEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    if(length1 != 0){
                        StyleSpan[] spans = contentEdit.getEditableText().getSpans(
                                selectionStart1, selectionEnd1, StyleSpan.class);
                        for (StyleSpan span : spans) {
                            if (span.getStyle() == Typeface.ITALIC) {
                                contentEdit.getEditableText().removeSpan(span);
                            }
                        }
                    }
                }
                break;
            case R.id.cb3:
                int selectionStart2 = contentEdit.getSelectionStart();
                int selectionEnd2 = contentEdit.getSelectionEnd();
                int length2 = selectionEnd2 - selectionStart2;
                if (underlineCheck.isChecked()) {
                    if(length2 != 0){
                        UnderlineSpan under = new UnderlineSpan();
                        contentEdit.getEditableText().setSpan(under, selectionStart2,
                                selectionEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    if(length2 != 0){
                        // Every underline span overlapping the selection is removed whole, even
                        // where it extends past the selection.
                        UnderlineSpan[] spans = contentEdit.getEditableText().getSpans(
                                selectionStart2, selectionEnd2, UnderlineSpan.class);
                        for (UnderlineSpan span : spans) {
                            contentEdit.getEditableText().removeSpan(span);
                        }
                    }
                }
                break;
            case R.id.cb5:
                showMorePopup(moreView,this);
                break;
            case R.id.cb4:
                showEmojiPopup(emojiView,this);
                break;
            case R.id.button_push:
                // Stored in the field because the edit request reads it later from
                // `doInBackground`.
                titleText = titleEdit.getText().toString();
                String contentText = contentEdit.getText().toString();
                if(StringUtils.isEmpty(titleText)){
                    TU.show(mContext,"请输入话题标题");
                }else if(StringUtils.isEmpty(contentText)){
                    TU.show(mContext,"请输入话题内容");
                }else{
                    // The cast holds because an EditText's editable text is a
                    // SpannableStringBuilder by default. Formatting spans become HTML tags here.
                    contentHtml = Html.toHtml((SpannableStringBuilder)contentEdit.getText());
                    // Runs on plain text, not HTML, where each inserted image still reads `<img
                    // src1="path" />`. Group 1 is the path, so matches come out in document order.
                    Pattern p = Pattern.compile("\\<img\\ssrc1\\=\"(.*?)\"\\s+\\/\\>");
                    Matcher m = p.matcher(contentText);
                    boolean isHaveImage = false;
                    // Clearing here keeps a repeated push from uploading the paths of an earlier
                    // attempt.
                    imagePaths.clear();
                    while (m.find()) {
                        isHaveImage = true;
                        // The pattern has one group, so `group(count)` is the path.
                        int count = m.groupCount();
                        System.out.println(m.group(count));
                        LogUtils.d("info", "m.group(i)", m.group(count));
                        imagePaths.add(m.group(count));
                    }
                    if(isHaveImage){
                        // 每次发布都从第一张图片开始上传
                        uploadIndex = 0;
                        // File name is the current time plus the index, so images from one push
                        // get distinct names.
                        String imageName = DateUtils.currentTimeHms()+uploadIndex+".jpg";
                        imageFile = BitmapUtils.compressImageFile(imagePaths.get(uploadIndex), imageName);
                        uploadImages();
                    }else{
                        // Without images the HTML is final, so the publish or edit request goes
                        // out immediately.
                        if(StringUtils.isEquals(actionType,"edit")){
                            editTopic();
                        }else{
                            publishTopic();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_disc_create_topic1);
        String stringExtra = getIntent().getStringExtra(
                "INTENT_STRING");
        if (stringExtra != null) {
            forumId = stringExtra;
        }
        initViews();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Both dialogs are dismissed before the response is handled, so a chained upload or
        // publish started below keeps its own loader on screen.
        ProgressUtils.dismiss(mContext);
        LoadingDialogUtils.dismiss(mContext);
        switch (requestCode) {
            case PUBLISH_REQUEST:
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    // The base class decides from `errno` whether the call succeeded. Only then is
                    // the result code set and the screen closed.
                    if (onSuccess(errno)) {
                        // The balance returned by publishing is cached in settings under
                        // `usable_Amount`.
                        SettingsPrefs.getInstance(mContext).setString("usable_Amount",
                                response.getUsableAmount());
                        // Result code 2 tells the caller the topic was published or updated.
                        setResult(2);
                        finish();
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            case REQUEST_EDIT_TOPIC:
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    if (onSuccess(errno)) {
                        setResult(2);
                        finish();
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            case UPLOAD_REQUEST:
                if (result != null) {
                    sendMsgResponse response = (sendMsgResponse) result;
                    String status = response.getStatus();
                    // Status "0" means the upload succeeded. Any other status stops the chain, and
                    // the next push restarts from the first image with fresh HTML.
                    if("0".equals(status)){
                        // Only the first returned URL is used, and `&org=1` is appended to it.
                        uploadedImageUrl = response.getDatas().get(0)+"&org=1";
                        // Each inserted image appears in the HTML as `<img src="null">`. Uploads
                        // go in document order and each fills the first remaining placeholder, so
                        // the k-th URL lands on the k-th image.
                        contentHtml = contentHtml.replaceFirst("<img src=\"null\">", "<img src=\""+uploadedImageUrl+"\">");
                        uploadIndex = uploadIndex + 1;
                        // Example with three images: after each success the index becomes 1, 2,
                        // then 3. At 3, the test 3 <= 2 fails and the topic is sent.
                        if(uploadIndex <= imagePaths.size()-1){
                            String imageName = DateUtils.currentTimeHms()+uploadIndex+".jpg";
                            imageFile = BitmapUtils.compressImageFile(imagePaths.get(uploadIndex), imageName);
                            uploadImages();
                        }else{
                            if(StringUtils.isEquals(actionType,"edit")){
                                editTopic();
                            }else{
                                publishTopic();
                            }
                        }
                    }else{
                        TU.show(this,"图片上传失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs the change, then reacts only when the content length has changed since the last call.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.d("info", "charCount==", lastCharCount);
        LogUtils.d("info", "editText.length()==", contentEdit.length());
        LogUtils.d("info", "start==", start);
        LogUtils.d("info", "count==", count);

        if (lastCharCount != contentEdit.length()) {
            lastCharCount = contentEdit.length();
            // The start and count of this change go to a `TopicStyleRunnable` on a new thread,
            // which is given this activity.
            new Thread(new TopicStyleRunnable(this, start, count)).start();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Built at field initialisation with this activity; public so code outside this class can
     * reach it.
     */
    public Handler handler = new TopicStyleHandler(this);
}
