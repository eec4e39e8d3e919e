/*
 * A bound Android service that keeps one Netty socket channel to the message server and offers it
 * to activities. onCreate and reconnectSocket start the shared connect Runnable on a fresh thread
 * when isChannelConnected is false, while onUnbind, onDestroy and a CLOSE_SOCKET start intent
 * close the channel and shut the bootstrap down. Async task 1 performs a login through
 * AsyncTaskManager; on success it refreshes the stored session values, registers for push and
 * reconnects. Callers send JSON strings through sendToSocket, which reports failures to the
 * registered MsgCallback. It also downloads voice attachments to external storage and records
 * their local path in MsgSQLiteDatebase.
 */
package com.soldelix.mobile.activity.message;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.soldelix.core.async.AsyncTaskCallback;
import com.soldelix.core.async.AsyncTaskManager;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.message.msgdb.MsgSQLiteDatebase;
import com.soldelix.mobile.business.SoldelixManager;
import com.soldelix.mobile.model.bean.MsgContent;
import com.soldelix.mobile.model.bean.MsgLogin;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.utils.fileDownUtils.FileDownloader;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;

public class MsgService extends Service  implements AsyncTaskCallback{
	/**
	 * Only read in this class; a null channel is treated as disconnected by both
	 * isChannelConnected and sendToSocket.
	 */
	Channel channel;
	ClientBootstrap bootstrap;
	/**
	 * Replaced on every reconnect, so interrupt only reaches the most recently started connect
	 * thread.
	 */
	Thread reconnectThread=null;
	private IBinder binder = new ServiceBinder(this);
	/**
	 * Set by setErrorListener; receives 1 when a write throws and -1 when there is no channel or
	 * no string.
	 */
	MsgCallback  errorListener;
	protected Gson gson;
	protected AsyncTaskManager asyncManager;
	private FileDownloader downloader;
	MsgSQLiteDatebase database;
	Handler handler=new MsgServiceHandler(this);
	
