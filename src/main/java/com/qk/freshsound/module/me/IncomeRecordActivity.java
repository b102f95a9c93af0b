/*
 * Shows the withdrawal history the same way as the fan records screen: an XListView with a
 * RecordAdapter and both pull gestures off, filled by LoadRecordTask on TaskRunner after
 * showLoading. The rows sit in IncomeManager.withdrawRecords on the shared singleton, which
 * clearState resets to null. The static accessors give the list, the adapter, the empty text and
 * the manager to code that holds an instance.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.IncomeManager;
import unnamed.LoadRecordTask;
import unnamed.RecordAdapter;
import unnamed.RecordListListener;
import unnamed.TaskRunner;

/**
 * Activity for displaying the user's cash withdrawal record history.
 */
public class IncomeRecordActivity extends MyActivity {

    public IncomeManager manager = IncomeManager.getInstance();

    public TextView emptyText;

    public XListView listView;

    public RecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.me_income_record);
    }
    @Override
    public void clearState() {
        // Resetting the singleton's field releases the history, which would otherwise outlive this
        // activity.
        this.manager.withdrawRecords = null;
    }
    @Override
    public void initViews() {
        this.setPageTitle("提现记录");
        this.emptyText = (TextView)this.findViewById(R.id.rp_preview_layout);
        // The empty text stays hidden until a load result decides whether to show it.
        this.emptyText.setVisibility(View.GONE);
        this.listView = (XListView)this.findViewById(R.id.id_082b);
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.adapter = new RecordAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setXListViewListener(new RecordListListener(this));
    }
    @Override
    public void loadData() {
        // The loading state is shown before the task starts, so it covers the whole request.
        this.showLoading();
        TaskRunner.execute(new LoadRecordTask(this));
    }
    // Bytecode accessor methods
    public static XListView getListView(IncomeRecordActivity activity) { return activity.listView; }
    public static RecordAdapter getAdapter(IncomeRecordActivity activity) { return activity.adapter; }
    public static TextView getEmptyText(IncomeRecordActivity activity) { return activity.emptyText; }
    public static IncomeManager getManager(IncomeRecordActivity activity) { return activity.manager; }
}
