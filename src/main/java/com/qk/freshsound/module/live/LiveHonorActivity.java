/*
 * Lists the contribution-board titles held by the PlaybackService singleton and marks the current
 * one with a check view. initData reads the current title from userData.honor, where a null title
 * counts as id 0, meaning none, and inflates one row per title with a HonorClickListener.
 * onClickNo clears the choice both here and on the shared singleton. The static helpers expose
 * selectedId, userData, the no-title view and the check views to code holding an instance.
 */
package com.qk.freshsound.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HonorClickListener;
import unnamed.HonorItem;
import unnamed.PlaybackService;
import unnamed.ScreenUtil;

public class LiveHonorActivity extends MyActivity {
    public LinearLayout honorContainer;
    public View noHonorView;
    public List<View> checkViews;
    public PlaybackService userData = PlaybackService.getInstance();
    public int selectedId;

    @Override
    public void initView() {
        setTopTitle("贡献榜称号");
        noHonorView = findViewById(R.id.iv_no);
        honorContainer = findViewById(R.id.layout_honor);
    }

    @Override
    public void initData() {
        HonorItem item = userData.honor;
        // A null title maps to id 0, which shows the no-title indicator and leaves every row
        // unchecked unless a title itself has id 0.
        selectedId = item == null ? 0 : item.id;
        noHonorView.setVisibility(selectedId == 0 ? View.VISIBLE : View.GONE);
        checkViews = new ArrayList<>();
        int size = userData.honors.size();
        for (int i = 0; i < size; i++) {
            HonorItem honorItem = userData.honors.get(i);
            View layout = View.inflate(this, R.layout.item_live_honor, null);
            ((TextView) layout.findViewById(R.id.tv_name)).setText(honorItem.name);
            ((TextView) layout.findViewById(R.id.tv_desc)).setText(honorItem.description);
            View checkView = layout.findViewById(R.id.iv_check);
            // checkViews is filled in the same order as userData.honors, so index i in both lists
            // refers to the same title.
            checkViews.add(checkView);
            checkView.setVisibility(honorItem.id == selectedId ? View.VISIBLE : View.INVISIBLE);
            layout.setOnClickListener(new HonorClickListener(this, honorItem, size));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, with a 10dp gap above each
            // row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = ScreenUtil.dp2px(10f);
            honorContainer.addView(layout, params);
        }
    }

    /**
     * Resets both the local selectedId and the shared singleton's honor to none, hides every row's
     * check, and reports RESULT_OK (-1) to the caller.
     */
    public void onClickNo(View view) {
        selectedId = 0;
        userData.honor = null;
        noHonorView.setVisibility(View.VISIBLE);
        for (View view2 : checkViews) {
            view2.setVisibility(View.INVISIBLE);
        }
        setResult(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_honor);
    }

    public static int setSelectedId(LiveHonorActivity activity, int id) {
        activity.selectedId = id;
        return id;
    }

    public static int getSelectedId(LiveHonorActivity activity) {
        return activity.selectedId;
    }

    public static PlaybackService getUserData(LiveHonorActivity activity) {
        return activity.userData;
    }

    public static View getNoHonorView(LiveHonorActivity activity) {
        return activity.noHonorView;
    }

    public static List getCheckViews(LiveHonorActivity activity) {
        return activity.checkViews;
    }
}
