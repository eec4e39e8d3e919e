/*
 * Lists banks for the user to pick. They load through SoldelixAction.getBankList when the list
 * auto-refreshes at start or is pulled. Each loaded bank's letter index is normalized to one
 * uppercase letter or "#". The list is then sorted with BankModelComparator and placed in a new
 * BankListAdapter. Typing in filterInput narrows the list by name or pinyin, and a SideBar with a
 * letter popup gives per-letter navigation. The sidebar, item-click and text-watcher helpers each
 * receive this activity.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.BankListAdapter;
import com.soldelix.mobile.customView.listView.OnPullRefreshListener;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.model.bean.BankModel;
import com.soldelix.mobile.model.response.BankListResponse;
import com.soldelix.mobile.utils.BankModelComparator;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.PinyinUtil;
import com.soldelix.mobile.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Title: 选择银行List<br>
 */
public class SelectBankUI extends BaseActivity implements OnPullRefreshListener {

	private EditText filterInput;
	PullRefreshView listView;
	BankListAdapter bankAdapter;
	private SideBar letterBar;
	private PinyinUtil pinyinUtil;
	private BankModelComparator comparator;
	/**
	 * The full list from the last successful load, sorted in place in onSuccess. Non-empty filters
	 * build new lists from it.
	 */
	private List<BankModel> bankList; // 未排序Bank集合
	private String sessionId;
	private TextView letterDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_bank);
		initViews();
	}

	private void initViews() {
		sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
		setTitle("");
		pinyinUtil = PinyinUtil.getInstance();
		comparator = new BankModelComparator();

		letterBar = (SideBar) findViewById(R.id.bank_sidrbar);
		letterBar.setFirstText("");
		letterDialog = (TextView) findViewById(R.id.bank_dialog);
		listView = (PullRefreshView) findViewById(R.id.select_bank_listview);
		letterBar.setTextView(letterDialog);
		letterBar.setOnTouchingLetterChangedListener(new BankSideBarListener(
				this));
		listView.setOnPullRefreshListener(this);
		// No other call loads the banks, so the first list comes from this auto refresh reaching
		// onPullRefresh.
		listView.autoRefresh(0);
		listView.setOnItemClickListener(new BankItemClickListener(this));
		filterInput = (EditText) findViewById(R.id.filter_edit);

		filterInput.addTextChangedListener(new BankFilterWatcher(this));
	}

	/**
	 * Keeps a bank if filterText appears anywhere in its name, or if pinyinUtil.toPinyin(name)
	 * starts with it. Both tests are case-sensitive because indexOf and startsWith are.
	 */
	void filterBanks(String filterText) {
		// nothing to filter until the bank list has loaded
		if (bankList == null) {
			return;
		}
		List<BankModel> sortBankList = new ArrayList<BankModel>();
		// 为空时不过滤字符
		if (TextUtils.isEmpty(filterText)) {
			// An empty filter reuses the full list itself, so the sort below reorders bankList in
			// place.
			sortBankList=this.bankList;
		}else{
			sortBankList.clear();
			for (BankModel bankModel : bankList) {
				String name = bankModel.getBankName();
				if (name.indexOf(filterText.toString()) != -1
						|| pinyinUtil.toPinyin(name).startsWith(filterText.toString())) {
					sortBankList.add(bankModel);
				}
			}			
		}

		// Filtered results keep the same order as the full list.
		Collections.sort(sortBankList, comparator);

		bankAdapter.setBankList(sortBankList);
	}

	private void requestBankList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// Request code 1 is the only code doInBackground handles itself.
			request(1);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object resultObj = null;
		SoldelixAction action = new SoldelixAction(mContext);
		switch (requestCode) {
		case 1:
			resultObj = action.getBankList(sessionId);
			break;
		default:
			resultObj = super.doInBackground(requestCode);
			break;
		}
		return resultObj;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Result code 1002 is set with no data intent whenever the activity is destroyed.
		setResult(1002, null);
		finish();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Stops the refresh indicator for any result, including null or a rejected errno.
		listView.stopRefresh();
		if (result != null) {
			BankListResponse response = (BankListResponse) result;
			String errno = response.getErrno();
			String msg = response.getMsg();
			if (onSuccess(errno)) {
				bankList = response.getData();
				// 初始化Bank的字母section
				for (int i = 0; i < bankList.size(); i++) {
					String name = bankList.get(i).getLetterIdx().toUpperCase();
					if (name.matches("[A-Z]")) {
						bankList.get(i).setLetterIdx(name.toUpperCase());
					} else {
						bankList.get(i).setLetterIdx("#");
					}
				}

				Collections.sort(bankList, comparator);

				// Each successful load replaces the adapter, so text already typed in filterInput
				// is not reapplied until it changes.
				bankAdapter = new BankListAdapter(this, bankList);
				listView.setAdapter(bankAdapter);
			} else {
				TU.show(mContext, msg);
			}
		}
	}

	@Override
	public void onPullRefresh(PullRefreshView refreshView) {
		requestBankList();
	}
}
