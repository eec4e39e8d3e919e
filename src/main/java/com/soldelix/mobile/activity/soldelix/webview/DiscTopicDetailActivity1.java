/*
 * Shows one discussion topic as a web page inside a WebView. It adds a bottom menu that shares,
 * reports, edits or deletes the topic. onCreate loads the page URL from the intent, takes the
 * topic id and starts the topic fetch. Every network call goes through a request code:
 * doInBackground turns it into one action call, and onSuccess or onFailure handles the result
 * under that same code. A JavaScript bridge named "click" lets the page open other screens, step
 * back, trigger a reload after login and push the topic owner and topic id into the shared fields.
 * Those fields (topicId, myCode, recipientUserCode) and the menu buttons decide whether the menu
 * offers delete and edit or report.
 */
package com.soldelix.mobile.activity.soldelix.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.discovery.DiscCreateTopicActivity1;
import com.soldelix.mobile.activity.discovery.DiscForumDetailActivity;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.customView.picker.SoldelixOnePickerDialog;
import com.soldelix.mobile.customView.picker.OnCancelButtonListener;
import com.soldelix.mobile.customView.picker.OnSaveButtonListener;
import com.soldelix.mobile.customView.picker.OnStringPickerItemChangeListener;
import com.soldelix.mobile.customView.picker.StringArrayAdapter;
import com.soldelix.mobile.customView.picker.StringPicker;
import com.soldelix.mobile.customView.picker.StringPickerAdapter;
import com.soldelix.mobile.model.bean.ReportListItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ReportListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.SharePopup;

import java.util.List;

/**
 * The activity listens for clicks only on the title-bar right button, which opens and closes the
 * menu popup. The popup's own buttons use itemsOnClick.
 */
public class DiscTopicDetailActivity1 extends BaseActivity implements View.OnClickListener{
    /**webview*/
	String URL_LOCALSERVICE;  
    ProgressBar progressbar;  
    WebView mWebView; 
    ImageView imageView ;
    Button  popuButton2;
    Button popuEditBtn;
	/**
	 * Request code for the login screen opened from the menu when the user is logged out;
	 * onActivityResult reloads the page with the session id when it returns.
	 */
	private static final int INTENT_LOGIN1 = 1;
	String recipientUserCode;//话题所属人的userCode
	String myCode;//自己的userCode
	String shareUrl ;
	
	public static final String INTENT_EXTRA = "intent_extra";
	/**
	 * Codes passed to request(int); each one selects a branch in both doInBackground and
	 * onSuccess, so a new call needs a case in both.
	 */
	private static final int REQUSET_TOPIC_CODE = 3000;
	private static final int REQUSET_TOPIC_REPORT_CODE = 3003;
	private static final int REQUSET_TOPIC_REPORT_LIST_CODE = 3004;
	private static final int REQUSET_REGSTATUS_SHOP = 1000;
	private static final int REQUSET_DELETE_CODE = 3005;
	
	private SharePopup mPopupwindow;
	private ImageView imageView1;
	
	private boolean not_network = false;
	/**
	 * Starts empty; onCreate sets it from INTENT_EXTRA and sendUserCodeToApp can overwrite it.
	 * Every topic request, the share link and the reload URLs use it.
	 */
	String topicId = ""; 
	/**
	 * Rebuilt from page before every topic request, so a change to page only takes effect on the
	 * next fetch.
	 */
	private String currentPage = "0"; 
	private int page = 1;
	private String pages = "1000"; 
	private String tid;
	private String abstractText;
	private String topicTitle;
	