	/**
	 * A single Runnable instance shared by every reconnect thread this service starts.
	 */
	private Runnable reconnectTask=new NettyConnectTask(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.d("info","onBind isgoing = ");
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		gson = new Gson();
		asyncManager = AsyncTaskManager.getInstance(this);
		database = new MsgSQLiteDatebase(MsgService.this);
	    // Connecting on creation means a freshly bound service starts dialling before any activity
	    // calls it.
	    if(!this.isChannelConnected()){
	    	//用来重新进行连接,即只要下次进入将进行判断当前是否连接,如果没有连接将开启连接线程进行连接

	    	reconnectThread=new Thread(reconnectTask);
	    	reconnectThread.start();
	    	LogUtils.d("info","onCreate socket重新连接");
	    }else{
	    	LogUtils.d("info"," onCreate socket已连接");
	    }
	}
	

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.d("info","msg  onUnbind isgoing =          ");
	   // Teardown only runs while the channel reports connected; a half-open or null channel is
	   // left as it is.
	   if(this.isChannelConnected()){
	    	channel.close();
	    	bootstrap.shutdown();
	    	reconnectThread.interrupt();
	    }
	    return super.onUnbind(intent);
	}
	@Override
	public void onDestroy() {
		LogUtils.d("info","msg service is onDestroy");
		super.onDestroy();
		  if(this.isChannelConnected()){
		    	channel.close();
		    	bootstrap.shutdown();
		    	reconnectThread.interrupt();
		    }
		    this.isChannelConnected();
	}
	@Override
	public void onStart(Intent intent, int startId) {
	    super.onStart(intent, startId);
	     LogUtils.d("info"," startId = "+startId);
	     if(intent!=null){
	    	 // A start intent whose INTENT_STRING2 extra equals CLOSE_SOCKET closes the socket
	    	 // without stopping the service, and reconnectThread is not interrupted on this path.
	    	 String isClose = intent.getStringExtra("INTENT_STRING2");
	    	 LogUtils.d("info"," isClose = "+isClose);
		     if (StringUtils.isEqual(isClose, "CLOSE_SOCKET") && isChannelConnected()) {
		    	 channel.close();
		    	 bootstrap.shutdown();
		     }
	     }
	}
	

	@Override
	public Object doInBackground(int id) {
		Object object = null;
		switch (id) {
		case 1:
			object = new SoldelixManager(this).login();
			break;

		}
		return object;
	}
	

	@Override
	public void onSuccess(int id, Object object) {
		switch (id) {
		case 1:
			if(object!=null){
				LoginResponse response = (LoginResponse) object;
				// Only an errno string equal to 10000 updates the stored session; other codes and
				// a null result are ignored.
				if(response.getErrno().equals("10000")){
					SettingsPrefs.getInstance(this).setString("TOKEN",response.getToken());
					SettingsPrefs.getInstance(this).setString("user_id", response.getData().getUid());
					SettingsPrefs.getInstance(this).setString("usable_Amount", response.getData().getUsableAmount());
					SettingsPrefs.getInstance(this).setString("usablePoint_Amount", response.getData().getUsablePointAmount());
					SettingsPrefs.getInstance(this).setString("usable_Integral_Amount", response.getData().getUsableIntegralAmount());
					SettingsPrefs.getInstance(this).setString("SESSIONID", response.getData().getSessionid());
					SettingsPrefs.getInstance(this).setString("loginFlag", response.getData().getLoginFlag());
					SettingsPrefs.getInstance(this).setString("shop_Status", response.getData().getShopRegisterStatus());
					SettingsPrefs.getInstance(this).setString("car_vip", response.getData().getIsCvip());
					SettingsPrefs.getInstance(this).setString("car_issupportcvip", response.getData().getIsSupportCvip());
 					// Only the first license entry is kept; an empty or null list stores empty
 					// strings so stale values from an earlier login do not remain.
 					if(response.getData().getLicenseList() != null && response.getData().getLicenseList().size() > 0){
						SettingsPrefs.getInstance(this).setString("license_id", ((CommonResponse) response.getData().getLicenseList().get(0)).getLicenseId());
						SettingsPrefs.getInstance(this).setString("license_path", ((CommonResponse) response.getData().getLicenseList().get(0)).getLicensePath());
					}else{
						SettingsPrefs.getInstance(this).setString("license_id", "");
						SettingsPrefs.getInstance(this).setString("license_path", "");
					}
 					String token = XGPushConfig.getToken(this);
 					XGPushManager.registerPush(getApplicationContext(), token);
 					// Reconnects only after the new token and ids are stored, so the socket's next
 					// login uses them.
 					reconnectSocket();
				}
			}
			break;
		}
	}

	@Override
	public void onFailure(int id, int error, Object extra) {
		
		
	}
	
	/**
	 * Runs doInBackground with this id off the main thread and delivers the result to onSuccess or
	 * onFailure.
	 */
	public void runAsync(int id) {
	    asyncManager.request(id, this);
	}
	public void setErrorListener(MsgCallback l){
		errorListener = l;
 		
	}
	/**
	 * Writes the raw string to the channel; any framing is left to the channel's pipeline.
	 */
	public void sendToSocket(String transmitString) {
		if(channel != null && transmitString!=null) {
			try {
				channel.write(transmitString);
			}catch (Exception e) {
				if(errorListener!=null){
					errorListener.onStatus(1);
				}
				e.printStackTrace();
			}
         }else{
     		if(errorListener!=null){
     			errorListener.onStatus(-1);
    		}
     	}
	}
	/**
	 * Builds a length-prefixed frame: StringUtils.intToBytes of the UTF-8 byte count, followed by
	 * those bytes. For "ab" the prefix encodes 2, followed by two bytes. A null string throws
	 * instead of producing an empty frame.
	 */
	public static byte[] encodeWithLength(String data) throws Exception {
		if (data == null) {
			throw new Exception("os is null or data is null!");
		}
		byte[] buf = data.getBytes("UTF-8");
		int len = buf.length;
		byte[] header = StringUtils.intToBytes(len);
		return StringUtils.concatBytes(header, buf);
	}
	/**
	 * Returns null for empty input and for JSON that Gson cannot parse, so callers must check for
	 * null.
	 */
	public <T> T parseJson(String json,Class<T> classOfT) {
		T jsonBean = null;
		if (!StringUtils.isEmpty(json)) {
			try {
				jsonBean = gson.fromJson(json, classOfT);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return jsonBean;
	}
	public void sendNewMsgBroadcast(){
		// Broadcasts the ISNEWMSG action with NEWMSG true so any registered receiver can refresh.
		Intent i = new Intent("ISNEWMSG");
		i.putExtra("NEWMSG", true);
		sendBroadcast(i);
	}
	
	public void saveVoiceMessage(String toUid,String fromUid,String json) {
		MsgContent voiceMessage = parseJson(json,MsgContent.class);
    	String url = voiceMessage.getSpeechPath();
    	String subUriName = url.substring(url.lastIndexOf('/')+1);
    	String fileName = subUriName;
    	try {
			fileName = URLEncoder.encode(subUriName,"UTF-8") ;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
    	String domainName = url.substring(0, url.lastIndexOf("/")+1);
    	String downloadUri = domainName + fileName;//对uri最后的name进行编码,保证多字节
    	// Without mounted external storage the message is not downloaded and a "no memory card"
    	// toast is shown.
    	if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { 
			String sdCard = Environment.getExternalStorageDirectory() + "/soldelix/voice/";
			File dir = new File(sdCard);
			MsgSQLiteDatebase database = new MsgSQLiteDatebase(MsgService.this);
			// The download runs on its own thread, so the database row is updated with the local
			// path before the file exists.
			startDownload(downloadUri, dir);
			database.updateUri(toUid, fromUid, sdCard+fileName);
		} else {
			Toast.makeText(getApplicationContext(), "没有内存卡", Toast.LENGTH_LONG).show();
			return;
		}
	}
	
	private void startDownload(String u,File dir) {
		// Each call replaces the field, so only the latest downloader is referenced here.
		downloader = new FileDownloader(MsgService.this, u, dir);
		new Thread(downloader).start();
	}

	/**
	 * Sends a command-1022 login carrying the uid saved by the last successful login; an unset uid
	 * is sent as whatever SettingsPrefs returns.
	 */
	public void  sendLoginRequest(){
		String uId = SettingsPrefs.getInstance(this).getString("user_id");
 		MsgLogin login = new MsgLogin();
		login.setCommand("1022");
		login.setUid(uId);
		Gson gson = new Gson();
 		String trandString = gson.toJson(login);
 		if(!StringUtils.isEmpty(trandString)){
 			byte[] buf = trandString.getBytes();
			byte[] headobytes = StringUtils.concatBytes(StringUtils.intToBytes(buf.length), buf);
			try {
				new String(headobytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only the plain JSON string goes out; the length-prefixed bytes built above are not
			// sent.
			sendToSocket(trandString);
 		}
	}
	//判断socket是否连接
	public boolean isChannelConnected(){
		// Starts as true but every branch assigns it, so a null channel yields false.
		boolean isConnected=true;
		if(channel!=null){
		   if(channel.isConnected()){
			   isConnected=true;
			   LogUtils.d("info","mChannel不为空===========");
		   }else{
			   isConnected=false;
			   LogUtils.d("info","mChannel为空===========");
		   }
		}else{
			isConnected=false;
		}
		return isConnected;
		
	}
	//重新打开线程，准备连接socket
	public void reconnectSocket(){
		// Guards against starting a second connect thread while the channel is already up.
		if(!this.isChannelConnected()){
	    	reconnectThread=new Thread(reconnectTask);
	    	reconnectThread.start();
	    	LogUtils.d("info","socket重新连接===========");
	    }else{
	    	LogUtils.d("info","socket已连接===========");
	    }
	}
}
