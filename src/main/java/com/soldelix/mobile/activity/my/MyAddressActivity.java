/*
 * Lists the user's addresses and lets one be chosen or edited. onCreate loads the list with
 * request 1, and every return from another screen loads it again. With no yyb_address extra, a tap
 * on a row copies that address into fields and asks for confirmation; request 2 then sends those
 * fields, and success closes the screen. With the extra, a tap opens the editor for that address
 * instead.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.AddressListAdapter;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.ExchangeAddressEntity;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.ExchangeAddressResponse;
import com.soldelix.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity
        extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Request code for the address editor; onActivityResult does not check it and reloads for any
     * return.
     */
    private static final int REQUEST_EDIT_ADDRESS = 100;
    
    private LinearLayout addAddressLayout;
    private View footerView;
    private PullRefreshView listView;
    
    private AddressListAdapter adapter;
    
    /**
     * Replaced by the server's list after each load; onItemClick reads rows from it, so it must
     * match what the adapter shows.
     */
    private List<ExchangeAddressEntity> addressList = new ArrayList<ExchangeAddressEntity>();
    
    private TextView noDataTips;
    private ImageView topLineView;
    
    private void requestAddressList()
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            LoadingDialogUtils.show(mContext);
            request(1);
        }
        else
        {
            TU.show(mContext, getString(R.string.network_break));
        }
    }
    
    /**
     * Empty or missing means choose mode and any value means edit mode, for both the title and row
     * taps.
     */
    private String yybAddress;
    
    private void initViews()
    {
        yybAddress = getIntent().getStringExtra("yyb_address");
        if (StringUtils.isEmpty(yybAddress))
        {
            tv_title.setText("选择地址");
        }
        else
        {
            tv_title.setText("地址");
        }
        topLineView = (ImageView)findViewById(R.id.top_line);
        setRightVisibility(View.VISIBLE);
        listView = (PullRefreshView)findViewById(R.id.soldelix_listview);
        noDataTips = (TextView)findViewById(R.id.nodata_tips);
    }
    
    /**
     * Must run before bindListeners, because addAddressLayout comes from the footer built here.
     */
    private void initAdapter()
    {
        adapter = new AddressListAdapter(this, addressList);
        if (footerView == null)
        {
            footerView = createFooterView();
        }
        listView.setAdapter(adapter);
    }
    
    private View createFooterView()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.my_add_address_footerview, null);
        addAddressLayout = (LinearLayout)view.findViewById(R.id.add_address_layout);
        return view;
    }
    
    private void bindListeners()
    {
        addAddressLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        btn_right.setOnClickListener(this);
    }
    
    @Override
    public Object doInBackground(int requestCode)
    {
        SoldelixAction action = new SoldelixAction(mContext);
        // The session id is read for each request but used only by the confirm call.
        String sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
        switch (requestCode)
        {
            case 1:
                return action.getAddressList(SettingsPrefs.getInstance(mContext).getString("TOKEN"));
            case 2:
                // Sends the fields that onItemClick copied from the tapped row.
                return action.confirmLotteryAddress(sessionId, actId, addressId, contactName, contactMobile, completeAddress, isDefault, zip);
        }
        return super.doInBackground(requestCode);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reloads for every request and result code, including a cancelled editor.
        super.onActivityResult(requestCode, resultCode, data);
        requestAddressList();
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the right title button is handled here; it opens the editor without an address to
        // add a new one.
        switch (v.getId())
        {
            case R.id.btn_right:
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_myaddress);
        initViews();
        initAdapter();
        bindListeners();
        requestAddressList();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is not an address row, so rows are offset by one: position 3 maps to
        // addressList.get(2).
        if (position < 1)
        {
            return;
        }
        //对地址进行选择
        if (StringUtils.isEmpty(yybAddress))
        {
            ExchangeAddressEntity addresse = addressList.get(position - 1);
            
            
            actId = SettingsPrefs.getInstance(mContext).getString("YYB_ACTID");
            addressId = addresse.getAddressId();
            contactName = addresse.getContactName();
            contactMobile = addresse.getContactMobile();
            // The address shown and sent is completeAddress followed directly by contactAddress,
            // with no separator.
            completeAddress = addresse.getCompleteAddress() + addresse.getContactAddress();
            isDefault = addresse.getIsDefault();
            zip = addresse.getZip();
            
            CommDialog comDialog = new CommDialog(mContext);
            comDialog.setPositiveText("确认");
            comDialog.setNegativeText("取消");
            
            String content = completeAddress + "\n" + contactName + "\n" + contactMobile;
            
            comDialog.setMessage(content);
            comDialog.setTitle("确认地址");
            // The confirm listener gets the activity and the dialog; the copied fields stay until
            // the next tap overwrites them.
            comDialog.setOnPositiveClickListener(new AddressDialogConfirmListener(this, comDialog));
            comDialog.show();
        }
        else
        {
            Intent intent = new Intent(mContext, EditAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AddressBean", addressList.get(position - 1));
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
        }
    }
    
    private String actId;

    private String isDefault;

    private String addressId;

    private String contactName;

    private String contactMobile;

    private String completeAddress;

    private String zip ;
    

    /**
     * Unlike the list load, this does not show the loading dialog, yet onSuccess still dismisses
     * it.
     */
    final void requestSelectAddress()
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            request(2);
        }else
        {
            TU.show(mContext,getString(R.string.network_break));
        }
    }


    @Override
    public void onSuccess(int requestCode, Object result)
    {
        switch (requestCode)
        {
            case 1:
                if (null != result)
                {
                    ExchangeAddressResponse json = (ExchangeAddressResponse)result;
                    // An empty list shows the hint to add an address and hides the top line.
                    if (result != null && json.getDatas().size() == 0)
                    {
                        noDataTips.setText("请点击右上角+添加地址。");
                        noDataTips.setVisibility(View.VISIBLE);
                        topLineView.setVisibility(View.GONE);
                    }
                    else
                    {
                        topLineView.setVisibility(View.VISIBLE);
                        noDataTips.setVisibility(View.GONE);
                    }
                    
                    // The list reference is swapped and handed to the adapter, which keeps
                    // onItemClick's lookups in step with the rows.
                    addressList = json.getDatas();
                    adapter.setAddresses(addressList);
                }
                break;

            case 2:
                if (null != result)
                {
                    CommonResponse json = (CommonResponse)result;
                    String errno = json.getErrno();
                    String errmsg = json.getMsg();
                    // On success the confirmation closes the screen; on failure the server message
                    // is shown and the screen stays.
                    if (onSuccess(errno))
                    {
                        finish();
                    }else{
                        TU.show(mContext,errmsg);
                    }
                }
                break;

            default:
                break;
        }
        // Runs for every request code, including unknown ones.
        LoadingDialogUtils.dismiss(mContext);
    }
}
