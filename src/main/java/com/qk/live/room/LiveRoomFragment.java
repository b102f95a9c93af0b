/*
 * Hosts one live room page. A worker thread asks the room repository to prepare entry, then the UI
 * thread builds the mode view matching the repository's liveMode and attaches it under vBaseMode.
 * loadRoom and initMode both compare their requestSeq with roomModel.requestSeq and drop the work
 * when they differ, so only the newest request reaches the screen. On failure a load retries once,
 * tries the next room during a slide, shows the over dialog, or exits the activity. cleanRoom
 * undoes entry by releasing the mode view, clearing shared message state and queued posts, and
 * reporting the exit to the repository.
 */
package com.qk.live.room;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.qk.lib.common.base.BaseFragment;
import com.qk.live.R;
import com.qk.live.databinding.LiveFragmentRoomBinding;
import com.qk.live.room.over.LiveOverBean;

import unnamed.BaseResponse;
import unnamed.BuildFlags;
import unnamed.AsyncLoadTask;
import unnamed.CommonOtherManager;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;
import unnamed.LiveMsgLogic;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;
import unnamed.LogUtil;
import unnamed.TaskExecutor;
import unnamed.TimeUtils;

/**************************************************************************
 * 直播间界面逻辑
 **************************************************************************/
public class LiveRoomFragment extends BaseFragment {
	/**
	 * Shared singleton whose requestSeq, liveMode and liveUid are read here but set outside this
	 * class.
	 */
	public LiveRoomRepository roomModel = LiveRoomRepository.getInstance();
	public LiveModeView modeView;// 模式界面
	/**
	 * Read from the arguments in onCreate. initData clears it after the first load, so the initial
	 * load runs once per fragment.
	 */
	public boolean isFirstRoom;
	public LiveRoomActivity roomActivity;
	public LiveFragmentRoomBinding binding;
	/**
	 * Set in onDestroy; the state adapter checks it and builds a new fragment in place of a
	 * destroyed one.
	 */
	public boolean destroyed;

	/***********************************************************************************
	 * 初始化
	 ***********************************************************************************/
	@Override
	public void initData() {
		//初始房间
		if (isFirstRoom) {
			// First attempt, not a slide, request seq 0 and slide index 0. Seq 0 with no slide
			// makes a successful load clear program playback.
			loadRoom(true, false, 0, 0);
			isFirstRoom = false;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isFirstRoom = bundle.getBoolean("isFirstRoom");
		}
		binding = LiveFragmentRoomBinding.inflate(getLayoutInflater());
		setContentBinding(binding);
	}

	@Override
	public void initView() {
		// The host must be a LiveRoomActivity; any other host throws ClassCastException here.
		roomActivity = (LiveRoomActivity) activity;
	}

	/**
	 * 实例化LiveRoomFragment
	 * @param isFirstRoom 是否是第一个房间
	 */
	public static LiveRoomFragment newInstance(boolean isFirstRoom) {
		// The flag travels in the arguments bundle, which the framework restores when it recreates
		// the fragment.
		LiveRoomFragment fragment = new LiveRoomFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirstRoom", isFirstRoom);
		fragment.setArguments(bundle);
		return fragment;
	}

	/***********************************************************************************
	 * 切换房间
	 ***********************************************************************************/

