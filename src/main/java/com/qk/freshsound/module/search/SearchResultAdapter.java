/*
 * Displays mixed search results as SearchResultInfo rows, where each row's type picks the layout,
 * the fields bound in convert and the action in onItemClick. Tapping a content row opens its page
 * or room, then reports the tap through recordItemAction. Tapping a see-more row instead forwards
 * its searchType to countListener. When trackClicks is set, each tap also sends an analytics event
 * whose label comes from the branch taken.
 */
package com.qk.freshsound.module.search;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.module.home.PlaybillItemView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.bean.LiveListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.BooleanCallback;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.LiveRoomDialog;
import unnamed.LiveRoomNavigator;
import unnamed.SearchRepository;
import unnamed.TaskExecutor;
import unnamed.PageEntrySource;

public class SearchResultAdapter extends RecyclerViewAdapter<SearchResultInfo> {

    /**
     * Receives the searchType of a tapped see-more row; it may stay null.
     */
    public BooleanCallback<Integer> countListener;

    /**
     * Enables the analytics events at the end of onItemClick; the complex-result screen passes
     * true and the per-type screen passes false.
     */
    public boolean trackClicks;



    public SearchResultAdapter(BaseActivity activity, boolean trackClicks) {
        super(activity);
        this.trackClicks = trackClicks;
    }

    public void setData(List<SearchResultInfo> list) {
        loadData(list);
    }

