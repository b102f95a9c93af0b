/*
 * Screen for editing the profile signature (note). The input starts from
 * ProfileEditActivity.editProfile's note, and a counter shows how many of 180 characters remain.
 * Saving sends only the note through ProfileManager in an AsyncLoadTask. On success, MyInfo's
 * profile and the shared editProfile both take the new note and the returned tms, editProfile is
 * saved, and the activity finishes with RESULT_OK. Leaving with a changed note asks whether to
 * close without saving or to save through saveNoteFromDialog.
 */
package com.qk.freshsound.module.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.KeyboardUtil;
import unnamed.ProfileManager;
import unnamed.ToastUtil;

public class ProfileNoteActivity extends MyActivity {

  public EditText noteInput;
  public TextView countView;

  /**
   * Static bridge through which the dialog's save button calls submitNote on the enclosing
   * activity.
   */
  public static void saveNoteFromDialog(ProfileNoteActivity activity) {
    activity.submitNote();
  }

  @Override
  public void onInitData() {
    setTitleBarAction("个性签名", "保存");

    countView = (TextView) findViewById(R.id.text_view_num);
    // Starts out showing the length of MyInfo's note, which must be non-null here. When
    // onInitListener later sets editProfile's note, afterTextChanged replaces this with the
    // remaining count.
    countView.setText(Integer.toString(MyInfo.getProfile().note.length()));

    noteInput = (EditText) findViewById(R.id.edit_view);
    noteInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged( Editable s) {
        // Remaining characters are 180 minus the current length; for example, 42 characters typed
        // shows 138.
        countView.setText(Integer.toString(180 - s.length()));
      }
    });

  }

    @Override
    public void onFinishRequest( boolean fromKey) {
      KeyboardUtil.hideKeyboard(self);
      final String note = noteInput.getText().toString();
      // 提示需要保存
      final String savedNote = (ProfileEditActivity.editProfile != null && ProfileEditActivity.editProfile.note != null)
          ? ProfileEditActivity.editProfile.note : "";
      // editProfile's note counts as empty when it or editProfile is null; if the typed note
      // matches it, the screen closes without a prompt.
      if (!savedNote.equals(note)) {
        new ConfirmDialog(self, false, true, "提示", "小主，你的个性签名还没保存哟～", "下次吧", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        }, "帮我存好", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (ProfileEditActivity.editProfile != null) {
              // The typed note goes into editProfile before submitting, so the shared profile
              // holds it even if the request then fails.
              ProfileEditActivity.editProfile.note = note;
            }
            saveNoteFromDialog(ProfileNoteActivity.this);
          }
        }, true).show();
      } else {
        finish();
      }
    }

    public final void submitNote() {
      new AsyncLoadTask(self, "正在提交更新，请稍候...") {
        @Override
        public Object loadData() {
          JSONObject profile = new JSONObject();

          try {
            // The JSON carries only the note, so no other profile field is part of this update.
            profile.put("note", noteInput.getText().toString());
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // false is the same confirm flag SaveNameTask passes for a first rename attempt; note
          // updates always send false.
          return ProfileManager.getInstance().submitProfileWith(profile, false);
        }

        @Override
        public void loadOK(View loadingFooter, Object data) {
          // The result is treated as a Long; zero or below leaves the screen open and shows no
          // message from this code.
          long result = (Long) data;
          if (result > 0) {
            MyInfo.getProfile().note = noteInput.getText().toString();
            MyInfo.getProfile().tms = result;
            // The shared edit profile is updated only when it exists, keeping its tms and note in
            // step with MyInfo before saveProfile.
            if (ProfileEditActivity.editProfile != null) {
              ProfileEditActivity.editProfile.tms = result;
              ProfileEditActivity.editProfile.note = noteInput.getText().toString();
              ProfileEditActivity.editProfile.saveProfile();
            }
            ToastUtil.showToast("更新成功");
            ProfileNoteActivity.this.setResult(Activity.RESULT_OK);
            ProfileNoteActivity.this.finish();
          }
        }
      };
    }

    @Override
    public void onInitListener() {
      // When editProfile or its note is null the field stays empty and the counter keeps showing
      // MyInfo's note length.
      if (ProfileEditActivity.editProfile != null && ProfileEditActivity.editProfile.note != null) {
        noteInput.setText(ProfileEditActivity.editProfile.note);
      }
    }

    @Override
    public void onClickTopRight(View btnTitleBarRight) {
      KeyboardUtil.hideKeyboard(self);
      submitNote();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initContentView(R.layout.ac_note_profile);
      initWindow();
    }

}
