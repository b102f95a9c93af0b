/*
 * A dialog for viewing and editing a live room's bulletin. On create it sets a length limit from
 * the room's liveMode, then loads the room summary in the background and fills the view text, the
 * edit field and the originalBulletin baseline. Buttons switch between a view layout and an edit
 * layout. The back button and the Back key compare the edit text with originalBulletin and offer a
 * discard-or-save prompt when they differ. saveBulletin posts the text and, on success, moves the
 * baseline. countdownHandler keeps the release button disabled until overTime passes; release then
 * calls checkFlag and closes the dialog on true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveRoomBean;

import java.util.HashMap;

// 房间公告弹窗
public class EditRoomBulletinDialog extends CommonDialog {

    public TextView titleText, bulletinText, bulletinLengthText, releaseButton;
    public View titleMoreView, endTextView, endEditView;
    public EditText bulletinEdit;
    /**
     * Baseline for the unsaved-change checks: null until the summary loads, then the loaded
     * bulletin or "", and after each successful save the saved text.
     */
    public String originalBulletin;
    public boolean isOwner;
    /**
     * Millisecond timestamp that is compared with System.currentTimeMillis() to run the release
     * countdown.
     */
    public long overTime;
    /**
     * countdownSeconds serves only as the Handler message code for countdown ticks, not as a
     * duration; the countdown length comes from overTime.
     */
    public int maxLength, countdownSeconds = 22;
    /**
     * Shown in place of an empty bulletin; the release button treats this exact displayed text as
     * having no bulletin.
     */
    public String defaultBulletin = "暂无公告";

    public EditRoomBulletinDialog(Activity activity, boolean cancelable, int resource) {
        super(activity, cancelable, resource);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes pending ticks by their message code, so the handler stops touching the release
        // button once the dialog is closed.
        countdownHandler.removeMessages(countdownSeconds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottom();
        initViews();
        // Views must be found before bindActions, which attaches listeners to them and whose
        // summary callback writes into them.
        bindActions();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is consumed only when the text differs from originalBulletin, and then shows the
        // discard prompt; otherwise it is handled as usual. originalBulletin stays null until the
        // summary loads.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!bulletinEdit.getText().toString().equals(originalBulletin)) {
                showDiscardConfirm();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initViews() {
        // Owner status is read once, from liveMode being 3. It decides the length limit, the title
        // shown after loading and saving, and whether the edit paths rewrite the title.
        this.isOwner = LiveRoomRepository.getInstance().liveMode == 3;
        titleText = findViewById(R.id.tv_title);
        bulletinText = findViewById(R.id.tv_bulletin);
        bulletinEdit = findViewById(R.id.et_bulletin);
        titleMoreView = findViewById(R.id.v_title_more);
        endTextView = findViewById(R.id.v_end_text);
        endEditView = findViewById(R.id.v_end_edit);
        bulletinLengthText = findViewById(R.id.tv_bulletin_length);
        releaseButton = findViewById(R.id.tv_release);
        // Non-owners get a 100-character input filter and owners a 500-character one; the counter
        // starts at the limit.
        if (!isOwner) {
            maxLength = 100;
        } else {
            maxLength = 500;
        }
        bulletinLengthText.setText(String.valueOf(maxLength));
        bulletinEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public final void bindActions() {
        // 获取房间公告
        new AsyncLoadTask((BaseActivity) mActivity, false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getRoomSummary(0L);
            }

            @Override
            public void loadOK(View contentView, Object result) {
                LiveRoomBean bean = (LiveRoomBean) result;
                overTime = bean.overTime;
                // A null bulletin becomes "", so an untouched empty field compares equal to the
                // baseline and raises no discard prompt.
                originalBulletin = bean.bulletin == null ? "" : bean.bulletin;
                if (isOwner) {
                    titleText.setText(bean.title);
                } else {
                    titleText.setText("房间公告");
                }
                bulletinText.setText(TextUtils.isEmpty(bean.bulletin) ? defaultBulletin : bean.bulletin);
                bulletinEdit.setText(bean.bulletin);
                // Places the cursor after the loaded text.
                bulletinEdit.setSelection(bulletinEdit.length());
                // Whole seconds left until overTime, truncated: 5,500 ms left gives 5 and starts
                // the countdown, while 900 ms gives 0 and leaves the button enabled.
                long countdown = (overTime - System.currentTimeMillis()) / 1000;
                if (countdown > 0) {
                    releaseButton.setEnabled(false);
                    // The first tick runs at once, and each tick queues the next one.
                    countdownHandler.sendEmptyMessage(countdownSeconds);
                }
            }
        };

        // Switches to the edit layout. The analytics type tells this button (1) apart from back
        // (0), release (2) and save (3).
        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOwner) {
                    titleText.setText("编辑房间公告");
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                map.put("type", "1");
                Analytics.trackEventParams("live_room_click_notice_some_btn", map);
                titleMoreView.setVisibility(View.VISIBLE);
                endTextView.setVisibility(View.GONE);
                endEditView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                map.put("type", "3");
                Analytics.trackEventParams("live_room_click_notice_some_btn", map);
                saveBulletin();
            }
        });
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                map.put("type", "0");
                Analytics.trackEventParams("live_room_click_notice_some_btn", map);
                // Unsaved edits always prompt first. Otherwise back leaves the edit layout if it
                // is showing, and closes the dialog only from the view layout.
                if (!bulletinEdit.getText().toString().equals(originalBulletin)) {
                    showDiscardConfirm();
                } else {
                    if (titleMoreView.getVisibility() == View.VISIBLE) {
                        titleMoreView.setVisibility(View.GONE);
                        endTextView.setVisibility(View.VISIBLE);
                        endEditView.setVisibility(View.GONE);
                        if (!isOwner) {
                            titleText.setText("房间公告");
                        }
                    } else {
                        dismiss();
                    }
                }
            }
        });
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                map.put("type", "2");
                Analytics.trackEventParams("live_room_click_notice_some_btn", map);
                // The check uses the displayed text, so release is refused while the view shows
                // the placeholder, that is, when the loaded or saved bulletin was empty.
                if (defaultBulletin.equals(bulletinText.getText().toString())) {
                    ToastUtil.show("请先编辑公告");
                    return;
                }
                // checkFlag runs in the background. Only a true result closes the dialog; false
                // leaves it open, and no message is shown here.
                new AsyncLoadTask((BaseActivity) mActivity, "发布中...") {
                    @Override
                    public Object loadData() {
                        return LiveRoomRepository.getInstance().checkFlag();
                    }

                    @Override
                    public void loadOK(View contentView, Object ok) {
                        if ((Boolean) ok) {
                            // cancel() still ends in the overridden dismiss, which clears the
                            // pending countdown messages.
                            EditRoomBulletinDialog.this.cancel();
                        }
                    }
                };
            }
        });

        bulletinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows how many characters are left: with the owner limit of 500 and
                // 120 typed it reads 380. The length filter keeps typed input from pushing it
                // below zero.
                bulletinLengthText.setText(Integer.toString(maxLength - s.length()));
                // Fires on every text change, including the setText in the summary callback.
                Analytics.trackEventParam("edit_room_bulletin_input_text", "type", "2");
            }
        });
    }

    /**
     * Hides the keyboard, then posts the formatted bulletin with a null title and the current
     * liveMode.
     */
    public final void saveBulletin() {
        KeyboardUtil.hideSoftInput(mActivity);
        // The title is read before the async call, so on success an owner's title is restored as
        // it was when save was pressed.
        String title = titleText.getText().toString();
        final String bulletin = KeyboardUtil.formatText(bulletinEdit.getText().toString(), false);

        new AsyncLoadTask((BaseActivity) mActivity, "保存中...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().updateLiveInfo(0L, null, bulletin,
                        LiveRoomRepository.getInstance().liveMode);
            }

            @Override
            public void loadOK(View contentView, Object success) {
                // On failure nothing changes: the edit layout stays open and originalBulletin
                // keeps its old value, so back still prompts.
                if ((Boolean) success) {
                    ToastUtil.show("已保存");
                    if (isOwner) {
                        titleText.setText(title);
                    } else {
                        titleText.setText("房间公告");
                    }
                    bulletinText.setText(TextUtils.isEmpty(bulletin) ? defaultBulletin : bulletin);
                    // Moving the baseline to the saved text is what stops both back paths from
                    // prompting after a successful save.
                    originalBulletin = bulletin;
                    titleText.setVisibility(View.VISIBLE);
                    titleMoreView.setVisibility(View.GONE);
                    endTextView.setVisibility(View.VISIBLE);
                    endEditView.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Offers a choice: the first action closes the bulletin dialog and drops the edits, the second
     * runs saveBulletin, and the close icon hides only the prompt and keeps the edits.
     */
    public void showDiscardConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(mActivity, false, true, "提示",
                "小主，你的公告板还没保存哟～", "下次吧", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("click_edit_room_bulletin_back_cancel_btn");
                // dismiss() resolves to the bulletin dialog, not the prompt, because this listener
                // is declared inside EditRoomBulletinDialog.
                dismiss();
            }
        }, "帮我存好", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("click_edit_room_bulletin_back_confirm_btn");
                saveBulletin();
            }
        }, true);
        dialog.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("click_edit_room_bulletin_back_close_btn");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                long now = System.currentTimeMillis();
                // The remaining seconds are recomputed from the clock on each tick instead of
                // being counted down, so late ticks do not add drift.
                long count = (overTime - now) / 1000;
                if (count > 0) {
                    releaseButton.setText(count + "s");
                    // Requeues with the same message code that dismiss removes.
                    countdownHandler.sendEmptyMessageDelayed(countdownSeconds, 1000L);
                } else {
                    releaseButton.setEnabled(true);
                    releaseButton.setText("发布");
                }
            } catch (Exception e) {
                // The exception is only logged. If it is thrown before the next tick is queued,
                // the countdown ends there.
                e.printStackTrace();
            }
        }
    };
}
