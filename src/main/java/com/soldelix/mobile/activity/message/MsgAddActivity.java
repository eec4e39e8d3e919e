/*
 * Runs a one-to-one chat screen: it shows the stored conversation with one user and sends text,
 * image, voice and location messages to that user. Each outgoing message is first written as a row
 * to MsgSQLiteDatebase. Text and location messages are then pushed as Gson JSON through the static
 * msgService socket. Images and voice are first uploaded through request(...), doInBackground and
 * onSuccess, and only then is the JSON with the returned path sent. The single pendingSend field
 * ties these steps together, so status callbacks and upload results always update the row of the
 * most recently created message, and refreshMessages rebuilds the list from the database after
 * each change.
 */
package com.soldelix.mobile.activity.message;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.message.msgdb.MsgSQLiteDatebase;
import com.soldelix.mobile.adapter.FaceAdapter;
import com.soldelix.mobile.adapter.FacePageAdeapter;
import com.soldelix.mobile.adapter.FunctionMenuAdapter;
import com.soldelix.mobile.adapter.MsgActionListener;
import com.soldelix.mobile.adapter.MsgListAdapter2;
import com.soldelix.mobile.customView.nickming.AudioRecordButton;
import com.soldelix.mobile.model.bean.BlackListItem;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.bean.MsgContent;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.model.response.BlackListResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.sendMsgResponse;
import com.soldelix.mobile.receiver.NetReceiver;
import com.soldelix.mobile.receiver.ToggleListener;
import com.soldelix.mobile.utils.AppManager;
import com.soldelix.mobile.utils.BitmapUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.MsgDateComparator;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.CirclePageIndicator;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.XListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 聊天界面
 */
public class MsgAddActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, MsgCallback, MsgActionListener, ToggleListener {
	/**
	 * Static reference set in onCreate; the network checks, toasts and requests in this class pass
	 * it as their Context, so none of them may run before onCreate has assigned it.
	 */
	public static MsgAddActivity instance;	//activity 对象
	
    /** 所有消息集合 */
    public static final String RETURN_LIST_KEY = "return_list";
    
    /************************* 控件部分   ****************************/
    
    private XListView 		messageList;			//消息列表
    
    /**
     * Shown only by the face button; onTouch, the input click, the voice button and the more
     * button all hide it.
     */
    LinearLayout 			facePanel;				//表情面板
    private ViewPager 		facePager;				//表情Viewpager
    
    /**
     * Created in initViews with a null message list; refreshMessages replaces its whole contents
     * with the sorted conversation on each call.
     */
    MsgListAdapter2			messageAdapter;			//消息列表适配器
    
    /**
     * Filled in initViews from the key set of getFaceMap(), so its order is that set's iteration
     * order.
     */
    List<String> 			faceKeys;				//表情索引    
	/**
	 * Popup behind the right title button; the blacklist query result rewrites the label of its
	 * album button.
	 */
	ChooseAvatarPopupWindow morePopup;				//更多操作弹出菜单	
	/**
	 * Set from the intent in loadIntentData; it is the receiver id of every outgoing message and,
	 * together with the stored user code, the key of the chat query.
	 */
	String 					toUserId;				//默认支持的用户id
	/**
	 * This field and the two below start from the intent contact, but refreshMessages overwrites
	 * them with the values of the last row the chat query returns.
	 */
	String 					toUserCode;				//默认支持的用户code
	String 					toNickName;				//默认支持的用户nickname	
	String 					toUserImg;				//默认消息接收方头像
	/**
	 * Read from the "user_id" preference, while database rows use the "USER_CODE" preference as
	 * the sender key.
	 */
	String 					fromUid;				//默认消息发起方id
	
	/**
	 * Only one message is in flight at a time: each send path replaces this object, and onStatus,
	 * onStatusWithData and the upload results all write their state to the row whose id it holds
	 * at that moment.
	 */
	MsgSend 				pendingSend;			//待发送消息
	private ContactItem 	contact;				//通讯录实体
	private RelativeLayout 	inputLayout;			//输入文本框布局
	private AudioRecordButton recordButton;			//语音录制按钮
	/**
	 * Shown by the more button and hidden by the voice, face and right title buttons, the input
	 * click and any touch on the list.
	 */
	GridView 				moreGrid;				//附加菜单
	/**
	 * Set in onMsgAction before requestUploadVoice; the REQUEST_UPLOAD_VOICE branch of
	 * doInBackground uploads whatever file it holds.
	 */
	File 					voiceFile;				//语音文件	
	/**
	 * This class never assigns voiceSeconds; whatever value it holds becomes the duration in the
	 * uploaded voice message's content.
	 */
	int 					voiceSeconds;			//语音时长	
	private final static int REQUEST_USER_INFO = 3003;
	/** 请求添加黑名单 */
	private final static int REQUEST_ADD_BLACKLIST = 3004;
	/** 发送照片消息 */
	private final static int REQUEST_UPLOAD_PHOTO = 3005;
	/** 发送语音消息 */
	private final static int REQUEST_UPLOAD_VOICE = 3006;
	/** 查询是否在黑名单里 */
	private final static int REQUEST_BLACKLIST_STATE = 3007;
	/**
	 * Starts false and changes only in onToggle; each inserted row gets is_read "-1" while it is
	 * true and "1" otherwise.
	 */
	boolean connected;						//网络是否可用
	private int[] moreBackgrounds;			//附加菜单背景数组
	private int[] moreIcons;
	private int[] moreTexts;
	private FunctionMenuAdapter moreAdapter;		//附加菜单适配器
	/**
	 * Made visible while onToggle reports no connection and hidden again when the connection
	 * returns.
	 */
	private TextView netTips;					//网络断开提示
	/**
	 * Holds the image URI of the pending image message; doInBackground reads it to build the
	 * upload file, and the insert calls store its string form in the msg_uri column.
	 */
	public static Uri pendingUri;						//待发菜单图片地址
	/**	由于拍照时候先指定目录然后存起来，
	 *  当确定照片存储位置后返回onResult,
	 *  所以保存一个照片变量		*/
	String photoName;
	/** 服务端Socket连接服务 */
	public static MsgService msgService;
	/** 发送图片消息 */
	public static final int REQUEST_PICK_PHOTO = 2;
	/** 相机拍摄消息 */
	public static final int REQUEST_CAMERA = 3;
	/** 位置 */
	public static final int REQUEST_LOCATION = 4;
	/** 录像 */
	public static final int REQUEST_VIDEO = 5;
	/** 发文件 */
	public static final int REQUEST_FILE = 6;
	/** 消息数据库 */
	MsgSQLiteDatebase 		msgDb;
	/** 输入框，消息内容 */
	EditText inputEdit;	
	/** 发送按钮 */
	Button sendButton;
	/** 更多附加按钮 */
	Button moreButton;
	/** 表情按钮 */
	private Button faceButton;
	/** 语音按钮 */
	private Button voiceButton;
	/** 每页最多显示的信息数量 */
	public static int PAGE_SIZE = 20;
	/** 判断页面 */
	int facePage = 0;
	/** 是否已显示表情框：true表示已显示，false表示未显示 */
	private boolean isShowFace = false;
	/** 聊天标识 */
	private String charType = "1";
	/** 请求Init消息 */
	private final static int REQUEST_INIT = 1;
	/** 处理网络状态消息 */
	NetReceiver netReceiver = new NetReceiver(this);
	/** 网络连接监听 */
	IntentFilter filter = new IntentFilter();
	/** 连接Socket服务 */
	ServiceConnection serviceConnection = new MsgServiceConnection(this);
	
