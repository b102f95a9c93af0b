/*
 * Lets the user send a red packet into a room. onInitListener wires the skin and submit buttons
 * and starts the type load. loadDataInBackground fetches the types, and onDataLoaded builds one
 * row per type and selects the first. selectType keeps currentType and the shown limits in step,
 * and submit checks the inputs against them before sending. The skin picker hands its choice back
 * through onActivityResult under request code 101.
 */
package com.qk.live.room.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveRedPacketTypeBean;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

/**
 * Sends a red packet into the room: the user picks a packet type, enters the gold and the number
 * of packets within the type's limits, may change the skin, and submits. The server takes the gold
 * from the wallet or refuses.
 */
public class LiveRedPacketTypeActivity extends BaseActivity {

    public LiveRedPacketTypeBean typeData;
    /**
     * currentType stays null until a type is selected; until then the skin button and submit do
     * nothing.
     */
    public LiveRedPacketTypeBean.RpTypeBean currentType;
    public long roomId;
    /**
     * skinId starts from the server's skin in onDataLoaded and is replaced by the picker's result.
     */
    public long skinId;
    public EditText goldEdit, countEdit;
    public TextView typeDesView, limitGoldView, limitNumView, skinNameView;

    @Override
    public boolean isIntentValid(Intent intent) {
        // With no room_id extra the room id is 0; the intent is accepted either way.
        roomId = intent.getLongExtra("room_id", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.live_activity_red_packet_type);
    }

    @Override
    public void onInitData() {
        resetTitleBar();
        goldEdit = findViewById(R.id.et_gold);
        countEdit = findViewById(R.id.et_count);
        typeDesView = findViewById(R.id.tv_type_des);
        limitGoldView = findViewById(R.id.tv_limit_gold);
        limitNumView = findViewById(R.id.tv_limit_num);
        skinNameView = findViewById(R.id.tv_skin_name);
    }

    @Override
    public void onInitListener() {
        findViewById(R.id.v_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentType == null) return;
                startActivityForResult(new Intent(activity, LiveRedPacketSkinActivity.class)
                        .putExtra("type", String.valueOf(currentType.id))
                        .putExtra("type_des", currentType.des)
                        .putExtra("room_id", roomId), 101);
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return LiveRoomRepository.getInstance().getRedPacketType();
    }

    @Override
    public void onDataLoaded(Object data) {
        typeData = (LiveRedPacketTypeBean) data;
        skinId = typeData.skin_id;
        skinNameView.setText(typeData.skin_name);
        LinearLayout body = findViewById(R.id.ll_body);
        // The old rows are cleared so a reload does not stack duplicates, because selectType
        // matches child i to list entry i.
        body.removeAllViews();
        if (typeData.list == null) return;
        for (final LiveRedPacketTypeBean.RpTypeBean type : typeData.list) {
            TextView item = new TextView(activity);
            item.setText(type.name);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType(type);
                }
            });
            body.addView(item);
        }
        // Selecting the first type sets currentType and the limits; an empty list leaves
        // currentType null, so submit stays inert.
        if (!typeData.list.isEmpty()) selectType(typeData.list.get(0));
    }

    public final void selectType(LiveRedPacketTypeBean.RpTypeBean type) {
        LinearLayout body = findViewById(R.id.ll_body);
        // The match is by reference, so exactly one bean and its row end up selected, as long as
        // ll_body holds the rows in list order.
        for (int i = 0; i < typeData.list.size(); i++) {
            LiveRedPacketTypeBean.RpTypeBean bean = typeData.list.get(i);
            bean.isSelect = bean == type;
            body.getChildAt(i).setSelected(bean.isSelect);
        }
        currentType = type;
        typeDesView.setText(type.des);
        // The limits shown here are the same ones submit enforces.
        limitGoldView.setText("最多" + type.now_max_gold + "金币");
        limitNumView.setText("最多" + type.now_max_num + "个");
    }

    public final void submit() {
        if (currentType == null) return;
        // parse turns empty or non-numeric text into 0, so such input fails the first check below.
        final long gold = parse(goldEdit);
        final int count = (int) parse(countEdit);
        if (gold <= 0 || count <= 0) {
            ToastUtil.show("请输入金币数和红包个数");
            return;
        }
        if (gold > currentType.now_max_gold || count > currentType.now_max_num) {
            ToastUtil.show("超出红包上限");
            return;
        }
        // Each packet needs at least one gold. For example, 5 gold over 6 packets is refused,
        // while 6 gold over 6 packets passes.
        if (gold < count) {
            ToastUtil.show("每个红包至少1金币");
            return;
        }
        // The request runs in loadData, and loadOK receives its reply.
        new AsyncLoadTask(activity, "正在发送...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendRedPacket(currentType.id, 0, gold, count, (int) skinId);
            }

            @Override
            public void loadOK(View view, Object result) {
                BaseResponse response = (BaseResponse) result;
                // On success the page closes. On failure it stays open with its inputs so the user
                // can change them.
                if (response.isOK()) {
                    ToastUtil.show("红包已发出");
                    finish();
                } else {
                    response.promptError();
                }
            }
        };
    }

    /**
     * The text is trimmed first. Anything Long.parseLong rejects, such as "abc" or a number beyond
     * the long range, gives 0. "-5" gives -5, which submit refuses as not positive.
     */
    public static long parse(EditText edit) {
        String text = edit.getText().toString().trim();
        try {
            return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with code 101 is handled; a cancelled picker or one with no data
        // leaves the skin unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // If the result has no skin_id, the current id is kept as the default.
            skinId = data.getLongExtra("skin_id", skinId);
            skinNameView.setText(data.getStringExtra("skin_name"));
        }
    }
}
