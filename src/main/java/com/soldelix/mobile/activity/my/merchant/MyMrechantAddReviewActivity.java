/*
 * Lets the user rate and comment on a service from an order, identified by the serviceCode and
 * orderCode extras. The header's right button submits, but only when the comment is non-empty and
 * the rating is above zero; saveReview then runs in the background. On a successful response the
 * activity sets result code 1 and finishes; otherwise it shows the server's message.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.EmojiEditText;

public class MyMrechantAddReviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The only request code this activity sends; doInBackground and onSuccess switch on it.
     */
    public static final int REQUEST_ADD_REVIEW = 1000;

    private EmojiEditText commentEdit;
    private RatingBar ratingBar;

    /**
     * The rating is sent as the text of the bar's float value, for example "3.5".
     */
    private String serviceCode, orderCode, rating;
    private String comment;

    /**
     * 初始化
     */
    private void initViews() {
        setTitle("评论商户");

        // The inherited header button is reused as the publish button.
        btn_right1.setVisibility(View.VISIBLE);
        btn_right1.setText("发布");
        commentEdit = (EmojiEditText) findViewById(R.id.et_comment);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
        btn_right1.setOnClickListener(this);
    }


    /**
     * 提交数据
     */
    private void submitReview() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.showLoading(mContext);
            request(REQUEST_ADD_REVIEW);
        } else {
            TU.showToast(mContext, getString(R.string.network_break));
        }
    }

    @Override
    public Object doInBackground(int requestCode) {
        MyAction action = new MyAction(mContext);
        switch (requestCode) {
            case REQUEST_ADD_REVIEW:
                // Sends the comment and rating captured at click time in onClick.
                return action.saveReview(serviceCode,
                                         comment, orderCode, rating);
                default:
                    break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right1:
                comment = commentEdit.getText().toString();
                // getRating always returns a number, for example "0.0", so the rating check
                // below tests the bar's value for zero stars.
                rating = String.valueOf(ratingBar.getRating());
                // The comment is checked first, so an empty comment is reported even when no stars
                // are set.
                if (StringUtils.isEmpty(comment)) {
                    TU.showToast(mContext, "请输入评论内容！");
                } else if (ratingBar.getRating() <= 0f) {
                    TU.showToast(mContext, "请为该服务评分！");
                } else {
                    submitReview();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_merchant_addreview);
        serviceCode = getIntent().getStringExtra("serviceCode");
        orderCode = getIntent().getStringExtra("orderCode");
        initViews();
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case REQUEST_ADD_REVIEW:
                if (obj != null) {
                    CommonResponse res = (CommonResponse) obj;
                    String errNo = res.getErrno();
                    String msg = res.getMsg();
                    if (onSuccess(errNo)) {
                        // Result code 1 with no data tells the caller that the review was saved.
                        setResult(1);
                        finish();
                    } else {
                        TU.showToast(this, msg);
                    }
                }
                break;
            default:
                break;
        }
        // The loading dialog is closed whatever the outcome, including a null response.
        LoadingDialogUtils.dismissLoading(mContext);
    }
}
