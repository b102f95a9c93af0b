/*
 * Collects the cover, topic, notice, tag, rank title and price for a live session, then starts
 * creating it. initIntent reads a LivePrepareInfo from the "info" extra and seeds coverUrl,
 * liveTitle and notice. initData fills the views from those values and shows or hides each section
 * by liveInfo.mode: mode 1 shows only the notice section, and other modes show the tag, rank and
 * price rows when their data exist. Cover picking and rank selection come back through
 * onActivityResult. onClickStart validates the inputs, logs an analytics event and hands the
 * trimmed topic to CreateLiveTask, while goNext decides between a paid-live tip dialog and
 * RadioUtil.checkStartLive.
 */
package com.qk.freshsound.module.live;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.main.gson.LivePrepareTagTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.CommonUtil;
import unnamed.CourseShareHelper;
import unnamed.CoverUploadTask;
import unnamed.CoverUrlTask;
import unnamed.ConfirmClickListener;
import unnamed.CreateLiveTask;
import unnamed.CustomDialog;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.LivePrepareInfo;
import unnamed.MessageDialog;
import unnamed.PermissionUtil;
import unnamed.PlaybackService;
import unnamed.PrefsUtil;
import unnamed.PriceSelectListener;
import unnamed.RadioUtil;
import unnamed.RankInfo;
import unnamed.ScreenUtil;
import unnamed.TagItemClickListener;
import unnamed.TagSelectListener;
import unnamed.TitleEditorActionListener;
import unnamed.TitleTextWatcher;
import unnamed.ToastUtil;
import com.qk.freshsound.module.live.UrlUtil;
import unnamed.UserSession;
import com.qk.freshsound.module.live.WebRouter;

/**
 * 准备直播
 */
public class LivePrepareActivity extends MyActivity {

    /**
     * Shared playback singleton whose titles and selectedTitle drive the rank row in initData, the
     * request 3 result and the analytics map in onClickStart.
     */
    public PlaybackService session = PlaybackService.getInstance();

    public View coverContainer;
    public SimpleDraweeView coverView; // 封面
    public EditText titleInput; // 话题

    /**
     * Not read or assigned directly in this class; only the static accessors and setters below
     * touch these two files.
     */
    public File coverFile, tempCoverFile; // 封面文件
    public String coverUrl; // 房间封面
    public String liveTitle; // 直播话题

    public View noticeLayout, tagLayout, rankLayout, priceLayout;
    public EditText noticeInput; // 公告
    public TextView tagText; // 标签
    public TextView rankText; // 排行榜称号
    public TextView priceText;

    public String notice; // 直播公告
    public LivePrepareInfo liveInfo;
    /**
     * Stays null unless initData preselects the first recent tag or setSelectedTag assigns one;
     * onClickStart refuses to continue while the tag row is visible and this is null.
     */
    public LivePrepareTagTypeInfo.LivePrepareTag selectedTag; // 选中的标签
    /**
     * Built lazily on the first onClickTag and then reused, so tag data that changes later is not
     * reflected in an already built dialog.
     */
    public CustomDialog tagDialog;

    /**
     * Each static access method reads one field (or calls goNext) on the given instance.
     */
    public static void accessGoNext(LivePrepareActivity activity) {
        activity.goNext();
    }

    public static LivePrepareTagTypeInfo.LivePrepareTag accessSelectedTag(LivePrepareActivity activity) {
        return activity.selectedTag;
    }

    public static File accessCoverFile(LivePrepareActivity activity) {
        return activity.coverFile;
    }

    public static MyActivity accessContext(LivePrepareActivity activity) {
        return activity.context;
    }

    public static String accessLogTag(LivePrepareActivity activity) {
        return activity.TAG;
    }

    public static SimpleDraweeView accessCoverView(LivePrepareActivity activity) {
        return activity.coverView;
    }

    public static View accessCoverContainer(LivePrepareActivity activity) {
        return activity.coverContainer;
    }

    public static TextView accessTagText(LivePrepareActivity activity) {
        return activity.tagText;
    }

    public static CustomDialog accessTagDialog(LivePrepareActivity activity) {
        return activity.tagDialog;
    }

    public static TextView accessPriceText(LivePrepareActivity activity) {
        return activity.priceText;
    }

    public static LivePrepareInfo accessLiveInfo(LivePrepareActivity activity) {
        return activity.liveInfo;
    }

    public static String accessCoverUrl(LivePrepareActivity activity) {
        return activity.coverUrl;
    }

    public static String accessNotice(LivePrepareActivity activity) {
        return activity.notice;
    }

    public static PlaybackService accessSession(LivePrepareActivity activity) {
        return activity.session;
    }

