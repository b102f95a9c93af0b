/*
 * Shows the black card membership center for one user and lets them claim the monthly gold or
 * change the four room switches. parseIntent picks the user id, and loadData calls startLoad.
 * fetchData then stores BlackcardInfo in a field, and bindData draws it through updateView. Each
 * click handler first checks blackcardInfo.state, then shows a progress dialog and hands a
 * listener holding this activity to TaskRunner. After a purchase returns RESULT_OK for request
 * code 1, showSwitchDialog lets the user set the switches again.
 */
package com.qk.freshsound.module.blackcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.BlackcardBuyActivity;

import unnamed.Analytics;
import unnamed.BlackcardGift;
import unnamed.BlackcardInfo;
import unnamed.BlackcardManager;
import unnamed.CommonDialog;
import unnamed.ConfirmSwitchListener;
import unnamed.GetGoldListener;
import unnamed.GiftClickListener;
import unnamed.ImageLoader;
import unnamed.ScreenUtil;
import unnamed.SwitchBanClickListener;
import unnamed.SwitchBanListener;
import unnamed.SwitchChatClickListener;
import unnamed.SwitchChatListener;
import unnamed.SwitchEffectClickListener;
import unnamed.SwitchEffectListener;
import unnamed.SwitchInvisibleClickListener;
import unnamed.SwitchInvisibleListener;
import unnamed.TaskRunner;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 黑卡会员中心页
 */
public class BlackcardCenterActivity extends MyActivity {

	/**
	 * These views are found in initView, and updateView writes to them, so initView has to run
	 * before any bind.
	 */
	public TextView titleView;
	public TextView expireView;
	public TextView statusView;
	public RelativeLayout giftContainer;
	public TextView tipView;
	public TextView monthGoldView;
	public TextView priceView;
	public TextView getButton;
	public TextView deadlineView;

	public View switchEffectView;//进出房动画开关
	public View switchBanView;//防踢开关
	public View switchInvisibleView;//隐身开关
	public View switchChatView;//免打扰开关

	/**
	 * Comes from the "uid" extra and is passed on to BlackcardBuyActivity when buying.
	 */
	public long userId;
	/**
	 * Null until loadInfo runs; updateView, every click handler and showSwitchDialog read it, so
	 * data has to be loaded first.
	 */
	public BlackcardInfo blackcardInfo;
	public BlackcardManager blackcardManager = BlackcardManager.getInstance();

