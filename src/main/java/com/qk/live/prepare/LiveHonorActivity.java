/*
 * Lets the user pick a contribution-board title, or none, with one row built per entry of the
 * repository's honorList. The pick is written straight into the shared repository's oldHonor on
 * each tap, and selectedType holds the chosen type, with 0 meaning none. The confirm button only
 * returns RESULT_OK, because the choice is already stored by then. selectMarks holds each row's
 * check mark in the same order as honorList, so a pick can re-mark every row.
 */
package com.qk.live.prepare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.LiveRoomRepository;

public class LiveHonorActivity extends BaseActivity {

    private View selectNoView;
    private LinearLayout honorList;

    private List<View> selectMarks;
    private LiveRoomRepository liveManager = LiveRoomRepository.getInstance();
    private int selectedType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.live_activity_honor);
    }

    @Override
    public void onInitData() {
        setTitleBarAction("贡献榜称号", "确定");
        selectNoView = findViewById(R.id.v_select_no);
        honorList = findViewById(R.id.v_list);
    }

    @Override
    public void onInitListener() {
        // Restores the earlier pick, using type 0 when no title was chosen.
        selectedType = liveManager.oldHonor == null ? 0 : liveManager.oldHonor.type;
        selectNoView.setVisibility(selectedType == 0 ? View.VISIBLE : View.GONE);
        selectMarks = new ArrayList<>();
        // With a null or empty honorList no rows are added, and only the none option remains.
        if (liveManager.honorList != null && liveManager.honorList.size() > 0) {
            final int count = liveManager.honorList.size();
            for (int i = 0; i < count; i++) {
                final LiveHonorBean honor = liveManager.honorList.get(i);
                View itemView = View.inflate(this, R.layout.live_item_honor, null);
                ((TextView) itemView.findViewById(R.id.tv_name)).setText(honor.name);
                ((TextView) itemView.findViewById(R.id.tv_des)).setText(honor.des);

                View selectMark = itemView.findViewById(R.id.v_select);
                // Index i here matches honorList index i, which the click loop below depends on.
                selectMarks.add(selectMark);
                // Marks are matched by type, and INVISIBLE keeps each row's space reserved.
                selectMark.setVisibility(honor.type == selectedType ? View.VISIBLE : View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.logEvent("live_prepare_select_live_honor", "type", honor.type + "");
                        selectedType = honor.type;
                        // Stored at tap time, not on confirm.
                        liveManager.oldHonor = honor;
                        selectNoView.setVisibility(View.GONE);
                        // Re-marks every row; with types 1, 2, 3 and a tap on 2, only the second
                        // row shows its mark, and rows sharing a type are marked together.
                        for (int i = 0; i < count; i++) {
                            selectMarks.get(i).setVisibility(liveManager.honorList.get(i).type == selectedType ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 10 dp converted to pixels separates the rows.
                lp.topMargin = DensityUtil.dp2px(10);
                honorList.addView(itemView, lp);
            }
        }
    }

    public void onClickNo(View v) {
        // Type 0 is logged for the none choice.
        Analytics.logEvent("live_prepare_select_live_honor", "type", 0 + "");
        selectedType = 0;
        // Null in the repository means no title, matching type 0 in onInitListener.
        liveManager.oldHonor = null;
        selectNoView.setVisibility(View.VISIBLE);
        for (View selectMark : selectMarks) {
            selectMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClickTopRight(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
