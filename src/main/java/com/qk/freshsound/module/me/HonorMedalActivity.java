/*
 * Builds the honor medal screen in code, with a padded count line above a three-column grid. It
 * then loads the user's medals through a load task and hands a non-null result to showMedals.
 * showMedals is the only place that fills the views, so it relies on onCreate having created
 * countText and medalGrid first.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AsyncLoadTask;
import unnamed.ImageUtils;
import unnamed.UserDataManager;

/**
 * 荣誉勋章: the count of lit medals and a grid of all medals, unlit ones dimmed.
 */
public class HonorMedalActivity extends MyActivity {
	public TextView countText;
	public GridView medalGrid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		countText = new TextView(this);
		// 16 dp is turned into pixels by the screen density; at density 2 that is 32 px on every
		// side.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		countText.setPadding(pad, pad, pad, pad);
		root.addView(countText);
		medalGrid = new GridView(this);
		medalGrid.setNumColumns(3);
		// The grid takes the rest of the column under the count line.
		root.addView(medalGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		setTitleBarText("荣誉勋章");
		new AsyncLoadTask(this, true) {
			@Override
			public Object loadData() {
				return UserDataManager.getInstance().getHonorMedal();
			}

			@Override
			public void loadOK(View view, Object data) {
				// A null result leaves the count line without text and the grid without an
				// adapter.
				if (data != null) {
					showMedals((HonorMedalInfo) data);
				}
			}
		};
	}

	public final void showMedals(final HonorMedalInfo info) {
		countText.setText("已点亮 " + info.medalNum + " 枚勋章");
		// A new adapter is set on each call and reads straight from info.medals, so the grid's
		// item count follows that list's size.
		medalGrid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return info.medals.size();
			}

			@Override
			public Object getItem(int position) {
				return info.medals.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				HonorMedalInfo.Medal medal = info.medals.get(position);
				LinearLayout cell = new LinearLayout(HonorMedalActivity.this);
				cell.setOrientation(LinearLayout.VERTICAL);
				// The icon is a square 56 dp on each side; at density 3 that is 168 px.
				int size = (int) (56 * getResources().getDisplayMetrics().density);
				SimpleDraweeView icon = new SimpleDraweeView(HonorMedalActivity.this);
				cell.addView(icon, new LinearLayout.LayoutParams(size, size));
				ImageUtils.displayFitCenter(icon, medal.icon);
				// Unlit medals are drawn at 30% opacity and lit ones at full opacity.
				icon.setAlpha(medal.isLit ? 1f : 0.3f);
				TextView name = new TextView(HonorMedalActivity.this);
				name.setText(medal.name);
				cell.addView(name);
				return cell;
			}
		});
	}
}