	@Override
	public boolean parseIntent(Intent intent) {
		// When the intent has no "uid" extra, the current session's uid is used; the method always
		// returns true.
		userId = intent.getLongExtra("uid", UserSession.getUid());
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_blackcard_center);
	}

	@Override
	public void initView() {
		setActivityTitle("\u9ed1\u5361\u4f1a\u5458");
		titleView = (TextView) findViewById(R.id.tv_myinfo_name);
		// Fake bold has the paint draw synthetic bold strokes without a bold typeface.
		titleView.getPaint().setFakeBoldText(true);
		expireView = (TextView) findViewById(R.id.tv_card_time);
		statusView = (TextView) findViewById(R.id.tv_card_status);
		giftContainer = (RelativeLayout) findViewById(R.id.layout_gifts);
		// GONE is the "gifts not yet added" marker that updateView checks, so it has to start
		// hidden here.
		giftContainer.setVisibility(View.GONE);
		tipView = (TextView) findViewById(R.id.tv_tip);
		monthGoldView = (TextView) findViewById(R.id.tv_month_gold);
		monthGoldView.getPaint().setFakeBoldText(true);
		priceView = (TextView) findViewById(R.id.tv_price);
		getButton = (TextView) findViewById(R.id.tv_get);
		deadlineView = (TextView) findViewById(R.id.tv_deadline);
		switchEffectView = findViewById(R.id.img_door);
		switchBanView = findViewById(R.id.img_kick);
		switchInvisibleView = findViewById(R.id.img_sneaky);
		switchChatView = findViewById(R.id.img_disturb);
	}

	@Override
	public void loadData() {
		// The null is cast to View so the call binds to a startLoad variant that takes a View.
		startLoad((View) null);
	}

	@Override
	public Object fetchData() {
	    return loadInfo();
	}

	public Object loadInfo() {
		// The result is kept in a field because bindData reads blackcardInfo, not its argument.
		blackcardInfo = blackcardManager.getBlackcardInfo(userId);
		return blackcardInfo;
	}

	/**
	 * Reads the blackcardInfo field and ignores the argument, so fetchData must have set the field
	 * first.
	 */
	@Override
	public void bindData(Object layoutManager) {
	    // The argument is forwarded, but updateView never reads it.
	    updateView(layoutManager);
	}

	public void updateView(Object layoutManager) {
		titleView.setText(blackcardInfo.name);
		// A positive expireTime shows the formatted date; zero or less shows the other label.
		if (blackcardInfo.expireTime > 0L) {
			expireView.setText("\u5230\u671f\u65f6\u95f4: " + TimeUtil.formatDate(blackcardInfo.expireTime));
		} else {
			expireView.setText("\u672a\u5f00\u901a");
		}
		// statusView is shown only for state 2.
		statusView.setVisibility(blackcardInfo.state == 2 ? View.VISIBLE : View.GONE);
		// 礼物列表只添加一次，每行4个
		if (giftContainer.getVisibility() != View.VISIBLE) {
			// With a null or empty list the container stays GONE, so a later bind tries again to
			// add gifts.
			if (blackcardInfo.gifts != null && blackcardInfo.gifts.size() > 0) {
				int giftCount = blackcardInfo.gifts.size();
				int rowItems = 4;
				// Each cell is a quarter of the screen width, so a 1080 px screen gives 270 px
				// cells.
				int width = ScreenUtil.screenWidth / rowItems;
				int height = ScreenUtil.dp2px(64.0F);
				for (int i = 0; i < giftCount; i++) {
					final BlackcardGift gift = blackcardInfo.gifts.get(i);
					View item = View.inflate(this, R.layout.item_blackcard_gift, null);
					ImageLoader.load((SimpleDraweeView) item.findViewById(R.id.img_gift_icon), gift.icon);
					TextView nameView = (TextView) item.findViewById(R.id.tv_myinfo_name);
					nameView.setText(gift.name);
					item.setOnClickListener(new GiftClickListener(this, gift));
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
					// Row is i / 4 and column is i % 4. With 270 px cells, gift 5 lands in row 1
					// at one row step down (10 dp plus the 64 dp height) and 270 px from the left.
					layoutParams.topMargin = i / rowItems * (ScreenUtil.dp2px(10.0F) + height);
					layoutParams.leftMargin = i % rowItems * width;
					giftContainer.addView(item, layoutParams);
				}
				giftContainer.setVisibility(View.VISIBLE);
			}
		}
		// The tip is hidden when it is empty or when state is 1, and shown otherwise.
		if (TextUtils.isEmpty(blackcardInfo.tip) || blackcardInfo.state == 1) {
			tipView.setVisibility(View.GONE);
		} else {
			tipView.setText(blackcardInfo.tip);
			tipView.setVisibility(View.VISIBLE);
		}
		monthGoldView.setText("\u6708\u4ff8" + blackcardInfo.monthGold + "\u91d1\u5e01");
		// Built from the deadline's month and day joined by a dot.
		priceView.setText("\uff08" + TimeUtil.getMonth(blackcardInfo.deadline) + "." + TimeUtil.getDay(blackcardInfo.deadline) + "\uff09");
		// getState 1 and 2 both show the same text with the button disabled; 0 and any unlisted
		// value leave it enabled.
		switch (blackcardInfo.getState) {
			case 0:
				getButton.setText("\u7acb\u5373\u9886\u53d6");
				getButton.setEnabled(true);
				break;
			case 1:
				getButton.setText("\u5df2\u9886\u53d6");
				getButton.setEnabled(false);
				break;
			case 2:
				getButton.setText("\u5df2\u9886\u53d6");
				getButton.setEnabled(false);
				break;
			default:
				getButton.setText("\u7acb\u5373\u9886\u53d6");
				getButton.setEnabled(true);
				break;
		}
		deadlineView.setText(TimeUtil.formatDate(blackcardInfo.deadline) + "\u524d\u9886\u53d6\uff0c\u903e\u671f\u65e0\u6548");
		// Each switch view shows its flag through its selected state.
		switchEffectView.setSelected(blackcardInfo.enterEffect);
		switchBanView.setSelected(blackcardInfo.antiKick);
		switchInvisibleView.setSelected(blackcardInfo.invisible);
		switchChatView.setSelected(blackcardInfo.noDisturb);
	}

	public void onClickBuy(View view) {
		Analytics.onEvent("black_member_click_buy_card");
		Intent intent = new Intent(this.activity, BlackcardBuyActivity.class);
		intent.putExtra("uid", userId);
		intent.putExtra("name", blackcardInfo.name);
		// Request code 1 is the one onActivityResult answers by opening the switch dialog.
		startActivityForResult(intent, 1);
	}

	public void onClickGet(View view) {
		Analytics.onEvent("black_member_click_get_month_gold");
		// Claiming gold needs state 1; any other state only shows the suspended toast.
		if (blackcardInfo.state != 1) {
			showSuspended();
			return;
		}
		showProgressDialog();
		TaskRunner.execute(new GetGoldListener(this));
	}

	public void onClickSwitchEffect(View view) {
		Analytics.onEvent("black_member_click_enter_room_effect_switch");
		// The effect, anti-kick and do-not-disturb switches are blocked only for state 0, while
		// the invisible switch, like claiming gold, needs state 1.
		if (blackcardInfo.state == 0) {
			showSuspended();
			return;
		}
		showProgressDialog();
		// The clicked view goes to the listener along with the activity.
		TaskRunner.execute(new SwitchEffectListener(this, view));
	}

	public void onClickSwitchBan(View view) {
		Analytics.onEvent("black_member_click_prevent_out_room_switch");
		if (blackcardInfo.state == 0) {
			showSuspended();
			return;
		}
		showProgressDialog();
		TaskRunner.execute(new SwitchBanListener(this, view));
	}

	public void onClickSwitchInvisible(View view) {
		Analytics.onEvent("black_member_click_enter_room_switch");
		if (blackcardInfo.state != 1) {
			showSuspended();
			return;
		}
		showProgressDialog();
		TaskRunner.execute(new SwitchInvisibleListener(this, view));
	}

	public void onClickSwitchChat(View view) {
		Analytics.onEvent("black_member_click_not_disturb_switch");
		if (blackcardInfo.state == 0) {
			showSuspended();
			return;
		}
		showProgressDialog();
		TaskRunner.execute(new SwitchChatListener(this, view));
	}

	public final void showSwitchDialog() {
		// When state is 0, the effect switch is shown off and the other three are shown on,
		// whatever the stored flags say. For example, with all flags false, only the anti-kick,
		// invisible and do-not-disturb switches start selected.
		final boolean isExpire = (blackcardInfo.state == 0);
		final CommonDialog dialog = new CommonDialog(activity, false, R.layout.dialog_blackcard_switch);

		// These are the dialog's own views, which shadow the activity fields of the same names.
		View switchBanView = dialog.findViewById(R.id.img_kick);
		View switchEffectView = dialog.findViewById(R.id.img_door);
		switchEffectView.setSelected(!isExpire && blackcardInfo.enterEffect);
		switchEffectView.setOnClickListener(new SwitchEffectClickListener(this));
		switchBanView.setSelected(isExpire || blackcardInfo.antiKick);
		switchBanView.setOnClickListener(new SwitchBanClickListener(this));
		View switchInvisibleView = dialog.findViewById(R.id.img_sneaky);
		switchInvisibleView.setSelected(isExpire || blackcardInfo.invisible);
		switchInvisibleView.setOnClickListener(new SwitchInvisibleClickListener(this));
		View switchChatButton = dialog.findViewById(R.id.img_disturb);
		switchChatButton.setSelected(isExpire || blackcardInfo.noDisturb);
		switchChatButton.setOnClickListener(new SwitchChatClickListener(this));

		View confirmButton = dialog.findViewById(R.id.btn_buy);
		// The confirm listener gets the dialog and all four switch views, so it can read their
		// selected states.
		confirmButton.setOnClickListener(new ConfirmSwitchListener(this, dialog, switchEffectView,
				switchBanView, switchInvisibleView, switchChatButton));
		dialog.show();
	}

	/**
	 * Every state check in the click handlers falls back to this one toast.
	 */
	public final void showSuspended() {
		ToastUtil.show("\u5bf9\u4e0d\u8d77\uff0c\u9ed1\u5361\u4f1a\u5458\u5df2\u6682\u505c\u8d2d\u4e70");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed purchase leaves the page as it is.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 1: {
				showSwitchDialog();
			}
			break;
			default:
				break;
		}
	}
}
