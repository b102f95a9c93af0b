/*
 * Shows the detail page of one course, loading it through the shared CourseDataManager by the id
 * taken from the launching intent. fetchData stores the loaded course in the courseInfo field.
 * bindData and onClickShare read that field, not their argument. bindData fills the cover, prices,
 * anchor, follow state, chapter rows, counts, buy bar and share label. Each chapter title view is
 * kept in chapterTitles, tagged with its program id, so refreshChapterColors can highlight the
 * program the player reports as playing; this runs after binding, on every resume, and through
 * RefreshRunnable on a code 1 refresh event for this course. A local broadcast receiver for the
 * live-exit action is registered in bindData and unregistered in onDestroy.
 */
package com.qk.freshsound.module.course;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BuyClickListener;
import unnamed.ChapterClickListener;
import unnamed.CommonUtil;
import unnamed.CourseDataManager;
import unnamed.CourseInfo;
import unnamed.CourseShareHelper;
import unnamed.CoverClickListener;
import unnamed.ExitReceiver;
import unnamed.FollowClickListener;
import unnamed.ImageLoader;
import unnamed.MoreChaptersClickListener;
import unnamed.PlayerManager;
import unnamed.PlaylistCallback;
import unnamed.ProgramInfo;
import unnamed.RefreshRunnable;
import unnamed.TeacherClickListener;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.VipClickListener;

/**
 * 课程信息页面
 */
public class CourseInfoActivity extends MyActivity implements PlaylistCallback {

	/**
	 * 课程id
	 */
	public long courseId;

	/**
	 * 广播监听
	 */
	public BroadcastReceiver exitReceiver;

	/**
	 * 课程数据管理类
	 */
	public CourseDataManager dataManager = CourseDataManager.getInstance();

	/**
	 * 课程信息
	 */
	public CourseInfo courseInfo;

	/**
	 * 封面图片
	 */
	public SimpleDraweeView coverImage;

	/**
	 * 课程名称
	 */
	public TextView titleText;

	/**
	 * 课程更新状态
	 */
	public TextView updateStatusText;

	/**
	 * 课程更新时间
	 */
	public TextView updateTimeText;

	/**
	 * 课程价格
	 */
	public TextView priceText;

	/**
	 * 课程原价格
	 */
	public TextView originalPriceText;

	/**
	 * 打折划线
	 */
	public View discountLine;

	/**
	 * 主播头像
	 */
	public SimpleDraweeView teacherAvatar;

	/**
	 * 主播名称
	 */
	public TextView courseNameText;

	/**
	 * 主播简介
	 */
	public TextView teacherNameText;

	/**
	 * 关注按钮
	 */
	public TextView followButton;

	/**
	 * 目录类别容器
	 */
	public LinearLayout chapterContainer;

	/**
	 * 查看更多目录按钮
	 */
	public View moreChaptersButton;

	/**
	 * 暂无节目
	 */
	public View emptyChaptersView;

	/**
	 * 播放量
	 */
	public TextView viewCountText;

	/**
	 * 点赞量
	 */
	public TextView likeCountText;

	/**
	 * 购买栏
	 */
	public View buyBar;

	/**
	 * VIP标记
	 */
	public View vipBadge;

	/**
	 * 购买栏按钮
	 */
	public TextView buyButton;

	/**
	 * 底部横线
	 */
	public View bottomDivider;

	/**
	 * 分享按钮
	 */
	public TextView shareButton;

	/**
	 * 课程章节名称
	 */
	public List<TextView> chapterTitles;

	/**
	 * 章节底部显示的横线
	 */
	public View lastChapterDivider;

