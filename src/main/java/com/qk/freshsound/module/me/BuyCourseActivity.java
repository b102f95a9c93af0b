/*
 * Lists the courses the user has bought. loadData sets the empty-state image and message,
 * fetchItems asks the shared MineManager for the courses, and bindItems puts the returned list
 * into a new CourseAdapter on the list view.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.CourseAdapter;
import unnamed.MineManager;

/**
 * 用户已购买的课程
 */
public class BuyCourseActivity extends MyActivity {

    public MineManager manager = MineManager.getInstance();

    public ListView courseList;

    @Override
    public void initViews() {
        setTopTitle("已购");
        courseList = (ListView) findViewById(R.id.lv_course);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.me_buy_course);
    }

    @Override
    public void loadData() {
        final int EMPTY = R.drawable.me_no_program;
        final String content = "还没有购买任何内容\n去发现页面找找感兴趣的内容吧";
        setEmptyView(null, false, EMPTY, content);
    }

    @Override
    public Object fetchItems() {
        return manager.getCourses();
    }

    @Override
    public void bindItems(Object object) {
        // The result is used as a raw List, and each bind builds a new adapter rather than
        // updating the previous one.
        List result = (List) object;
        CourseAdapter adapter = new CourseAdapter(context);
        adapter.setData(result);
        courseList.setAdapter(adapter);
    }

}
