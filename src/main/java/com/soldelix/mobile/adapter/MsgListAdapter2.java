/*
 * Binds a list of chat messages to rows of one shared layout. Each message goes on the right when
 * its msgCome is "send" and on the left otherwise, and its type code picks an image, voice,
 * location or text bubble. getView reuses a cached view holder, parses the message's JSON
 * extension, sets visibility, text and images for the side and type, and attaches listener objects
 * that hold this adapter. Those listeners share its package-visible state: a long press stores
 * selectedMessage and shows copyPopup, whose buttons act on it, and playVoiceAnim tracks the
 * single animating voice view.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.message.MsgAddActivity;
import com.soldelix.mobile.model.bean.MsgContent;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.ContentSpanUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.VoicePlayer;
import com.soldelix.mobile.widget.PopuCopy;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter2 extends BaseAdapter {
    private static final int DEFAULT_SPAN = 2;
    /**
     * Read from preferences once in the constructor, so a later change to the stored value is not
     * seen by this adapter.
     */
    String userCode;
    /**
     * Read once from the preference under the head URL key and used as the image URL for the
     * user's own avatar on right-side rows.
     */
    private String userKey;
    /**
     * Chooses which static background playVoiceAnim restores on the previously playing voice view,
     * independent of the row that view belongs to.
     */
    public boolean isMineSide = false;
    public VoicePlayer fileHelper;
    /**
     * 消息响应回调
     */
    public MsgActionListener callback;
    /**
     * Host screen supplying the context for preferences, resources and the clipboard. The package
     * listeners launch screens and convert dp through it.
     */
    MsgAddActivity activity;
    /**
     * Replaced by a fresh popup on every getView call, so long-press listeners show whichever
     * popup the latest bound row created. Each popup gets the same three button listeners bound to
     * this adapter.
     */
    PopuCopy copyPopup;

    // 缓存头像
    DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)

            .displayer(new RoundedBitmapDisplayer(90))// 圆图
            .resetViewBeforeLoading().build();
    // 缓存图片
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)

            .displayer(new RoundedBitmapDisplayer(0))
            .resetViewBeforeLoading().build();
    /**
     * Json工具
     */
    protected Gson gson;
    /**
     * Voice bubble width bounds, derived from screen width in the constructor. The minimum is the
     * width at zero seconds, and the maximum is what 240 seconds adds on top of it.
     */
    private int bubbleMaxWidth;
    private int bubbleMinWidth;
    private TextView copyButton;
    private TextView forwardButton;
    private TextView deleteButton;
    private LayoutInflater inflater;
    /**
     * Message under the latest long press. Long-press listeners set it before showing copyPopup,
     * and the popup buttons read it, so it holds one message at a time.
     */
    MsgSend selectedMessage;
    /**
     * Null until setMessages is called. getCount and getView dereference it, so setMessages must
     * run before the list asks for rows.
     */
    List<MsgSend> messages;
    /**
     * Voice view whose frame animation is running, or null. Only one is tracked, so starting
     * another voice first resets this one.
     */
    View playingView;

    /**
     * Reads the screen width and both preference values once, so rotation or preference changes
     * are not reflected in an adapter that already exists.
     */
    public MsgListAdapter2(MsgAddActivity activity, MsgActionListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.fileHelper = new VoicePlayer();
        gson = new Gson();
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // On a 1080-pixel-wide screen this gives 756 and 140 pixels, since 0.7 and 0.13 times the
        // width are truncated by the int cast.
        bubbleMaxWidth = (int) (outMetrics.widthPixels * 0.7f);
        bubbleMinWidth = (int) (outMetrics.widthPixels * 0.13f);
        inflater = LayoutInflater.from(activity);
        this.userCode = SettingsPrefs.getInstance(activity).getString("USER_CODE");
        this.userKey = SettingsPrefs.getInstance(activity).getString(CacheKeys.getInstance().getHeadUrlKey());
    }

    /**
     * Resets the previously playing view, starts the frame animation on the new one, then hands
     * uri and breakpoint to ThreadStarterRunnable on a newly created thread.
     */
    void playVoiceAnim(View view, String uri, int resId,
                               String breakpoint) {

        if (playingView != null) {
            if (isMineSide) {
                // The previous view gets a static drawable chosen by isMineSide, not by that
                // view's own side.
                playingView.setBackgroundResource(R.drawable.voice_me_rece);
            } else {
                playingView.setBackgroundResource(R.drawable.send_volume_four);
            }
            playingView = null;
        }
        playingView = view;
        // resId must name an animation-list drawable, because the background is cast to
        // AnimationDrawable. Any other drawable type throws ClassCastException.
        playingView.setBackgroundResource(resId);
        AnimationDrawable frameAnim = (AnimationDrawable) playingView
                .getBackground();
        frameAnim.start();
        new Thread(new ThreadStarterRunnable(this, uri, breakpoint)).start();
    }

    /**
     * Shows the sender avatar, falling back to the default head icon when the URL is empty. It
     * then attaches click and long-click listeners, tied to this message, to the avatar and the
     * received image icon.
     */
    private void bindLeftAvatar(final MsgViewHolder2 holder,
                                final MsgSend bean, String mAvatar) {

        if (!StringUtils.isEmpty(mAvatar)) {
            ImageLoader.getInstance().displayImage(mAvatar,
                    holder.completionView, avatarOptions);
        } else {
            holder.completionView.setImageResource(R.drawable.icon_mine_head);
        }
        holder.completionView
                .setOnClickListener(new OpenHomepageClickListener(this, bean));

        holder.moreIcon.setOnClickListener(new OpenPicturePreviewClickListener(
                this, bean));
        holder.moreIcon
                .setOnLongClickListener(new OffsetMenuLongClickListener(this,
                        bean));
    }

    /**
     * 绑定右边头像
     */
    private void bindRightAvatars(final MsgViewHolder2 holder,
                                  final MsgSend bean, final String mAvatar, String lotteryAvatar) {

        // Here progressBar is the own-avatar ImageView and lotteryUserNickname is the sent image
        // view. mAvatar is userKey and lotteryAvatar is the message URI as text, and each falls
        // back to the default head icon when empty.
        if (!StringUtils.isEmpty(mAvatar)) {
            ImageLoader.getInstance().displayImage(mAvatar, holder.progressBar,
                    avatarOptions);
        } else {
            holder.progressBar.setImageResource(R.drawable.icon_mine_head);
        }

        if (!StringUtils.isEmpty(lotteryAvatar)) {
            ImageLoader.getInstance().displayImage(lotteryAvatar,
                    holder.lotteryUserNickname, imageOptions);
        } else {
            holder.lotteryUserNickname
                    .setImageResource(R.drawable.icon_mine_head);
        }

        // The own-avatar listener holds only the adapter, not a message. The sent image previews
        // lotteryAvatar on tap, and its long press carries the message.
        holder.progressBar
                .setOnClickListener(new OpenUserHomepageClickListener(this));

        holder.lotteryUserNickname
                .setOnClickListener(new OpenPicturePreviewUrlClickListener(
                        this, lotteryAvatar));

        holder.lotteryUserNickname
                .setOnLongClickListener(new BottomMenuLongClickListener(this,
                        bean));
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(String text, Context mContext) {
        // Uses the older text ClipboardManager service API. The text is trimmed first, so
        // surrounding whitespace is not copied and a null text throws NullPointerException.
        ClipboardManager cmb = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text.trim());
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * its minimum size before it is returned.
     */
    private Drawable getScaledDrawable(int resId) {
        Drawable drawable = this.activity.getResources().getDrawable(resId);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * @param json  json格式的数据
     * @param clazz java对象的类型
     * @param <T>   泛型
     * @return json解析为java对象
     */
    public <T> T parseJson(String json, Class<T> clazz) {
        // Returns null both for empty input and for JSON that Gson cannot parse, where the error
        // is only printed. Every caller must therefore allow a null result.
        T t = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                t = gson.fromJson(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and turns a null list into an
     * empty one. It does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setMessages(List<MsgSend> messages) {
        if (null != messages) {
            this.messages = messages;
        } else {
            this.messages = new ArrayList<MsgSend>();
        }
    }

    /**
     * True only when msgCome equals "send"; any other value, including an unexpected one, puts the
     * row on the left.
     */
    public boolean isSentByMe(int position) {
        MsgSend bean = this.messages.get(position);

        return StringUtils.isEqual(bean.getMsgCome(),
                "send");
    }

    /**
     * Any exception while checking counts as missing. A null path makes the File constructor throw
     * NullPointerException, so it returns false.
     */
    public boolean fileExists(String strFile) {
        boolean blnRet = true;
        try {
            File objFile = new File(strFile);
            blnRet = objFile.exists() ? true : false;
        } catch (Exception e) {
            blnRet = false;
        }
        return blnRet;
    }

    /**
     * Returns null when the source cannot be set or no frame is found, because those exceptions
     * are printed and swallowed. The finally block releases the retriever on every path.
     */
    public Bitmap extractVideoFrame(final String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {

            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 判断数据源决定列表项布局文件
        boolean isSentByMe = isSentByMe(position);
        // 初始化控件
        MsgViewHolder2 holder;
        // A recycled view is reused only if it carries a holder tag. Otherwise the layout is
        // inflated and every child view is looked up once and cached in the holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new MsgViewHolder2();

            convertView = inflater.inflate(R.layout.chatting_msg_item, null);
            holder.issueNumberView = (TextView) convertView
                    .findViewById(R.id.tv_sendtime1);
            holder.moreLayoutA = (LinearLayout) convertView
                    .findViewById(R.id.lin_left);
            holder.nameView = (LinearLayout) convertView
                    .findViewById(R.id.lin_right);

            holder.photoView = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent_l);
            holder.joinNumberView = (TextView) convertView
                    .findViewById(R.id.tv_username_l);

            holder.completionView = (ImageView) convertView
                    .findViewById(R.id.iv_userhead_l);

            holder.moreLayout = (ProgressBar) convertView
                    .findViewById(R.id.pb_loading1);

            holder.additionalBuyButton = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent_r);
            holder.buyRecordListLayout = (TextView) convertView
                    .findViewById(R.id.tv_username_r);
            holder.progressBar = (ImageView) convertView
                    .findViewById(R.id.iv_userhead_r);

            holder.moreIcon = (ImageView) convertView
                    .findViewById(R.id.rece_img);
            holder.lotteryLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rece_img_layout);
            holder.lotteryUserNickname = (ImageView) convertView
                    .findViewById(R.id.send_img);
            holder.lotteryJoinNum = (RelativeLayout) convertView
                    .findViewById(R.id.send_img_layoug);
            holder.lotteryNum = (LinearLayout) convertView
                    .findViewById(R.id.rece_voice_layout);
            holder.lotteryDate = (TextView) convertView
                    .findViewById(R.id.tv_rece_voice);
            holder.durationView = (TextView) convertView
                    .findViewById(R.id.tv_rece_seconds);
            holder.voiceAnimView = convertView
                    .findViewById(R.id.id_receder_anim);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.send_voice_layout);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.tv_send_voice);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_send_seconds);
            holder.voiceView = convertView.findViewById(R.id.id_recorder_anim);

            holder.bubbleLayout = (RelativeLayout) convertView
                    .findViewById(R.id.user_send_location_layout);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.tv_send_location);
            holder.mapLayout = (RelativeLayout) convertView
                    .findViewById(R.id.user_rece_location_layout);
            holder.mapTextView = (TextView) convertView
                    .findViewById(R.id.tv_rece_location);
            holder.extraTextView = (TextView) convertView
                    .findViewById(R.id.send_fail);
            // Storing the holder in the tag is what lets later binds of this view skip the
            // findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (MsgViewHolder2) convertView.getTag();
        }
        holder.completionView.setTag("");
        final MsgSend bean = this.messages.get(position);

        copyPopup = new PopuCopy(activity);
        copyButton = copyPopup.getCopyButton();
        forwardButton = copyPopup.getForwardButton();
        deleteButton = copyPopup.getDeleteButton();
        copyButton.setOnClickListener(new CopyClickListener(this));
        forwardButton.setOnClickListener(new DeleteMsgClickListener2(this));
        deleteButton
                .setOnClickListener(new DeleteMsgMenuClickListener(this));

        // When the stored element is null, no content is bound, but the voice and resend listeners
        // below are still attached with a null message.
        if (bean != null) {
            LogUtils.d("info", "bean.getMsg_extend()", bean.getMsg_extend());

            // Parsed once per bind and null when the extension is empty or malformed. On left-side
            // text rows a null result withholds the link listener and changes how the content is
            // formatted.
            MsgContent msgExtend = parseJson(bean.getMsg_extend(),
                    MsgContent.class);

            // On the right (sent) side, the left container is hidden and the right one shown; then
            // send state and type decide the rest.
            if (isSentByMe) {// 发送
                // 右边
                holder.moreLayoutA.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);

                Uri path = Uri.parse(bean.getMsgUri());

                String voiceTime = bean.getVoiceDuration();// 语音时间

                // Send state "1" shows the failure marker and hides the spinner, "-1" shows the
                // spinner, and any other value hides both. Only the failure case changes timeView
                // visibility, hiding it for voice messages.
                if ("1".equals(bean.getMsgState())) {
                    holder.extraTextView.setVisibility(View.VISIBLE);
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.extraTextView.setText("");
                    holder.extraTextView
                            .setBackgroundResource(R.drawable.send_failed_bg);
                    if ("3".equals(bean.getMsgType())) {
                        holder.timeView.setVisibility(View.GONE);

                    } else {
                        holder.timeView.setVisibility(View.VISIBLE);
                    }

                } else if ("-1".equals(bean.getMsgState())) {
                    holder.extraTextView.setVisibility(View.GONE);
                    holder.moreLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.extraTextView.setText("");
                    holder.extraTextView.setVisibility(View.GONE);
                }

                // Type "2" shows only the sent-image layout. bindRightAvatars loads the message
                // URI into the sent image view for every sent row.
                if ("2".equals(bean.getMsgType())) {

                    holder.bubbleLayout.setVisibility(View.GONE);
                    holder.lotteryJoinNum.setVisibility(View.VISIBLE);
                    holder.additionalBuyButton.setVisibility(View.GONE);

                    holder.contentLayout.setVisibility(View.GONE);
                } else if ("3".equals(bean.getMsgType())) {// 语音
                    holder.bubbleLayout.setVisibility(View.GONE);
                    holder.lotteryJoinNum.setVisibility(View.GONE);
                    holder.additionalBuyButton.setVisibility(View.GONE);

                    holder.contentLayout.setVisibility(View.VISIBLE);

                    holder.timeView.setText(voiceTime + "\"");
                    ViewGroup.LayoutParams lParams = holder.textView.getLayoutParams();
                    // Width grows from bubbleMinWidth by bubbleMaxWidth/240 per second. With 140
                    // and 756 pixels, a 60-second clip gives 140 + 60 × 3.15 = 329 pixels.
                    // voiceTime must parse as a float, or Float.valueOf throws.
                    lParams.width = (int) (bubbleMinWidth + Float
                            .valueOf(voiceTime)
                            * ((float) bubbleMaxWidth / 240));
                    holder.textView.setLayoutParams(lParams);

                    holder.contentLayout
                            .setOnLongClickListener(new SendMenuLongClickListener(
                                    this, bean));

                } else if ("4".equals(bean.getMsgType())) {
                    // Location data is JSON in the message body. Its desc is shown, and the parsed
                    // object is handed to the tap listener.
                    MsgContent msg = parseJson(bean.getContent(),
                            MsgContent.class);

                    holder.lotteryJoinNum.setVisibility(View.GONE);
                    holder.additionalBuyButton.setVisibility(View.GONE);

                    holder.contentLayout.setVisibility(View.GONE);
                    holder.bubbleLayout.setVisibility(View.VISIBLE);
                    holder.nameTextView.setText(msg.getDesc());
                    holder.bubbleLayout
                            .setOnClickListener(new NaviClickListener(this, msg));
                    holder.bubbleLayout
                            .setOnLongClickListener(new BottomMenuLongClickListenerC(
                                    this, bean));

                } else {

                    holder.contentLayout.setVisibility(View.GONE);
                    holder.lotteryJoinNum.setVisibility(View.GONE);
                    // 内容
                    holder.additionalBuyButton.setVisibility(View.VISIBLE);
                    holder.bubbleLayout.setVisibility(View.GONE);
                    String content = bean.getContent();

                    // Any type code other than 2, 3 or 4 is treated as text and formatted with the
                    // last flag false.
                    holder.additionalBuyButton.setText(ContentSpanUtils.formatContent(
                            activity, content, true, false));
                    StringUtils.setupTextView(holder.additionalBuyButton);
                }

                // Appending "" turns the parsed URI back into a string for the sent-image view.
                bindRightAvatars(holder, bean, userKey, path + "");

                // The text bubble's long-press listener is set for every sent type, even when that
                // bubble is hidden.
                holder.additionalBuyButton
                        .setOnLongClickListener(new TopMenuLongClickListener(
                                this, bean));

            } else { // 左边
                // On the left (received) side, the received containers mirror the sent ones,
                // without any send-state handling.
                holder.moreLayoutA.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.GONE);

                if ("2".equals(bean.getMsgType())) {
                    holder.mapLayout.setVisibility(View.GONE);
                    holder.lotteryLayout.setVisibility(View.VISIBLE);
                    holder.photoView.setVisibility(View.GONE);
                    holder.lotteryNum.setVisibility(View.GONE);
                    // The image URL comes from imgPath in the content JSON; an empty path shows a
                    // fixed placeholder drawable.
                    MsgContent msgExtend4 = parseJson(bean.getContent(),
                            MsgContent.class);
                    String imgPath = msgExtend4.getImgPath();
                    if (!StringUtils.isEmpty(imgPath)) {
                        ImageLoader.getInstance().displayImage(imgPath,
                                holder.moreIcon, imageOptions);
                    } else {
                        holder.moreIcon
                                .setImageResource(R.drawable.umeng_socialize_share_pic);
                    }
                } else if ("3".equals(bean.getMsgType())) {
                    MsgContent msg = parseJson(bean.getContent(),
                            MsgContent.class);

                    holder.mapLayout.setVisibility(View.GONE);
                    holder.lotteryLayout.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.GONE);
                    holder.lotteryNum.setVisibility(View.VISIBLE);

                    // Duration comes from the content JSON here, not from the message's own
                    // voiceDuration as on the sent side, and lotteryDate is sized with the same
                    // formula.
                    holder.durationView.setText(msg.getVoiceDuration()
                            + "\"");
                    ViewGroup.LayoutParams lParams = holder.lotteryDate.getLayoutParams();
                    lParams.width = (int) (bubbleMinWidth + Float
                            .valueOf(msg.getVoiceDuration())
                            * ((float) bubbleMaxWidth / 240));
                    holder.lotteryDate.setLayoutParams(lParams);
                    // voiceIsRead "1" removes the marker; any other value puts the new-message
                    // drawable above the duration text.
                    if ("1".equals(bean.getVoiceIsRead())) {
                        holder.durationView.setCompoundDrawables(null, null,
                                null, null);
                    } else {
                        Drawable scaledDrawable = getScaledDrawable(R.drawable.icon_msg_new);
                        holder.durationView.setCompoundDrawables(null, scaledDrawable,
                                null, null);
                    }

                } else if ("4".equals(bean.getMsgType())) {
                    holder.lotteryLayout.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.GONE);
                    holder.lotteryNum.setVisibility(View.GONE);
                    holder.mapLayout.setVisibility(View.VISIBLE);
                    MsgContent msgExtend4 = parseJson(bean.getContent(),
                            MsgContent.class);
                    holder.mapTextView.setText(msgExtend4.getDesc());
                    holder.mapLayout
                            .setOnClickListener(new NaviClickListenerB(this, msgExtend4));
                    holder.mapLayout
                            .setOnLongClickListener(new OffsetMenuLongClickListenerB(
                                    this, bean));
                } else {
                    holder.lotteryNum.setVisibility(View.GONE);
                    holder.lotteryLayout.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.VISIBLE);
                    holder.mapLayout.setVisibility(View.GONE);
                    // Jump Activty
                    LogUtils.d("info", "msgExtend====", msgExtend);
                    if (msgExtend != null) {
                        LogUtils.d("info", "msgExtend====", msgExtend);
                        // Only text rows with a parsed extension get the link listener. stype
                        // becomes its subtype code, and the order number, talk id and forum id are
                        // passed along.
                        String type = msgExtend.getStype();

                        String orderNo = msgExtend.getOrderNo();

                        msgExtend.getOrderStatus();

                        String talkId = msgExtend.getTalkId();
                        String fid = msgExtend.getFid();
                        holder.photoView
                                .setOnClickListener(new MsgLinkClickListener(
                                        this, msgExtend, type, orderNo, talkId, fid));
                    }

                }

                String content = bean.getContent();
                // Content text is set for every received type, and formatting gets its last flag
                // true only when an extension was parsed.
                if (msgExtend != null) {
                    holder.photoView.setText(ContentSpanUtils.formatContent(activity,
                            content, true, true));
                } else {
                    holder.photoView.setText(ContentSpanUtils.formatContent(activity,
                            content, true, false));
                }

                StringUtils.setupTextView(holder.photoView);

                // The sender avatar URL comes from the message itself, not from preferences.
                bindLeftAvatar(holder, bean, bean.getFromAvatar());

                holder.photoView
                        .setOnLongClickListener(new MsgLongClickListener(this,
                                bean));
            }
            // 日期
            if (bean.getShowDate()) {
                // The date header is shown only for messages marked to show it. Otherwise
                // INVISIBLE keeps its space in the layout.
                holder.issueNumberView.setVisibility(View.VISIBLE);
                if (!"".equals(bean.getSendTime())) {
                    try {
                        // sendTime holds seconds, so it is scaled to milliseconds: "120" becomes
                        // 120000. A null or non-numeric value throws inside the try, and the
                        // header keeps whatever text it had before.
                        long time = Long.parseLong(bean.getSendTime()) * 1000L;
                        holder.issueNumberView.setText(DateUtils
                                .formatRelativeDay(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty send time shows a fixed label instead of a formatted day.
                    holder.issueNumberView.setText("刚刚");
                }

            } else {
                holder.issueNumberView.setVisibility(View.INVISIBLE);
            }
        }

        // These listeners are attached on every bind for both sides, outside the null check, and
        // replace any listeners the recycled views carried.
        holder.contentLayout.setOnClickListener(new SendVoiceClickListener(
                this, holder, bean));

        holder.lotteryNum.setOnClickListener(new ReceiveVoiceClickListener(
                this, bean, holder));
        holder.lotteryNum.setOnLongClickListener(new BottomMenuLongClickListenerB(this,
                bean));

        holder.extraTextView.setOnClickListener(new ResendClickListener(this,bean));


        return convertView;
    }

}
