/*
 * Lets the signed-in user edit their profile: avatar, album photos, name, birthday, gender,
 * signature, job, hobbies and emotion state. onInitListener loads the current profile from
 * ProfileManager into the static editProfile, fills the views and builds the head and album
 * pickers. Avatar and gender changes submit only that field; album, birthday, job, hobbies and
 * emotion submit the whole edited profile through submitProfileChanges. Name and signature are
 * edited on child screens whose results come back through onActivityResult, which first hands
 * every result to both pickers. Successful changes set RESULT_OK, and on leaving, onFinishRequest
 * reports to analytics which fields differ from the stored profile.
 */
package com.qk.freshsound.module.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskExecutor;
import unnamed.TimeUtils;
import unnamed.AsyncLoadTask;
import unnamed.ItemClickListener;
import unnamed.ToastUtil;
import unnamed.PhotoPickerGrid;
import unnamed.HeadPicker;
import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.ProfileManager;
import unnamed.ListDialog;

public class ProfileEditActivity extends MyActivity {

	/**
	 * Singleton that loads profiles and sends updates; its returned timestamp counts as success
	 * only when positive.
	 */
	public ProfileManager profileService = ProfileManager.getInstance();

	public ScrollView scrollView;
	/** 头像 */
	public SimpleDraweeView headImage;

	public HeadPicker headPicker;
	/** 相册 */
	public RelativeLayout albumLayout;
	/** 昵称 */
	public TextView nameText;
	/** 生日 */
	public TextView birthdayText;
	/** 性别 */
	public TextView sexText;

	public TextView noteLabel;
	/** 签名 */
	public TextView noteText;
	/** 正在编辑的资料 */
	public static ProfileInfo editProfile;