	private RelativeLayout rela_web;
	
	 
 /**
  * Must run before any loadUrl call, because it creates mWebView, enables JavaScript and registers
  * the bridge under the name "click" that the page calls.
  */
 private void findView(){
	 	mWebView = (WebView) findViewById(R.id.myWebView);
        progressbar = (ProgressBar) findViewById(R.id.myProgressBar);
        rela_web = (RelativeLayout) findViewById(R.id.rela_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JsToJava(this), "click");
        mWebView.setWebChromeClient(new WebChromeClient() {  
            @Override  
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {  
                // Page alerts appear as toasts and are confirmed at once, so the page's script
                // goes on without a modal dialog.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();  
                result.confirm();  
                return true;  
            }  
            @Override  
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {  
                return super.onJsConfirm(view, url, message, result);  
            }  
            @Override  
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {  
                return super.onJsPrompt(view, url, message, defaultValue, result);  
            }  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                // Hides the bar when loading finishes and shows it again as soon as a later load
                // reports less than 100.
                if (newProgress == 100) {  
                    progressbar.setVisibility(View.GONE);  
                } else {  
                    if (progressbar.getVisibility() == View.GONE) {  
                        progressbar.setVisibility(View.VISIBLE);  
                    }  
                    progressbar.setProgress(newProgress);  
                }  
                super.onProgressChanged(view, newProgress);  
            }  
            @Override  
            public void onReceivedTitle(WebView view, String title) {  
                super.onReceivedTitle(view, title);  
            }  
            @Override  
            public void onShowCustomView(View view, CustomViewCallback callback) {  
                super.onShowCustomView(view, callback);  
            }  
        });  
        mWebView.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            	LogUtils.d("info", " mWebView url = " + url);
            	String host = Uri.parse(url).getHost();
            	String pageUrl = view.getUrl();
            	// A link whose host differs from the current page's host goes to the system
            	// viewer; for example, a page on host A that links to host B opens outside the
            	// app. If either host is null, the link stays in the WebView.
            	if (host != null && pageUrl != null && !host.equals(Uri.parse(pageUrl).getHost())) {
            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            		return true;
            	}
           	 // Same-host links are loaded here and reported as handled, so navigation stays in
           	 // this WebView.
           	 shareUrl = url;
                view.loadUrl(url);
                return true;  
            }  
        }); 
        
 }

 /**
  * Builds the menu popup with share, report and edit buttons; the report label and the edit
  * button's visibility change later once ownership is known. This must come before the topic
  * response or the page bridge touch popuButton2, popuEditBtn or the images. findView has to run
  * before the initial loadUrl.
  */
 private void initView(){
	 setTitle("话题详情");
	 setRightVisibility(View.VISIBLE);
	 btn_right.setBackgroundResource(R.drawable.btn_right_more);
	 btn_right.setOnClickListener(this);
	 
	 selectPic = new ChooseAvatarPopupWindow(this, itemsOnClick);
	 if (selectPic != null) {
	 	    popuButton1 = selectPic.getCamButton();
			popuButton2 = selectPic.getAlbumButton();
	 		popuEditBtn = selectPic.getThirdButton();
	 		imageView = selectPic.getPopImage2();
	 		imageView1 = selectPic.getPopImage();
	 	    popuButton1.setText("分享");
			popuButton2.setText("举报");
			popuEditBtn.setText("编辑");
			
			popuButton1.setOnClickListener(itemsOnClick);
			popuButton2.setOnClickListener(itemsOnClick);
	 		popuEditBtn.setOnClickListener(itemsOnClick);
	 	}
	
	 URL_LOCALSERVICE = getIntent().getStringExtra("INTENT_STRING");
	 LogUtils.d("info", "URL_LOCALSERVICE",URL_LOCALSERVICE);
	 findView();
	 mWebView.loadUrl(URL_LOCALSERVICE);
 }
 

 /**
  * Fetches the topic without a loading dialog; when offline it only shows a toast and sends
  * nothing.
  */
 private void request(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUSET_TOPIC_CODE);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}
 
 	/**
 	 * The loading dialog shown here is dismissed in onSuccess or onFailure for this code.
 	 */
 	final void requestDelete(){
	 	if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUSET_DELETE_CODE);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}
	/**
	 * Called by the bridge's gotoLogin; on success the stored page URL is reloaded with the
	 * current session id.
	 */
	final void requestQuery(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(REQUSET_REGSTATUS_SHOP);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}
	final void requestReport(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUSET_TOPIC_REPORT_CODE);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}
	private void requestReportList(){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(REQUSET_TOPIC_REPORT_LIST_CODE);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}
	
  /**
   * Lists reportTypes in a picker. Moving the selection stores the matching reportList id in
   * reportCause, and the cancel callback sends the report. The menu resets reportCause to "1"
   * before opening this, so if the selection never changes, "1" is sent.
   */
  final void showRepetPickerDialog() {
		final SoldelixOnePickerDialog dialog = new SoldelixOnePickerDialog(this);
		dialog.setAdapter(new StringArrayAdapter(reportTypes));
		dialog.setTitleText("举报");
		dialog.setCancelListener(new OnCancelButtonListener(){
			@Override
			public void cancleButtonClicked(String selectedText) {
				requestReport();
			}
		}, "");	
		dialog.setSaveListener(new OnSaveButtonListener() {
			@Override
			public void saveButtonClicked() {
			}
		});
		dialog.setItemChangeListener(new OnStringPickerItemChangeListener() {
			@Override
			public void onItemChange(StringPicker picker, int position,
					StringPickerAdapter adapter) {
				// Selection changes that fire while the dialog is not showing do not alter
				// reportCause.
				if (dialog.isShowing()) {
					reportCause = reportList.get(position).getId();
				}
			}
		});
		dialog.show();
	}
	/**
	 * Filled by the report-list response; index i here matches index i of reportTypes, which is
	 * built from it in order.
	 */
	List<ReportListItem> reportList;
	private String warnCount = "1";
	String reportCause = "1";
	private String[] reportTypes;
	private Button popuButton1;
	ChooseAvatarPopupWindow selectPic;
	/**
	 * The last topic loaded, handed to the edit screen; it stays null until a topic fetch
	 * succeeds.
	 */
	TopicItem response;
 
	/**
	 * Maps each request code to exactly one action call; the returned object comes back to
	 * onSuccess under the same code, and unknown codes go to the base class.
	 */
	@Override
	public Object doInBackground(int requestCode) {
		DiscAction discAction = new DiscAction(mContext);
		MyAction action = new MyAction(mContext);
		SettingsPrefs.getInstance(mContext).getString("TOKEN");
		switch (requestCode) {
		case REQUSET_TOPIC_CODE:
			currentPage = String.valueOf(page);
			return discAction.getTopicById(topicId,currentPage,pages);
		case REQUSET_REGSTATUS_SHOP:
			return action.queryRegStatus();
		case REQUSET_TOPIC_REPORT_CODE:
			return discAction.warnTopic(topicId,warnCount,reportCause);
		case REQUSET_TOPIC_REPORT_LIST_CODE:
			return discAction.getReportedTopicList();
		case REQUSET_DELETE_CODE:
			return discAction.deleteTopic(topicId);
		default:
			return super.doInBackground(requestCode);
		}
	}
 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The login state is read once, so both switches below see the state as it was when the
		// child screen returned.
		String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
		switch (requestCode) {
		case INTENT_LOGIN1:
			// Reloads the topic page with the session id only if the login screen left the state
			// at "1"; a cancelled login leaves the page as it was.
			if (StringUtils.isEqual(loginState, "1")) {
				mWebView.loadUrl("http://m.autoforum.example/forum/forum.php?action=topic_message_new&topic_id="+topicId+"&sessionid="+SettingsPrefs.getInstance(mContext).getString("SESSIONID")); 
			}
			break;
		// 3 is the request code used to launch the edit screen; result 2 refetches the topic so
		// the menu and cached topic reflect the edit.
		case 3:
			if(resultCode == 2){
				request();
			}
			break;
		}
		// Keyed on resultCode alone, so a result of 10000 from any child screen, including the
		// bridge's login page, refreshes the report list and reloads the page.
		switch (resultCode) {
		case 10000:
			 requestReportList();
			 mWebView.loadUrl("http://m.autoforum.example/forum/forum.php?action=topic_message_new&topic_id="+topicId+"&sessionid="+SettingsPrefs.getInstance(mContext).getString("SESSIONID")); 
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	 
 
 
 @Override
public void onClick(View v) {
	 switch (v.getId()) {
		case R.id.btn_right:	
			if(selectPic !=null){
				if (selectPic.isShowing()) {
					selectPic.dismiss();
				} else {
					selectPic.showAtLocation(btn_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
	
		default:
			break;
		}
}
   	
 /**
  * initView loads the page before topicId is set from the intent; the topic fetch starts only
  * after topicId is set. The report-cause list is fetched only for logged-in users, since only
  * they reach the report picker.
  */
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ac_soldelix_webview);
	initView();
	 
	
	Intent intent3 = getIntent();
	String tt = intent3.getStringExtra(INTENT_EXTRA);
	tid = getIntent().getStringExtra("tid");
	
	if (!StringUtils.isEmpty(tt)){
		topicId = tt;
	}
	
	request();
	String loginState = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");
	if(StringUtils.isEqual(loginState, "1")){
		requestReportList();
	}
	
}

 /**
  * The WebView is detached from its parent and emptied before destroy() is called on it.
  */
 @Override
protected void onDestroy() {
	mWebView.setVisibility(View.GONE);
	rela_web.removeView(mWebView);
	mWebView.removeAllViews();
	mWebView.destroy();
	super.onDestroy();
}
  
  
  
  class JsToJava {  
      private final DiscTopicDetailActivity1 activity;
      JsToJava(DiscTopicDetailActivity1 activity) {  
              this.activity = activity;  
      } 

      @JavascriptInterface  
      public void enterAppAndroid(final String param,final String param2) {  
    	  LogUtils.d("info", "enterAp1p=", param);
    	  LogUtils.d("info", "enterApp2=",param2);
          new Handler().post(new Runnable() {  
              @Override  
              public void run() {  
            	  if (StringUtils.isEqual(param, "clubInfo")) {
     				 Intent intent = new Intent(activity.mContext, DiscForumDetailActivity.class);
     				 intent.putExtra("INTENT_STRING", param2);
     				 activity.startActivity(intent);
     				 activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
					}else if(StringUtils.isEqual(param, "clublist")){
						 activity.finish();
						 sendBriadcast();
					}
              }  
          });  
      } 
      
      
      @JavascriptInterface  
      public void enterAppPage(final String param) {  
    	  LogUtils.d("info", "enterAppPage=", param);
          new Handler().post(new Runnable() {  
              @Override  
              public void run() {  
            	 Intent intent = new Intent(activity.mContext, MomentPersonalHomepageActivity.class);
  				 intent.putExtra("userCode", param);
  				 activity.startActivity(intent);
  				 activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
              }  
          });  
      }     
      
      public void sendBriadcast(){
		Intent intent = new Intent("FITER_SENDBROADCAST5");
		activity.mContext.sendBroadcast(intent);
	}

      
                                    
     @JavascriptInterface  
     public void gobackAndroid() {  
  	   LogUtils.d("info", "gobackAndroid");
  	   activity.runOnUiThread(new Runnable() {
  	       @Override
  	       public void run() {
  	           LogUtils.d("info", "gobackurl======",mWebView.getUrl());
  	           activity.mWebView.goBack();
  	       }
  	   });
     } 
      
      
      
      
      
      @JavascriptInterface  
      public void gotoLogin(final String param) { 
    		   LogUtils.d("info", "登陆超时");
    		   LogUtils.d("info", "params=======",param);
    		   activity.URL_LOCALSERVICE = param;
    		   activity.requestQuery();
     }
      
      
      
      @JavascriptInterface  
      public void sendUserCodeToApp(final String userCode,final String topciId) { 
    		   LogUtils.d("info", "sendUserCodeToApp ==", userCode);
    		   activity.recipientUserCode = userCode;
    		   activity.topicId = topciId;
    		   activity.myCode = SettingsPrefs.getInstance(activity.mContext).getString("USER_CODE");
	       		 if (StringUtils.isEqual(activity.myCode, activity.recipientUserCode)) {
	       			activity.popuButton2.setText("删除");
	       			activity.imageView.setVisibility(View.VISIBLE);
	       			activity.popuEditBtn.setVisibility(View.VISIBLE);
				 }else {
					
					activity.popuButton2.setText("举报");
				}
     }
      
       @JavascriptInterface  
       public void gotoLoginPage(final String customc) { 
    	   LogUtils.d("info", "登陸登陆=======",customc);
    	   Intent intent = new Intent(activity.mContext,LoginMainActivity.class);
    	    intent.putExtra("LOGIN_COME", "1");
			 activity.startActivityForResult(intent, 100);
           
      }
      
      
      
    }  

	@Override
	public void onSuccess(int requestId, Object object) {
		switch (requestId) {
			case REQUSET_REGSTATUS_SHOP:
				if(object != null){
					CommonResponse response = (CommonResponse) object;
					String errno = response.getErrno();
					response.getMsg();
					// The page is reloaded only when the base class accepts this errno.
					if(onSuccess(errno)){
						
						String mSessionid = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
						// the session id itself is not written to the log
						LogUtils.d("info", "sessionid=======", StringUtils.isEmpty(mSessionid) ? "empty" : "set");
						LogUtils.d("info", "url", URL_LOCALSERVICE+"&sessionid=***");
						mWebView.loadUrl(URL_LOCALSERVICE+"&sessionid="+mSessionid);
					}
				}
				break;
			case REQUSET_TOPIC_CODE:
				if(object != null){
					response = (TopicItem) object;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if(onSuccess(errno)){
						 recipientUserCode = response.getUserCode();
						 topicTitle = response.getTopicTitle(); 
						 abstractText = response.getAbstractText(); 
						 myCode = SettingsPrefs.getInstance(mContext).getString("USER_CODE");
						 // The owner sees delete and edit in the menu. A logged-in non-owner who
						 // has already reported the topic loses the report button, and everyone
						 // else sees report.
						 if (StringUtils.isEqual(myCode, recipientUserCode)) {
							 popuButton2.setText("删除");
			       			 imageView.setVisibility(View.VISIBLE);
			       			 popuEditBtn.setVisibility(View.VISIBLE);
						 }else{
							String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
							if(StringUtils.isEqual(loginState, "1")){
								if (StringUtils.isEqual(response.getIsReport(), "1")) {
									popuButton2.setVisibility(View.GONE);
			       					imageView1.setVisibility(View.GONE);
								}else{
								 popuButton2.setText("举报");
								 popuButton2.setVisibility(View.VISIBLE);
								 imageView1.setVisibility(View.VISIBLE);
								}
							}else{
								 popuButton2.setText("举报");
								 popuButton2.setVisibility(View.VISIBLE);
								 imageView1.setVisibility(View.VISIBLE);
							}
						}
						 
					}else{
						TU.showToast(this, msg);
					}
				}
				break;
				
			case REQUSET_TOPIC_REPORT_CODE:
				LoadingDialogUtils.dismissLoading(mContext);
				if(object != null){
					CommonResponse response = (CommonResponse) object;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if(onSuccess(errno)){
						TU.showToast(this, "已经举报");
						 popuButton2.setVisibility(View.GONE);
       					 imageView1.setVisibility(View.GONE);
					}else{
						TU.showToast(this, msg);
					}
				}
				
				break;
			case REQUSET_TOPIC_REPORT_LIST_CODE:
				LoadingDialogUtils.dismissLoading(mContext);
				if(object != null){
					ReportListResponse response = (ReportListResponse) object;
					String errno = response.getErrno();
					String msg = response.getMsg();
					// Assigned before the errno check, so a failed response still replaces the
					// list.
					reportList = response.getCauseList();
					if(onSuccess(errno)){
						StringBuffer sf = new StringBuffer();
						// Each cause is appended with a trailing comma and split again; with
						// causes "Spam" and "Abuse" the buffer is "Spam,Abuse," and the split
						// gives two entries, because split drops trailing empty strings.
						if (response!=null&&(reportList!=null) && (reportList.size()>0)) {
							 for (int i = 0; i < reportList.size(); i++) {
								 sf.append(reportList.get(i).getCause()+",");
								 reportTypes = sf.toString().split(",");
							}
						}
					}else{
						TU.showToast(mContext, msg);
					}
				}
				break;
			case REQUSET_DELETE_CODE:
				LoadingDialogUtils.dismissLoading(mContext);
				if(object != null){
					CommonResponse response = (CommonResponse) object;
					String errno = response.getErrno();
					String msg = response.getMsg();
					if(onSuccess(errno)){
						// Result code 1 tells the calling screen the topic was deleted before this
						// one closes.
						this.setResult(1);
						finish();
					}else{
						TU.showToast(mContext, msg);
					}
				}
				break;
		}
		
		ProgressUtils.dismiss(mContext);
	}

	@Override
	public void onFailure(int requestId, int errorNo, Object object) {
		if (not_network) {
			TU.showToast(this, this.getResources().getString(R.string.network_break));
		} else {
			TU.showToast(this, this.getResources().getString(R.string.network_time_out));
		}
		LoadingDialogUtils.dismissLoading(mContext);
	}
	
	 /**
	  * The popup is created on first use and reused after that, so the title, abstract and link
	  * captured then stay fixed for later openings.
	  */
	 public void showPopuShare(Activity parent){
		 if(mPopupwindow == null){
			 mPopupwindow = new SharePopup(parent, abstractText, "http://m.autoforum.example/club/club.php?action=topic_detail&code="+topicId, "",topicTitle+"_畅行圈子");
		 }
		 mPopupwindow.showAtLocation(btn_right, Gravity.BOTTOM , 0, 0);
	 }
	 
	 /**
	  * choose_btn3 opens the editor, choose_cam opens sharing, and choose_album either deletes or
	  * reports, depending on ownership.
	  */
	 private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		 @Override
		 public void onClick(View v) {  
	     switch (v.getId()) {  
	     case R.id.choose_btn3:
	         Intent intent = new Intent(mContext, DiscCreateTopicActivity1.class);
	         intent.putExtra("type", "edit");
	         Bundle bundle = new Bundle();
	         bundle.putSerializable("topicitem",response);     
	         intent.putExtras(bundle);
	       	 // Request code 3 matches the case in onActivityResult that refetches the topic after
	       	 // a save.
	       	 startActivityForResult(intent,3);
	   
	         selectPic.dismiss();
	         break; 
	  	 case R.id.choose_cam:
	         showPopuShare(DiscTopicDetailActivity1.this);
	         selectPic.dismiss();
	         break;    
	     case R.id.choose_album:
	      	// Logged-out users are sent to login with INTENT_LOGIN1. Logged-in owners get a delete
	      	// confirmation, and other logged-in users get the report picker.
	      	String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");

	          	if (StringUtils.isEqual(loginState, "1")) {
	          		if (StringUtils.isEqual(myCode, recipientUserCode)) {
	          			final CommDialog dialog = new CommDialog(mContext);
		       			dialog.setConfirmText("是");
		       			dialog.setCancelText("否");
		       			dialog.setCancelOnOutside(false);
		       			dialog.setContent("是否删除该条话题以及下面的回复？");
		       			dialog.setConfirmListener(new View.OnClickListener() {
		       				@Override
		       				public void onClick(View v) {
		       					requestDelete();
		       					dialog.dismiss();
		       				}	
		       			});
		       			dialog.show();
					}else{
						reportCause = "1";
		          		showRepetPickerDialog();
					}
					
				}else{
					Intent intent1 = new Intent(mContext, LoginMainActivity.class);
		     	 	intent1.putExtra("LOGIN_COME", "1");
					startActivityForResult(intent1, INTENT_LOGIN1);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				}		
          		// The menu is dismissed on all three paths, including the one that leaves for
          		// login.
          		selectPic.dismiss();
	          break;  
	     default: 
	    	 break; 
	     }  
	 }  
};  
}
