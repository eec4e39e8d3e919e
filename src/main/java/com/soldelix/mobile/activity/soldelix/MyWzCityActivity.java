/*
 * City picker that shows provinces in a pinyin-sorted list with a letter side bar, and shows the
 * stored located city on top when the intent's "cityType" is "0". The list comes from the
 * "SAVE_CITY_LIST" cache when present; otherwise a network request fetches it, and a successful
 * reply is prepared, sorted and then written to that cache. Both paths run prepareProvinces, sort
 * with PinyinComparator, replace the first entry's sort letter and build a ProvinceAdapter that
 * shares the checkedStates map. Clicks, scrolling and side-bar letters go to separate listener
 * classes that receive this activity.
 */
package com.soldelix.mobile.activity.soldelix;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.CarCityAdapter;
import com.soldelix.mobile.adapter.ProvinceAdapter;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.ProvinceList;
import com.soldelix.mobile.model.response.CityListResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.PinyinComparator;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.Panel;
import com.soldelix.mobile.widget.PanelListener;
import com.soldelix.mobile.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆选择城市
 *
 */
public class MyWzCityActivity extends BaseActivity implements PanelListener {

    private LinearLayout topLayout;
    private TextView locaCityText;
    private SideBar sideBar;
    private TextView dialogText;

    ListView cityListView;
    ListView countryListView;
    ProvinceAdapter provinceAdapter;
    CarCityAdapter cityAdapter;
    List<CarItem> carItems;

    /**
     * Read from the "LOCA_CITY_CODE" preference in initViews; package-private like the lists and
     * adapters above, so code in this package holding the activity can read it.
     */
    String locaCityCode;

    @Override
    public void onPanelClosed(Panel arg0) {
        Log.d("TestPanels", "Panel [" + getResources().getResourceEntryName(arg0.getId()) + "] closed");
    }

    @Override
    public void onPanelOpened(Panel arg0) {
        Log.d("TestPanels", "Panel [" + getResources().getResourceEntryName(arg0.getId()) + "] opened");
    }

    Panel rightPanel;

    private PinyinComparator pinyinComparator;
    /**
     * Passed to request and matched in doInBackground and onSuccess to identify the city query.
     */
    private final int cityRequestCode = 1;

    List<ProvinceList> provinces;

    //记录点击的选中的城市item
    private int selectedPosition = 0;

    //记录用户重新选中或取消
    Map<Integer, Boolean> checkedStates;

    private void initViews() {

        setTitle("选择城市");

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        cityListView = (ListView) findViewById(R.id.lv_citys);
        countryListView = (ListView) findViewById(R.id.country_lvcountry);
        locaCityText = (TextView) findViewById(R.id.tv_locaCity);
        topLayout = (LinearLayout) findViewById(R.id.lin_top);

        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialogText);

        String locaCity = SettingsPrefs.getInstance(mContext).getString("LOCA_CITY_NAME");
        locaCityCode = SettingsPrefs.getInstance(mContext).getString("LOCA_CITY_CODE");
        // Requires intent extras with a "cityType" string; without them this line throws before
        // any listener is attached.
        if (this.getIntent().getExtras().getString("cityType").equals("0")) {
            topLayout.setVisibility(View.VISIBLE);
            // With no stored located city the top text shows a failure label and is disabled, so
            // its confirm listener cannot fire.
            if (!StringUtils.isEmpty(locaCity)) {
                locaCityText.setText(locaCity);
                locaCityText.setEnabled(true);
            } else {
                locaCityText.setText("定位失败");
                locaCityText.setEnabled(false);
            }
        } else {
            topLayout.setVisibility(View.GONE);
        }

        locaCityText.setOnClickListener(new CityConfirmClickListener(this));