	/**
	 * 附加菜单事件
	 */
	private View.OnClickListener moreClickListener = new MsgAddClickListener(this);
	
	/**
	 * 获取更多菜单背景图片数组
	 * @param wm 消息模式四角背景
	 * @param followme 转发模式四角背景
	 * @param wp 微盘模式四角背景
	 * @param file 发送文件模式四角背景
	 * @return int[] 布局数组
	 */
	private int[] buildMoreArray(int wm, int followme, int wp, int file) {
		// Fills eight slots by index: 0–2 get wm, 3 gets followme, 4–6 get wp and 7 gets file. For
		// example, a call with drawables a, b, c and d yields a, a, a, b, c, c, c, d.
		int[] morebackgrounds = new int[8];
		for (int i = 0; i < morebackgrounds.length; i++) {
			if (i == 0 | i == 1 | i == 2) {
				morebackgrounds[i] = wm;
				continue;
			}
			if (i == 3) {
				morebackgrounds[i] = followme;
				continue;
			}
			if (i == 4 | i == 5 | i == 6) {
				morebackgrounds[i] = wp;
				continue;
			}
			morebackgrounds[i] = file;
		}
		return morebackgrounds;
	}

	/**
	 * 返回表情面板
	 * @param page 表情数组下标
	 * @return GridView 表情View对象
	 */
	private GridView createFaceGrid(int page) {
		// Builds one emoji page as a seven-column grid whose FaceAdapter receives the page index.
		// The transparent selector and background leave only the icons visible, touches go to
		// ChatTouchListener and item clicks go to FaceGridClickListener.
		GridView grid = new GridView(this);
		grid.setNumColumns(7);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setBackgroundColor(Color.TRANSPARENT);
		grid.setCacheColorHint(Color.TRANSPARENT);
		grid.setHorizontalSpacing(1);
		grid.setVerticalSpacing(1);
		grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));//设置整个对象的布局
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new FaceAdapter(MsgAddActivity.this,page));
		grid.setOnTouchListener(createGridTouchListener());
		grid.setOnItemClickListener(new FaceGridClickListener(this));
		return grid;
	}

	/**
	 * 连接Socket
	 */
	final void bindMsgService() {
		// bindService returns at once and the connection object is called back later, so code
		// running right after this call cannot rely on the service being connected yet.
		Intent intent = new Intent(this, MsgService.class);
		// Binds through the application context with BIND_AUTO_CREATE, so the binding is
		// not tied to this activity's lifetime.
		getApplicationContext().bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
	}
	

	
	/**
	 * 创建附加按钮
	 */
	private void initMoreItems()
	{
		// Builds the parallel arrays for the attachment grid: index 0 is photo, 1 is video, 2 is
		// location, and index 3 holds 0 for both icon and text. FunctionMenuAdapter receives all
		// three arrays together, so their order must stay in step.
		this.moreIcons = new int[4];
		this.moreIcons[0] = R.drawable.message_send_photo;
		this.moreIcons[1] = R.drawable.message_send_video;
		this.moreIcons[2] = R.drawable.message_send_photo_location;
		this.moreIcons[3] = 0;
	
	    this.moreTexts = new int[4];
	    this.moreTexts[0] = R.string.message_send_photo;
	    this.moreTexts[1] = R.string.message_send_video;
	    this.moreTexts[2] = R.string.message_send_location;
	    this.moreTexts[3] = 0;
	
	    // The same drawable is passed for all four groups, so all eight background entries end up
	    // equal.
	    this.moreBackgrounds = buildMoreArray(R.drawable.messagedetail_commonmode_morefunction_topleft_bg, 
	    		R.drawable.messagedetail_commonmode_morefunction_topleft_bg,
	    		R.drawable.messagedetail_commonmode_morefunction_topleft_bg, 
	    		R.drawable.messagedetail_commonmode_morefunction_topleft_bg);
	
	}


	/** 设置消息列表 */
	private void setupList() {
	    // Pull-to-refresh and load-more are both off, so the list shows exactly what
	    // refreshMessages loads in one pass.
	    messageList.setPullRefreshEnable(false);
	    messageList.setPullLoadEnable(false);
	    setListListener();
	    // Touching the list runs this activity's onTouch, which closes the emoji panel, the
	    // attachment grid and the keyboard.
	    this.messageList.setOnTouchListener(this);
	}


	/**
	 * 设置消息列表滚动方式
	 */
	private void setListListener() {
		messageList.setXListViewListener(new MsgAddActionListener(this));
	}
	
	/*=================================================================================
			用户信息操作
	 =================================================================================*/
	/** 请求用户信息 */
	private void requestUserInfo()
	{
		// The loading dialog is shown only when the request is actually sent; the dismiss calls at
		// the end of onSuccess close it.
		if(NetworkUtils.isNetworkAvailable(instance)) {
			// 联网操作并刷新界面
			LoadingDialogUtils.show(instance);
			this.request(REQUEST_USER_INFO);
		} else {
			TU.show(instance, getString(R.string.network_break));
		}
	}
	
	/** 请求黑名单操作 */
	final void requestAddBlackList() {
		// Same pattern as requestUserInfo; the result arrives in the REQUEST_ADD_BLACKLIST branch
		// of onSuccess, which shows the server message either way.
		if(NetworkUtils.isNetworkAvailable(instance)) {
			// 联网操作并刷新界面
			LoadingDialogUtils.show(instance);
			this.request(REQUEST_ADD_BLACKLIST);
		} else {
			TU.show(instance, getString(R.string.network_break));
		}
	}
	
	/**
	 * 发送一条消息
	 */
	private void sendTextMessage() {
   	 	// Builds the text message, clears the input, stores the row and then sends it. Because the
   	 	// row is inserted before the socket send, refreshMessages shows the message even when
   	 	// sending fails. The empty-string branch runs only if Gson produced an empty string.
   	 	String message = inputEdit.getText().toString();   	 	
   	 	pendingSend = new MsgSend();
   	 	pendingSend.setCommand("1031");
   	 	pendingSend.setContent(message);
   	 	pendingSend.setMsgId(createMsgId());
   	 	pendingSend.setFromUid(fromUid);
   	 	pendingSend.setToUid(toUserId);
   	 	pendingSend.setChatType("1");
   	 	pendingSend.setMsgType("1");
   	 	// The text is already copied into pendingSend, so clearing the field here loses nothing.
   	 	inputEdit.setText("");
   	 	final String from_user_code = 
   	 	SettingsPrefs.getInstance(instance).getString("USER_CODE");
   	 	String to_user_code = toUserCode;
   	 	String to_nick_name = toNickName;
   	 	String to_user_img = toUserImg;
   	 	// Seconds since the epoch, cast to int; for example 1,700,000,000,000 ms becomes
   	 	// "1700000000". refreshMessages parses these back as longs to compare neighbouring
   	 	// messages.
   	 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
	 	String msg_id = pendingSend.getMsgId();
		String to_userid = pendingSend.getToUid();
		String chat_type = pendingSend.getChatType();
		String msg_type = pendingSend.getMsgType();	
		String content = pendingSend.getContent();
		String isRead = "0";
		// is_read depends only on the connection state last reported to onToggle: "-1" when
		// connected and "1" otherwise. The initial "0" is always overwritten.
		if(connected) {
			isRead = "-1";
		} else {
			isRead = "1";
		}
		msgDb.insertMessage(msg_id, from_user_code, to_user_code, to_userid, chat_type, msg_type, send_time, content,to_user_img, to_nick_name, "1", "send", isRead,pendingUri+"" , "0", "0","");
   	 	Gson gson = new Gson();
   	 	// This JSON of pendingSend, including command "1031" and the new msg id, is what goes over
   	 	// the socket.
   	 	String sendString = gson.toJson(pendingSend);
   	 	if (!StringUtils.isEmpty(sendString)) {
			byte[] sendByte = sendString.getBytes();
			StringUtils.concat(StringUtils.intToBytes(sendByte.length), sendByte);
			sendOrMarkFailed(sendString, msg_id, from_user_code);
			refreshMessages();
		} else {
			TU.show(instance, "消息不能为空");
		}
	}

	/** Sends over the socket; before the message service is bound the row is marked failed instead. */
	private void sendOrMarkFailed(String sendString, String msgId, String fromUserCode) {
		// Marks the row with state "1", the same value every other failure path in this class
		// writes.
		if (msgService != null) {
			msgService.sendToSocket(sendString);
		} else {
			msgDb.updateState(msgId, fromUserCode, "1");
		}
	}

	/**
	 * 刷新消息列表
	 */
	final void refreshMessages() {
		// Rebuilds the whole conversation from the database instead of appending, so callers only
		// need to have stored or updated the row first.
		List<MsgSend> disMessages = new ArrayList<MsgSend>();
		String code = SettingsPrefs.getInstance(this).getString("USER_CODE");
		
		// When both the target id and the stored user code are null, nothing is queried and the
		// list and title stay as they were. If only one of them is null, the query still runs with
		// it.
		if(toUserId == null && code == null) {
			
		} else {
			Cursor cursorDisMessage = 
					msgDb.queryChat(code, toUserId);
				while (cursorDisMessage.moveToNext()) {
					MsgSend send = new MsgSend();
					String char_type = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("chat_type"));
					String msgId = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("msg_id"));
					String msgType = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("msg_type"));
					String isRead = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("is_read"));
					String sendTime = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("send_time"));
					// This local shadows the toUserId field: the row's to_userid becomes the
					// message's sender id and does not change the field.
					String toUserId = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("to_userid"));
					String content = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("content"));							
					String to_user_img = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("to_user_img"));
					String msg_come = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("msg_come"));
					String to_user_code = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("to_user_code"));
					String msgState = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("msg_state"));
					String msgUri = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("msg_uri"));
					String voice_dutation = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("voice_dutation"));
					String voice_isread = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("voice_isread"));
					String msg_extend = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("msg_extend"));
					send.setChatType(char_type);
					send.setMsgId(msgId);
					send.setMsgType(msgType);
					send.setIsRead(isRead);
					send.setSendTime(sendTime);
					send.setFromUid(toUserId);
					send.setContent(content);
					send.setFromAvatar(to_user_img);
					send.setMsgCome(msg_come);
					send.setToCode(to_user_code);
					send.setMsgState(msgState);
					send.setMsgUri(msgUri);
					send.setVoiceDuration(voice_dutation);
					send.setVoiceIsRead(voice_isread);
					send.setMsg_extend(msg_extend);
					// Every row whose is_read is not "1", including "-1" and "0", is written back
					// as "1" and shown as read. After a refresh, every loaded row is therefore
					// stored as read.
					if(!StringUtils.isEqual(cursorDisMessage.getString(cursorDisMessage.getColumnIndex("is_read")), "1")) {
						// 标记为已读
						msgDb.markRead(msgId, code, "1");
						send.setIsRead("1");
					}
					// These fields take each row's values in turn, so after the loop they hold
					// those of the last row in query order, before sorting, and the title below
					// uses that nickname. With no rows they keep their earlier values.
					toUserCode = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("to_user_code"));
					toNickName = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("to_nick_name"));
					toUserImg = cursorDisMessage.getString(cursorDisMessage.getColumnIndex("to_user_img"));
					disMessages.add(send);
				}
				cursorDisMessage.close();
			if (disMessages != null) {
				// After sorting, a message shows its date only if it comes 300 seconds or more
				// after the previous one. Send times 1000 and 1200 differ by 200, so the second
				// hides its date; 1000 and 1400 differ by 400, so it shows. The loop never sets
				// the first message's flag, and a non-numeric send_time makes Long.parseLong
				// throw.
				Collections.sort(disMessages, new MsgDateComparator());
				for (int i = 1; i < disMessages.size(); i++) {
					if ((Long.parseLong(disMessages.get(i).getSendTime())- Long.parseLong(disMessages.get(i - 1).getSendTime())) < 300L) {
							disMessages.get(i).setShowDate(false);
					} else {
							disMessages.get(i).setShowDate(true);
					}
				}		
				messageAdapter.setMessages(disMessages);
				this.messageAdapter.notifyDataSetChanged();
				// Selects the last item of the sorted list; with an empty list the position passed
				// is -1.
				this.messageList.setSelection(disMessages.size() - 1);
			}
			this.setTitle(toNickName);
		}
	}


	
