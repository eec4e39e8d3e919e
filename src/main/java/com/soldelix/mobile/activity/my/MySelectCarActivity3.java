/*
 * Shows a list of car entries handed over ready-made in the "models" extra, with no cache or
 * network step. It reuses the model screen's layout with the top part hidden. initViews gives the
 * list to the adapter before attaching the adapter, and item clicks go to CarModelClickListener.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.MyCheXingAdapter2;
import com.soldelix.mobile.model.bean.CarModel;

import java.util.List;

/**
 * 车款列表界面
 */
public class MySelectCarActivity3 extends BaseActivity {

    private LinearLayout hiddenLayout;
    private ListView carListView;
    private MyCheXingAdapter2 carAdapter;
    String carName; // 上个页面车型的名称
    String carLogo; // 上个页面车型的logo
    String modelId = "";
    List<CarModel> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_soldelix_invitefriend);
        // The extra is a serialized list cast unchecked; whatever it holds, possibly null, goes
        // straight to the adapter.
        models = (List<CarModel>) getIntent().getSerializableExtra("models");
        carName = getIntent().getStringExtra("name");
        carLogo = getIntent().getStringExtra("logo");
        
        initViews();
    }

    private void initViews() {
    	setTitle("选择车型");
        hiddenLayout = (LinearLayout) this.findViewById(R.id.invite_friends);
        carListView = (ListView) this.findViewById(R.id.lv_invit);

        hiddenLayout.setVisibility(View.GONE);

        carAdapter = new MyCheXingAdapter2(this);
        carAdapter.setModels(models);
        carListView.setAdapter(carAdapter);

        carListView.setOnItemClickListener(new CarModelClickListener(this));
    } 

}