    @Override
    public void convert(RecyclerViewHolder holder, SearchResultInfo data, int position) {
        // Type 0 is a title row with only tv_name. Types 1 to 6 read the nested bean named for
        // their kind, and type 7 binds nothing but still gets the click listener below.
        switch (data.type) {
            case 0:
                holder.setText(R.id.tv_name, data.title);
                break;
            case 1:
                holder.setImageUrl(R.id.riv_header, data.user.head);
                holder.setText(R.id.tv_user_name, data.user.name);
                holder.setVisibility(R.id.iv_living, data.user.is_live ? View.VISIBLE : View.GONE);

                // An empty or null note hides tv_des, so rows without notes take no space for it.
                if (!TextUtils.isEmpty(data.user.note)) {
                    holder.setText(R.id.tv_des, data.user.note);
                    holder.setVisibility(R.id.tv_des, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_des, View.GONE);
                }

                break;
            case 2:
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_program_cover), data.program.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_title, data.program.title);
                holder.setImageUrl(R.id.iv_header, data.program.head);
                holder.setText(R.id.tv_program_name, String.valueOf(data.program.name));
                holder.setText(R.id.tv_num, "播放" + KeyboardUtil.formatCount(data.program.playNum,null) + "次");
                break;
            case 3:
                ((PlaybillItemView) holder.getView(R.id.ll_content)).setInfoWithIcon(data.special, false, false);
                holder.setText(R.id.tv_special_title, data.special.title);
                holder.setImageUrl(R.id.iv_special_header, data.special.head);
                holder.setText(R.id.tv_special_name, String.valueOf(data.special.name));
                holder.setText(R.id.tv_special_num, "播放" + KeyboardUtil.formatCount(data.special.playNum,null) + "次");
                break;
            case 4:
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_playbill_cover), data.themePlaybill.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_playbill_title, data.themePlaybill.title);
                holder.setText(R.id.tv_playbill_des, data.themePlaybill.des);
                holder.setText(R.id.tv_playbill_num, "播放" + KeyboardUtil.formatCount(data.themePlaybill.play_num,null) + "次");
                break;
            case 5:
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_bg), data.live.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_live_title, data.live.title);
                // A type-5 row always shows the live badge and the anchor views. Since types 5 and
                // 6 share one layout, this undoes any hiding left by a type-6 row bound to the
                // same view earlier.
                holder.setVisibility(R.id.iv_living, View.VISIBLE);
                holder.setText(R.id.tv_hot_num, String.valueOf(data.live.heat));
                holder.setImageUrl(R.id.iv_anchor_avatar, data.live.head);
                holder.setText(R.id.tv_anchor_name, data.live.name);
                holder.setVisibility(R.id.iv_anchor_avatar, View.VISIBLE);
                holder.setVisibility(R.id.tv_anchor_name, View.VISIBLE);
                holder.setVisibility(R.id.v_bg, View.VISIBLE);
                break;
            case 6:
                ImageUtils.displayCroppedHead(holder.getView(R.id.iv_bg), data.party.cover, DensityUtil.dp2px(8.0F), 0);
                holder.setText(R.id.tv_live_title, data.party.title);
                // Party rows show the badge only while the party is not over, and they hide the
                // anchor avatar, name and backdrop.
                if (data.party.is_live_over) holder.setVisibility(R.id.iv_living, View.GONE);
                else holder.setVisibility(R.id.iv_living, View.VISIBLE);
                holder.setText(R.id.tv_hot_num, String.valueOf(data.party.heat));

                holder.setVisibility(R.id.iv_anchor_avatar, View.GONE);
                holder.setVisibility(R.id.tv_anchor_name, View.GONE);
                holder.setVisibility(R.id.v_bg, View.GONE);
                break;
        }
        // The listener captures the position at bind time, which onItemClick uses for analytics
        // and for mData lookups.
        holder.itemView.setOnClickListener(v -> onItemClick(data, position, v));
    }

    private void onItemClick(SearchResultInfo data, int position, View v) {
        // The label stays empty for title rows and for see-more rows whose searchType is outside 0
        // to 5.
        String label = "";
        if (data.type == 1) {
            label = "用户";
            JumpUtil.toUserPage(activity, data.user.uid, data.user.name);
            // recordItemAction receives the type minus one: user 0, program 1, special 2, playbill
            // 3, live 4, party 5. These are the same codes that searchType uses in the see-more
            // switch.
            recordItemAction(0, data.user.uid);
        } else if (data.type == 2) {
            label = "节目";
            // Sets the shared PageEntrySource.programSource to 1 before the program page is
            // opened.
            PageEntrySource.programSource = "1";
            JumpUtil.toProgram(activity, 0L, data.program);
            recordItemAction(1, ((ContentBaseInfo) data.program).id);
        } else if (data.type == 3) {
            label = "专辑";
            JumpUtil.toSpecial(activity, ((ContentBaseInfo) data.special).id);
            recordItemAction(2, ((ContentBaseInfo) data.special).id);
        } else if (data.type == 4) {
            label = "播单";
            JumpUtil.toThemePlaybill(activity, data.themePlaybill.id);
            recordItemAction(3, data.themePlaybill.id);
        } else if (data.type == 5) {
            label = "直播";
            LiveRoomNavigator.enterRoom(activity, data.live.uid, "11");
            recordItemAction(4, data.live.uid);
        } else if (data.type == 6) {
            label = "派对";
            LiveListBean party = data.party;
            // A finished party opens a LiveRoomDialog instead of entering the room; either way the
            // tap is recorded.
            if (party.is_live_over)
                new LiveRoomDialog(activity, true, data.party).show();
            else LiveRoomNavigator.enterRoom(activity, party.uid, "11");
            recordItemAction(5, data.party.uid);
        } else if (data.type == 7) {
            // See-more rows only notify the listener and log the look-more event; they open
            // nothing themselves.
            if (countListener != null) {
                countListener.onResult(data.searchType);
            }
            switch (data.searchType) {
                case 0:
                    label = "用户";
                    break;
                case 1:
                    label = "节目";
                    break;
                case 2:
                    label = "专辑";
                    break;
                case 3:
                    label = "播单";
                    break;
                case 4:
                    label = "直播";
                    break;
                case 5:
                    label = "派对";
                    break;
            }
            Analytics.trackEvent("home_search_result_page_click_look_more_btn", "label", label);
        }

        if (trackClicks) {
            // The top-list event fires when the first row is not a title and the tapped position
            // is at most 5. For example, tapping position 3 in a list that starts with a user row
            // sends num 3. Otherwise, a tap on anything other than a title or see-more row sends
            // the content event with just the label.
            if (mData.get(0).type != 0 && position <= 5) {
                Map<String, String> map = new HashMap<>();
                map.put("label", label);
                map.put("num", String.valueOf(position));
                Analytics.trackEventWithParams("home_search_result_page_click_all_top_list", map);
            } else if (data.type != 0 && mData.get(position).type != 7)
                Analytics.trackEvent("home_search_result_page_click_content", "label", label);
        }

    }


    @Override
    public int getItemViewLayoutId(int viewType, SearchResultInfo data) {
        // Live (5) and party (6) share one layout; convert sets the badge and the anchor views per
        // type.
        switch (data.type) {
            case 0:
                return R.layout.item_search_type_title;
            case 1:
                return R.layout.item_search_hot_anchor;
            case 2:
                return R.layout.item_search_hot_program;
            case 3:
                return R.layout.item_search_hot_special;
            case 4:
                return R.layout.item_search_hot_playbill;
            case 5:
            case 6:
                return R.layout.item_search_hot_live;
            case 7:
                return R.layout.item_search_type_see_more;
        }
        // Unknown types give layout id 0.
        return 0;
    }

    public void setCountListener(BooleanCallback<Integer> countListener) {
        this.countListener = countListener;
    }

    /**
     * Hands TaskExecutor.executeTimed a Runnable that calls SearchRepository.fetchFlag with the
     * action code and the target id.
     */
    public final void recordItemAction(int type, long targetId) {
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                SearchRepository.getInstance().fetchFlag(type, targetId);
            }
        });
    }
}
