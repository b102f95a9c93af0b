/*
 * Binds a mixed list of banner rows and live-room cards into a two-column grid. convert checks
 * whether an item carries bannerList: if so the item becomes a banner row, otherwise a room card.
 * A room card gets half the screen width and column-dependent padding from isLeftColumn. It then
 * shows one room's cover, a multi-room view, or the item's own cover; a click opens a room and a
 * long click offers a close-room dialog to logged-in users. Tag icons load through
 * ImageUtils.fetchBitmap into TagIconCallback and TagIconRunnable, which call back into
 * bindTagText and getHostActivity.
 */
package com.qk.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.bean.ExposureBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.bean.LiveListBean;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.view.LiveListRoomsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.BannerController;
import unnamed.DensityUtil;
import unnamed.ExposureManager;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LiveRoomNavigator;
import unnamed.LiveRoomRepository;
import unnamed.LogUtil;
import unnamed.LoginGuard;
import unnamed.ShareDispatcher;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class LiveListAdapter extends RecyclerViewAdapter<LiveListBean> {
    /**
     * Padding on a card's outer side, against the screen edge, in pixels.
     */
    public int edgePadding;//左右边距
    /**
     * Total gap between the two cards of a row; each card takes half of it on its inner side.
     */
    public int innerPadding;//中间空间
    /**
     * When true, columns are counted from the last banner row instead of from raw positions, and
     * openLiveRoom passes position + 1 instead of 0.
     */
    public boolean numberedPositions;
    /**
     * Sent as the "label" value in the recommend-seat click analytics; null until setLabel is
     * called.
     */
    public String label;
    public boolean highlightTitle;
    /**
     * Width given to every card body, half the screen width, so two cards fill a row.
     */
    public int cardWidth;

    /**
     * Uses 12dp for both paddings, which gives a 12dp outer margin and a 6dp + 6dp gap between
     * cards.
     */
    public LiveListAdapter(BaseActivity activity) {
        super(activity);
        edgePadding = DensityUtil.dpToPx(12.0F);
        innerPadding = DensityUtil.dpToPx(12.0F);
        cardWidth = DensityUtil.screenWidth / 2;
    }

    public LiveListAdapter(BaseActivity activity, int edgePadding, int innerPadding) {
        super(activity);
        this.edgePadding = edgePadding;
        this.innerPadding = innerPadding;
        cardWidth = DensityUtil.screenWidth / 2;
    }

    /**
     * Without numbering, even positions are left. With numbering, liveIndex counts live items from
     * 1 after the latest banner row before position, and odd indexes are left. For [banner, room,
     * room, room], position 1 gets index 1 (left), 2 gets 2 (right), 3 gets 3 (left). The index is
     * cached on the bean and reused on later binds while it stays above zero.
     */
    public final boolean isLeftColumn(LiveListBean itemData, int position) {
        if (numberedPositions) {
            if (itemData.liveIndex <= 0) {
                try {
                    // Count live items since the last banner row up to this position
                    int count = 1;
                    // The loop stops on reaching position, so only earlier items are counted; a
                    // banner resets the count to 1.
                    for (int i = 0; i < getCount() && i != position; i++) {
                        if (getItem(i).bannerList != null) {
                            count = 1;
                        } else {
                            count++;
                        }
                    }
                    itemData.liveIndex = count;

                } catch (Exception e) {
                    // On failure liveIndex keeps its old value; if that is 0, (0 - 1) % 2 is -1,
                    // so the item lands in the right column.
                    e.printStackTrace();
                }
            }
            LogUtil.e(TAG, "checkLeft " + position + " index " + itemData.liveIndex);
            return (itemData.liveIndex - 1) % 2 == 0;
        } else {
            return position % 2 == 0;
        }
    }

    /**
     * The banner layout is chosen only for a non-null item whose bannerList is set; a null item
     * gets the room-card layout.
     */
    @Override
    public int getItemViewLayoutId(int position, LiveListBean itemData) {
        return itemData != null && itemData.bannerList != null
                ? R.layout.common_view_banner
                : R.layout.live_item_list;
    }

    @Override
    public void convert(RecyclerViewHolder helper, final LiveListBean itemData, final int position) {
        if (itemData.bannerList != null) {
            bindBanner(helper, itemData);
        } else {
            bindRoomItem(helper, itemData, position);
        }
    }

    /**
     * The current item is kept under the R.id.v_banner key, and the BannerController in the view's
     * plain tag. The controller is created on first bind and reused afterwards. On reuse,
     * updateDataKey compares bannerStr, and data is reloaded only when it reports a change. Logs
     * use 2 for isBannerList2 items and 3 for others.
     */
    public final void bindBanner(RecyclerViewHolder helper, LiveListBean itemData) {
        RelativeLayout bannerView = (RelativeLayout) helper.getView(R.id.v_banner);
        // Stored before the controller check so that reused listeners read this item, not the one
        // from the first bind.
        bannerView.setTag(R.id.v_banner, itemData);
        if (bannerView.getTag() != null) {
            BannerController bannerController = (BannerController) bannerView.getTag();
            if (bannerController.updateDataKey(itemData.bannerStr)) {
                bannerController.setData(itemData.bannerList);
                LogUtil.e(TAG, "setBanner" + (!itemData.isBannerList2 ? 3 : 2) + " update");
            } else {
                LogUtil.e(TAG, "setBanner" + (!itemData.isBannerList2 ? 3 : 2) + " same");
            }
        } else {
            // The listeners below read the itemData of the latest bind from the view.
            BannerController bannerController = new BannerController(this.activity, bannerView, 0, null, 0f, new Rect(12, 0, 12, 20));
            // The click is tracked with the banner's id and index, then the banner jumps; the jump
            // still runs if tracking throws.
            bannerController.setClickListener(new BannerController.BannerClickListener() {
                @Override
                public void onBannerClick(int position, BaseBannerBean bannerBean) {
                    try {
                        LiveListBean data = (LiveListBean) bannerView.getTag(R.id.v_banner);
                        Map<String, String> customizeKV = new HashMap<>();
                        customizeKV.put("content_id", data.bannerList.get(position).id + "");
                        customizeKV.put("num", position + "");
                        Analytics.track(data.isBannerList2 ? "click_home_live_middle_banner" : "click_home_live_bottom_banner", customizeKV);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bannerBean.jump(activity);
                }
            });
            // Each page change submits one exposure record, typed 5 for isBannerList2 items and 6
            // otherwise. Failures are swallowed so paging continues.
            bannerController.setPageListener(new BannerController.BannerPageListener() {
                @Override
                public void onBannerChanged(int position, int count) {
                    try {
                        LiveListBean data = (LiveListBean) bannerView.getTag(R.id.v_banner);
                        List<ExposureBean> mExposureBeans = new ArrayList<>();
                        mExposureBeans.add(new ExposureBean(data.isBannerList2 ? 5 : 6, position, data.bannerList.get(position).id));
                        ExposureManager.getInstance().addAndSubmit(activity, mExposureBeans);

                    } catch (Exception e) {

                    }
                }
            });
            // Caching the controller here sends later binds of this view into the reuse branch
            // above.
            bannerView.setTag(bannerController);
            bannerController.setData(itemData.bannerList);
            LogUtil.e(TAG, "setBanner" + (!itemData.isBannerList2 ? 3 : 2) + " create");
        }
    }

    public void setNumberedPositions(boolean numberedPositions) {
        this.numberedPositions = numberedPositions;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * One-way switch; the adapter offers no call to turn the highlight off again.
     */
    public void enableHighlightTitle() {
        highlightTitle = true;
    }

    /**
     * Sets the card's size, tag area and cover content for one room item. Each branch sets
     * visibility on both sides, because recycled views may still show the previous item's state.
     */
    public final void bindRoomItem(RecyclerViewHolder helper, final LiveListBean itemData, final int position) {
        if (this.getItemViewLayoutId(position, itemData) == R.layout.live_item_list) {
            helper.getView(R.id.v_body).getLayoutParams().width = cardWidth;
            boolean isLeft = isLeftColumn(itemData, position);
            // For a left card with both paddings at 12dp, this gives 12dp on the left and 6dp on
            // the right; a right card is mirrored, so the cards are 12dp apart.
            helper.getView(R.id.v_body).setPadding(isLeft ? edgePadding : innerPadding / 2, 0, isLeft ? innerPadding / 2 : edgePadding, 0);
        }
        if (highlightTitle) {
            helper.setTextColor(R.id.tv_title, 0xFFBBBBBB);
        }
        helper.setText(R.id.tv_title, itemData.title);

        // The plain tag area is used when there are no grouped rooms or tag1 has an image; grouped
        // rooms without a tag1 image get the recommend tag instead.
        if (itemData.room_list == null || itemData.room_list.size() <= 0 || itemData.tag1 != null && !TextUtils.isEmpty(itemData.tag1.image)) {
            helper.setVisibility(R.id.v_tag_recommend, View.GONE);
            helper.setVisibility(R.id.v_tag, View.VISIBLE);

            // The icon and its text stay hidden until the bitmap arrives; the url in the view tag
            // lets the callback detect that the view was rebound meanwhile.
            if (itemData.tag1 != null && !TextUtils.isEmpty(itemData.tag1.image)) {
                ImageView iconView = (ImageView) helper.getView(R.id.iv_tag_1);
                iconView.setVisibility(View.GONE);
                TextView textView = (TextView) helper.getView(R.id.tv_tag_1);
                textView.setVisibility(View.GONE);
                helper.setVisibility(R.id.tv_tag_2, View.GONE);
                helper.setVisibility(R.id.tv_tag_2_single, View.GONE);

                final String url = itemData.tag1.image;
                iconView.setTag(url);
                ImageUtils.fetchBitmap(activity, url, new TagIconCallback(this, url, iconView, itemData, textView, helper));
            } else {
                ImageView iconView = (ImageView) helper.getView(R.id.iv_tag_1);
                // Clearing the tag makes any pending icon load for an earlier url fail its match,
                // so it will not draw on this card.
                iconView.setTag(null);
                iconView.setVisibility(View.GONE);
                helper.setVisibility(R.id.tv_tag_1, View.GONE);
                helper.setVisibility(R.id.tv_tag_2, View.GONE);
                if (itemData.tag2 != null && !TextUtils.isEmpty(itemData.tag2.text)) {
                    bindTagText((TextView) helper.getView(R.id.tv_tag_2_single), itemData.tag2);
                } else {
                    helper.setVisibility(R.id.tv_tag_2_single, View.GONE);
                }
            }
        } else if (itemData.room_list != null && itemData.room_list.size() > 0) {
            helper.setVisibility(R.id.v_tag_recommend, View.VISIBLE);
            helper.setVisibility(R.id.v_tag, View.GONE);

            if (itemData.tag2 != null && !TextUtils.isEmpty(itemData.tag2.text)) {
                helper.setText(R.id.tv_tag_recommend, itemData.tag2.text);
                helper.setVisibility(R.id.tv_tag_recommend, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_tag_recommend, View.GONE);
            }
        }

        LiveListRoomsView liveListRoomsView = (LiveListRoomsView) helper.getView(R.id.v_cover_list);
        List<LiveListBean.LiveRoomListBean> room_list = itemData.room_list;
        // A non-empty room_list makes this card a group: one room shows its cover directly,
        // several rooms use the rooms view.
        if (room_list != null && room_list.size() > 0) {
            if (itemData.room_list.size() == 1) {
                helper.setRoundedImageUrl(R.id.iv_cover, itemData.room_list.get(0).cover, DensityUtil.dpToPx(8.0F));
                helper.setVisibility(R.id.iv_cover, View.VISIBLE);
                liveListRoomsView.setVisibility(View.GONE);
                // The rooms view is hidden and released when unused, so a recycled card does not
                // keep its earlier room list.
                liveListRoomsView.release();

                helper.getView(R.id.iv_cover).setOnClickListener(v -> {
                    openLiveRoom(itemData.room_list.get(0).uid, false, position, itemData.recommend_source);
                    Map<String, String> customizeKV = new HashMap<>();
                    customizeKV.put("label", label);
                    customizeKV.put("num", position + "");
                    Analytics.track("live_page_click_recommend_seat", customizeKV);
                });
                helper.getView(R.id.iv_cover).setOnLongClickListener(v -> {
                    showCloseRoomDialog(itemData.room_list.get(0).uid, position, itemData.recommend_source);
                    // Returning false reports the long click as not consumed.
                    return false;
                });
            } else {
                // INVISIBLE rather than GONE keeps the cover's space in the layout while the rooms
                // view is shown.
                helper.setVisibility(R.id.iv_cover, View.INVISIBLE);
                liveListRoomsView.updateRoomList(itemData.room_list);
                liveListRoomsView.setVisibility(View.VISIBLE);
                liveListRoomsView.setOnClickListener(v -> {
                    // The uid is read from the rooms view at click time, so the room currently
                    // shown is the one opened.
                    openLiveRoom(liveListRoomsView.getCurRoomUid(), false, position, itemData.recommend_source);
                    Map<String, String> customizeKV = new HashMap<>();
                    customizeKV.put("label", label);
                    customizeKV.put("num", position + "");
                    Analytics.track("live_page_click_recommend_seat", customizeKV);
                });
            }
            // Group cards show no red packet, no head or heat, and a "N人正在直播" count in the name
            // field.
            ImageUtils.clearImageDrawable((ImageView) helper.getView(R.id.iv_red_packet));
            helper.setVisibility(R.id.iv_head, View.GONE);
            helper.setText(R.id.tv_name, itemData.room_list.size() + "人正在直播");
            helper.setVisibility(R.id.tv_heat, View.GONE);
        } else {
            // Single-room card built from the item's own fields.
            helper.setRoundedImageUrl(R.id.iv_cover, itemData.cover, DensityUtil.dpToPx(8.0F));
            helper.setVisibility(R.id.iv_cover, View.VISIBLE);
            liveListRoomsView.setVisibility(View.GONE);
            liveListRoomsView.release();

            ImageView redPacketIcon = (ImageView) helper.getView(R.id.iv_red_packet);
            if (itemData.new_red_packet) {
                ImageUtils.setImageResourceAnimated(redPacketIcon, R.drawable.live_anim_live_list_red_packet);
            } else {
                ImageUtils.clearImageDrawable(redPacketIcon);
            }

            // In mode 2 the head image is shown and the heat count is hidden; other modes do the
            // opposite.
            if (itemData.mode == 2) {
                helper.setImageUrl(R.id.iv_head, itemData.head);
                helper.setVisibility(R.id.iv_head, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iv_head, View.GONE);
            }
            helper.setText(R.id.tv_name, itemData.name);

            if (itemData.mode == 2) {
                helper.setVisibility(R.id.tv_heat, View.GONE);

            } else {
                helper.setText(R.id.tv_heat, KeyboardUtil.formatCount(itemData.heat, null));
                helper.setVisibility(R.id.tv_heat, View.VISIBLE);
            }

            helper.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLiveRoom(itemData.uid, false, position, itemData.recommend_source);
                    Map<String, String> customizeKV = new HashMap<>();
                    customizeKV.put("label", label);
                    customizeKV.put("num", position + "");
                    Analytics.track("live_page_click_recommend_seat", customizeKV);
                }
            });
            helper.getView(R.id.iv_cover).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCloseRoomDialog(itemData.uid, position, itemData.recommend_source);
                    return false;
                }
            });
        }
    }

    /**
     * A uid of zero or less is ignored. Inside LiveRoomActivity, the target uid is stored in
     * pendingUid and the current room is finished. Elsewhere, the call stops when
     * LoginGuard.checkLogin returns true; otherwise the room is entered with a share key built
     * from recommend_source.
     */
    public final void openLiveRoom(long uid, boolean coverList2, int position, String recommend_source) {
        LogUtil.e(TAG, "onClickLive " + uid);
        if (uid > 0) {
            if (activity instanceof LiveRoomActivity) {
                LiveRoomActivity activity = (LiveRoomActivity) this.activity;
                activity.pendingUid = uid;
                activity.finishRoom();
            } else {
                if (LoginGuard.checkLogin(activity, true)) {
                    return;
                }
                LiveRoomNavigator.enterRoomWithOptions(activity, uid, false, coverList2, numberedPositions ? position + 1 : 0, 0, "3", ShareDispatcher.buildShareKey("推荐位", recommend_source));
            }
        }
    }

    /**
     * A logged-in user gets a dialog to close the room with a reason. The tag list is fetched
     * through TaskExecutor, then the dialog is built through runOnUiThread. A user who is not
     * logged in opens the room instead, with coverList2 set to true. A uid of zero or less does
     * nothing.
     */
    public final void showCloseRoomDialog(long uid, int position, String recommend_source) {
        LogUtil.e(TAG, "onLongClickLive " + uid);
        if (uid > 0) {
            if (UserManager.isLoggedIn()) {
                activity.showLoadingDialog();
                // A one-slot array lets the listeners inside refer to the dialog, which is only
                // assigned later inside the UI runnable.
                final Dialog[] dialog = new Dialog[1];
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        List<String> tagList = LiveRoomRepository.getInstance().getTagList(3);
                        activity.hideLoadingDialog();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog[0] = new Dialog(LiveListAdapter.this.activity, R.style.CommonDialogTheme);
                                dialog[0].getWindow().setContentView(R.layout.live_dialog_super_edit);
                                dialog[0].findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog[0].cancel();
                                    }
                                });
                                dialog[0].findViewById(R.id.v_level).setVisibility(View.GONE);

                                EditText editText = dialog[0].findViewById(R.id.et_content);
                                editText.setText("");
                                editText.setHint("请输入关闭房间的原因");

                                LinearLayout ll_text_view = dialog[0].findViewById(R.id.v_prompt);
                                // Cleared before the tags are added, so the prompt area holds only
                                // this fetch's tags.
                                ll_text_view.removeAllViews();
                                // A null or empty tag list leaves the prompt area empty. Otherwise
                                // each tag becomes a clickable line that copies its text into the
                                // reason box.
                                if (tagList != null) {
                                    final int len_tag_list = tagList.size();
                                    if (len_tag_list > 0) {
                                        for (int i = 0; i < len_tag_list; i++) {
                                            TextView tv = new TextView(activity);
                                            tv.setTextColor(Color.BLACK);
                                            tv.setTextSize(16);
                                            tv.setText(tagList.get(i));
                                            tv.setMaxLines(2);

                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.bottomMargin = DensityUtil.dpToPx(10.0F);
                                            ll_text_view.addView(tv, params);
                                            int finalI = i;
                                            tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    editText.setText(tagList.get(finalI));
                                                }
                                            });
                                        }
                                    }
                                }
                                //添加监听当输入框消失的时候，软键盘消失
                                dialog[0].setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        KeyboardUtil.hide(editText);
                                    }
                                });
                                TextView textView = dialog[0].findViewById(R.id.tv_ok);
                                textView.setText("关闭房间");
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // An empty reason does nothing and the dialog stays open.
                                        if (editText.length() > 0) {
                                            String content = editText.getText().toString();
                                            dialog[0].cancel();
                                            activity.showLoadingDialog("正在关闭...");
                                            TaskExecutor.executeTimed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The toast appears only when the call returns true;
                                                    // the loading dialog is hidden either way.
                                                    if (LiveRoomRepository.getInstance().sendDetailAction(uid, uid, 5, 0L,
                                                            content, 0, 0)) {
                                                        ToastUtil.show("已关闭");
                                                    }
                                                    activity.hideLoadingDialog();
                                                }
                                            });
                                        }
                                    }
                                });
                                dialog[0].show();
                            }
                        });
                    }
                });
            } else {
                openLiveRoom(uid, true, position, recommend_source);
            }
        }
    }

    /**
     * A colour value of 0 means unset, so text falls back to 0xE6FFFFFF and the background to
     * 0x66000000. The background must be a GradientDrawable for the cast to work. mutate() gives
     * this view its own drawable state, so the colour change does not spread to other views
     * sharing it.
     */
    public final void bindTagText(TextView textView, LiveListBean.LiveListTagBean itemData) {
        textView.setText(itemData.text);
        textView.setTextColor(itemData.textColor == 0 ? 0xE6FFFFFF : itemData.textColor);
        if (itemData.bgColor == 0) {
            ((GradientDrawable) textView.getBackground().mutate()).setColor(0x66000000);
        } else {
            ((GradientDrawable) textView.getBackground().mutate()).setColor(itemData.bgColor);
        }
        textView.setVisibility(View.VISIBLE);
    }

    // Lets the tag icon callback reach the host activity
    BaseActivity getHostActivity() {
        return activity;
    }
}
