/*
 * Shows the ProgramInfo list for the id passed in the launching Intent, in an XListView titled
 * from the title extra. It follows the same flow as SpecialActivity: parseIntent checks and stores
 * the extras, initView attaches a SpecialProgramListener, and loadData shows the loading state and
 * runs a SpecialProgramLoadTask through TaskRunner. The listener and the task reach the id, uid,
 * list, adapter and profile strings through the static accessors, and they install results with
 * setItems and setAdapter.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import java.util.List;

import unnamed.ProgramInfo;
import unnamed.DataManager;
import unnamed.ToastUtil;
import unnamed.RadioProgramAdapter;
import unnamed.TaskRunner;
import unnamed.SpecialProgramListener;
import unnamed.SpecialProgramLoadTask;

public class SpecialProgramActivity extends com.qk.freshsound.main.activity.MyActivity {
    public RadioProgramAdapter adapter;
    public XListView listView;
    public DataManager helper = DataManager.getInstance();
    public long id;
    public String title;
    public long uid;
    public List<ProgramInfo> items;
    public String name;
    public String head;
    public String fansName;

    // Static accessors used by the listener and the load task.
    public static long getId(SpecialProgramActivity activity) {
        return activity.id;
    }

    public static List getItems(SpecialProgramActivity activity) {
        return activity.items;
    }

    public static DataManager getHelper(SpecialProgramActivity activity) {
        return activity.helper;
    }

    public static RadioProgramAdapter getAdapter(SpecialProgramActivity activity) {
        return activity.adapter;
    }

    public static XListView getListView(SpecialProgramActivity activity) {
        return activity.listView;
    }

    public static MyActivity getActivity(SpecialProgramActivity activity) {
        return activity.activity;
    }

    public static long getUid(SpecialProgramActivity activity) {
        return activity.uid;
    }

    public static String getName(SpecialProgramActivity activity) {
        return activity.name;
    }

    public static String getHead(SpecialProgramActivity activity) {
        return activity.head;
    }

    public static String getFansName(SpecialProgramActivity activity) {
        return activity.fansName;
    }

    @Override
    public void initView() {
        // title is the value stored by parseIntent, which never checks it, so it is null when that
        // extra is absent.
        setTopTitle(title);
        listView = (XListView) findViewById(R.id.id_082b);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new SpecialProgramListener(this));
    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new SpecialProgramLoadTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as SpecialActivity, so both find their list under R.id.id_082b.
        setContentLayout(R.layout.activity_special_program);
    }

    /**
     * Returns its argument unchanged after storing it on the activity.
     */
    public static List setItems(SpecialProgramActivity activity, List items) {
        activity.items = items;
        return items;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // id is checked before uid, so an Intent that lacks both shows only the id error. Each
        // failure finishes the activity and returns false, leaving the fields read later at their
        // defaults.
        id = intent.getLongExtra("id", 0);
        if (id == 0) {
            ToastUtil.show("专辑号错误");
            finish();
            return false;
        }
        title = intent.getStringExtra("title");
        // uid is also required here, even though the list is keyed by id. Without it, the activity
        // closes just as SpecialActivity does.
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

    public static RadioProgramAdapter setAdapter(SpecialProgramActivity activity, RadioProgramAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }
}
