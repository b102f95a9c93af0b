/*
 * Builds a share poster for one course and sends or saves it as an image. parseIntent requires
 * nonzero course and anchor ids. onRetry fills the course name, anchor name and price tip, and
 * renders a QR code for the course share page carrying the current user's encoded uid and the
 * course id. Left and right taps cycle previewImage through five drawable styles. The circle and
 * friend buttons snapshot shareArea into a bitmap, record the course id in
 * CourseDataManager.shareCourseId and pass the bitmap to ShareUtil. Save checks storage
 * permission, runs SaveImageTask in the background, and retries after the permission is granted.
 */
package com.qk.freshsound.module.course;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Base64Util;
import unnamed.CommonUtil;
import unnamed.CourseDataManager;
import unnamed.ImageLoader;
import unnamed.PermissionUtil;
import unnamed.QrCodeUtils;
import unnamed.SaveImageTask;
import unnamed.ScreenUtil;
import unnamed.ShareCircleCallback;
import unnamed.ShareFriendCallback;
import unnamed.ShareUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;

/**
 * 课程分享赚钱页面
 */
public class CourseShareActivity extends MyActivity {

	/**
	 * 课程id
	 */
	public long courseId;

	/**
	 * 主播uid
	 */
	public long anchorUid;

	/**
	 * 课程名称
	 */
	public String courseName;

	/**
	 * 主播名称
	 */
	public String anchorName;

	/**
	 * 课程价格
	 */
	public int price;

	/**
	 * 样式id列表
	 */
	public int[] styleResIds = new int[]{
			R.drawable.draw_course_share_style1,
			R.drawable.draw_course_share_style2,
			R.drawable.draw_course_share_style3,
			R.drawable.draw_course_share_style4,
			R.drawable.draw_course_share_style5,
	};

	/**
	 * 当前选中样式下标
	 */
	public int styleIndex;

	/**
	 * 开始分享的区域
	 */
	public View shareArea;

	/**
	 * 预览图片
	 */
	public ImageView previewImage;

	/**
	 * 二维码图片
	 */
	public ImageView qrImage;

	/**
	 * 课程名称
	 */
	public TextView courseNameText;

	/**
	 * 主播名称
	 */
	public TextView teacherNameText;

	/**
	 * 价格
	 */
	public TextView priceText;

	@Override
	public void initViews() {
		setTitleText("分享赚钱");
		shareArea = findViewById(R.id.share_area);
		previewImage = (ImageView) findViewById(R.id.preview_image);
		qrImage = (ImageView) findViewById(R.id.qr_image);
		courseNameText = (TextView) findViewById(R.id.course_name_text);
		teacherNameText = (TextView) findViewById(R.id.teacher_name_text);
		priceText = (TextView) findViewById(R.id.share_tip_text);
		priceText.getPaint().setFakeBoldText(true);
		findViewById(R.id.right_corner_view).setRotation(180.0F);
	}

	@Override
	public void onRetry() {
		courseNameText.setText(courseName);
		teacherNameText.setText(anchorName);
		// A positive price shows the earn message, formatted with different flags than the detail
		// page and followed by the currency unit. A price of zero shows the plain invitation.
		priceText.setText(price > 0
				? "立即分享！赚" + CommonUtil.formatPrice(price, false, true) + "元"
				: "立即分享给身边的朋友吧！");

		// 生成二维码
		String targetUrl = UrlBuilder.getUrl("wap/course/share.htm") + "?srcuid="
				+ Base64Util.encodeToString(Long.toString(MyInfo.getUid()).getBytes()) + "&cid="
				+ courseId + "&st=1";
		Bitmap qr = QrCodeUtils.createQrCode(targetUrl,
				ScreenUtil.dp2px(64.0F),
				true,
				ImageLoader.decodeResource(R.drawable.icon_course_share_qr));
		// A null QR bitmap leaves qrImage as it was.
		if (qr != null) {
			qrImage.setImageBitmap(qr);
		}
	}

	@Override
	public boolean parseIntent(Intent intent) {
		// Either id missing reads as 0: the page shows a toast, finishes and returns false.
		// Missing names become empty strings, and a missing price becomes 0, which selects the
		// plain invitation.
		courseId = intent.getLongExtra("course_id", 0);
		anchorUid = intent.getLongExtra("anchor_uid", 0);
		if (courseId == 0) {
			ToastUtil.show("课程id错误");
			finish();
			return false;
		}
		if (anchorUid == 0) {
			ToastUtil.show("主播id错误");
			finish();
			return false;
		}
		courseName = intent.getStringExtra("course_name");
		if (courseName == null) {
			courseName = "";
		}
		anchorName = intent.getStringExtra("anchor_name");
		if (anchorName == null) {
			anchorName = "";
		}
		price = intent.getIntExtra("price", 0);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_course_share);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// 按260:300的比例设置预览图高度
			ViewGroup.LayoutParams lp = previewImage.getLayoutParams();
			// Height follows width at 300 per 260 using integer division: width 520 gives 600, and
			// 521 gives 601. This runs on gaining focus because the view's width is known only
			// after layout.
			lp.height = previewImage.getWidth() * 300 / 260;
			previewImage.requestLayout();
		}
	}

	/**
	 * 点击图片前一张
	 */
	public void onClickLeft(View v) {
		// Stepping back from index 0 wraps to the last style, index 4.
		styleIndex--;
		if (styleIndex < 0) {
			styleIndex = styleResIds.length - 1;
		}
		ImageLoader.loadResource(previewImage, styleResIds[styleIndex]);
	}

	/**
	 * 点击图片后一张
	 */
	public void onClickRight(View v) {
		// Stepping past the last style, index 4, wraps to index 0.
		styleIndex++;
		if (styleIndex >= styleResIds.length) {
			styleIndex = 0;
		}
		ImageLoader.loadResource(previewImage, styleResIds[styleIndex]);
	}

	/**
	 * 分享到朋友圈被点击
	 */
	public void onClickCircle(View v) {
		// A failed snapshot shows a toast and shares nothing. The course id is stored on the
		// shared manager before ShareUtil is called. The circle share passes true, while the
		// friend share passes false.
		Bitmap bitmap = CommonUtil.viewToBitmap(shareArea);
		if (bitmap != null) {
			CourseDataManager.getInstance().shareCourseId = courseId;
			ShareUtil.shareImage(activity, 9, new ShareCircleCallback(this), bitmap, true);
		} else {
			ToastUtil.show("图片生成失败");
		}
	}

	/**
	 * 分享到好友被点击
	 */
	public void onClickFriend(View v) {
		Bitmap bitmap = CommonUtil.viewToBitmap(shareArea);
		if (bitmap != null) {
			CourseDataManager.getInstance().shareCourseId = courseId;
			ShareUtil.shareImage(activity, 9, new ShareFriendCallback(this), bitmap, false);
		} else {
			ToastUtil.show("图片生成失败");
		}
	}

	/**
	 * 保存图片被点击
	 */
	public void onClickSave(View v) {
		// 判断是否具有存储权限
		if (PermissionUtil.checkStoragePermission(activity, 0)) {
			// Reached only when the check with request code 0 passes; the progress dialog appears
			// before SaveImageTask is queued.
			showProgress("正在保存图片到相册...");
			TaskRunner.execute(new SaveImageTask(this));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Any request code with granted results calls onClickSave again, which checks permission
		// once more before saving.
		if (PermissionUtil.isGranted(grantResults)) {
			// 同意权限申请, 重新执行该操作
			onClickSave(null);
		}
	}
}
