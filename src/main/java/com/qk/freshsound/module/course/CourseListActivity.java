/*
 * Shows a course list selected by one of three intent extras: a type id, a special type or an
 * anchor uid. fetchData queries the course data manager with the first positive one in that order.
 * bindData wraps the returned courses in a CourseListAdapter. Pull-to-refresh stays off, and
 * load-more is enabled only when the list data indicates more can come.
 */
package com.qk.freshsound.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.CourseDataManager;
import unnamed.CourseListAdapter;
import unnamed.CourseListData;
import unnamed.CourseListListener;

/**
 * 课程列表页面
 */
public class CourseListActivity extends MyActivity {

	/**
	 * 列表类别id
	 */
	public int typeId;

	/**
	 * 特殊类别id
	 */
	public int specialType;

	/**
	 * 主播uid
	 */
	public long anchorUid;

	/**
	 * 课程数据管理类
	 */
	public CourseDataManager dataManager = CourseDataManager.getInstance();

	/**
	 * 列表数据
	 */
	public CourseListData listData;

	/**
	 * 课程列表适配器
	 */
	public CourseListAdapter listAdapter;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 列表控件
	 */
	public XListView listView;

	@Override
	public void initViews() {
		setTitleText(title);
		// 课程列表控件
		listView = (XListView) findViewById(R.id.listview);
		// Both pull gestures start disabled; bindData may later enable loading more.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new CourseListListener(this));
	}

	@Override
	public void onRetry() {
		// Special type 2 gets the no-discounted-courses message; every other case gets the generic
		// empty message.
		initEmptyView(null,
				false,
				R.drawable.bg_live_order_empty,
				specialType == 2
						? "暂时没有正在打折的课程"
						: "还没有任何课程");
	}

	@Override
	public Object fetchData() {
		// For example, typeId 3 with anchorUid 5 runs only the type query. When all three are
		// zero, no query runs and the current listData, null on first load, is returned.
		if (typeId > 0) {
			listData = dataManager.getCourseListByType(typeId);
		} else if (specialType > 0) {
			listData = dataManager.getCourseListBySpecial(specialType);
		} else if (anchorUid > 0) {
			listData = dataManager.getCourseListByAnchor(anchorUid);
		}
		return listData;
	}

	@Override
	public void bindData(Object data) {
		CourseListData listData = (CourseListData) data;
		// A list type of 3 is passed to the adapter as its flag.
		listAdapter = new CourseListAdapter(activity, listData.type == 3);
		listAdapter.setData(listData.courses);
		listView.setAdapter(listAdapter);
		// Load-more turns on for a positive remaining count, for types 1 and 3 unconditionally, or
		// for type 2 with a non-null cursor. Type 2 with remainCount 0 and a null cursor leaves it
		// off.
		if (listData.remainCount > 0
				|| listData.type == 1
				|| (listData.type == 2 && listData.cursor != null)
				|| listData.type == 3) {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	public boolean parseIntent(Intent intent) {
		// A missing or empty title falls back to the default. parseIntent always returns true, so
		// all three ids may be zero.
		title = intent.getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "课程列表";
		}
		typeId = intent.getIntExtra("type_id", 0);
		specialType = intent.getIntExtra("special_type", 0);
		anchorUid = intent.getLongExtra("anchor_uid", 0);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_course_list);
	}
}
