/*
 * Shows the system message list: each resume reloads the repository's type-1 records, then appends
 * its type-0 chat records into one adapter, and shows an empty view when both are empty. Tapping a
 * row goes by idType and uid to a chat screen or to a per-category message screen. Long-pressing
 * opens a two-item dialog, and the pick comes back through onDialogItemClick to pin, unpin or
 * delete that record. The adapter is created in onInitData, so that must run before onResume uses
 * it.
 */
package com.qk.freshsound.module.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.databinding.PublicRvLoadingWhiteBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.chat.ChatActivity;
import com.qk.freshsound.module.record.backpack.BackpackMsgActivity;
import com.qk.freshsound.module.record.center.CenterMsgActivity;
import com.qk.freshsound.module.record.dhfan.DHFanMsgActivity;
import com.qk.freshsound.module.record.sys.SysMsgActivity;
import com.qk.freshsound.module.record.wallet.WalletMsgActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ConversationManager;
import unnamed.LayoutManagers;
import unnamed.ListDialog;
import unnamed.OnDialogItemClickListener;
import unnamed.UidTypes;

/**
 * 系统消息
 */
public class SysMsgListActivity extends MyActivity implements OnDialogItemClickListener {
    /**
     * Holds the type-1 rows first and then the type-0 rows, in the order onResume adds them; click
     * and dialog positions index into this list.
     */
    public RecordAdapter adapter;
    /**
     * Labels for the long-press dialog. Index 0 is rewritten on each long press to match the row's
     * pin state, and index 1 stays as delete.
     */
    public List<String> menuItems;
    public ConversationManager repository = ConversationManager.getInstance();
    public PublicRvLoadingWhiteBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PublicRvLoadingWhiteBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type-1 records go in with loadData and the chats are appended with addData below, so
        // system rows are listed before chat rows.
        adapter.loadData(repository.getRecords(false, 1));
        // then the chats with users (type 0), whose notifications open this list too
        adapter.addData(repository.getRecords(false, 0));
        // Checked after both loads, so the empty view shows only when neither type has a record.
        if (adapter.isEmpty()) {
            showEmptyView(null, 0, "暂未收到系统消息");
        } else {
            closeLoading(null);
        }
    }

    @Override
    public void onInitListener() {
    }

    @Override
    public void onInitData() {
        // The right-hand action 全部已读 is handled by onClickTopRight.
        setTitleBarAction("系统消息", "全部已读");
        menuItems = new ArrayList<>();
        menuItems.add("置顶");
        menuItems.add("删除");
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        adapter = new RecordAdapter(self);

        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View itemView, Object object, final int position) {
                RecordInfo info = adapter.getItem(position);

                // Past the chat rows the privileged check comes first, so a privileged uid opens the chat screen even if it
                // would match a case below. A uid that matches no branch does nothing on click.
                if (info.idType == 0) { // a chat row opens its chat whatever its uid; the system rows go by uid
                    startActivity(new Intent(self, ChatActivity.class).putExtra("uid", info.uid).putExtra("name", info.name).putExtra("head", info.iconUrl));
                } else if (UidTypes.isPrivilegedUid(info.uid)) {
                    // Privileged uids open the chat screen with the row's idType added as an
                    // extra, unlike the plain chat branch above.
                    Intent intent = new Intent(self, ChatActivity.class);
                    intent.putExtra("type", info.idType);
                    intent.putExtra("uid", info.uid);
                    intent.putExtra("name", info.name);
                    intent.putExtra("head", info.iconUrl);
                    startActivity(intent);
                    Analytics.track("click_qk_team_message");
                } else if (info.uid == 10003L) {
                    Analytics.trackWithParam("click_system_message_content_list", "label", "我的钱袋");
                    openActivity(WalletMsgActivity.class);
                } else if (info.uid == 10005L) {
                    Analytics.trackWithParam("click_system_message_content_list", "label", "消息中心");
                    openActivity(CenterMsgActivity.class);
                } else if (info.uid == 10010L) {
                    Analytics.trackWithParam("click_system_message_content_list", "label", "铁杆粉丝");
                    openActivity(DHFanMsgActivity.class);
                } else if (info.uid == 10016L) {
                    Analytics.trackWithParam("click_system_message_content_list", "label", "我的背包");
                    openActivity(BackpackMsgActivity.class);
                } else if(UidTypes.isLiveUid(info.uid)){
                    Analytics.trackWithParam("click_system_message_content_list", "label", "系统通用号");
                    startActivity(new Intent(self, SysMsgActivity.class).putExtra("uid", info.uid).putExtra("name", info.name));
                }
            }
        });
        adapter.setOnItemLongClickListener(new RecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, Object o, final int position) {
                RecordInfo info = adapter.getItem(position);
                // Index 0 offers the opposite of the current pin state; for example, a pinned row
                // offers 取消置顶. onDialogItemClick checks isTop again rather than reading the label.
                String s = info.isTop ? "取消置顶" : "置顶";
                menuItems.set(0, s);
                // The row position goes to the dialog, and onDialogItemClick uses its position
                // argument as the adapter index.
                ListDialog.create(self, true, position, menuItems, SysMsgListActivity.this).show();
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClickTopRight(View v) {
        // markRead is asked for type 1 only, so chat rows keep their counts. The loop below does
        // the same to the rows already shown, so the screen updates without a reload.
        ConversationManager.getInstance().markRead(1, -1L);
        Analytics.track("click_system_message_read_all_btn");
        for (RecordInfo info : adapter.getDataList()) {
            if (info.idType == 1) {
                info.num = 0;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogItemClick(int position, int id) {
        // id is the index in menuItems: 0 toggles the pin and 1 deletes.
        RecordInfo info = adapter.getItem(position);
        if (id == 0) {
            if (info.isTop) {
                repository.setTop(info, false);
            } else {
                repository.setTop(info, true);
            }
        } else if (id == 1) {
            // The record is removed from the repository by uid and idType and from the adapter, so
            // the row disappears at once without waiting for onResume.
            repository.deleteRecord(info.uid, info.idType);
            adapter.removeItem(info);
            if (adapter.isEmpty()) {
                showEmptyView(null, 0, "暂未收到系统消息");
            }
        }
        // Redraws after either choice, so a pin change shows on its row.
        adapter.notifyDataSetChanged();
    }
}
