/*
 * Shows a list of SpecialBean items for the user whose uid arrives in the launching Intent.
 * parseIntent reads uid and the optional name, head and fans_name extras. initView attaches a
 * SpecialListener to the XListView. loadData shows the loading state and hands a SpecialLoadTask
 * to TaskRunner. The listener and the task hold this activity and read or fill its state through
 * the static get and set methods, so items and adapter stay null until setItems and setAdapter are
 * called.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import java.util.List;

import unnamed.DataManager;
import unnamed.ToastUtil;
import unnamed.SpecialListener;
import unnamed.SpecialLoadTask;
import unnamed.SpecialAdapter;
import unnamed.TaskRunner;

public class SpecialActivity extends com.qk.freshsound.main.activity.MyActivity {
    public SpecialAdapter adapter;
    public XListView listView;
    public DataManager helper = DataManager.getInstance();
    public long uid;
    public List<SpecialBean> items;
    public String name;
    public String head;
    public String fansName;

    // Static accessors used by the listener and the load task.
    public static long getUid(SpecialActivity activity) {
        return activity.uid;
    }

    public static List getItems(SpecialActivity activity) {
        return activity.items;
    }

    public static DataManager getHelper(SpecialActivity activity) {
        return activity.helper;
    }

    public static SpecialAdapter getAdapter(SpecialActivity activity) {
        return activity.adapter;
    }

    public static XListView getListView(SpecialActivity activity) {
        return activity.listView;
    }

    public static MyActivity getActivity(SpecialActivity activity) {
        // Returns the activity field inherited from MyActivity, not the SpecialActivity passed in.
        return activity.activity;
    }

    public static String getName(SpecialActivity activity) {
        return activity.name;
    }

    public static String getHead(SpecialActivity activity) {
        return activity.head;
    }

    public static String getFansName(SpecialActivity activity) {
        return activity.fansName;
    }

    @Override
    public void initView() {
        setTopTitle("专辑");
        listView = (XListView) findViewById(R.id.id_082b);
        // Both pull modes start disabled, even though a listener is attached just below.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new SpecialListener(this));
    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new SpecialLoadTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_special_program);
    }

    /**
     * Stores the list and returns the same reference, so a caller can assign and use it in one
     * expression.
     */
    public static List setItems(SpecialActivity activity, List items) {
        activity.items = items;
        return items;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing uid extra falls back to 0, which is handled the same as an explicit 0. The
        // user sees a toast, the activity finishes and false is returned before name, head and
        // fansName are read, so they stay null.
        uid = intent.getLongExtra("uid", 0);
        if (uid == 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        name = intent.getStringExtra("name");
        head = intent.getStringExtra("head");
        fansName = intent.getStringExtra("fans_name");
        return true;
    }

    public static SpecialAdapter setAdapter(SpecialActivity activity, SpecialAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }
}
