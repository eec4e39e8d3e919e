/*
 * Lists the cars saved in the cache under the key SAVE_HISTORY_CITYS, sorted by a plate-number
 * comparator, and switches between a list with footer notes and an empty-state hint. When the
 * cache holds no cars, the add page (MyAddNewCity) opens for a result straight away. Every result
 * that comes back makes the activity re-read the cache, re-sort the list and refresh the adapter.
 * The service contact row sends the user to login, or, when LOGIN_STATE is "1", starts a
 * background request keyed by loadRequestCode, which both doInBackground and onSuccess switch on.
 * A successful reply opens the message page for the returned contact.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgAddActivity;
import com.soldelix.mobile.adapter.MyCarHistoryAdapter;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.response.LoginResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCarHisActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for both launches of the add page; onActivityResult does not check it, so the
     * reload runs for any returned result, including a cancel.
     */
    private static final int REQUEST_ADD_CITY = 1;

    private ListView listView;

    private MyCarHistoryAdapter adapter;
    /**
     * Backs the adapter; each reload replaces the list object rather than changing it in place,
     * and after initViews it is never null.
     */
    List<CarItem> carItems;

    private TextView topTextView, bottomTextView;
    private ImageView hintImage, errorImage;
    private LinearLayout topLayout, serviceTelLayout;
    /**
     * Final with a constant initializer (1001), so it is a compile-time constant and can be used
     * as a case label in the switches below.
     */
    private final int loadRequestCode = 1000 + 1;

    /**
     * Needs carItems and all five views assigned, so it may only run after initViews has looked
     * them up. With at least one car, the empty banner, its text and the error image are hidden
     * and the footer notes and hint image are shown; with none, or a null list, the opposite set
     * is shown.
     */
    private void updateEmptyState() {
        if (carItems != null && carItems.size() > 0) {
            topLayout.setVisibility(View.GONE);
            topTextView.setVisibility(View.GONE);
            bottomTextView.setVisibility(View.VISIBLE);

            errorImage.setVisibility(View.GONE);
            hintImage.setVisibility(View.VISIBLE);
        } else {
            hintImage.setVisibility(View.GONE);
            bottomTextView.setVisibility(View.GONE);

            topLayout.setVisibility(View.VISIBLE);
            topTextView.setVisibility(View.VISIBLE);

            errorImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the request only when the network check passes; otherwise a toast is shown and no
     * loading dialog is opened.
     */
    private void fetchHistory() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // Opened here and closed at the end of onSuccess, which receives the same request
            // code.
            LoadingDialogUtils.show(mContext);
            request(loadRequestCode);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    @SuppressWarnings("unchecked")
    public void initViews() {

        setTitle("车多查违章");
        setRightVisibility(View.VISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        topLayout = (LinearLayout) findViewById(R.id.lin_ins_top);
        serviceTelLayout = (LinearLayout) findViewById(R.id.lin_servec_tel);
        hintImage = (ImageView) findViewById(R.id.iv_cwz_his_hint);

        topTextView = (TextView) findViewById(R.id.tv_top);
        bottomTextView = (TextView) findViewById(R.id.tv_bottom);
        errorImage = (ImageView) findViewById(R.id.iv_default_load_err);
        listView = (ListView) findViewById(R.id.filpperlistview);

        carItems = (List<CarItem>) CacheFiles
                .readObject("SAVE_HISTORY_CITYS");
        // A null result from the cache is replaced with an empty list, so the size checks, sorting
        // and adapter binding below always work on a real list.
        if (carItems == null) {
            carItems = new ArrayList<CarItem>();
        }
        hintImage.setVisibility(View.VISIBLE);
        // The service row is always shown and clickable; its click goes to onClick.
        serviceTelLayout.setVisibility(View.VISIBLE);
        serviceTelLayout.setOnClickListener(this);
        // Runs before sorting and binding, since the visibility choice depends only on whether the
        // list is empty.
        updateEmptyState();
        // Sorted before setItems, so the adapter receives the list already in comparator order.
        Collections.sort(carItems, new PlateNumberComparator(this));
        adapter = new MyCarHistoryAdapter(mContext);
        adapter.setItems(carItems);
        listView.setAdapter(adapter);
        btn_right.setOnClickListener(this);
        topTextView.setText("首次查违章，\n请点右上角“+”开始。");
        bottomTextView
                .setText("1.以上违章信息仅供参考\n2.若不能查询，请尝试“我的－设置”中清除缓存后重试"
                        + "\n3.若依然不能查询请联系我们");
        listView.setOnItemClickListener(new CarHistoryItemClickListener(this));

        // First use: with an empty cache the add page opens at once with INTENT_STRING 0, the same
        // launch the right button makes, so its result also triggers the reload in
        // onActivityResult.
        if (carItems == null || carItems.size() <= 0) {
            //首次使用，直接进入添加页面
            Intent intent = new Intent();
            intent.setClass(mContext, MyAddNewCity.class);
            intent.putExtra("INTENT_STRING", 0);
            startActivityForResult(intent, REQUEST_ADD_CITY);
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        }
    }


    @Override
    public Object doInBackground(int requestCode) {
        MyAction myAction = new MyAction(mContext);
        // The token is read from stored settings on every call and sent with the fixed argument
        // "2" to the customer-service query.
        String token = SettingsPrefs.getInstance(mContext).getString("TOKEN");
        Object object = null;
        switch (requestCode) {
            case loadRequestCode:
                object = myAction.queryCustomerService(token, "2");
                break;

            default:
                // Any other request code falls through to the base activity's handling.
                object = super.doInBackground(requestCode);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case loadRequestCode:
                // A null result skips the whole branch but still reaches the dismiss calls at the
                // end.
                if (result != null) {
                    LoginResponse response = (LoginResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    // The inherited onSuccess(errno) overload decides whether the reply counts as
                    // a success; if it does not, the server's message is shown as a toast.
                    if (onSuccess(errno)) {
                        LoginItem loginItem = response.getData();
                        // Copies the returned user's id, avatar, code and nickname into a
                        // ContactItem, which goes to the message page as a Serializable extra
                        // alongside the bare user id.
                        ContactItem contactItem = new ContactItem();
                        contactItem.setUserId(loginItem.getUser_id());
                        contactItem.setUserImg(loginItem.getUser_avatar());
                        contactItem.setFollow(loginItem.getUser_code());
                        contactItem.setUserNickName(loginItem.getUser_nickname());

                        Intent intent = new Intent(this, MsgAddActivity.class);
                        intent.putExtra("INTENT_STRING", loginItem.getUser_id());
                        intent.putExtra("INTENT_SERIALIZABLE", contactItem);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            default:
                break;
        }
        //关闭提示框
        ProgressUtils.dismiss(mContext);
        // Both dialog helpers are dismissed whatever the request code or outcome, which closes the
        // loading dialog opened in fetchHistory.
        LoadingDialogUtils.dismiss(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        //从添加页面返回后重新读取已保存的车辆并刷新列表
        carItems = (List<CarItem>) CacheFiles
                .readObject("SAVE_HISTORY_CITYS");
        if (carItems == null) {
            carItems = new ArrayList<CarItem>();
        }
        // Uses PlateNumberSortComparator here, where initViews uses PlateNumberComparator. The
        // list is re-sorted before it reaches the adapter, and notifyDataSetChanged redraws it.
        Collections.sort(carItems, new PlateNumberSortComparator(this));
        adapter.setItems(carItems);
        adapter.notifyDataSetChanged();
        // Recomputed after the reload, so saving the first car switches the screen from the empty
        // state to the list.
        updateEmptyState();

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_right:
                intent = new Intent();
                intent.setClass(mContext, MyAddNewCity.class);
                intent.putExtra("INTENT_STRING", 0);
                startActivityForResult(intent, REQUEST_ADD_CITY);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.lin_servec_tel:
                //已登录则请求数据，否则进入登录页面
                if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1")) {
                    fetchHistory();
                } else {
                    intent = new Intent(mContext, LoginMainActivity.class);
                    intent.putExtra("LOGIN_COME", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every view lookup there reads from it.
        this.setContentView(R.layout.ac_my_carhis_list);
        initViews();
    }

}
