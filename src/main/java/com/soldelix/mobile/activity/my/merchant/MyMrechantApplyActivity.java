/*
 * Collects a merchant application (shop name, contact person, contact phone and an optional
 * remark), sends it through MyAction.registerShop and, on success, shows a one-button confirmation
 * dialog. onClick validates the form and stores the fields, and submitApply starts REQUEST_APPLY.
 * doInBackground then makes the call with the stored fields, and onSuccess reads the response. The
 * dialog's confirm action is handled by ApplyCloseListener.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.EmojiEditText;

public class MyMrechantApplyActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_APPLY = 1000;

    private EmojiEditText etShopName, etContacts, etContractMobile, etRemark;

    private TextView applyButton;

    private ImageView ivImage;

    /**
     * Filled by onClick just before the request; doInBackground reads them, so they must be set
     * before request() runs.
     */
    private String shopName, contacts, contractMobile, remark;

    /**
     * Created anew by showResultDialog on each successful response and null until then.
     */
    CommDialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_merchant1);

        initViews();
    }

    private void initViews() {

        setTitle("我是商家");

        etShopName = (EmojiEditText) findViewById(R.id.et_shopName);
        etContacts = (EmojiEditText) findViewById(R.id.et_contacts);
        etContractMobile = (EmojiEditText) findViewById(R.id.et_contractMobile);
        etRemark = (EmojiEditText) findViewById(R.id.et_remark);

        ivImage = (ImageView) findViewById(R.id.iv_image);

        applyButton = (TextView) findViewById(R.id.tv_apply);

        // 动态设置ImagView的尺寸随屏幕宽度变化
        int width = ScreenUtils.getScreenWidth(mContext);
        // Keeps the banner at 8:3 of the screen width: a 1080-pixel-wide screen gives 1080 * 3 / 8
        // = 405 pixels high.
        int height = width * 3 / 8;
        LinearLayout.LayoutParams kmLp = new LinearLayout.LayoutParams(width, height);
        ivImage.setLayoutParams(kmLp);

        applyButton.setOnClickListener(this);
    }

    private void showResultDialog(String content) {

        // Builds and configures the dialog but does not show it; the caller shows it, and with
        // cancel hidden, confirm is the only action.
        resultDialog = new CommDialog(mContext);
        resultDialog.setMessage(content);
        resultDialog.setConfirmText("确定");
        resultDialog.setCancelVisible(false);
        resultDialog.setOnConfirmListener(new ApplyCloseListener(this));

    }

    private void submitApply() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            LoadingDialogUtils.show(mContext);
            request(REQUEST_APPLY);

        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // Name, contact and phone are required and checked in that order; the first empty
                // one stops with a toast, while the remark may be empty.
                shopName = etShopName.getText().toString();
                contacts = etContacts.getText().toString();
                contractMobile = etContractMobile.getText().toString();
                remark = etRemark.getText().toString();

                if (StringUtils.isEmpty(shopName)) {
                    TU.show(mContext, "商家名称不能为空");
                    return;
                }
                if (StringUtils.isEmpty(contacts)) {
                    TU.show(mContext, "联系人不能为空");
                    return;
                }
                if (StringUtils.isEmpty(contractMobile)) {
                    TU.show(mContext, "联系人电话不能为空");
                    return;
                }

                submitApply();

                break;

        }
    }

    @Override
    public Object doInBackground(int requestCode) {
        MyAction action = new MyAction(mContext);
        switch (requestCode) {
            case REQUEST_APPLY:
                return action.registerShop(shopName, contacts, contractMobile, remark);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {

        switch (requestCode) {

            case REQUEST_APPLY:
                if (data != null) {
                    CommonResponse resp = (CommonResponse) data;
                    String errno = resp.getErrno();
                    String msg = resp.getMsg();

                    // Success shows the fixed acknowledgement; failure shows the server message
                    // and leaves the form filled in for a retry.
                    if (onSuccess(errno)) {

                        showResultDialog("您的申请我们将尽快受理，稍后工作人员会与您电话联系。感谢您对行易的支持。");

                        resultDialog.show();

                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
        }
        // Closes the loading dialog from submitApply for both outcomes, and also when data is
        // null.
        LoadingDialogUtils.dismiss(mContext);
    }

}