    public static File accessTempCoverFile(LivePrepareActivity activity) {
        return activity.tempCoverFile;
    }

    /**
     * Each static set method assigns one field on the given instance and returns the value it
     * assigned.
     */
    public static File setCoverFile(LivePrepareActivity activity, File file) {
        activity.coverFile = file;
        return file;
    }

    public static File setTempCoverFile(LivePrepareActivity activity, File file) {
        activity.tempCoverFile = file;
        return file;
    }

    public static LivePrepareTagTypeInfo.LivePrepareTag setSelectedTag(LivePrepareActivity activity,
            LivePrepareTagTypeInfo.LivePrepareTag tag) {
        activity.selectedTag = tag;
        return tag;
    }

    public static String setCoverUrl(LivePrepareActivity activity, String url) {
        activity.coverUrl = url;
        return url;
    }

    @Override
    public void initView() {
        setTitleText("准备直播");
        coverContainer = findViewById(R.id.live_cover_view);
        coverView = findViewById(R.id.live_cover_iv);
        titleInput = findViewById(R.id.live_title_et);
        // The listener is bound to this activity and reacts to soft-keyboard actions on the topic
        // field.
        titleInput.setOnEditorActionListener(new TitleEditorActionListener(this)); // 软键盘动作事件
        // Every watched view, including the read-only tag, rank and price TextViews, gets its own
        // TitleTextWatcher bound to that view.
        watchText(titleInput);

        noticeLayout = findViewById(R.id.room_notice_layout);
        noticeInput = findViewById(R.id.notice_et);
        watchText(noticeInput);

        tagLayout = findViewById(R.id.live_tag_layout);
        tagText = findViewById(R.id.tag_tv);
        watchText(tagText);

        rankLayout = findViewById(R.id.live_rank_layout);
        rankText = findViewById(R.id.live_rank_tv);
        watchText(rankText);

        priceLayout = findViewById(R.id.live_price_layout);
        priceText = findViewById(R.id.live_price_tv);
        watchText(priceText);
    }