/*=======================================================================================
 		表情面板相关操作
 *=======================================================================================
*/
	/** 初始化表情面板 */
	private void initFacePager() {
	    // Builds six emoji pages, indices 0–5, keeps up to three pages on each side of the current
	    // one alive, and starts on facePage. The panel starts hidden until the face button shows
	    // it.
	    List<View> faceViews = new ArrayList<View>();
	    for (int i = 0; i < 6; i++) {
	    	faceViews.add(createFaceGrid(i));
	    }
	    FacePageAdeapter faceAdapter = new FacePageAdeapter(faceViews);
	    this.facePager.setAdapter(faceAdapter);
	    this.facePager.setCurrentItem(this.facePage);
	    this.facePager.setOffscreenPageLimit(3);
	    CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
	    indicator.setViewPager(this.facePager);
	    faceAdapter.notifyDataSetChanged();
	    this.facePanel.setVisibility(View.GONE);
	    indicator.setOnPageChangeListener(new FacePageChangeListener(this));
	}
	
	/** 表情面板触摸监听 */
	private View.OnTouchListener createGridTouchListener() {
	    return new ChatTouchListener(this);
	}
	/*==========================================================================
	 * 黑名单相关操作
	 * ===========================================================================
	 * */
	private void requestBlackList() {
		// No loading dialog is shown for this query; onSuccess only updates the popup label from
		// the result.
		if(NetworkUtils.isNetworkAvailable(instance)) {
			// 联网操作并刷新界面
			this.request(REQUEST_BLACKLIST_STATE);
		} else {
			TU.show(instance, getString(R.string.network_break));
		}
	}
	
	/**
	 * 发送图片
	 */
	private void requestUploadPhoto() {
		// Online, the upload runs through doInBackground and onSuccess. Offline, the image row
		// that was already inserted is marked failed ("1") at once and the list is reloaded.
		// Callers must set pendingSend and pendingUri before calling.
		if (NetworkUtils.isNetworkAvailable(instance)) {
			this.request(REQUEST_UPLOAD_PHOTO);
		} else {
			msgDb.updateState(pendingSend.getMsgId(),
					SettingsPrefs.getInstance(instance).getString("USER_CODE"),
					"1");
			refreshMessages();
			return;
		}
	}
	
	/**
	 * 发送语音
	 */
	final void requestUploadVoice() {
		// Mirrors requestUploadPhoto but uploads voiceFile; offline, the row with the pendingSend
		// id is marked "1" at once.
		if (NetworkUtils.isNetworkAvailable(instance)) {
			this.request(REQUEST_UPLOAD_VOICE);
		} else {
			msgDb.updateState(pendingSend.getMsgId(),
					SettingsPrefs.getInstance(instance).getString("USER_CODE"),
					"1");
			refreshMessages();
			return;
		}
	}

	
	/**
	 * 获取实际路径
	 * @param uri 路径
	 * @return File 图片文件
	 */
	@SuppressWarnings("deprecation")
	public File resolveUriToFile(Uri uri) {
		// Returns a compressed JPEG copy named after the current time, or null for any scheme
		// other than "file" and "content".
		File getFile  = null;
		if ("file".equals(uri.getScheme())) {// file协议的URI
			String temp = uri.getEncodedPath();
			if(temp !=null){
				 temp = Uri.decode(temp);//  中文解码
				 ContentResolver cv = instance.getContentResolver();
				 // Looks up MediaStore rows whose DATA column equals the decoded path. If several
				 // rows match, the loop keeps the ID and path of the last one; the ID is used only
				 // for the printout below.
				 Cursor cursor = cv.query(Media.EXTERNAL_CONTENT_URI, 
							new String[] { Media._ID, Media.DATA },
							"(" + 
							Media.DATA 
							+ "=?" + ")", new String[] { temp }, null);
				 cursor.moveToFirst();
				 int tempID = 0;
				 while (!cursor.isAfterLast()) {
					 tempID = cursor.getInt(cursor.getColumnIndex(Media._ID));
					 temp = cursor.getString(cursor.getColumnIndex(Media.DATA));
					 cursor.moveToNext();
				 }
				 cursor.close();
				 
				 // tempID stays 0 when nothing matched, and temp then keeps the decoded path from
				 // the URI.
				 if(tempID != 0){
					 Uri tempUri = Uri.parse(Media.EXTERNAL_CONTENT_URI + "/" + tempID);
					 System.out.println("temp uri is :"+ tempUri);
				 }
			 }
			
			if (temp != null) {
				Log.i("dev", "111111111111111111");
				
				String filePath = DateUtils.currentTimeHms()+".jpg";
				Log.i("dev", "path--->"+temp);
				getFile = BitmapUtils.compressImageFile(temp, filePath);//    根据路径获取文件
			}
		} else if ("content".equals(uri.getScheme())) {// content协议的URI
			// For content URIs the path comes from the DATA column of the first row; with no row,
			// path stays null and is still passed to compressImageFile.
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = instance.getContentResolver().query(uri, proj, null, null, null);
			String path = null;
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			}
			cursor.close();
			String filePath = DateUtils.currentTimeHms()+".jpg";
			Log.i("dev", "path--->"+path);
			getFile = BitmapUtils.compressImageFile(path, filePath);//    根据路径获取文件
		} else {
			// Other schemes are only logged, and getFile stays null.
			Log.i("dev", "Uri Scheme:" + uri.getScheme());
		}
		return getFile;
	}
	/**
	 * 加载传递过来的数据
	 */
	public void loadIntentData() {
		// The contact extra fills all four target fields at once.
		fromUid = SettingsPrefs.getInstance(instance).getString("user_id");
		this.contact = ((ContactItem)getIntent().getSerializableExtra("INTENT_SERIALIZABLE"));
		if (this.contact != null) {
			toUserCode = this.contact.getFollow();
			toNickName = this.contact.getUserNickName();
			toUserId = this.contact.getUserId();
			toUserImg = this.contact.getUserImg();
		}
		
		// A non-empty "INTENT_STRING" extra overrides only the target id. The code, nickname and
		// avatar still come only from the contact, so without one they stay null until
		// refreshMessages reads rows.
		String userId = getIntent().getStringExtra("INTENT_STRING");
		
		if (!StringUtils.isEmpty(userId)) {
			toUserId = userId;
		}
		this.setTitle(toNickName);
	}
	
	/***************************************************网络请求结果*****start**********************************************************************/

	/** 更新消息发送状态 */
	@Override
	public void onStatus(int status) {
		// Any nonzero status marks the pending row failed with state "1", and zero writes state
		// "0". Either way the list is reloaded so the new state shows.
		if(0 != status) {
			msgDb.updateState(pendingSend.getMsgId(),
				SettingsPrefs.getInstance(instance).getString("USER_CODE"),
				"1");
		} else {
			msgDb.updateState(pendingSend.getMsgId(),
					SettingsPrefs.getInstance(instance).getString("USER_CODE"),
					"0");
		}
		refreshMessages();
	}
	/** 发送消息处理 */
	@Override
	public void onStatusWithData(int status, Object data) {
		// For 1031 the input is cleared again and the list reloaded. For 1030, data must be a
		// MsgSend; its tips are shown and the pending row is marked "1". 1032 and 1033 only
		// reload, and any other status is ignored.
		switch (status) {
			case 1031://消息发送完成
			{
				this.inputEdit.setText("");
				refreshMessages();
				break;
			}
			case 1030://消息发送错误
			{
				MsgSend send = (MsgSend)data;
				TU.show(instance, send.getTips());
				msgDb.updateState(pendingSend.getMsgId(),
						SettingsPrefs.getInstance(instance).getString("USER_CODE"),
						"1");
				refreshMessages();
				break;
			}
			case 1032:
			case 1033:
			{
				this.refreshMessages();
				break;
			}
		}
	}
	/** 消息操作处理 */
	@Override
	public void onMsgAction(MsgSend msg) {
		// Resends a message chosen from the list: its row is deleted first, then a new message
		// with a fresh id and the current time is built from the msg type (1 text, 2 image, 3
		// voice, 4 location), following the matching send path. A msg type that isn't an integer
		// makes Integer.valueOf throw after the delete, and any other integer only deletes.
		final String from_user_code = 
			SettingsPrefs.getInstance(instance).getString("USER_CODE");
		String msgId = msg.getMsgId();
		msgDb.deleteMessage(from_user_code, msgId);
		String msgType = msg.getMsgType();
		switch (Integer.valueOf(msgType)) {
		case 1:
		{	
			String content = msg.getContent();
			pendingSend = new MsgSend();
		 	pendingSend.setCommand("1031");
		 	pendingSend.setContent(content);
		 	pendingSend.setMsgId(createMsgId());
		 	pendingSend.setFromUid(fromUid);
		 	pendingSend.setToUid(toUserId);
		 	pendingSend.setChatType("1");
		 	pendingSend.setMsgType("1");
		 	String to_user_code = toUserCode;
		 	String to_nick_name = toNickName;
		 	String to_user_img = toUserImg;
		 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
		 	String msg_id = pendingSend.getMsgId();
			String to_userid = pendingSend.getToUid();
			String chat_type = pendingSend.getChatType();
			String msg_type = pendingSend.getMsgType();	
			String msg_content = pendingSend.getContent();
			String isRead = "0";
			if(connected) {
				isRead = "-1";
			} else {
				isRead = "1";
			}
			msgDb.insertMessage(msg_id, from_user_code, to_user_code, to_userid, chat_type, msg_type, send_time, msg_content,
					to_user_img, to_nick_name, "1", "send", isRead,pendingUri+"" , "0", "0","");
	   	 	Gson gson = new Gson();
	   	 	String sendString = gson.toJson(pendingSend);
	   	 	if (!StringUtils.isEmpty(sendString)) {
				byte[] sendByte = sendString.getBytes();
				StringUtils.concat(StringUtils.intToBytes(sendByte.length), sendByte);
				sendOrMarkFailed(sendString, msg_id, from_user_code);
				refreshMessages();
			} else {
				TU.show(instance, "消息不能为空");
			}
			break;
		}
		case 2:
		{
			String msgUri = msg.getMsgUri();
			// The stored URI becomes pendingUri so doInBackground compresses and uploads the same
			// image again.
			pendingUri = Uri.parse(msgUri);
			pendingSend = new MsgSend();
			pendingSend.setMsgId(createMsgId());
		 	pendingSend.setFromUid(fromUid);
		 	pendingSend.setToUid(toUserId);
		 	pendingSend.setChatType("1");
		 	pendingSend.setMsgType("2");
			String to_user_code = toUserCode;
		 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
		 	String msg_id = pendingSend.getMsgId();
			String to_userid = pendingSend.getToUid();
			String chat_type = pendingSend.getChatType();
			String msg_type = pendingSend.getMsgType();	
			String content = pendingSend.getContent();
			String isRead = "0";
			if(connected) {
				isRead = "-1";
			} else {
				isRead = "1";
			}
			msgDb.insertMessage(msg_id, from_user_code, to_user_code, to_userid, chat_type, msg_type, send_time, content,
					toUserImg, toNickName, "1", "send", isRead,pendingUri+"" , "0", "0","");
			// The upload starts after the row is inserted, so a failed state is written to that row.
			requestUploadPhoto();
			break;
		}
		case 3:
		{
	   	 	// voiceFile and pendingSend must be set before requestUploadVoice, which starts
	   	 	// uploading that file or, when offline, marks the pendingSend id as "1" and reloads.
	   	 	String voiceDuration = msg.getVoiceDuration();
			voiceFile = new File(msg.getMsgUri());
			pendingSend = new MsgSend();
			pendingSend.setVoiceDuration(voiceDuration);
			pendingSend.setMsgId(createMsgId());
			pendingSend.setFromUid(fromUid);
			pendingSend.setToUid(toUserId);
		 	pendingSend.setChatType("1");
		 	pendingSend.setMsgType("3");
		 	pendingSend.setIsRead("0");
		 	requestUploadVoice();
		 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
		 	String msg_id = pendingSend.getMsgId();
			String to_userid = pendingSend.getToUid();
			String chat_type = pendingSend.getChatType();
			String msg_type = pendingSend.getMsgType();	
			String content = pendingSend.getContent();
			String isRead = "0";
			if(connected) {
				isRead = "-1";
			} else {
				isRead = "1";
			}
			msgDb.insertMessage(msg_id, from_user_code, toUserCode, to_userid, chat_type, msg_type, send_time, content,
					toUserImg, toNickName, "1", "send", "-1",msg.getMsgUri() , "0", voiceDuration,"");
			refreshMessages();
			break;
		}
		case 4:
		{
			pendingSend = new MsgSend();
			// The old location JSON is parsed into MsgContent and serialized again with
			// toJsonString as the new message's content.
			MsgContent contents = messageAdapter.parseJson(msg.getContent(), MsgContent.class);
			pendingSend.setCommand("1031");
			pendingSend.setMsgId(createMsgId());
			pendingSend.setFromUid(fromUid);
			pendingSend.setToUid(toUserId);
			pendingSend.setVoiceDuration(contents.getVoiceDuration());
			pendingSend.setContent(contents.toJsonString());
			pendingSend.setChatType("1");
			pendingSend.setMsgType("4");
			pendingSend.setMsgCome("send");
			String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
		 	String msg_id = pendingSend.getMsgId();
			String to_userid = pendingSend.getToUid();
			String chat_type = pendingSend.getChatType();
			String msg_type = pendingSend.getMsgType();	
			String content = pendingSend.getContent();
			String isRead = "0";
			if(connected) {
				isRead = "-1";
			} else {
				isRead = "1";
			}
			msgDb.insertMessage(msg_id, from_user_code, toUserCode, to_userid, chat_type, msg_type, send_time, content,
					toUserImg, toNickName, "1", "send", isRead,"" , "0", "0","");
			String sendString = new Gson().toJson(pendingSend);
			if (!StringUtils.isEmpty(sendString)) {
				byte[] sendByte = sendString.getBytes();
				StringUtils.concat(StringUtils.intToBytes(sendByte.length), sendByte);
				sendOrMarkFailed(sendString, msg_id, from_user_code);
			} else {
				TU.show(instance, "位置发送错误");
			}
			break;
		}
	 }
	}

	/** 删除消息处理 */
	@Override
	public void onCodeAction(String code) {
		// Deletes only the row with this id for the current user code; the list is not reloaded
		// here.
		final String from_user_code = 
			SettingsPrefs.getInstance(instance).getString("USER_CODE");
		msgDb.deleteMessage(from_user_code, code);		
	}
	/** 服务端Socket连接状态 */
	@Override
	public void onToggle(boolean toggle) {
		// Receives the connection state. connected decides the is_read value of rows inserted
		// afterwards, and the title switches between the nickname and "未连接".
		this.connected = toggle;
	    if (this.connected) {
	    	this.netTips.setVisibility(View.GONE);
	    	this.setTitle(toNickName);
	    } else {
	    	this.netTips.setVisibility(View.VISIBLE);
	    	this.setTitle("未连接");
	    }
	}  
	
	/**
	 * 初始化页面布局 
	 */
	public void initViews() {
		// The database must exist before refreshMessages and the send paths run, which is why
		// initViews comes first in onCreate.
		msgDb = new MsgSQLiteDatebase(this);
		setRightVisibility(View.VISIBLE);
		netTips = (TextView) this.findViewById(R.id.net_tips);//网络连接状态
		this.btn_right.setBackgroundResource(R.drawable.btn_right_more);//更多按钮背景
	    this.messageList = ((XListView)findViewById(R.id.xListview));//消息列表
	    this.facePanel = ((LinearLayout)findViewById(R.id.lin_face));//表情框
	    this.faceButton = ((Button)findViewById(R.id.btn_face));
	    this.voiceButton = ((Button)findViewById(R.id.btn_voice));//语音按钮
	    this.facePager = ((ViewPager)findViewById(R.id.face_pager));//表情Viewpager
	    this.inputEdit = ((EditText)findViewById(R.id.et_msg));//输入框
	    this.sendButton = ((Button)findViewById(R.id.btn_send));//发送按钮
	    this.moreButton = ((Button)findViewById(R.id.btn_more_function)); //添加按钮
	    this.inputLayout = ((RelativeLayout)findViewById(R.id.edit_input_layout));//输入框布局
	    this.recordButton = ((AudioRecordButton)findViewById(R.id.message_detailui_bottomll_commonmodesendlayout_record_button));//录音按钮
	    this.moreGrid = ((GridView)findViewById(R.id.message_detailui_bottomll_morefunctiongv));//附加菜单
		this.inputEdit.setFocusable(true);
		this.inputEdit.setFocusableInTouchMode(true);
		this.inputEdit.requestFocus();
	    this.sendButton.setOnClickListener(this);
	    this.btn_left.setOnClickListener(this);
	    this.faceButton.setOnClickListener(this);
	    this.voiceButton.setOnClickListener(this);//语音按钮
	    this.btn_right.setOnClickListener(this);
	    this.moreButton.setOnClickListener(this);
	    this.inputEdit.setOnClickListener(this);
	    setupList();

	    this.messageAdapter = new MsgListAdapter2(this, this);
	    // Starts empty; refreshMessages supplies the real list.
	    this.messageAdapter.setMessages((List<MsgSend>)null);
	    this.messageList.setAdapter(this.messageAdapter);
	
	    this.morePopup = new ChooseAvatarPopupWindow(this, moreClickListener);
	    morePopup.getCamButton().setText("个人主页");
	    morePopup.getAlbumButton().setText("加入黑名单");
	    morePopup.getThirdButton().setVisibility(View.VISIBLE);
	    morePopup.getThirdButton().setText("举报");
	    morePopup.getPopImage2().setVisibility(View.VISIBLE);
	    Set<String> keySet = getFaceMap().keySet();
	    System.out.println(keySet.size());
	    this.faceKeys = new ArrayList<String>();
	    this.faceKeys.addAll(keySet);	
	    this.inputEdit.addTextChangedListener(new MsgInputWatcher(this));
	    // The receiver registered here is unregistered in onDestroy, and the two calls must stay
	    // paired.
	    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    registerReceiver(this.netReceiver, filter);
	
	    // Must run before the adapter is built, since it fills the three arrays passed to it.
	    initMoreItems();
	    moreAdapter = new FunctionMenuAdapter(this, moreBackgrounds,
	    		moreIcons,
	    moreTexts);
	    moreGrid.setAdapter(moreAdapter);
	    moreGrid.setOnItemClickListener(new AttachmentMenuListener(this));
	    recordButton.setAudioFinishRecorderListener(new MsgAddVoiceListener(this));
	}
	/**
	 * 产生一个消息ID
	 * @return String 消息ID
	 */
	public String createMsgId() {
		// Ids have one-second resolution and no year: a message created on 5 March at 14:07:09
		// gets "s0305140709", and two messages created within the same second get the same id.
		SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss");
		String text = formatter.format(new Date());
		return "s" + text;
	}
	
	/**
	 * 根据REQ和数据获取网络返回数据并处理
	 * @param reqNum 请求ID
	 * @return Object 返回数据
	 */
	@Override
	public Object doInBackground(int reqNum) {
		// Builds the network result for each request code, and codes this class doesn't handle go
		// to the superclass. onSuccess casts each result to the response type of its code, so the
		// two switches must stay in step.
		Object action = null;
		SoldelixAction  cAction = new SoldelixAction(instance);
		switch (reqNum) {
		
		/*============用户信息相关操作 start===========**/
		//用户信息（和他的关系）
		case REQUEST_USER_INFO: {
			action = cAction.getForumUserInfo(toUserCode, SettingsPrefs.getInstance(instance).getString("USER_CODE"));
			break;
		}
		//添加黑名单
		case REQUEST_ADD_BLACKLIST: {
			action= cAction.addBlackUser(toUserCode);
			break;
		}
		//上传图片
		case REQUEST_UPLOAD_PHOTO: {
			// pendingUri is resolved to a file path, compressed into a file named from the current
			// time plus "TEMP.jpg", and that file is uploaded.
			String fileName = DateUtils.currentTimeHms()+"TEMP.jpg";
			File file = BitmapUtils.compressImageFile(BitmapUtils.getPathFromUri(instance, pendingUri), fileName);
			action = cAction.uploadImage("0101",AppManager.getUserId(instance)+"", "1", 140, 140, file);
			break;
		}
		
		case REQUEST_UPLOAD_VOICE: {
			action = cAction.uploadSpeech("0201", AppManager.getUserId(instance)+"", voiceFile);
			break;
		}
		
		case REQUEST_BLACKLIST_STATE: {
			MyAction mAction = new MyAction(instance);
			action = mAction.queryBlacklist();
			break;
		}
		
		default:
			action = super.doInBackground(reqNum);
			break;
		}
		return action;
	}
	/**
	 * 网络请求成功处理
	 * @param requestCode 请求ID
	 * @param result 请求数据
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		// Each branch casts result to the response type its request returns, and a null result
		// skips the branch body.
		switch (requestCode) {
			//用户信息（和他的关系）
			case REQUEST_USER_INFO: {
				if(null != result) {
					CommonResponse response = (CommonResponse) result;
					String errno = response.getErrno();
					String msg = response.getMsg();
					// Only a failed user-info request is reported, through its message; success
					// shows nothing.
					if (!onSuccess(errno)) {
						TU.show(instance, msg);
					}
				}
				break;
			}
			case REQUEST_ADD_BLACKLIST: {
				if (null != result) {
					CommonResponse response = (CommonResponse) result;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if (onSuccess(errno)) {
						TU.show(instance, msg);
					} else {
						TU.show(instance, msg);
					}
				}
				break;
			}
			case REQUEST_UPLOAD_PHOTO: {
				if(null != result) {
					sendMsgResponse response = (sendMsgResponse)result;
					// Only for status "0" is the first returned path wrapped in MsgContent and
					// sent with command "1031" under the existing msg id. Any other status marks
					// the pending row "1".
					if("0".equals(response.getStatus())) {
						MsgContent content = new MsgContent();
						content.setImgPath(response.getDatas().get(0));
						pendingSend.setCommand("1031");
						pendingSend.setContent(content.toJsonString());
						pendingSend.setMsgCome("send");
						String sendString = new Gson().toJson(pendingSend);
						if (!StringUtils.isEmpty(sendString)) {
							byte[] sendByte = sendString.getBytes();
							StringUtils.concat(StringUtils.intToBytes(sendByte.length), sendByte);
							msgService.sendToSocket(sendString);
						} else {
							TU.show(instance, "图片发送错误");
							msgDb.updateState(pendingSend.getMsgId(),
									SettingsPrefs.getInstance(instance).getString("USER_CODE"),
									"1");
						}
					} else {
						msgDb.updateState(pendingSend.getMsgId(),
								SettingsPrefs.getInstance(instance).getString("USER_CODE"),
								"1");
					}
				}
				refreshMessages();
				break;
			}
			case REQUEST_UPLOAD_VOICE: {
				if(null != result) {
					sendMsgResponse response = (sendMsgResponse)result;
					// Same handling as the image branch, except the content carries the speech
					// path and voiceSeconds as its duration.
					if("0".equals(response.getStatus())) {
						MsgContent content = new MsgContent();
						content.setSpeechPath(response.getDatas().get(0));
						content.setVoiceDuration(voiceSeconds + "");
						pendingSend.setCommand("1031");
						pendingSend.setContent(content.toJsonString());
						pendingSend.setMsgCome("send");
						String sendString = new Gson().toJson(pendingSend);
						if (!StringUtils.isEmpty(sendString)) {
							byte[] sendByte = sendString.getBytes();
							StringUtils.concat(StringUtils.intToBytes(sendByte.length), sendByte);
							msgService.sendToSocket(sendString);
						} else {
							TU.show(instance, "语音发送错误");
							msgDb.updateState(pendingSend.getMsgId(),
									SettingsPrefs.getInstance(instance).getString("USER_CODE"),
									"1");
						}
					} else {
						msgDb.updateState(pendingSend.getMsgId(),
								SettingsPrefs.getInstance(instance).getString("USER_CODE"),
								"1");
					}
				}
				refreshMessages();
				break;
			}
			case REQUEST_BLACKLIST_STATE: {
				if (null != result) {
					BlackListResponse response = (BlackListResponse) result;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if (onSuccess(errno)) {
						List<BlackListItem> list = response.getBlackList();
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								// Scans the blacklist for toUserCode: the first match sets the
								// label to "已拉黑" and stops, and each non-matching item before it
								// resets the label. With a null or empty list the label keeps its
								// current text.
								if (StringUtils.isEqual(list.get(i).getBlackUserCode(),toUserCode)) {
									morePopup.getAlbumButton().setText("已拉黑");
									break;
								} else {
									morePopup.getAlbumButton().setText("加入黑名单");
								}
							}
						}
					} else {
						TU.show(instance ,msg);
					}
				}
				
				break;
			}
		}
		// Both dialogs are dismissed for every request code, including requests started without
		// one.
		ProgressUtils.dismiss(instance);
		LoadingDialogUtils.dismiss(instance);
	}
	
	/**
	 * 发送请求或者选取图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    LogUtils.d("info", "requestCode", requestCode);
	    LogUtils.d("info", "resultCode", resultCode);
		// Returning from the REQUEST_VIDEO request with result code 0 runs the blacklist query
		// again.
		if(requestCode == REQUEST_VIDEO && resultCode == 0) {
			requestBlackList();
		}
	    // Only nonzero result codes are handled below. The list is reloaded at the end unless the
	    // camera branch returns early.
	    if (resultCode != 0) {
			//选择图库
			if (requestCode == REQUEST_PICK_PHOTO) {
				if (data != null && data.getData() != null) {
					pendingUri = data.getData();
					Log.i("dev", "MSGURI--->"+pendingUri);
					pendingSend = new MsgSend();
					pendingSend.setMsgId(createMsgId());
					pendingSend.setFromUid(fromUid);
					pendingSend.setToUid(toUserId);
					pendingSend.setChatType("1");
					pendingSend.setMsgType("2");
					// A row is stored and the upload started only when the picked URI resolves to
					// a file path; otherwise only a toast appears.
					if (BitmapUtils.getPathFromUri(instance, pendingUri) != null) {
						final String from_user_code = 
							SettingsPrefs.getInstance(instance).getString("USER_CODE");
					 	String to_user_code = toUserCode;
					 	String to_nick_name = toNickName;
					 	String to_user_img = toUserImg;
					 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
					 	String msg_id = pendingSend.getMsgId();
						String to_userid = pendingSend.getToUid();
						String chat_type = pendingSend.getChatType();
						String msg_type = pendingSend.getMsgType();	
						String content = pendingSend.getContent();
						String isRead = "0";
						if(connected) {
							isRead = "-1";
						} else {
							isRead = "1";
						}
						msgDb.insertMessage(msg_id, from_user_code, to_user_code, to_userid, chat_type, msg_type, send_time, content,
								to_user_img, to_nick_name, "1", "send", isRead,pendingUri+"" , "0", "0","");
						requestUploadPhoto();
					} else {
						TU.show(instance, "发送图片失败");
					}
				}
				//相机拍照
			} else if (requestCode == REQUEST_CAMERA) {
				try {
					String status = Environment.getExternalStorageState();
					// Any storage state other than "mounted" leaves the method before a row is
					// created or the list is reloaded.
					if (!status.equals("mounted")) {
						Log.i("dev", "SD card is not avaiable/writeable right now.");
						return;
					}
					
					// The photo is expected at soldelix/photo/photoName under external storage, so
					// photoName must be set before the camera result arrives. insertImage adds it
					// to MediaStore, and the returned URI becomes pendingUri.
					File saveFile = new File(Environment.getExternalStorageDirectory()+"/soldelix/photo/"+photoName);
					try {
						pendingUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), saveFile.getAbsolutePath(), null, null));
						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						throw e;
					}
					pendingSend = new MsgSend();
					pendingSend.setMsgId(createMsgId());
					pendingSend.setFromUid(fromUid);
					pendingSend.setToUid(toUserId);
					pendingSend.setChatType("1");
					pendingSend.setMsgType("2");
					final String from_user_code = 
						SettingsPrefs.getInstance(instance).getString("USER_CODE");
				 	String to_user_code = toUserCode;
				 	String to_nick_name = toNickName;
				 	String to_user_img = toUserImg;
				 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
				 	String msg_id = pendingSend.getMsgId();
					String to_userid = pendingSend.getToUid();
					String chat_type = pendingSend.getChatType();
					String msg_type = pendingSend.getMsgType();	
					String content = pendingSend.getContent();
					String isRead = "0";
					if(connected) {
						isRead = "-1";
					} else {
						isRead = "1";
					}
					msgDb.insertMessage(msg_id, from_user_code, to_user_code, to_userid, chat_type, msg_type, send_time, content,
							to_user_img, to_nick_name, "1", "send", isRead,pendingUri+"" , "0", "0","");
					requestUploadPhoto();
				} catch (Exception e) {
					// Any exception in this branch, including the rethrown FileNotFoundException,
					// ends here with a toast; no row is stored if it happens before insertMessage.
					Toast.makeText(instance, "拍摄失败", Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == REQUEST_LOCATION) {
				if (data != null) {
					pendingSend = new MsgSend();
					MsgContent content = new MsgContent();
					// The picker's "location", "latitude" and "longitude" string extras become the
					// content JSON, which is sent at once without an upload.
					content.setDesc(data.getStringExtra("location"));
					content.setLat(data.getStringExtra("latitude"));
					content.setLng(data.getStringExtra("longitude"));
					pendingSend.setCommand("1031");
					pendingSend.setMsgId(createMsgId());
					pendingSend.setFromUid(fromUid);
					pendingSend.setToUid(toUserId);
					pendingSend.setContent(content.toJsonString());
					pendingSend.setChatType("1");
					pendingSend.setMsgType("4");
					pendingSend.setMsgCome("send");
					
					final String from_user_code = 
						SettingsPrefs.getInstance(instance).getString("USER_CODE");
				 	String to_user_code = toUserCode;
				 	String to_nick_name = toNickName;
				 	String to_user_img = toUserImg;
				 	String send_time = String.valueOf((int) (System.currentTimeMillis() / 1000L));
				 	String msg_id = pendingSend.getMsgId();
					String to_userid = pendingSend.getToUid();
					String chat_type = pendingSend.getChatType();
					String msg_type = pendingSend.getMsgType();	
					String msg_content = pendingSend.getContent();
					String isRead = "0";
					if(connected) {
						isRead = "-1";
					} else {
						isRead = "1";
					}
					msgDb.insertMessage(msg_id, from_user_code, to_user_code, to_userid, chat_type, msg_type, send_time, msg_content,
							to_user_img, to_nick_name, "1", "send", isRead,"" , "0", "0","");
					
					String sendString = new Gson().toJson(pendingSend);
					if (!StringUtils.isEmpty(sendString)) {
						byte[] sendByte = sendString.getBytes();
						StringUtils.concat(StringUtils.intToBytes(sendByte.length), sendByte);
						msgService.sendToSocket(sendString);
					} else {
						TU.show(instance, "位置发送错误");
					}
				}

			
			} 
			// Reloads after a picked image, a camera photo or a location, and also for any other
			// nonzero result code.
			refreshMessages();
		 }
	 }    

	/**
	 * 点击监听
	 * @param v 控件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_voice:{
				facePanel.setVisibility(View.GONE);
			    this.moreGrid.setVisibility(View.GONE);
			    // Toggles by the input layout's visibility. When the layout is visible, the record
			    // button replaces it and the keyboard is hidden; otherwise text entry returns with
			    // focus and the keyboard shown.
			    if (this.inputLayout.getVisibility() == View.VISIBLE) {
			    	this.inputLayout.setVisibility(View.GONE);
			        this.recordButton.setVisibility(View.VISIBLE);
			        this.voiceButton.setBackgroundResource(R.drawable.bg_jianpan_button);
			        ScreenUtils.hideSoftInput(this);
			    } else {	    	
			        ScreenUtils.showSoftInput(this);
			        this.inputEdit.setFocusable(true);
					this.inputEdit.setFocusableInTouchMode(true);
					this.inputEdit.requestFocus();
					this.voiceButton.setBackgroundResource(R.drawable.message_send_voice);
			        this.inputLayout.setVisibility(View.VISIBLE);
			        this.recordButton.setVisibility(View.GONE);
			    }
			    break;
		    }
		    case R.id.et_msg:{
			    this.facePanel.setVisibility(View.GONE);
			    this.moreGrid.setVisibility(View.GONE);
		    	break;
		    }
			case R.id.btn_face:{
				this.moreGrid.setVisibility(View.GONE);
				// isShowFace changes only here, while onTouch, the input click and the other
				// buttons hide the panel without resetting it. After such a hide, the next press
				// takes the hiding branch. The 80 ms sleep runs on the click thread between hiding
				// the keyboard and showing the panel.
				if(!isShowFace) {
					ScreenUtils.hideSoftInput(this);
					try{
						Thread.sleep(80L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.facePanel.setVisibility(View.VISIBLE);
					isShowFace = true;
				} else {
					facePanel.setVisibility(View.GONE);
					ScreenUtils.showSoftInput(this);
					isShowFace = false;
				}
				break;
			}
			case R.id.btn_send:{
				// With a service present, the socket is reconnected before sending. Otherwise a
				// bind is started, but it completes later, so this send still sees msgService as
				// it was.
				if(msgService != null) {
					msgService.reconnectSocket();
				} else {
					bindMsgService();
				}
				sendTextMessage();
				break;
			}
			case R.id.btn_more_function:{
		    	inputLayout.setVisibility(View.VISIBLE);
				recordButton.setVisibility(View.GONE);
				facePanel.setVisibility(View.GONE);  
				ScreenUtils.hideSoftInput(this);
		        this.moreGrid.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.btn_left:{
				// The adapter's file helper is released before leaving; the back-key path in
				// onKeyDown does the same.
				messageAdapter.fileHelper.release();
				this.finish();
				break;
			}
			case R.id.btn_right:
			{
		    	this.moreGrid.setVisibility(View.GONE);
		    	ScreenUtils.hideSoftInput(this);
			    // Hides the attachment grid and keyboard first, then shows the popup anchored to
			    // the face button.
			    this.morePopup.showAtLocation(this.faceButton, 81, 0, 0);
			    break;
			}
			
			default:
				
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: requestBlackList needs instance, initViews creates msgDb, the adapter and
		// the popup used by later steps, loadIntentData sets the target before refreshMessages
		// queries it, and initFacePager needs the pager found in initViews.
		instance = MsgAddActivity.this;
		setContentView(R.layout.ac_disc_ask_main);
		
		initViews();
		requestBlackList();
		loadIntentData();
		bindMsgService();
		refreshMessages();
		initFacePager();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver from initViews and the bind made through the application
		// context, using that same context to unbind.
		MsgAddActivity.this.unregisterReceiver(this.netReceiver);
		getApplicationContext().unbindService(this.serviceConnection);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean f;
		// Only the first key-down event of key code 4 is consumed here; repeats and other keys go
		// to the superclass.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
		    messageAdapter.fileHelper.release();
		    finish();
		    
		    f = true;
		} else {
			f = super.onKeyDown(keyCode, event);
		}
		return f;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	  super.onResume();
	}

	/**
	 * 点击隐藏所有面板
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Returns false so the touched view still handles the event, and the list keeps scrolling.
	    this.facePanel.setVisibility(View.GONE);
	    this.moreGrid.setVisibility(View.GONE);
	    ScreenUtils.hideSoftInput(this);
	    return false;
	}
}