        sideBar.setOnTouchingLetterChangedListener(new CityLetterSelectListener(this));
        countryListView.setOnItemClickListener(new ProvinceItemClickListener(this));
        countryListView.setOnScrollListener(new CityListScrollListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));

        rightPanel = (Panel) findViewById(R.id.rightPanel);
        rightPanel.setOnPanelListener(this);

        loadCachedCities();
    }

    /**
     * Rebuilds each province with the same fields plus a sort letter, then swaps the copies into
     * the passed list in place so callers keep their reference. The letter is the uppercased first
     * pinyin character when it is A–Z, "*" for an entry whose province name is "直辖市", and "#" for
     * anything else; e.g. pinyin "guangdong" gives "G".
     */
    private void prepareProvinces(List<ProvinceList> arrayList) {
        List<ProvinceList> list = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            ProvinceList province = new ProvinceList();
            province.setCity(arrayList.get(i).getCity());
            province.setFullName(arrayList.get(i).getFullName());
            province.setProvinceName(arrayList.get(i).getProvinceName());
            province.setShortName(arrayList.get(i).getShortName());
            String pinyin = arrayList.get(i).getProvincePinyin();
            province.setProvincePinyin(pinyin);

            // substring(0, 1) needs a non-empty pinyin; an empty one throws and stops the whole
            // list.
            String firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                if (arrayList.get(i).getProvinceName().equals("直辖市")) {
                    province.setSortLetters("*");
                } else {
                    province.setSortLetters(firstLetter.toUpperCase());
                }
            } else {
                province.setSortLetters("#");
            }
            list.add(province);
        }
        arrayList.clear();
        arrayList.addAll(list);
    }

    /*******
     * 缓存城市列表重新加载
     */
    private void loadCachedCities() {
        // Returns null when nothing is cached. On a hit, checkedStates gets one false entry per
        // province index, and the list is prepared and sorted before the adapter is built.
        provinces = (List<ProvinceList>) CacheFiles.readObject("SAVE_CITY_LIST");
        if (provinces != null) {
            checkedStates = new HashMap<>();
            for (int i = 0; i < provinces.size(); i++) {
                checkedStates.put(i, false);
            }

            prepareProvinces(provinces);

            Collections.sort(provinces, pinyinComparator);
            // Runs after sorting and needs at least one province; the first sorted entry always
            // gets this fixed letter in place of its computed one.
            provinces.get(0).setSortLetters("\u76F4");

            // selectedPosition is private and never reassigned in this class, so each adapter
            // receives 0.
            provinceAdapter = new ProvinceAdapter(this, provinces, selectedPosition);
            provinceAdapter.setCheckedMap(checkedStates);
            countryListView.setAdapter(provinceAdapter);
        } else {
            // Leaves an empty list while the network request runs.
            provinces = new ArrayList<>();
            requestCities();
        }
    }


    private void requestCities() {
        // Offline, only a toast is shown; no request is made and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(cityRequestCode);
        } else {
            TU.show(mContext, this.getString(R.string.network_break));
        }
    }

    @Override
    public Object doInBackground(int requestCode) {
        Object result = null;
        switch (requestCode) {
            case cityRequestCode:
                // The city query for cityRequestCode; any other code falls back to the base class.
                result = new MyAction(mContext).queryViolationCities();
                break;
            default:
                result = super.doInBackground(requestCode);
        }
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_select_city);
        initViews();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case cityRequestCode:
                if (result != null) {
                    CityListResponse response = (CityListResponse) result;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    // Only errno "200" counts as success; any other value shows the server's
                    // message.
                    if (errno.equals("200")) {
                        LogUtils.d("info", "response=" + response);
                        provinces = response.getData();
                        // A null or empty data list leaves the current adapter in place and writes
                        // nothing to the cache.
                        if (provinces != null && provinces.size() > 0) {
                            checkedStates = new HashMap<>();
                            for (int i = 0; i < provinces.size(); i++) {
                                checkedStates.put(i, false);
                            }

                            prepareProvinces(provinces);

                            Collections.sort(provinces, pinyinComparator);
                            provinces.get(0).setSortLetters("\u76F4");

                            provinceAdapter = new ProvinceAdapter(this, provinces, selectedPosition);
                            provinceAdapter.setCheckedMap(checkedStates);
                            countryListView.setAdapter(provinceAdapter);
                            // Caches the prepared, sorted list; a later cached load prepares it
                            // again, which recomputes the first entry's letter before it is
                            // replaced once more.
                            CacheFiles.writeObject(provinces, "SAVE_CITY_LIST");
                        }
                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
        }
        // Both dialogs are dismissed for every request code and result, including a null result.
        ProgressUtils.dismiss(mContext);
        LoadingDialogUtils.dismiss(mContext);
    }
}