	@Override
	public void initViews() {
		setTitleText("课程介绍");
		coverImage = (SimpleDraweeView) findViewById(R.id.cover_image);
		titleText = (TextView) findViewById(R.id.title_text);
		updateStatusText = (TextView) findViewById(R.id.update_status_text);
		updateTimeText = (TextView) findViewById(R.id.update_time_text);
		priceText = (TextView) findViewById(R.id.price_text);
		originalPriceText = (TextView) findViewById(R.id.original_price_text);
		discountLine = findViewById(R.id.discount_line);
		teacherAvatar = (SimpleDraweeView) findViewById(R.id.teacher_avatar);
		courseNameText = (TextView) findViewById(R.id.teacher_name_text);
		teacherNameText = (TextView) findViewById(R.id.teacher_desc_text);
		followButton = (TextView) findViewById(R.id.follow_button);
		chapterContainer = (LinearLayout) findViewById(R.id.chapters_container);
		moreChaptersButton = findViewById(R.id.more_chapters_button);
		emptyChaptersView = findViewById(R.id.empty_chapters_view);
		viewCountText = (TextView) findViewById(R.id.view_count_text);
		likeCountText = (TextView) findViewById(R.id.like_count_text);
		buyBar = findViewById(R.id.buy_bar);
		vipBadge = findViewById(R.id.vip_badge);
		buyButton = (TextView) findViewById(R.id.buy_button);
		bottomDivider = findViewById(R.id.bottom_divider);
		shareButton = (TextView) findViewById(R.id.share_button);
		// setFakeBoldText makes the paint draw a synthetic bold, so the anchor name and the three
		// section titles look bold without a bold font.
		courseNameText.getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.bottom_divider_title_text)).getPaint().setFakeBoldText(
				true);
		((TextView) findViewById(R.id.column3_title_text)).getPaint().setFakeBoldText(
				true);
		((TextView) findViewById(R.id.column4_title_text)).getPaint()
				.setFakeBoldText(true);
	}

	@Override
	public void onRetry() {
		initLoadView((View) null);
	}

	@Override
	public Object fetchData() {
		// The result is kept in the field as well as returned, because bindData and onClickShare
		// read courseInfo rather than any argument.
		courseInfo = dataManager.getCourseInfo(courseId);
		return courseInfo;
	}

	/**
	 * 分享课程
	 */
	public void onClickShare(View view) {
		Analytics.onEvent("course_detail_click_share");
		// Passes the anchor uid and name, course id, name, cover and share reward from the loaded
		// course, plus a trailing true flag whose meaning lives in CourseShareHelper.
		CourseInfo info = courseInfo;
		CourseShareHelper.share(activity, info.anchorUid, info.anchorName, info.id,
				info.name, info.coverUrl, info.shareReward, true);
	}

	@Override
	public void bindData(Object data) {
		ImageLoader.loadImage(coverImage, courseInfo.coverUrl);
		titleText.setText(courseInfo.name);
		// A finished course shows the completed label; otherwise the latest chapter follows the
		// update prefix.
		updateStatusText.setText(courseInfo.isFinished
				? "已完结"
				: "更新至: " + courseInfo.latestChapter);
		updateTimeText.setText("更新时间: " + TimeUtil.formatDate(courseInfo.updateTime));
		priceText.setText(CommonUtil.formatPrice(courseInfo.price, true, false));

		// 设置原价(原价大于0且与现价不同, 则显示原价)
		if (courseInfo.originalPrice > 0 && courseInfo.originalPrice != courseInfo.price) {
			// For example, an original price of 1990 against a price of 990 shows both prices plus
			// the strike line; an original of 0 or 990 clears the text and hides the line.
			originalPriceText
					.setText(CommonUtil.formatPrice(courseInfo.originalPrice, true, false));
			discountLine.setVisibility(View.VISIBLE);
		} else {
			originalPriceText.setText("");
			discountLine.setVisibility(View.GONE);
		}

		// 设置主播信息
		ImageLoader.loadAvatar(teacherAvatar, courseInfo.anchorAvatar);
		// The avatar and the anchor name get separate listeners, CoverClickListener and
		// TeacherClickListener, both bound to this activity.
		teacherAvatar.setOnClickListener(new CoverClickListener(this));
		courseNameText.setText(courseInfo.anchorName);
		courseNameText.setOnClickListener(new TeacherClickListener(this));
		teacherNameText.setText(courseInfo.anchorIntro);

		// 设置关注按钮
		if (courseInfo.followStatus <= 1) {
			// Any followStatus of 1 or below counts as not followed and gets a clickable button.
			// Higher values show the followed label and disable the button without attaching a
			// listener.
			followButton.setText("关注");
			followButton.setOnClickListener(new FollowClickListener(this));
		} else {
			followButton.setText("已关注");
			followButton.setEnabled(false);
		}

		// 添加课程目录
		if (courseInfo.programs != null && courseInfo.programs.size() > 0) {
			chapterContainer.setVisibility(View.VISIBLE);
			// chapterTitles is created only here, so it stays null for a course without programs,
			// and refreshChapterColors then does nothing.
			chapterTitles = new ArrayList<>();
			for (int i = 0; i < courseInfo.programs.size(); i++) {
				// Only the final program is flagged, so only that row hides its divider.
				addChapterView(courseInfo.programs.get(i), i == courseInfo.programs.size() - 1);
			}
			// Applied right after the rows exist, so the currently playing program is highlighted
			// at once.
			refreshChapterColors();
			// 如果课程数量大于等于10, 显示查看更多章节按钮
			moreChaptersButton.setVisibility(courseInfo.programs.size() >= 10
					? View.VISIBLE
					: View.GONE);
			// With 10 or more programs the more button shows; 9 programs hide it. The listener is
			// attached in both cases.
			moreChaptersButton.setOnClickListener(new MoreChaptersClickListener(this));
		} else {
			chapterContainer.setVisibility(View.GONE);
			moreChaptersButton.setVisibility(View.GONE);
			emptyChaptersView.setVisibility(View.VISIBLE);
		}
		viewCountText.setText(courseInfo.viewCount);
		likeCountText.setText(courseInfo.likeCount);

		// 课程不免费, 未购买, 课程列表有效, 处理VIP标识
		if (courseInfo.price > 0 && !courseInfo.isBought && courseInfo.programs != null
				&& courseInfo.programs.size() > 0) {
			// 第一课是vip课程, 显示VIP标记
			if (courseInfo.programs != null && courseInfo.programs.size() > 0
					&& courseInfo.programs.get(0).vipType == 2) {
				// Only a vipType of 2 on the first program shows the page badge and makes it
				// clickable.
				vipBadge.setVisibility(View.VISIBLE);
				vipBadge.setOnClickListener(new VipClickListener(this));
			} else {
				vipBadge.setVisibility(View.GONE);
			}
			buyButton.setText(CommonUtil.formatPrice(courseInfo.price, true, false)
					+ " 立即购买");
			buyButton.setOnClickListener(new BuyClickListener(this));
			// The buy bar shows only for a course with a positive price that is not bought and has
			// at least one program. onResume can hide it again while this course is playing.
			buyBar.setVisibility(View.VISIBLE);
		} else {
			vipBadge.setVisibility(View.GONE);
			buyBar.setVisibility(View.GONE);
		}

		// A positive shareReward turns the label into share-to-earn with the formatted reward;
		// zero or less shows the plain share label.
		shareButton.setText(courseInfo.shareReward > 0
				? "分享赚" + CommonUtil.formatPrice(courseInfo.shareReward, true, false)
				: "立即分享");

		// The receiver is registered through LocalBroadcastManager, so it only hears in-process
		// broadcasts with the live-exit action. Any exception is printed and swallowed, so binding
		// still completes.
		exitReceiver = new ExitReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.qk.freshsound.LIVE_EXIT");
		try {
			LocalBroadcastManager.getInstance(this.activity).registerReceiver(exitReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean parseIntent(Intent intent) {
		// An absent extra reads as 0 and is rejected: the page shows a toast, finishes and returns
		// false.
		courseId = intent.getLongExtra("id", 0);
		if (courseId == 0) {
			ToastUtil.show("课程id错误");
			finish();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_course_info);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the highlight on return, since the playing program may have changed. If the
		// buy bar is visible and the player is on this course, the bar is hidden.
		refreshChapterColors();
		// 购买栏正在显示, 判断是否需要隐藏购买栏
		if (buyBar.getVisibility() == View.VISIBLE
				&& PlayerManager.getInstance().isPlayingCourse(courseId)) {
			// 当前正在播放本专辑节目, 隐藏购买栏
			buyBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefreshEvent(int code) {
		// Progress is dismissed for every code. Only code 1 updates the last play record and, when
		// this course is playing, hands RefreshRunnable to runOnUiThread, which runs it at once on
		// the UI thread or posts it otherwise.
		dismissProgress();
		if (code == 1) {
			// 更新最后一条播放记录信息
			PlayerManager.getInstance().updatePlayRecord(PlayerManager.getInstance().lastPlayRecord);
			// 课程详情=当前播放, 需要更新播放节点的UI
			if (PlayerManager.getInstance().isPlayingCourse(courseId)) {
				runOnUiThread(new RefreshRunnable(this));
			}
		}
	}

	@Override
	public void onDestroy() {
		// exitReceiver is set only in bindData, so it is still null when the page never bound
		// data, for example after parseIntent rejected the id.
		if (exitReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(exitReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * 根据当前播放节目刷新节目单颜色
	 */
	public final void refreshChapterColors() {
		if (chapterTitles != null) {
			// Each tag is the boxed program id set in addChapterView, and the cast unboxes it. The
			// title matching the player's playing id gets the first colour; every other title gets
			// the second.
			long programId = PlayerManager.getInstance().playingProgramId;
			for (TextView programTitle : chapterTitles) {
				boolean isPlaying = programId == (long) programTitle.getTag();
				programTitle.setTextColor(isPlaying
						? -814567
						: -16777216);
			}
		}
	}

	/**
	 * 添加课程目录
	 * 
	 * @param programInfo
	 *            节目信息
	 * @param isLast
	 *            是否是最后一条
	 */
	public final void addChapterView(ProgramInfo programInfo, boolean isLast) {
		// The row is inflated with no parent and appended to chapterContainer at the end, so rows
		// keep program order.
		View contentView = View.inflate(activity, R.layout.layout_course_info_chapter, null);
		TextView title = (TextView) contentView.findViewById(R.id.content_text);
		title.setText(programInfo.title);
		// The tag holds the program id for refreshChapterColors. chapterTitles must already exist
		// before this method is called, as bindData ensures.
		title.setTag(Long.valueOf(programInfo.id));
		chapterTitles.add(title);// 缓存标题, 用于修改文字颜色
		((TextView) contentView.findViewById(R.id.order_text)).setText("第"
				+ programInfo.index + "节");
		((TextView) contentView.findViewById(R.id.duration_text))
				.setText(TimeUtil.formatDuration(programInfo.duration));

		// 节点后显示免费标识
		TextView freeText = (TextView) contentView.findViewById(R.id.free_text);
		// The free label's visibility follows isFree alone.
		if (programInfo.isFree) {
			// 免费的节目
			freeText.setVisibility(View.VISIBLE);
		} else {
			freeText.setVisibility(View.GONE);
		}

		// This local badge belongs to the row and shadows the page-level vipBadge field. It uses
		// the same vipType 2 rule.
		View vipBadge = contentView.findViewById(R.id.vip_badge);
		vipBadge.setVisibility(programInfo.vipType == 2
				? View.VISIBLE
				: View.GONE);
		// Tapping a row goes to ChapterClickListener with that row's program.
		contentView.setOnClickListener(new ChapterClickListener(this, programInfo));

		if (isLast) {
			// Only the last row's divider is kept in lastChapterDivider and hidden, leaving no
			// line under the final row.
			lastChapterDivider = contentView.findViewById(R.id.divide_line);
			lastChapterDivider.setVisibility(View.GONE);
		}
		chapterContainer.addView(contentView);
	}
}