	/**
	 * 加载房间
	 * @param newIsFirstRoom    是否是首次尝试(否则为重试)
	 * @param newForceSwitch    是否为滑动切换
	 * @param requestSeq        本次请求的标记
	 * @param slideIndex        本次请求的滑动索引
	 */
	public void loadRoom(boolean newIsFirstRoom, boolean newForceSwitch, long requestSeq, int slideIndex) {
		LogUtil.log("房间", "加载房间 " + (newForceSwitch ? "滑动切换" : "非滑动切换") + (newIsFirstRoom ? "" : "重试一次"));
		// Only the first attempt of a slide shows the spinner; retries and next-room loads leave
		// the screen as it is.
		if (newForceSwitch && newIsFirstRoom) handler.post(new Runnable() {
			@Override
			public void run() {
				showLoading();
			}
		});
		TaskExecutor.executeTimed(new Runnable() {
			@Override
			public void run() {
				//准备房间
				long startMillis = System.currentTimeMillis();
				// Blocking call, run on the executor thread rather than the UI thread.
				BaseResponse checkResult = roomModel.prepareRoomEnter(newForceSwitch, slideIndex);
				if (newForceSwitch && newIsFirstRoom) {
					long currentMillis = System.currentTimeMillis();
					long elapsedMillis = currentMillis - startMillis;
					// Pads a first slide attempt to at least 300 ms; e.g. prepare takes 120 ms, so
					// it sleeps 180 ms. An interrupt only prints the stack trace and continues.
					if (elapsedMillis < 300) {
						long waitTime = 300 - elapsedMillis;
						try {
							Thread.sleep(waitTime);
							LogUtil.log("房间", "加载房间 等待 " + waitTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				//判断是否已经失效
				if (requestSeq != roomModel.requestSeq) {
					LogUtil.log("房间", "加载房间 old slideIndex " + slideIndex);
					return;
				}
				if (checkResult.isOK()) {
					//非滑动切换且请求标记为0时停止节目播放
					if (!newForceSwitch && requestSeq == 0) {
						CommonOtherManager.triggerClear();
						LogUtil.log("房间", "停止节目播放");
					}
					//初始化模式
					initMode(false, requestSeq);
				} else if (checkResult.getRC() == -1001) {
					if (newForceSwitch && newIsFirstRoom) {
						LogUtil.log("房间", "加载房间 直播已结束，加载下个房间");
						loadRoom(false, true, requestSeq, slideIndex);
					} else {
						//获取结束信息
						LiveOverBean bean = roomModel.getOverDetail(null);
						if (bean.isOK()) {
							//显示直播结束对话框
							handler.post(new Runnable() {
								@Override
								public void run() {
									showDialogView();
									roomActivity.showOverDialog(bean);
								}
							});
						} else {
							LogUtil.log("房间", "加载房间 获取结束信息失败");
							roomActivity.exitWithMessage(checkResult.getError(), false);
						}
					}
				} else if (checkResult.getRC() == -70200 || checkResult.getRC() == -70201) {
					// Marks the repository's isFirstRoom before exiting on these two codes.
					roomModel.isFirstRoom = true;
					roomActivity.exitWithMessage(checkResult.getError(), false);
				} else {
					// With network, a first attempt retries once with the same seq and slide
					// index; if that retry fails too, the activity exits. Without network it exits
					// at once.
					if (KeyboardUtil.isNetworkAvailable(activity, false)) {
						if (newIsFirstRoom) {
							LogUtil.log("房间", "加载房间 失败 " + checkResult.getRC() + " error " + checkResult.getError());
							loadRoom(false, newForceSwitch, requestSeq, slideIndex);
						} else {
							LogUtil.log("房间", "加载房间 重试失败 " + checkResult.getRC() + " error " + checkResult.getError());
							roomActivity.exitWithMessage(checkResult.getError(), false);
						}
					} else {
						LogUtil.log("房间", "加载房间 无网络");
						roomActivity.exitWithMessage(checkResult.getError(), false);
					}
				}
			}
		});
	}

	/***********************************************************************************
	 * Loading
	 ***********************************************************************************/
	public void showLoading() {
		try {
			binding.ivLoading.setVisibility(View.VISIBLE);
			// Errors in the view or the drawable cast only print a stack trace; the animation runs
			// only if ivLoading holds a drawable.
			if (binding.ivLoading.getDrawable() != null) {
				((AnimationDrawable) binding.ivLoading.getDrawable()).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoading() {
		try {
			binding.ivLoading.setVisibility(View.GONE);
			// Mirror of showLoading: hides the view and stops the animation if there is one.
			if (binding.ivLoading.getDrawable() != null) {
				((AnimationDrawable) binding.ivLoading.getDrawable()).stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***********************************************************************************
	 * Mode
	 ***********************************************************************************/

	/**
	 * 初始化直播模式
	 */
	public void initMode(boolean newForeShow, long requestSeq) {
		LogUtil.log("房间", "初始化直播模式-开始");
		// The fragment may have lost its activity by the time the worker finishes; nothing is
		// built then.
		if (activity == null) {
			LogUtil.log("LiveRoomFragment", "initMode activity == null");
			return;
		}
		//检查SDK
		if (newForeShow && !LiveSdk.checkAvailable(activity, true)) return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (BuildFlags.isDebug) {
						TimeUtils.markStart();
					}
					// liveMode 0, 2, 3 and 4 select four layouts; any other value, 1 included,
					// exits with an unsupported-mode message before anything is attached.
					switch (roomModel.liveMode) {
						default:
							roomActivity.exitWithMessage("当前版本不支持此模式", false);
							return;
						case 0:
							LogUtil.log("房间", "初始化直播模式-创建普通模式");
							modeView = (LiveModeViewNormal) View.inflate(activity, R.layout.live_view_mode_normal, null);
							break;
						case 2:
							LogUtil.log("房间", "初始化直播模式-创建公演模式");
							modeView = (LiveModeViewPerform) View.inflate(activity, R.layout.live_view_mode_perform, null);
							break;
						case 3:
							LogUtil.log("房间", "初始化直播模式-创建派对模式");
							modeView = (LiveModeViewParty) View.inflate(activity, R.layout.live_view_mode_party, null);
							break;
						case 4:
							LogUtil.log("房间", "初始化直播模式-创建情感小屋");
							modeView = (LiveModeViewEmotion) View.inflate(activity, R.layout.live_view_mode_emotion, null);
							break;
					}
					if (BuildFlags.isDebug) {
						TimeUtils.logElapsed("创建直播模式");
					}
					DensityUtil.adjustTopPadding(modeView.findViewById(R.id.v_top));
					// Checked again because the UI runnable can run after a newer request started;
					// a stale view is discarded unattached.
					if (requestSeq != roomModel.requestSeq) {
						LogUtil.log("房间", "初始化直播模式 old");
						return;
					}
					modeView.timestamp = requestSeq;
					// Order matters: replace the old view, publish it to the activity, set entry
					// state with compareAndSetEnter(false, true), then start the mode.
					binding.vBaseMode.removeAllViews();
					binding.vBaseMode.addView(modeView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					roomActivity.modeView = modeView;
					roomActivity.compareAndSetEnter(false, true);
					modeView.onLiveStart(roomActivity, LiveRoomFragment.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/***********************************************************************************
	 * 销毁
	 ***********************************************************************************/

	/**
	 * 清理
	 */
	public void cleanRoom() {
		LogUtil.log("房间", "清理房间");
		// The mode view is deactivated and released before vBaseMode drops it.
		if (modeView != null) {
			modeView.switchActiveState(true, false);
			modeView.release();
		}
		// Resets the shared message singleton so it no longer holds this room's anchor or
		// listener.
		LiveMsgLogic.getInstance().anchorUid = 0;
		LiveMsgLogic.getInstance().listener = null;
		// Drops queued posts, including the spinner and over-dialog runnables posted by loadRoom.
		handler.removeCallbacksAndMessages(null);
		if (activity.handler != null) {
			activity.handler.removeCallbacksAndMessages(null);
		}
		LiveSdk.reset();
		hideLoading();
		binding.vBaseMode.removeAllViews();
		// pendingUid 0 is treated as leaving rather than switching. liveUid is captured now, so
		// the background exit call uses the room being cleaned; the result is cast to Boolean only
		// for the log.
		if (roomActivity.pendingUid == 0) {
			//退出直播间
			long liveUid = roomModel.liveUid;
			new AsyncLoadTask(activity, false) {
				@Override
				public Object loadData() {
					return roomModel.enterLiveWithType(liveUid, false, 0);
				}

				@Override
				public void loadOK(View itemView, Object obj) {
					LogUtil.log("房间", "退出 " + ((Boolean) obj ? "成功" : "失败"));
				}
			};
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log("房间", "onDestroy");
		destroyed = true;
	}
}