    @Override
    public void initData() {
        // 封面
        if (!TextUtils.isEmpty(coverUrl)) {
            // The corner radius is given in pixels, converted from 10dp so it scales with screen
            // density.
            ImageLoader.load(coverView, coverUrl, 0, 0, ScreenUtil.dp2px(10.0F));
            // A filled background marks an existing cover, and the stroked outline in the else
            // branch marks an empty slot.
            coverContainer.setBackgroundResource(R.drawable.shape_main_circle_10);
        } else {
            coverContainer.setBackgroundResource(R.drawable.shape_main_circle_10_stroke);
        }

        // 话题
        if (!TextUtils.isEmpty(liveTitle)) {
            titleInput.setText(liveTitle);
        } else if (AppConfig.debug) {
            titleInput.setText("主播 " + UserSession.getUid() + " 开播啦");
        }
        // Puts the cursor after the prefilled text; the guard skips the call when nothing was set.
        if (titleInput.length() > 0) {
            titleInput.setSelection(titleInput.length());
        }

        // 公告
        if (liveInfo.mode == 1) {
            if (!TextUtils.isEmpty(notice)) {
                noticeInput.setText(notice);
            } else if (AppConfig.debug) {
                noticeInput.setText("这里是公告内容");
            }
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

        // 标签
        if (liveInfo.mode != 1 && liveInfo.tagTypes != null && liveInfo.tagTypes.size() > 0) {
            liveInfo.initTags();
            if (liveInfo.recentTags != null && liveInfo.recentTags.size() > 0) {
                // Preselects recentTags[0]; onClickTag later highlights tagViews[0], which is this
                // same tag because the recent group is added first.
                selectedTag = liveInfo.recentTags.get(0); // 取出最近使用第一条
                tagText.setText(selectedTag.name);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // 头衔
        if (liveInfo.mode != 1 && session.titles != null && session.titles.size() > 0) {
            // The row is shown even when no title is selected, leaving the text empty.
            if (session.selectedTitle != null && !TextUtils.isEmpty(session.selectedTitle.title)) {
                rankText.setText(session.selectedTitle.title);
            }
            rankLayout.setVisibility(View.VISIBLE);
        } else {
            rankLayout.setVisibility(View.GONE);
        }

        // 价格
        if (liveInfo.mode != 1 && liveInfo.prices != null) {
            priceText.setText(liveInfo.price > 0 ? liveInfo.price + "金币" : "");
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
        }
    }

    public final void watchText(TextView editText) {
        // Attaches a new watcher on every call, so calling this twice on one view adds two
        // watchers.
        editText.addTextChangedListener(new TitleTextWatcher(this, editText));
    }

    @Override
    public boolean initIntent(Intent intent) {
        // The extra is cast to LivePrepareInfo; without it the method shows a toast and returns
        // false, and initData would fail because it reads liveInfo without a null check.
        liveInfo = (LivePrepareInfo) intent.getSerializableExtra("info");
        if (liveInfo == null) {
            ToastUtil.show("未获取到开播数据");
            return false;
        }

        coverUrl = liveInfo.cover;
        liveTitle = liveInfo.title;
        notice = liveInfo.notice;
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayout(R.layout.activity_live_prepare);
    }

    public void onClickCoverAdd(View view) {
        // 添加、修改封面
        Analytics.onEvent("live_ready_click_change_cover");
        // Request code 1 ties the picker result to case 1 in onActivityResult.
        ImagePicker.pick(context, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reopens the picker once every permission in the result is granted; requestCode is not
        // checked.
        if (PermissionUtil.isAllGranted(grantResults)) {
            ImagePicker.pick(context, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // 选择图片回调
                String url = data == null ? null : data.getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show("获取图片失败，请重试");
                } else {
                    // The picked image URL goes to a CoverUrlTask bound to this activity, with a
                    // progress message; no reference to the task is kept.
                    new CoverUrlTask(this, context, "请稍候...", url);
                }
                break;
            case 2:
                // 上传封面
                new CoverUploadTask(this, context, "正在上传封面，请稍候...");
                break;
            case 3:
                // 头衔选择回调
                RankInfo info = session.selectedTitle;
                if (info == null) {
                    rankText.setText("");
                } else {
                    rankText.setText(info.title);
                }
                break;
        }
    }

    public void onClickTag(View view) {
        // 标签
        if (liveInfo.tagTypes != null && liveInfo.tagTypes.size() != 0) {
            if (tagDialog == null) {
                tagDialog = new CustomDialog(context, true, R.layout.dialog_live_tag);
                tagDialog.setup();
                LinearLayout scrollLayout = tagDialog.findViewById(R.id.dialog_live_tag_scroll_layout);
                List<View> tagViews = new ArrayList<>();

                // The recent group comes first and hides its type icon, so its views take the
                // lowest indexes in tagViews.
                if (liveInfo.recentTags != null && liveInfo.recentTags.size() > 0) {
                    View view1 = View.inflate(context, R.layout.item_tag_select, null);
                    view1.findViewById(R.id.tag_select_bar).setVisibility(View.GONE);
                    TextView tagName1 = view1.findViewById(R.id.tag_select_title_tv);
                    tagName1.setText("最近使用");
                    RelativeLayout containerLayout1 = view1.findViewById(R.id.tag_select_container);
                    addTagViews(tagViews, containerLayout1, liveInfo.recentTags);
                    scrollLayout.addView(view1);
                }

                // Each tag type adds one titled group with its icon; tagViews keeps growing across
                // groups, so indexes run continuously through the whole dialog.
                for (int t = 0; t < liveInfo.tagTypes.size(); t++) {
                    LivePrepareTagTypeInfo info = liveInfo.tagTypes.get(t);
                    View view1 = View.inflate(context, R.layout.item_tag_select, null);
                    ImageView tagType = view1.findViewById(R.id.tag_select_bar);
                    tagType.setImageResource(liveInfo.getTypeIcon(info.name));
                    TextView tagName = view1.findViewById(R.id.tag_select_title_tv);
                    tagName.setText(info.name);
                    RelativeLayout containerLayout = view1.findViewById(R.id.tag_select_container);
                    addTagViews(tagViews, containerLayout, info.list);
                    scrollLayout.addView(view1);
                }

                tagDialog.findViewById(R.id.dialog_live_tag_confirm)
                        .setOnClickListener(new TagSelectListener(this, tagViews));
                if (selectedTag != null) { // 标签不为空，则默认选中第一个View
                    tagViews.get(0).setSelected(true);
                }
            }
            tagDialog.show();
        } else {
            ToastUtil.show("没有当前版本支持的标签");
        }
    }

    // 添加标签
    public final void addTagViews(
            List<View> tagViews,
            RelativeLayout container,
            List<LivePrepareTagTypeInfo.LivePrepareTag> list
    ) {
        // Lays tags out in a 4-column grid: width = (screenWidth - 5 * 15dp) / 4, height 30dp,
        // with 10dp between rows.
        int margin = ScreenUtil.dp2px(15.0F), vMargin = ScreenUtil.dp2px(10.0F);
        // Example at density 3 on a 1080px screen: margin 45px, width (1080 - 225) / 4 = 213px,
        // height 90px.
        int width = (ScreenUtil.screenWidth - margin * 5) / 4, height = ScreenUtil.dp2px(30.0F);
        for (int i = 0; i < list.size(); i++) {
            LivePrepareTagTypeInfo.LivePrepareTag tag = list.get(i);
            View view = View.inflate(context, R.layout.item_tag, null);
            view.findViewById(R.id.tag_background).setBackgroundResource(liveInfo.getTagBackground(tag.type));
            TextView textView = view.findViewById(R.id.tag_tv);
            textView.setText(tag.name);
            int textColor = liveInfo.getTagColor(tag.type);
            // The negated attribute matches the unselected state, so text uses the type colour
            // normally and turns white when the view is selected.
            textView.setTextColor(new ColorStateList(new int[][] {
                    new int[] {-android.R.attr.state_selected},
                    new int[] {android.R.attr.state_selected},
            }, new int[] {textColor, Color.WHITE}));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // Row is i / 4 and column is i % 4; for i = 5 (row 1, column 1) with the numbers
            // above, topMargin = 30 + 90 = 120px and leftMargin = 45 + 213 = 258px.
            params.topMargin = (i / 4) * (vMargin + height);
            params.leftMargin = (i % 4) * (margin + width);
            // Every tag view shares the same tagViews list in its click listener, and the view tag
            // carries the LivePrepareTag it shows.
            view.setOnClickListener(new TagItemClickListener(this, tagViews));
            view.setTag(tag);
            tagViews.add(view);
            container.addView(view, params);
        }
    }

    public void onClickHonor(View view) {
        // 头衔
        startActivityForResult(new Intent(context, LiveHonorActivity.class), 3);
    }

    public void onClickAnchorRule(View view) {
        // 主播违规
        WebRouter.getInstance().open(context, UrlUtil.getFullUrl("app/qk_fresh/anchor_violation.html"), "主播违规管理规则");
    }

    public void onClickPrice(View view) {
        // 设置价格
        List<String> priceStr = new ArrayList<>();
        // Prices map one-to-one to labels: 30 becomes "30金币", and 0 or below becomes "无"; the same
        // list goes to PriceSelectListener.
        for (Integer price : liveInfo.prices) {
            priceStr.add(price > 0 ? price + "金币" : "无");
        }
        CourseShareHelper.createDialog(
                this, true, 0, priceStr, new PriceSelectListener(this, priceStr)
        ).show();
    }

    public void onClickStart(View view) {
        // 开始直播
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtil.show("请设置直播封面");
            return;
        }
        String title = CommonUtil.trimText(titleInput.getText().toString(), true);
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请设置直播话题");
            return;
        }
        // The trimmed topic is written back into the field with the cursor at the end, so the user
        // sees exactly what is sent.
        titleInput.setText(title);
        titleInput.setSelection(titleInput.length());

        if (noticeLayout.getVisibility() == View.VISIBLE) {
            // First rejects a notice made only of spaces and line breaks, then trims it, writes it
            // back and checks again in case trimming left nothing.
            if (TextUtils.isEmpty(noticeInput.getText().toString().trim().replace("\n", ""))) {
                ToastUtil.show("请设置房间公告");
                return;
            }
            notice = CommonUtil.trimText(noticeInput.getText().toString(), false);
            noticeInput.setText(notice);
            noticeInput.setSelection(noticeInput.length());
            if (TextUtils.isEmpty(notice)) {
                ToastUtil.show("请设置房间公告");
                return;
            }
        }

        if (tagLayout.getVisibility() == View.VISIBLE && selectedTag == null) {
            ToastUtil.show("请选择直播标签");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("tag", selectedTag == null ? "" : selectedTag.name);
        // Logs "无" as the rank title when the session has no title list or no selection.
        map.put("rank_title", session.titles != null && session.selectedTitle != null ? session.selectedTitle.title : "无");
        map.put("mode", Integer.toString(liveInfo.mode));
        map.put("cost", Integer.toString(liveInfo.price));
        Analytics.onEventParams("live_ready_click_start", map);
        // The trimmed topic, not the raw field text, goes to CreateLiveTask.
        new CreateLiveTask(this, context, "直播创建中...", title);
    }

    // 下一步
    public final void goNext() {
        // For a paid session the tip dialog is shown while PrefsUtil.needShowPayTip allows it, and
        // ConfirmClickListener gets this activity; otherwise the activity finishes only when
        // RadioUtil.checkStartLive returns true.
        if (liveInfo.price > 0 && PrefsUtil.needShowPayTip()) {
            new MessageDialog(
                    context,
                    true,
                    null,
                    "12小时内开多场付费直播，用户只需付费一次",
                    "知道了",
                    new ConfirmClickListener(this),
                    true
            ).show();
        } else if (RadioUtil.checkStartLive(context, UserSession.getUid(), true, false)) {
            finish();
        }
    }
}
