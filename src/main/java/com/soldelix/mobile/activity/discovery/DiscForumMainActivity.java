/*
 * Runs the forum home screen, which has a list of the user's forums and a list of suggested
 * forums. Each list is first filled from a disk cache and then refreshed from the server.
 * Suggested forums are requested on every start, but the user's forums are requested only when the
 * stored LOGIN_STATE is "1"; otherwise a login link is shown, and the login screen's return makes
 * both lists reload. setForumApply sends a join request. A successful join reloads both lists, and
 * when the reply marks the join as pending approval, a dialog is kept until the next successful
 * list reply shows it. initViews registers a broadcast receiver and sets up a popup menu, and
 * onDestroy unregisters the receiver.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.DiscMyFormuAdapter;
import com.soldelix.mobile.adapter.DiscSuggestFormuAdapter;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ForumResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群主页
 */
public class DiscForumMainActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Codes for request and doInBackground. They are kept apart from the startActivityForResult
     * codes below, which are used only in onActivityResult.
     */
    private final static int REQUEST_MY_FORUMS = 3000;
    private final static int REQUEST_SUGGEST_FORUMS = 3001;
    private final static int REQUEST_JOIN_FORUM =3002;
    

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to choose what to open
     * or refresh after login.
     */
    private final static int REQUEST_LOGIN_MY_FORUMS = 1;
	private final static int REQUEST_LOGIN_MY_TOPICS = 2;
    private final static int REQUEST_LOGIN = 3;
    private ListView myForumList;
    private ListView suggestList;
    private TextView tvMoreForum;
    
    private TextView tvMyForum;
    TextView tvLogin;
    private ImageView ivMyForum;
    private ImageView ivMoreForum;
    private DiscMyFormuAdapter myForumAdapter;
    private DiscSuggestFormuAdapter suggestAdapter;
    ChooseAvatarPopupWindow popupMenu;
    List<ForumItem> myForums;
    List<ForumItem> suggestForums;
    
    /**
     * Set when a join reply asks for owner approval. The next successful forum-list reply shows
     * dialog once and clears this flag.
     */
    private boolean showDialogPending;
    private CommDialog dialog; 
    
    /**
     * Non-empty when the launching intent carried a "flag" extra. In that case both the left title
     * button and the back key open MainActivity instead of using their default behavior.
     */
    private String entryFlag;
    private MainLoginStateReceiver loginStateReceiver;
 	private boolean networkError =false;
 	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_disc_forum_main);
        initViews();
        
        // The login state is read once here. After a login started from this screen,
        // onActivityResult reads it again.
        String login =SettingsPrefs.getInstance(this).getString("LOGIN_STATE");
        entryFlag  = getIntent().getStringExtra("flag");

        if(!StringUtils.isEmpty(entryFlag))
            btn_left.setOnClickListener(this);
        
        // When logged in, the screen loads the user's forums and shows the right menu button.
        // Otherwise it hides that button and shows the login link instead.
        if(StringUtils.isEqual(login, "1")){
            requestMyForums();
            setRightVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        }
        else{
            setRightVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
        // Suggestions are requested whether or not the user is logged in.
        requestSuggestForums();
    }
    
    private void initViews() {
        
        setTitle("圈子");
        btn_right.setBackgroundResource(R.drawable.btn_right_more);
        myForumList = (ListView) findViewById(R.id.xListView_my);
        suggestList = (ListView) findViewById(R.id.xListView_more);
        tvMoreForum = (TextView) findViewById(R.id.tv_more_forum);
        tvMyForum = (TextView) findViewById(R.id.tv_myforum);
        tvLogin = (TextView) findViewById(R.id.tv_forum_login);
        
        ivMyForum = (ImageView) findViewById(R.id.iv_myforum);
        ivMoreForum = (ImageView) findViewById(R.id.iv_moreforum);
        
        btn_right.setOnClickListener(this);
        tvMoreForum.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        
        // Cached lists are shown at once, so the screen is filled while the requests run. A
        // missing cache gives an empty list. The cast is unchecked, so the cache must hold a List
        // of ForumItem.
        myForums=(List<ForumItem>)CacheFiles.readObject(CacheKeys.getInstance().getCreateForumCacheKey());
        if(myForums == null)
        	myForums =new ArrayList<ForumItem>();
        myForumAdapter =new DiscMyFormuAdapter(this);
        myForumAdapter.setForumList(myForums);
        myForumAdapter.setActivity(this);
        myForumList.setAdapter(myForumAdapter);
        // Passing 0 makes setListHeight measure every row.
        setListHeight(myForumList,0);
        myForumList.setOnItemClickListener(new MainForumItemClickListener(this));
        
        suggestForums=(List<ForumItem>)CacheFiles.readObject("CACHE_FORUM_SUGGEST");
        if(suggestForums == null)
        	suggestForums =new ArrayList<ForumItem>();
        suggestAdapter =new DiscSuggestFormuAdapter(this);
        suggestAdapter.setForumList(suggestForums);
        suggestAdapter.setActivity(this);
        suggestList.setAdapter(suggestAdapter);
        setListHeight(suggestList,0);
        suggestList.setOnItemClickListener(new MainForumListClickListener(this));
        
        // The receiver is registered on mContext for the "FITER_SENDBROADCAST5" action and
        // unregistered in onDestroy.
        loginStateReceiver =new MainLoginStateReceiver(this);
        IntentFilter filter = new IntentFilter("FITER_SENDBROADCAST5");
        mContext.registerReceiver(loginStateReceiver, filter);
        
        // The avatar chooser's two buttons are relabeled as menu entries, and menuListener handles
        // both clicks.
        popupMenu = new ChooseAvatarPopupWindow(this, menuListener);
        Button btnCam,btnFile;
        if (popupMenu != null) {
			btnCam = popupMenu.getCamButton();
			btnFile = popupMenu.getAlbumButton();
			btnCam.setText("我的圈子");
			btnFile.setText("我的话题");
			btnCam.setOnClickListener(menuListener);
			btnFile.setOnClickListener(menuListener);
		}
        ProgressUtils.dismiss(mContext);
    }
    
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so
     * menuListener is already set when initViews passes it to the popup.
     */
    private View.OnClickListener menuListener = new MainChooseListener(this);
 
    /**
     * Package-private and final. It uses the same network guard as the other requests, and its
     * loading dialog is closed in onSuccess or onFailure.
     */
    final void requestMyForums() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
    		LoadingDialogUtils.show(mContext);
            this.request(REQUEST_MY_FORUMS);
    	} else {
    		TU.showToast(mContext, this.getString(R.string.network_break));
    	}
    }
    
    final void requestSuggestForums() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
    		LoadingDialogUtils.show(mContext);
            this.request(REQUEST_SUGGEST_FORUMS);
    	} else {
    		TU.showToast(mContext, this.getString(R.string.network_break));
    	}
    }
    
    /**
     * forumId must be set first, and setForumApply does this before calling here.
     */
    private void applyForum() {
    	
    	if (NetworkUtils.isNetworkAvailable(mContext)) {
    		LoadingDialogUtils.show(mContext);
            this.request(REQUEST_JOIN_FORUM);
    	} else {
    		TU.showToast(mContext, this.getString(R.string.network_break));
    	}
    }
    
    /**
     * Fixes the ListView's height to its rows' measured heights plus the dividers. count limits
     * how many rows are measured, but a count of 0, or an adapter with fewer than 4 items,
     * measures all rows. Example: 2 rows of 60px with a 1px divider give 60 + 60 + 1 × (2 − 1) =
     * 121.
     */
    public void setListHeight(ListView listView, int count) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        if(adapter.getCount() <4 || count ==0)
            count =adapter.getCount();
        int totalHeight =0;
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each freshly built row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider term always uses the adapter's full item count, even when fewer rows were
        // measured.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_MY_FORUMS:
                if(result != null) {
                	
                    ForumResponse res = (ForumResponse) result;
                    String errno = res.getErrno();
    				String msg = res.getMsg();
                    
    				if (onSuccess(errno)) {
	                    // The server list replaces the cached list and is written back to the
	                    // cache for the next start.
	                    myForums =res.getForumList();
	                    myForumAdapter.setForumList(myForums);
	                    setListHeight(myForumList, 0);
	                    myForumAdapter.notifyDataSetChanged();
	                    
	                    CacheFiles.writeObject(myForums, CacheKeys.getInstance().getCreateForumCacheKey());
	                    // Only a null list shows the empty-state label and image. An empty list
	                    // hides them, the same as a filled one.
	                    if(myForums == null){
	                    	tvMyForum.setVisibility(View.VISIBLE);
	                    	ivMyForum.setVisibility(View.VISIBLE);
	                    }
	                    else{
	                    	tvMyForum.setVisibility(View.GONE);
	                    	ivMyForum.setVisibility(View.GONE);
	                    }
	                    
	                    // After a pending join, the first list reply that succeeds shows the
	                    // dialog. Clearing the flag first stops the other reply from showing it
	                    // again.
	                    if(showDialogPending && dialog != null){
	                        showDialogPending =false;
	                        dialog.show();
	                    }
    				} else {
    				    TU.showToast(this, msg);
    				}
                }
                break;
            case REQUEST_SUGGEST_FORUMS:
                if(result != null) {
                    ForumResponse res = (ForumResponse) result;
                    String errno = res.getErrno();
    				String msg = res.getMsg();
                    
    				if (onSuccess(errno)) {
	                    
	                    suggestForums =res.getForumList();
	                    suggestAdapter.setForumList(suggestForums);
	                    setListHeight(suggestList,0);
	                    suggestAdapter.notifyDataSetChanged();
	                    CacheFiles.writeObject(suggestForums, "CACHE_FORUM_SUGGEST");
	                    // A null list hides the suggestion image. Unlike the own-forum branch, no
	                    // label is changed here.
	                    if(suggestForums == null)
	                        ivMoreForum.setVisibility(View.GONE);
	                    else
	                        ivMoreForum.setVisibility(View.VISIBLE);
	                    if(showDialogPending && dialog != null){
	                        showDialogPending =false;
	                        dialog.show();
	                    }
    				} else {
    				    TU.showToast(mContext, msg);
    				}
                }
                break;
                
            case REQUEST_JOIN_FORUM:
            	if(result != null){
            		CommonResponse res =(CommonResponse)result;
            		String errno = res.getErrno();
            		String msg = res.getMsg();
            		
    				if (onSuccess(errno)) {
    				    requestSuggestForums();
                        // A QuStatus of "1" only prepares the approval dialog and sets
                        // showDialogPending. The dialog is shown from a later successful list
                        // reply, not here.
                        if(StringUtils.isEqual(res.getQuStatus(), "1")){
                            showDialogPending =true;
                            dialog =new CommDialog(mContext);
                            dialog.setContentText("申请加入成功，等待圈主验证");
                            dialog.setShowCancel(false);
                        }
                        requestMyForums();
    				} else {
    				    TU.showToast(this, msg);
    				}
            	}
            	
            	break;
        }
        
        // The loading dialog is closed for every code, including a null result or an error reply.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    public void onFailure(int requestType, int state, Object result) {
    	if (networkError) {
    		TU.showToast(this, getResources().getString(R.string.network_break));
    	} else {
    		TU.showToast(this, getResources().getString(R.string.network_time_out));
    	}
    	LoadingDialogUtils.dismiss(mContext);
    }
    
    /**
     * Sets forumId before applyForum so that the background join call sends the chosen forum.
     */
    public void setForumApply(String id,String content){
        
        applyMessage =content;
        forumId =id;
        applyForum();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Toggles the popup, so a second tap closes it. The popup is anchored to btn_right1 at the
        // bottom center.
        case R.id.btn_right:
            if(popupMenu != null) {
            	if(popupMenu.isShowing())
            		popupMenu.dismiss();
            	else
                popupMenu.showAtLocation(btn_right1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
            
        // Reached only when entryFlag was non-empty, because only then is the left button's
        // listener set. FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity and closes the
        // activities above it, and this screen then finishes.
        case R.id.btn_left:
            Intent intent = new Intent(DiscForumMainActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            intent.putExtra("LOGIN_COME", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            finish();
            
            break;
            
        case R.id.tv_forum_login:
            Intent loginIntent =new Intent(this, LoginMainActivity.class);
            loginIntent.putExtra("LOGIN_COME", "1");
            // Started for a result so that onActivityResult can reload both lists after login.
            startActivityForResult(loginIntent, REQUEST_LOGIN);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            break;
            
        case R.id.tv_more_forum:
            Intent seeMoreIntent=new Intent(this,DiscForumMoreActivity.class);
            startActivity(seeMoreIntent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Unregisters on the same mContext that initViews used for registration, keeping the two
        // calls paired.
        mContext.unregisterReceiver(loginStateReceiver);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With an entry flag, back opens MainActivity in the same way as the left button.
        // Returning true consumes the key, and this screen does not call finish here.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(entryFlag)) {
            Intent intent = new Intent(DiscForumMainActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            intent.putExtra("LOGIN_COME", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. The stored login state alone decides whether to continue
        // after the login screen returns.
        String login =SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
        Intent intent;
        switch (requestCode) {
        case REQUEST_LOGIN_MY_FORUMS:
            if(StringUtils.isEqual(login, "1")){
                intent =new Intent(mContext, DiscForumMyActivity.class);
                // The two login codes both open DiscForumMyActivity, passing INTENT_STRING "0"
                // here and "1" in the next case.
                intent.putExtra("INTENT_STRING", "0");
                startActivity(intent);
            }
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            break;
            
        case REQUEST_LOGIN_MY_TOPICS:
            if(StringUtils.isEqual(login, "1")){
                intent =new Intent(mContext, DiscForumMyActivity.class);
                intent.putExtra("INTENT_STRING", "1");
                startActivity(intent);
            }
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            break;
            
        case REQUEST_LOGIN:
            // After a login from the link, both lists reload and the controls switch to the same
            // state that onCreate's logged-in branch sets.
            if(StringUtils.isEqual(login, "1")){
                requestMyForums();
                requestSuggestForums();
                setRightVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.GONE);
            }
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Written by setForumApply. doInBackground sends forumId with the join request.
     */
    private String applyMessage ="";
    private String forumId;
    
    @Override
    public Object doInBackground(int requestType) {
        DiscAction action =new DiscAction(mContext);
        String tokenCode =SettingsPrefs.getInstance(mContext).getString("TOKEN");
        Object o;
        switch (requestType) {
        case REQUEST_MY_FORUMS:
            // Forums the user created or joined ("1"), first page of up to 100.
            o =action.getForumList(tokenCode, "1", pageNum, pageSize);
            break;
            
        case REQUEST_SUGGEST_FORUMS:
            // Suggested forums are fetched without a token.
            o =action.getForumList(null, null, "1", null);
            break;
            
        case REQUEST_JOIN_FORUM:
            // forumId is set by setForumApply just before this request.
            o =action.applyJoinForum(tokenCode, forumId);
            break;
         
        default:
            o = super.doInBackground(requestType);
            break;
        }
        return o;
    }
    
    /**
     * These are declared after doInBackground, but field initializers run at construction, so the
     * values are set before any request reads them.
     */
    private String pageNum = "1";
    private String pageSize = "100";
}
