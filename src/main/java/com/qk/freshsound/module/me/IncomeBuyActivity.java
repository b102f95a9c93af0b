/*
 * Shows the list of fan records. initViews attaches a BuyAdapter to an XListView with pull refresh
 * and pull load turned off. loadData shows a loading state and runs LoadBuyRecordsTask on
 * TaskRunner. The records sit in the shared IncomeManager singleton, and clearState drops them by
 * setting buyRecords to null.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.BuyAdapter;
import unnamed.BuyListListener;
import unnamed.IncomeManager;
import unnamed.LoadBuyRecordsTask;
import unnamed.TaskRunner;

/**
 * Activity listing the user's fan (铁粉) records.
 */
public class IncomeBuyActivity extends MyActivity {

    public IncomeManager manager = IncomeManager.getInstance();

    public XListView listView;

    public BuyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.me_income_buy);
    }
    @Override
    public void clearState() {
        // The singleton outlives this activity, so without this reset the records would stay
        // referenced after the screen closes.
        this.manager.buyRecords = null;
    }
    @Override
    public void initViews() {
        this.setPageTitle("铁粉记录");
        this.listView = (XListView)this.findViewById(R.id.id_082b);
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.adapter = new BuyAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setXListViewListener(new BuyListListener(this));
    }
    @Override
    public void loadData() {
        this.showLoading();
        // showLoading comes first so the loading state is up before the task starts.
        TaskRunner.execute(new LoadBuyRecordsTask(this));
    }

    // Bytecode accessor methods
    public static XListView getListView(IncomeBuyActivity activity) { return activity.listView; }
    public static BuyAdapter getAdapter(IncomeBuyActivity activity) { return activity.adapter; }
    public static IncomeManager getManager(IncomeBuyActivity activity) { return activity.manager; }
}