	public PhotoPickerGrid albumPicker;
	/**
	 * Avatar URL captured when the screen loads, so onFinishRequest can tell whether the avatar
	 * changed.
	 */
	public String originalHead;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_profile_edit);
		initWindow();
	}

	@Override
	public void onInitData() {
		setTitleBarText("编辑资料");

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		headImage = (SimpleDraweeView) findViewById(R.id.image_head);
		albumLayout = (RelativeLayout) findViewById(R.id.layout_album);
		nameText = (TextView) findViewById(R.id.text_value_name);
		birthdayText = (TextView) findViewById(R.id.text_value_birthday);
		sexText = (TextView) findViewById(R.id.text_value_sex);
		noteLabel = (TextView) findViewById(R.id.text_name_note);
		noteText = (TextView) findViewById(R.id.text_value_note);
	}

	@Override
	public void onFinishRequest(boolean ok) {
		// Name and birthday are read from the displayed text, while the other fields are read from
		// editProfile.
		String nameNow = nameText.getText().toString();
		String birthdayNow = birthdayText.getText().toString();
		ProfileInfo info = profileService.getProfileInfo(MyInfo.getUid());
		// Any exception here, such as a null field in either profile, is printed and ignored so
		// that finish() still runs.
		try {
			// 统计各项资料是否有改动
			Map<String, String> changeMap = new HashMap<>();
			changeMap.put("name", String.valueOf(!info.name.equals(nameNow)));
			// The displayed birthday is the receiver, so a null stored birthday yields "true"
			// instead of throwing.
			changeMap.put("birthday", String.valueOf(!birthdayNow.equals(info.birthday)));
			changeMap.put("head", String.valueOf(!originalHead.equals(editProfile.head)));
			changeMap.put("sign", String.valueOf(!info.note.equals(editProfile.note)));
			// Both lists null or empty gives "false"; exactly one null gives "true"; otherwise the
			// list hash codes are compared. List hashes depend on elements and order, so the same
			// URLs in a different order normally report a change.
			if ((info.picUrlList == null || info.picUrlList.size() == 0)
					&& (editProfile.picUrlList == null || editProfile.picUrlList.size() == 0)) {
				changeMap.put("album", "false");
			} else if (info.picUrlList == null || editProfile.picUrlList == null
					|| info.picUrlList.hashCode() != editProfile.picUrlList.hashCode()) {
				changeMap.put("album", "true");
			} else {
				changeMap.put("album", "false");
			}
			Analytics.onEvent("profile_edit_update_profile", changeMap);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		// Closes the screen whether ok is true or false.
		finish();
	}

	@Override
	public void onInitListener() {
		// Every later edit mutates this object rather than a copy made here.
		editProfile = profileService.getProfileInfo(MyInfo.getUid());
		ImageUtils.displayHeadPlaceholder(headImage, editProfile.head);
		originalHead = editProfile.head;

		headPicker = new HeadPicker(self, new HeadPicker.PickerCallback() {
			@Override
			public void onUploaded(int num, final String head, final String srcHead, boolean raw) {
				new AsyncLoadTask(self, "正在更新头像，请稍候...") {
					@Override
					public Object loadData() {
						JSONObject info = new JSONObject();
						try {
							info.put("head", head);
							info.put("src_head", srcHead);
						} catch (JSONException ignored) {
							ignored.printStackTrace();
						}
						return profileService.submitProfile(info);
					}

					@Override
					public void loadOK(View rootView, Object data) {
						// The task result is the boxed timestamp from submitProfile; only a
						// positive value updates editProfile, the local cache, MyInfo and the
						// shown image.
						long tms = ((Long) data).longValue();
						if (tms > 0) {
							editProfile.tms = tms;
							editProfile.head = head;
							editProfile.saveProfile();
							MyInfo.getProfile().tms = tms;
							MyInfo.getProfile().head = head;
							ImageUtils.displayHeadPlaceholder(headImage, head);
							ToastUtil.showToast("头像更新成功");
							ProfileEditActivity.this.setResult(RESULT_OK);
						}
					}
				};
			}

			@Override
			public void onCompressed(int num, File original, File compressed) {
			}

			@Override
			public void onPathsSelected(int num, ArrayList<String> paths) {

			}

			@Override
			public void onFilesSelected(int num, List<File> files) {
			}
		}, true, 19, 1);
		headPicker.setCropEnabled(true);

		albumPicker = new PhotoPickerGrid(self, new PhotoPickerGrid.OnSelectionChangedListener() {
			@Override
			public void onSelectionChanged(int num, List<String> paths) {
				// Each add or remove replaces the whole URL list and resubmits the full profile.
				editProfile.picUrlList = paths;
				submitProfileChanges();
			}
		}, scrollView, albumLayout, 0, 3, 9, 3);
		// Seeds the grid with the photos already on the profile.
		albumPicker.setPaths(editProfile.picUrlList);

		nameText.setText(editProfile.name);
		birthdayText.setText(editProfile.birthday);
		// 1 shows male; any other value shows female.
		sexText.setText(editProfile.sex == 1 ? "男" : "女");
		// An empty signature switches the label to "add" and shows a placeholder; otherwise the
		// label says "modify" and the signature is shown.
		if (!TextUtils.isEmpty(editProfile.note)) {
			noteLabel.setText("修改个性签名");
			noteText.setText(editProfile.note);
		} else {
			noteLabel.setText("添加个性签名");
			noteText.setText("这个人很懒，什么也没留下");
		}
	}

	/**
	 * Distinct codes let onActivityResult route each child screen's reply.
	 */
	private static final int REQUEST_10_NAME = 0x02;
	private static final int REQUEST_10_NOTE = 0x01;
	private static final int REQUEST_JOB = 0x03;
	private static final int REQUEST_HOBBIES = 0x04;
	private static final int REQUEST_EMOTION = 0x05;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both pickers receive every result, whatever its code, before the switch below runs.
		albumPicker.onActivityResult(requestCode, resultCode, data);

		headPicker.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_10_NOTE:
					// The label and text are rebuilt from editProfile.note rather than from the
					// returned intent.
					if (!TextUtils.isEmpty(editProfile.note)) {
						noteLabel.setText("修改个性签名");
						noteText.setText(editProfile.note);
					} else {
						noteLabel.setText("添加个性签名");
						noteText.setText("这个人很懒，什么也没留下...");
					}
					setResult(RESULT_OK);
					break;
				case REQUEST_10_NAME:
					// Without data the old name stays, yet RESULT_OK is still set.
					if (data != null) {
						editProfile.name = data.getStringExtra("name");
						// A missing "tms" extra stores 0.
						editProfile.tms = data.getLongExtra("tms", 0);
						editProfile.saveProfile();
					}
					nameText.setText(editProfile.name);
					setResult(RESULT_OK);
					break;
				// The job, hobby and emotion pages hand back their choice; it is sent with the profile.
				case REQUEST_JOB:
					editProfile.tradeId = data.getIntExtra("tradeId", 0);
					editProfile.job = data.getStringExtra("job");
					submitProfileChanges();
					break;
				case REQUEST_HOBBIES:
					editProfile.hobbies = data.getStringExtra("hobbies");
					submitProfileChanges();
					break;
				case REQUEST_EMOTION:
					editProfile.emotionState = data.getIntExtra("state", 0);
					submitProfileChanges();
					break;
				default:
					break;
			}
		}
	}

	public void onClickBirthday(View v) {
		// Defaults used when no birthday is shown; month is zero-based as DatePickerDialog
		// expects, so 6 is July.
		int year = 1997, month = 6, day = 1;
		String birthday = birthdayText.getText().toString();
		if (!TextUtils.isEmpty(birthday)) {
			// Expects "yyyy-MM-dd": "2001-03-09" gives year 2001, month 2 and day 9.
			year = Integer.valueOf(birthday.substring(0, 4));
			month = Integer.valueOf(birthday.substring(5, 7)) - 1;
			day = Integer.valueOf(birthday.substring(8, 10));
		}
		DatePickerDialog datePickerDialog =
				new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						// The picker's month is zero-based: month 2 becomes "03", and day 9
						// becomes "09".
						String mStr = month + 1 < 10
								? ("0" + (month + 1))
								: Integer.toString(month + 1);
						String dStr = day < 10 ? ("0" + day) : Integer.toString(day);
						int ny = TimeUtils.getYear(System.currentTimeMillis());
						// With current year Y, only birth years from Y-60 to Y-12 are accepted;
						// otherwise a toast shows and the text is left unchanged.
						if (ny - year > 60 || ny - year < 12) {
							ToastUtil.showToast("生日不能超过限定范围");
						} else {
							birthdayText.setText(year + "-" + mStr + "-" + dStr);
						}
						// The shown text is submitted even after a rejected pick, so an earlier
						// valid birthday is sent again; only when nothing valid is shown does the
						// length check prompt the user to choose.
						String dateStr = birthdayText.getText().toString();
						if (dateStr.length() != 10) {
							ToastUtil.showToast("请选择生日");
						} else {
							editProfile.birthday = dateStr;
							submitProfileChanges();
						}
					}
				}, year, month, day);
		datePickerDialog.show();
	}

	public void onClickHead(View view) {
		headPicker.showPicker(0);
	}

	public void onClickName(View view) {
		Intent intent = new Intent(self, ProfileNameActivity.class);
		// Passes the current name to the name screen.
		intent.putExtra("name", editProfile.name);
		startActivityForResult(intent, REQUEST_10_NAME);
	}

	public void onClickNote(View view) {
		startActivityForResult(new Intent(self, ProfileNoteActivity.class), REQUEST_10_NOTE);
	}

	public void onClickJob(View view) {
		startActivityForResult(new Intent(self, ProfileJobActivity.class), REQUEST_JOB);
	}

	public void onClickHobbies(View view) {
		startActivityForResult(new Intent(self, ProfileHobbiesActivity.class), REQUEST_HOBBIES);
	}

	public void onClickEmotion(View view) {
		startActivityForResult(new Intent(self, ProfileEmotionStateActivity.class), REQUEST_EMOTION);
	}

	public void onClickSex(View view) {
		List<String> items = new ArrayList<>();
		items.add("男");
		items.add("女");
		ListDialog.create(self, true, 0, items, new ItemClickListener() {
			@Override
			public void onItemClick(int position, final int index) {
				// List index 0 maps to gender 1 (male) and index 1 maps to 2 (female), matching
				// the sex codes used in onInitListener.
				final int gender = index + 1;
				// The network call runs on a background task; only the label update is posted back
				// to the UI thread.
				TaskExecutor.executeTimed(new Runnable() {
					@Override
					public void run() {
						JSONObject info = new JSONObject();
						try {
							info.put("gender", gender);
						} catch (JSONException ignored) {
							ignored.printStackTrace();
						}
						long tms = profileService.submitProfile(info);
						if (tms > 0) {
							editProfile.tms = tms;
							editProfile.sex = gender;
							editProfile.saveProfile();
							MyInfo.getProfile().tms = tms;
							MyInfo.getProfile().sex = gender;
							ToastUtil.showToast("更新成功");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									sexText.setText(gender == 1 ? "男" : "女");
								}
							});
							setResult(RESULT_OK);
						}
					}
				});
			}
		}).show();
	}

	public final void submitProfileChanges() {
		// The dialog is dismissed on success and hidden on failure; a failed submit shows no
		// message.
		showLoadingDialogWithText("正在提交更新，请稍候...");
		TaskExecutor.executeTimed(new Runnable() {
			@Override
			public void run() {
				// Serialises the whole edited profile, not only the changed field.
				JSONObject json = editProfile.toJson(true);
				long tms = ProfileManager.getInstance().submitProfileWith(json, false);
				if (tms > 0) {
					dismissLoadingDialog();
					editProfile.tms = tms;
					// On success the edited object becomes MyInfo's profile and is saved locally
					// with the new timestamp.
					MyInfo.setProfile(editProfile);
					editProfile.saveProfile();
					ToastUtil.showToast("更新成功");
					setResult(RESULT_OK);
				} else {
					hideLoadingDialog();
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Both pickers receive every permission result and must act only on their own requests.
		albumPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		headPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
