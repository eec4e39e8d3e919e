/*
 * Shows the current user's contacts in three sections and sends forum invitations to the ones
 * picked. onCreate reads the forum id from the launching intent, and requestContacts starts
 * REQUEST_FORUM_CONTACTS through the base class's request. doInBackground and onSuccess both
 * switch on that code: the first makes the server call and the second fills each section with
 * addContacts. Pressing the invite button joins the values of selectedContacts into inviteIds and
 * starts REQUEST_INVITE the same way, and a successful reply closes the screen. forumId and
 * inviteIds are shared between the UI callbacks and doInBackground, so each must be set before its
 * request starts.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ForumContactFiListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscForumInviteFActivity extends BaseActivity implements View.OnClickListener{
	
    /**
     * Codes passed to request. doInBackground uses them to choose the server call, and onSuccess
     * uses them to decide how to cast and handle the reply.
     */
    private final static int REQUEST_FORUM_CONTACTS = 3000;
    private final static int REQUEST_INVITE = 3001;
    
    private LinearLayout layoutFriend;
    private LinearLayout layoutFollower;
    private LinearLayout layoutFollow;
    
    private TextView tvFriend;
    private TextView tvFollower;
    private TextView tvFollow;
    
    private ImageView ivFriend;
    private ImageView ivFollower;
    private ImageView ivFollow;
    
    private Button inviteButton;
    
    private LayoutInflater inflater;
    
    /**
     * Section lists from the last successful contacts reply. Any of them may be null, and a null
     * or empty list hides that section's header image and label.
     */
    private List<ForumContactFiListResponse> followList;
    private List<ForumContactFiListResponse> followerList;
    private List<ForumContactFiListResponse> friendsList;
    
    private String forumId;
    
    /**
     * Holds the id strings sent in the invite. onClick reads only the values, in HashMap iteration
     * order. Nothing in this class adds entries to it.
     */
    Map<String, String> selectedContacts = new HashMap<String, String>();
    
    private boolean networkError =false;
    
    /**
     * Avatar display options: cached in memory and on disk, and drawn with a corner radius of 90
     * pixels.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(90)).build();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_disc_forum_invite_friend);
        
        // The forum to invite into, read by doInBackground for both requests. If the extra is
        // missing it stays null and is passed on as null.
        forumId = getIntent().getStringExtra("INTENT_STRING");
        
        initViews();
        // The views must exist before the request, because onSuccess writes rows into these
        // containers. Contacts are requested only this once.
        requestContacts();
    }
    
    @SuppressWarnings("unchecked")
    private void initViews() {
       
        setTitle("邀请好友");
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        layoutFriend = (LinearLayout) findViewById(R.id.lin_forum_invite_friend);
        layoutFollower = (LinearLayout) findViewById(R.id.lin_forum_invite_follower);
        layoutFollow = (LinearLayout) findViewById(R.id.lin_forum_invite_follow);
        
        tvFriend= (TextView) findViewById(R.id.tv_forum_invite_friend);
        tvFollower= (TextView) findViewById(R.id.tv_forum_invite_follower);
        tvFollow= (TextView) findViewById(R.id.tv_forum_invite_follow);
        
        ivFriend = (ImageView) findViewById(R.id.iv_forum_invite_friend);
        ivFollower = (ImageView) findViewById(R.id.iv_forum_invite_follower);
        ivFollow = (ImageView) findViewById(R.id.iv_forum_invite_follow);
        
        inviteButton= (Button) findViewById(R.id.btn_invite);
        // Only the invite button uses this activity as its listener. Contact rows get their own
        // ContactCheckListener in addContacts.
        inviteButton.setOnClickListener(this);
    }
    
    /**
     * Inflates one row per user into the given container. Every row with a user entry gets a click
     * listener.
     */
    private void addContacts(List<ForumContactFiListResponse> users,LinearLayout linearLayout){
        
        // Rows are appended and never replaced, so the caller must clear the container first;
        // onSuccess does this with removeAllViews.
        int count =users.size();
        for(int i=0;i<count;i++){
            View view =inflater.inflate(R.layout.ac_msg_contact_item,null);
            LinearLayout layoutItem =(LinearLayout) view.findViewById(R.id.lin_msg_contact_item);
            TextView userNickName =(TextView) view.findViewById(R.id.iv_contactName);
            
            ImageView userAvatar =(ImageView) view.findViewById(R.id.iv_contactImage);
            ImageView checkImage =(ImageView) view.findViewById(R.id.iv_contactState);
            ImageView checkImage1 =(ImageView) view.findViewById(R.id.iv_contactState1);
            ImageView plateImage =(ImageView) view.findViewById(R.id.iv_plate);
            
            // A null entry still produces a row, but that row has no name, no avatar and no click
            // listener.
            ForumContactFiListResponse user =users.get(i);
            if(user != null){
                userNickName.setText(user.getUserNickName());
                
                String avatar =user.getUserAvatar();
                // With no avatar URL, the default head icon is set directly and ImageLoader is not
                // called.
                if(!StringUtils.isEmpty(avatar)){
                    ImageLoader.getInstance().displayImage(avatar, userAvatar, imageOptions);
                }
                else
                    userAvatar.setImageResource(R.drawable.icon_mine_head);
                
                // The check image gets its icon but starts hidden. It is handed to the row's
                // listener below.
                checkImage.setImageResource(R.drawable.icon_right_append);
                checkImage.setVisibility(View.GONE);
            }
            // This line sits outside the null check above, so a null entry in the list
            // hides the secondary check mark here.
            if(user == null || StringUtils.isEqual(user.getIsJoin(), "0"))
                checkImage1.setVisibility(View.GONE);
            else{
            	// Shown for any IsJoin value other than "0".
            	checkImage1.setVisibility(View.VISIBLE);
            	checkImage1.setImageResource(R.drawable.icon_right_append);
            }
            // Only rows backed by a user can be tapped.
            if(user != null)
                layoutItem.setOnClickListener(new ContactCheckListener(this,user, checkImage));
            linearLayout.addView(view);
        }
    }
    
    /**
     * Sends nothing when the network is down and only shows a toast. Otherwise the loading dialog
     * opened here is closed later in onSuccess or onFailure.
     */
    private void requestInvite(){
        if (NetworkUtils.isNetworkAvailable(mContext)) {
    		LoadingDialogUtils.show(mContext);
            this.request(REQUEST_INVITE);
    	} else {
    		TU.showToast(mContext, this.getString(R.string.network_break));
    	}
    }
    
    /**
     * Uses the same network guard and loading dialog as requestInvite, but for the contact list.
     */
    private void requestContacts() {
    	if (NetworkUtils.isNetworkAvailable(mContext)) {
    		LoadingDialogUtils.show(mContext);
            this.request(REQUEST_FORUM_CONTACTS);
    	} else {
    		TU.showToast(mContext, this.getString(R.string.network_break));
    	}
    }

    @Override
    public Object doInBackground(int requestType) {
        // Builds a fresh DiscAction and reads the stored TOKEN on every call. The object returned
        // here is what onSuccess casts according to the same request code.
        DiscAction action =new DiscAction(mContext);
        String tokenCode =SettingsPrefs.getInstance(mContext).getString("TOKEN");
        Object o;
        switch (requestType) {
        case REQUEST_FORUM_CONTACTS:
            o =action.getFollowingList(tokenCode, forumId);
            break;
            
        case REQUEST_INVITE:
            // inviteIds must already hold the joined id string. onClick sets it right before
            // calling requestInvite.
            o =action.inviteUsers(tokenCode, forumId, inviteIds);
            break;
           
        default:
            // Codes not handled here fall back to the base class.
            o = super.doInBackground(requestType);
            break;
        }
        return o;
    }

    /**
     * Comma-separated ids for the pending invite. onClick writes it and doInBackground reads it.
     */
    private String inviteIds ="";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_invite:
        	
        	int length = selectedContacts.size();
        	// With nothing selected, the previous ids are cleared and no request is sent.
        	if(length == 0) {
        		inviteIds ="";
        		TU.showToast(mContext, "请先选择需要邀请的好友");
        		break;
        	}
        	
            String ids = "";
            // Example: the values "12" and "34" build "12,34,", and the substring below drops the
            // last comma to give "12,34". The order follows HashMap iteration, not the order in
            // which contacts were picked.
            for (Map.Entry<String, String> entry : selectedContacts.entrySet()) {
            	String value = entry.getValue();
            	ids = ids + value + ",";
            }
            
            if(!StringUtils.isEmpty(ids)) {
            	ids = ids.substring(0,ids.length()-1);
            	inviteIds=ids;
            	requestInvite();
            }
            break;

        default:
            break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
        case REQUEST_FORUM_CONTACTS:
            // A null result is ignored, but both dialogs are still dismissed after the switch.
            if(result != null){
                ForumContactFiListResponse res=(ForumContactFiListResponse)result;
                String errno = res.getErrno();
                String msg = res.getMsg();
                
				// onSuccess(errno) is the base-class check on the reply's error code. On failure
				// the server message is shown and each section keeps its existing rows.
				if (onSuccess(errno)) {
                    followList =res.getFollowList();
                    followerList =res.getFollowerList();
                    friendsList=res.getFriendsList();
                    
                    // All three containers are cleared first so rows are not added twice if a
                    // contacts reply is handled again.
                    layoutFollow.removeAllViews();
                    layoutFollower.removeAllViews();
                    layoutFriend.removeAllViews();
                    
                    // Each section shows its header image and label only when its list has at
                    // least one entry.
                    if(followList != null && followList.size() >0){
                        ivFollow.setVisibility(View.VISIBLE);
                        tvFollow.setVisibility(View.VISIBLE);
                        addContacts(followList, layoutFollow);
                    }
                    else{
                    	
                        ivFollow.setVisibility(View.GONE);
                        tvFollow.setVisibility(View.GONE);
                    }
                    
                    if(followerList != null && followerList.size() >0){
                        ivFollower.setVisibility(View.VISIBLE);
                        tvFollower.setVisibility(View.VISIBLE);
                        addContacts(followerList, layoutFollower);
                    }
                    else{
                        ivFollower.setVisibility(View.GONE);
                        tvFollower.setVisibility(View.GONE);
                    }
                    
                    if(friendsList != null && friendsList.size() >0){
                        ivFriend.setVisibility(View.VISIBLE);
                        tvFriend.setVisibility(View.VISIBLE);
                        addContacts(friendsList, layoutFriend);
                    }
                    else{
                        ivFriend.setVisibility(View.GONE);
                        tvFriend.setVisibility(View.GONE);
                    }
				} else {
				    TU.showToast(mContext, msg);
				}
            }
            break;
            
        case REQUEST_INVITE:
            if(result != null){
                CommonResponse res=(CommonResponse)result;
                String errno = res.getErrno();
                String msg = res.getMsg();
                
				// On success the screen closes straight away. On failure it stays open, and
				// selectedContacts is left unchanged, so the user can press invite again.
				if (onSuccess(errno)) {
                
                    TU.showToast(this, "邀请成功");
                    LoadingDialogUtils.dismiss(mContext);
                    finish();
                } else {
                    TU.showToast(this, msg);
                }
            }
            break;

        default:
            break;
        }
        // Both dialog helpers are dismissed for every request code, whether the reply succeeded or
        // not.
        ProgressUtils.dismiss(mContext);
        LoadingDialogUtils.dismiss(mContext);
    }
    
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The toast text depends on networkError. In either case the loading dialog is closed.
		if (networkError) {
			TU.showToast(mContext, getResources().getString(R.string.network_break));
		} else {
			TU.showToast(mContext, getResources().getString(R.string.network_time_out));
		}
		LoadingDialogUtils.dismiss(mContext);
    }
}
