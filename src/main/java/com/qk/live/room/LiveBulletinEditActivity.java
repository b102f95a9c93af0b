/*
 * Edits a live room's notice, and also its title when the room is live in mode 0. parseIntent sets
 * isLiveMode, initView binds the title views only in that mode, and onDataLoaded fills the fields
 * from the repository's bulletin while keeping the loaded title and notice as originals. Leaving
 * compares the current text with those originals and asks before discarding, while the save button
 * validates and starts a BulletinSaveTask only when something changed.
 */
package com.qk.live.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.BulletinContentWatcher;
import unnamed.BulletinDiscardListener;
import unnamed.BulletinSaveListener;
import unnamed.BulletinSaveTask;
import unnamed.BulletinTitleWatcher;
import unnamed.ConfirmDialog;
import unnamed.KeyboardUtil;
import unnamed.LiveBulletin;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

public class LiveBulletinEditActivity extends MyActivity {

    public EditText titleEdit;
    public TextView titleCountText;
    public EditText contentEdit;
    public TextView contentCountText;

    public LiveRoomRepository repository = LiveRoomRepository.getInstance();

    public String originalTitle;
    public String originalContent;

    /**
     * Guards every access to titleEdit and titleCountText, which stay null when it is false.
     */
    public boolean isLiveMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_bulletin_edit);
    }

    @Override
    public void initView() {
        initTitleWithText("编辑房间公告", "保存");
        // Reads isLiveMode, so it binds the title views only if parseIntent has already run.
        if (isLiveMode) {
            titleCountText = (TextView) findViewById(R.id.tv_bulletin_edit_title_count);
            titleEdit = (EditText) findViewById(R.id.edit_bulletin_edit_title);
            titleEdit.addTextChangedListener(new BulletinTitleWatcher(this));
            findViewById(R.id.ll_bulletin_edit_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_bulletin_edit_title).setVisibility(View.GONE);
        }
        contentCountText = (TextView) findViewById(R.id.tv_bulletin_edit_content_count);
        contentEdit = (EditText) findViewById(R.id.edit_bulletin_edit_content);
        contentEdit.addTextChangedListener(new BulletinContentWatcher(this));
    }

    /**
     * Missing extras give false and -1, so the title editor appears only when is_living is true
     * and live_mode is 0.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        //是否正在直播
        boolean isLiveIng = intent.getBooleanExtra("is_living", false);
        //直播模式
        int mode = intent.getIntExtra("live_mode", -1);
        //直播中且模式为0时显示标题
        isLiveMode=isLiveIng && mode==0;
        return true;
    }

    @Override
    public Object fetchData() {
        return repository.getBulletin();
    }

    @Override
    public void initData() {
        loadData((View) null);
    }

    @Override
    public void onDataLoaded(Object data) {
        LiveBulletin bulletin = (LiveBulletin) data;
        originalTitle = bulletin.title;
        originalContent = bulletin.notice;
        if(isLiveMode){
            titleEdit.setText(originalTitle);
        }
        contentEdit.setText(originalContent);
        // Moves the cursor to the end of the loaded notice before the keyboard opens.
        contentEdit.setSelection(contentEdit.length());
        KeyboardUtil.showKeyboard(contentEdit);
    }

    @Override
    public void onBack(boolean isClickLeft) {
        KeyboardUtil.hideKeyboard(activity);
        // A change in either field counts; a null originalContent never equals the text, so it
        // also brings up the prompt.
        if ((isLiveMode && !titleEdit.getText().toString().equals(originalTitle))
                || !contentEdit.getText().toString().equals(originalContent)) {
            new ConfirmDialog(activity, false, true, "提示", "小主，你的公告板还没保存哟～", "下次吧"
                    , new BulletinDiscardListener(this), "帮我存好", new BulletinSaveListener(this), true).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClickTopRight(View v) {
        KeyboardUtil.hideKeyboard(activity);
        String title=null;
        if(isLiveMode){
            title = titleEdit.getText().toString();
        }
        // title is non-null in live mode and is never read otherwise, since each check on it tests
        // isLiveMode first.
        if (isLiveMode && TextUtils.isEmpty(title)) {
            ToastUtil.show("标题不能为空");
            return;
        }
        String content = contentEdit.getText().toString();
        // Only changed text is sent; with both fields equal to the originals nothing is saved and
        // the screen closes after the success toast below.
        if ((isLiveMode && !title.equals(originalTitle)) || !content.equals(originalContent)) {
            new BulletinSaveTask(this, activity, title, content);
            return;
        }
        //没有修改直接退出
        ToastUtil.show("保存成功");
        finish();
    }
}
