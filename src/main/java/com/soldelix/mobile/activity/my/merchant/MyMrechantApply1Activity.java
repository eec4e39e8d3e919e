/*
 * Entry screen for merchant sign-up: it shows a title and an apply button, and tapping the button
 * opens MyMrechantApplyActivity with a slide-in animation, where the application form is filled in
 * and sent.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.utils.NetworkUtils;

public class MyMrechantApply1Activity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_APPLY = 1000;

    private TextView applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_merchant);

        initViews();
    }

    private void initViews() {
    	
    	setTitle("我是商家");
    	
    	applyButton = (TextView)findViewById(R.id.tv_apply);
    	
        applyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_apply:

            // Started without a request code, so this screen gets no result back from the form.
            startActivity(new Intent(mContext, MyMrechantApplyActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            break;
        
        }
    }

    private void requestApply() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            
            LoadingDialogUtils.show(mContext);
            request(REQUEST_APPLY);
            
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }
}
