/*
 * Drives the "me" page: a profile header, follow, fan and fans-club counters, badge flags and a
 * services list, plus a developer panel shown only when the debug flag is set. onCreate inflates
 * the outer binding, initView wires the debug panel, and initData posts a step that inflates the
 * body stub, draws the cached profile from MyInfo and then calls onResume. onResume, gated by
 * tryEnterRefresh, calls dispatchVisibility; onVisibilityChanged runs a background load that
 * stores the fresh MeBean, rebinds it with bindProfile and updates badges with refreshCounts.
 * Young-mode password checks repeat at bind time and at click time, hiding sections or showing an
 * unavailable notice instead of navigating.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.MeBean;
import com.qk.freshsound.databinding.FragmentMeBinding;
import com.qk.freshsound.databinding.ViewMeBodyBinding;
import com.qk.freshsound.demo.DemoGetGetuiActionActivity;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.freshsound.module.contact.ContactActivity;
import com.qk.freshsound.module.me.fansclub.FansClubActivity;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.freshsound.module.profile.ProfileNameActivity;
import com.qk.freshsound.module.setting.SettingAccountBindActivity;
import com.qk.freshsound.module.setting.SettingActivity;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.CommonViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BuildFlags;
import unnamed.AppInstaller;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ClickReporter;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.EnvConfig;
import unnamed.HeadPicker;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.LiveBadgeBinder;
import unnamed.ListDialog;
import unnamed.MePageController;
import unnamed.ProfileManager;
import unnamed.DebugPushManager;
import unnamed.ScreenSecurityHelper;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.YoungModeManager;

public class MeFragment extends MyFragment {
	public FragmentMeBinding meBinding;
	/**
	 * Last MeBean from onVisibilityChanged; null until the first load succeeds, so the click
	 * handlers that read it test for null first.
	 */
	public MeBean meBean;
	/**
	 * Avatar picker and uploader, created in bindBodyViews; onActivityResult and
	 * onRequestPermissionsResult forward to it.
	 */
	public HeadPicker photoHelper;

	/**
	 * Shared singleton that refreshCounts reads badge counters from and onVisibilityChanged loads
	 * fresh data through.
	 */
	public UserDataManager badgeData = UserDataManager.getInstance();
	/**
	 * Binding for the inflated body stub; null until the posted step in initData runs, which is
	 * why onRetry and onYoungModeChanged test it.
	 */
	public ViewMeBodyBinding bodyBinding;
	/**
	 * Built in initData before the body is inflated, because bindBodyViews hands it the three
	 * recycler views.
	 */
	public MePageController headerHelper;

	/**
	 * Tap handler for textView1 in the bind hint section: logs the event, then opens the
	 * account-binding settings page.
	 */
	private void onBindClick(View view) {
		Analytics.onEvent("me_click_top_hint_bind_btn");
		startPage(SettingAccountBindActivity.class);
	}

	@Override
	public void initView() {
		// developer tools panel, only shown when the debug flag is set
		if (BuildFlags.debugMode) {
			meBinding.debugLayout.setVisibility(View.VISIBLE);
			// On API 23 and up the panel is pushed below the status bar by editing topMargin on
			// its existing params object; the cast needs the panel to sit in a RelativeLayout.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				RelativeLayout.LayoutParams linearParam = (android.widget.RelativeLayout.LayoutParams) meBinding.debugLayout.getLayoutParams();
				linearParam.topMargin = DensityUtil.statusBarHeight;
			}
			meBinding.btnEnvSwitchOn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					EnvConfig.switchEnv(activity2, true);
				}
			});

			meBinding.btnEnvSwitchOff.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					EnvConfig.switchEnv(activity2, false);
				}
			});

			meBinding.btnInstall.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AppInstaller.install(activity2, BaseApplication.getAppPackageName());
				}
			});

			meBinding.btnTrackHint.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Two-level picker: the outer value picks the reporter (0 Analytics, 1
					// ClickReporter) and the inner value becomes its hint mode. Example: outer 1,
					// then inner 2 sets ClickReporter.hintMode to 2.
					List<String> titles = Arrays.asList("事件埋点", "动作埋点");
					ListDialog.create(activity2, true, 0, titles,
							new ItemClickListener() {
								@Override
								public void onItemClick(int position, int value) {
									List<String> state = Arrays.asList("关闭提示", "Toast提示", "弹框提示");
									ListDialog.create(activity2, true, 0, state, new ItemClickListener() {
										@Override
										public void onItemClick(int position2, int value2) {
											// Switches on the outer value captured from the
											// enclosing callback; any value other than 0 or 1
											// changes nothing.
											switch (value) {
												case 0:
													Analytics.hintMode = value2;
													break;

												case 1:
													ClickReporter.hintMode = value2;
													break;
											}
										}
									}).show();
								}
							}).show();
				}
			});

			meBinding.btnTools.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					List<String> titles = Arrays.asList("复制SessionID", "生成个推intent");
					ListDialog.create(activity2, true, 0, titles,
							new ItemClickListener() {
								@Override
								public void onItemClick(int position, int value) {
									// Value 0 copies the current session id to the clipboard;
									// value 1 opens the demo activity.
									switch (value) {
										case 0:
											KeyboardUtil.copyText(activity2, ApiConnection.getSessionId(), true);
											break;

										case 1:
											startPage(DemoGetGetuiActionActivity.class);
											break;
									}
								}
							}).show();
				}
			});

			meBinding.btnMoreTools.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					List<String> titles = Arrays.asList("工具1待定", "工具2待定", "工具3待定", "工具4待定", "工具5待定");
					ListDialog.create(activity2, true, 0, titles, new ItemClickListener() {
						@Override
						public void onItemClick(int position, int value) {

						}
					}).show();
				}
			});

			meBinding.btnMock.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The message is chosen from mockEnabled when the dialog opens. Confirming
					// flips the flag in memory and persists it through AppConfig; the cancel
					// button has no listener, so it changes neither.
					CommonDialog confirm = new ConfirmDialog(activity2, true,
							"mock设置", ApiConnection.mockEnabled ? "当前mock已开启，是否关闭？" : "当前mock已关闭，是否开启？",
							"取消", null, "确定", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ApiConnection.mockEnabled = !ApiConnection.mockEnabled;
							AppConfig.setMockEnabled(ApiConnection.mockEnabled);
						}
					}, true);
					confirm.show();
				}
			});

			meBinding.cbScreenSecurity.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
					// Checked turns the label red and enables screen security with the application
					// context; unchecked turns it white and disables it.
					if (isCheck) {
						btn.setTextColor(Color.RED);
						ScreenSecurityHelper.enable(BaseApplication.appContext);
					} else {
						btn.setTextColor(Color.WHITE);
						ScreenSecurityHelper.disable();
					}
				}
			});

			meBinding.btnPush.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DebugPushManager.getInstance().start(activity2);
				}
			});
		} else {
			meBinding.debugLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// Must exist before the posted step runs, because bindBodyViews passes it the recycler
		// views.
		headerHelper = new MePageController(activity2);
		showLoading(null);
		// The body work runs later on the handler, after showLoading; until then bodyBinding stays
		// null.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A ViewStub can be inflated only once, so this step must not repeat.
				// bindProfile(null) below writes into bodyBinding and therefore has to follow
				// bindBodyViews.
				bindBodyViews(meBinding.stubBody.inflate());
				setupStatusBar();
				// Null draws the cached MyInfo profile until the network result arrives.
				bindProfile(null);
				setViewLoading(rootView, true);
				compareAndSetRefreshing(false, true);
				// Calling onResume directly runs the tryEnterRefresh gate now that the body
				// exists.
				MeFragment.this.onResume();
			}
		});
	}

	@Override
	public void onVisitorModeChanged() {
		// Same layout7/layout8 state as the not-logged-in branch of bindBodyViews; needs the body
		// already inflated. The profile is then redrawn from cache and a refresh dispatched.
		bodyBinding.layout8.setVisibility(View.GONE);
		bodyBinding.layout7.setVisibility(View.VISIBLE);
		bindProfile(null);
		dispatchVisibility(true);
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onRetry() {
		if (bodyBinding != null) {
			bodyBinding.contentScrollView.smoothScrollTo(0, 0);
		}
	}

	public final void bindBodyViews(View stubView) {
		// headerHelper must already be set here, since the adapters are attached to it right away.
		bodyBinding = ViewMeBodyBinding.bind(stubView);
		headerHelper.setupAdapters(bodyBinding.recyclerView3, bodyBinding.recyclerView2, bodyBinding.recyclerView1);

		// layout7 and layout8 are shown one at a time, chosen by isLoginReady.
		if (isLoginReady()) {
			bodyBinding.layout7.setVisibility(View.GONE);
			bodyBinding.layout8.setVisibility(View.VISIBLE);
		} else {
			bodyBinding.layout7.setVisibility(View.VISIBLE);
			bodyBinding.layout8.setVisibility(View.GONE);
		}

		// Only onHeadUploaded acts; the other picker callbacks are left empty.
		photoHelper = new HeadPicker(activity2, new HeadPicker.PickerCallback() {
			@Override
			public void onCropped(int requestCode, File photo, File thumb) {
			}

			@Override
			public void onFilesPicked(int requestCode, List<File> videos) {
			}

			@Override
			public void onPathsPicked(int requestCode, ArrayList<String> media) {
			}

			@Override
			public void onHeadUploaded(int requestCode, final String head, final String srcHead, boolean isLocalHead) {
				// Submits head and src_head off the main thread. A JSONException while building is
				// printed, and the request is still sent with whatever was put.
				new AsyncLoadTask(activity2, "正在更新头像，请稍候...") {
					@Override
					public Object loadData() {
						JSONObject jo = new JSONObject();
						try {
							jo.put("head", head);
							jo.put("src_head", srcHead);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return ProfileManager.getInstance().submitProfile(jo);
					}

					@Override
					public void loadOK(View root, Object result) {
						// loadOK expects a Long from submitProfile, and only a value above zero
						// counts as success; for example 0 leaves the profile, avatar and prompt
						// untouched. On success the cached MyInfo profile takes the new tms and
						// head, and frameLayout, the default-head prompt, is hidden.
						long tms = (Long) result;
						if (tms > 0) {
							MyInfo.getProfile().tms = tms;
							MyInfo.getProfile().head = head;
							ImageUtils.displayHeadPlaceholder(bodyBinding.avatarView, head);

							bodyBinding.frameLayout.setVisibility(View.GONE);
							ToastUtil.show("头像更新成功");
						}
					}
				};
			}
		}, true, 19, 1);
		photoHelper.setCropEnabled(true);

		bodyBinding.layout8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.onEvent("me_page_click_sign_btn");
				// With a young-mode password set, an unavailable notice replaces the login page;
				// otherwise login opens with a "from" extra naming this entry point.
				if (YoungModeManager.hasPassword()) {
					YoungModeManager.showUnavailableWithFlags(activity2, false, true);
				} else {
					Map<String, String> extra = new HashMap();
					extra.put("from", "我的_点击登录");
					startLoginPage(view, null, null, extra);
				}
			}
		});

		bodyBinding.textView1.setOnClickListener(MeFragment.this::onBindClick);

		bodyBinding.relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// One tap on this area logs both the head event and the name event.
				Analytics.onEvent("me_click_profile_head");
				Analytics.onEvent("me_click_profile_name");
				if (YoungModeManager.hasPassword()) {
					YoungModeManager.showUnavailable(activity2);
				} else {
					JumpUtil.toProfile(activity2, MyInfo.getUid());
				}
			}
		});

		bodyBinding.frameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Picker results come back through onActivityResult, which forwards every request
				// code except 1 to photoHelper.
				photoHelper.pick(0);
			}
		});

		bodyBinding.layout6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Analytics.onEvent("me_click_profile_copy");
				Analytics.onEvent("me_click_profile_copy_uid");
				// Copies whatever textView9 shows, which bindProfile fills with suid when positive
				// and with the uid otherwise.
				String uid = bodyBinding.textView9.getText().toString();
				KeyboardUtil.copyText(activity2, uid, true);
			}
		});

		bodyBinding.layout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Analytics.onEvent("me_click_follow");
				if (YoungModeManager.hasPassword()) {
					YoungModeManager.showUnavailable(activity2);
				} else {
					startActivity(new Intent(activity2, ContactActivity.class).putExtra("type", 2));
				}
			}
		});

		bodyBinding.layout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Analytics.onEvent("me_click_fans");
				if (YoungModeManager.hasPassword()) {
					YoungModeManager.showUnavailable(activity2);
				} else {
					startActivity(new Intent(activity2, MyFansActivity.class));
				}
			}
		});

		bodyBinding.layout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Analytics.onEvent("me_click_fans_group");
				if (YoungModeManager.hasPassword()) {
					YoungModeManager.showUnavailable(activity2);
				} else if (meBean != null) {
					startActivity(new Intent(activity2, FansClubActivity.class)
							.putExtra("is_anchor", meBean.is_anchor));
				}
			}
		});

		bodyBinding.imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.onEvent("me_click_setting");
				// version_url is passed as null until the first load succeeds.
				startActivity(new Intent(activity2, SettingActivity.class)
						.putExtra("version_url", meBean != null ? meBean.version_url : null));
			}
		});
	}

	/**
	 * Synchronized on this fragment, as refreshCounts is. A null bean draws the cached MyInfo
	 * profile. A non-null bean draws server data, with most fields read from meBean, which
	 * onVisibilityChanged sets to this same object before calling.
	 */
	public final synchronized void bindProfile(MeBean bean) {//绑定段
		if (bean != null) {
			// The bind hint is only updated when no young-mode password is set; otherwise it keeps
			// its current visibility.
			if (!YoungModeManager.hasPassword()) {
				if (!TextUtils.isEmpty(bean.bind_des)) {
					bodyBinding.layout1.setVisibility(View.VISIBLE);
					bodyBinding.textView2.setText(bean.bind_des);
				} else {
					bodyBinding.layout1.setVisibility(View.GONE);
				}
			}
			ImageUtils.displayHeadPlaceholder(bodyBinding.avatarView, meBean.head);
			// frameLayout is the prompt to replace a default head.
			if (meBean.is_default_head) {
				bodyBinding.frameLayout.setVisibility(View.VISIBLE);
			} else {
				bodyBinding.frameLayout.setVisibility(View.GONE);
			}

			// The tag keeps the real name because the text may be swapped for the prompt; the
			// nickname editor reads the name from the tag.
			bodyBinding.textView8.setTag(meBean.name);
			if (meBean.is_default_name) {
				bodyBinding.textView8.setText("点击设置昵称");
				bodyBinding.textView8.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_edit_mini, 0);
				bodyBinding.textView8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Analytics.onEvent("me_click_set_nickname_btn");
						Intent intent = new Intent(activity2, ProfileNameActivity.class);
						intent.putExtra("name", String.valueOf(bodyBinding.textView8.getTag()));
						// Request code 1 belongs to the nickname editor; onActivityResult keeps it
						// away from photoHelper.
						MeFragment.this.startActivityForResult(intent, 1);
					}
				});
			} else {
				bodyBinding.textView8.setText(meBean.name);
				bodyBinding.textView8.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
				bodyBinding.textView8.setOnClickListener(null);
				bodyBinding.textView8.setClickable(false); // a tap on the name goes on to relativeLayout (the profile)
			}

			CommonViewHelper.setGender(meBean.gender, bodyBinding.divider);
			// Example: suid 0 with uid 12345 shows "12345"; suid 678 shows "678".
			bodyBinding.textView9.setText(meBean.suid > 0l ? Long.toString(meBean.suid) : Long.toString(MyInfo.getUid()));

			// The level badge views are looked up through rootView, not through the body binding.
			LiveBadgeBinder.bindUserLevel(meBean.level, rootView.findViewById(R.id.imageView_level));
			LiveBadgeBinder.bindAnchorLevel(meBean.anchor_level, rootView.findViewById(R.id.imageView_anchor_level));

			bodyBinding.textView4.setText(Integer.toString(meBean.my_follow_num));
			bodyBinding.textView3.setText(Integer.toString(meBean.follow_me_num));
			bodyBinding.textView5.setText(Integer.toString(meBean.fans_club_num));
			WebBean active_fish = bean.active_fish;
			if (active_fish != null) {
				// Inserted into headerHelper every time a bean carrying it is bound.
				headerHelper.insertWebItem(active_fish);
			}

			List<WebBean> more_server_list = bean.more_server_list;
			// The services section shows only for a non-empty list and no young-mode password,
			// with a default title when more_server_title is empty.
			if (more_server_list != null && more_server_list.size() > 0) {
				if (!YoungModeManager.hasPassword()) {
					bodyBinding.layout5.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(bean.more_server_title)) {
						bodyBinding.textView7.setText(bean.more_server_title);
					} else {
						bodyBinding.textView7.setText("更多服务");
					}
					headerHelper.loadServices(bean.more_server_list);
				} else {
					bodyBinding.layout5.setVisibility(View.GONE);
				}
			} else {
				bodyBinding.layout5.setVisibility(View.GONE);
			}
		} else {
			// Cached fallback: sets the name text and tag directly and leaves the counters, bind
			// hint and services as they are.
			ProfileInfo profile = MyInfo.getProfile();
			ImageUtils.displayHeadPlaceholder(bodyBinding.avatarView, profile.head);
			bodyBinding.textView8.setText(profile.name);
			bodyBinding.textView8.setTag(profile.name);
			CommonViewHelper.setGender(profile.sex, bodyBinding.divider);
			bodyBinding.textView9.setText(profile.suid > 0 ? Long.toString(profile.suid) : Long.toString(MyInfo.getUid()));
			LiveBadgeBinder.bindUserLevel(profile.level, rootView.findViewById(R.id.imageView_level));
			LiveBadgeBinder.bindAnchorLevel(profile.anchorLevel, rootView.findViewById(R.id.imageView_anchor_level));
		}
	}

	/**
	 * Casts getActivity() to MainActivity, so the host must be MainActivity; refreshes tab badge
	 * 4, then the follower badge and headerHelper's item marks.
	 */
	public final synchronized void refreshCounts() {
		((MainActivity) getActivity()).refreshTabBadge(4);

		if (YoungModeManager.hasPassword()) {
			bodyBinding.textView6.setVisibility(View.GONE);
		} else {
			// followMeAdd above 99 shows "99+": 150 gives "99+" and 7 gives "7". Zero or below
			// hides the badge, as young mode does.
			if (badgeData.followMeAdd > 0) {
				bodyBinding.textView6.setText(badgeData.followMeAdd > 99 ? "99+" : (badgeData.followMeAdd + ""));
				bodyBinding.textView6.setVisibility(View.VISIBLE);
			} else {
				bodyBinding.textView6.setVisibility(View.GONE);
			}
		}

		// Pushes the bag, medal and task flags and the visitor count into headerHelper items, each
		// addressed by the fixed pair of numbers used there.
		headerHelper.setItemChecked(1, 1, badgeData.bagPoint);
		headerHelper.setItemChecked(2, 3, badgeData.medalPoint);
		headerHelper.setItemChecked(2, 4, badgeData.taskPoint);
		headerHelper.setItemBadge(2, 5, badgeData.visitorAdd);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code 1 is the nickname editor; everything else belongs to the head picker
		if (requestCode != 1) {
			photoHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The outer binding is created here in onCreate and passed to bindLayout, after the event
		// bus is attached.
		attachEventBus();
		meBinding = FragmentMeBinding.inflate(getLayoutInflater());

		bindLayout(meBinding);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
		// Every permission result goes to photoHelper, which only exists after bindBodyViews.
		photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresh runs only when tryEnterRefresh allows it; visitor state is refreshed before
		// visibility is dispatched.
		if (tryEnterRefresh()) {
			refreshVisitorMode();
			dispatchVisibility(true);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visibility) {
		new AsyncLoadTask(activity2, false) {
			@Override
			public Object loadData() {
				// Fetched in the background through badgeData; loadOK receives the result as a
				// MeBean.
				return badgeData.updateMyInfo();
			}

			@Override
			public void loadEnd(View root, Object result) {
				// loadEnd clears the in-flight flag with a compare-and-set from true to false.
				compareAndSetRequestInFlight(true, false);
			}

			@Override
			public void loadOK(View root, Object result) {
				// Stored before bindProfile, which reads its fields from meBean.
				meBean = (MeBean) result;
				bindProfile(meBean);
				refreshCounts();
			}
		};
	}

	@Override
	public void onYoungModeChanged(boolean isYoungMode) {
		// Does nothing before the body is inflated.
		if (bodyBinding != null) {
			if (isYoungMode) {
				bodyBinding.layout1.setVisibility(View.GONE);
				bodyBinding.layout5.setVisibility(View.GONE);
			} else {
				// Leaving young mode restores the services section from the last meBean but not
				// layout1, which stays hidden until the next bindProfile with a non-empty
				// bind_des.
				List<WebBean> more_server_list = meBean != null ? meBean.more_server_list : null;
				if (more_server_list != null && more_server_list.size() > 0) {
					bodyBinding.layout5.setVisibility(View.VISIBLE);
					bodyBinding.textView7.setText(!TextUtils.isEmpty(meBean.more_server_title) ? meBean.more_server_title : "更多服务");
					headerHelper.loadServices(more_server_list);
				} else {
					bodyBinding.layout5.setVisibility(View.GONE);
				}
			}
		}
	}
}
