/*
 * Lets the user pick one of five emotion states. Each of the five rows gets its label from
 * ProfileData.emotionNames and an EmotionClickListener that carries the row's index. Only one
 * check mark is visible at a time, because selectState hides the old one before showing the new
 * one. initData starts from ProfileEditActivity.editProfile.emotionState. Finishing sends the
 * current index back in the "state" extra with RESULT_OK.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.EmotionClickListener;
import unnamed.ProfileData;

public class ProfileEmotionStateActivity extends MyActivity {

    /**
     * Check marks, indexed 0 to 4 in the same order as the rows and labels.
     */
    public View[] stateViews;
    /**
     * Index of the visible check mark. It must stay within 0 to 4, because selectState uses it to
     * index stateViews.
     */
    public int currentState;

    @Override
    public void initView() {
        setTitleText("情感状态");

        TextView[] nameViews = new TextView[5];
        nameViews[0] = (TextView) findViewById(R.id.name_1);
        nameViews[1] = (TextView) findViewById(R.id.name_2);
        nameViews[2] = (TextView) findViewById(R.id.name_3);
        nameViews[3] = (TextView) findViewById(R.id.name_4);
        nameViews[4] = (TextView) findViewById(R.id.name_5);

        stateViews = new View[5];
        stateViews[0] = findViewById(R.id.check_1);
        stateViews[1] = findViewById(R.id.check_2);
        stateViews[2] = findViewById(R.id.check_3);
        stateViews[3] = findViewById(R.id.check_4);
        stateViews[4] = findViewById(R.id.check_5);

        RelativeLayout[] layouts = new RelativeLayout[5];
        layouts[0] = (RelativeLayout) findViewById(R.id.layout_1);
        layouts[1] = (RelativeLayout) findViewById(R.id.layout_2);
        layouts[2] = (RelativeLayout) findViewById(R.id.layout_3);
        layouts[3] = (RelativeLayout) findViewById(R.id.layout_4);
        layouts[4] = (RelativeLayout) findViewById(R.id.layout_5);

        // All marks start hidden; initData then shows the stored state through selectState.
        for (int i = 0; i < 5; ++i) {
            nameViews[i].setText(ProfileData.emotionNames[i]);
            stateViews[i].setVisibility(View.GONE);
            layouts[i].setOnClickListener(new EmotionClickListener(this, i));
        }
    }

    @Override
    public void initData() {
        // Used as stored. A value outside 0 to 4 makes selectState throw
        // ArrayIndexOutOfBoundsException.
        currentState = ProfileEditActivity.editProfile.emotionState;
        selectState(currentState);
    }

    @Override
    public void onFinishRequest(boolean hasChanged) {
        onFinishWithResult(hasChanged);
    }

    /**
     * hasChanged is ignored here. The result is set to RESULT_OK with the current index on every
     * call.
     */
    public void onFinishWithResult(boolean hasChanged) {
        Intent intent = new Intent();
        intent.putExtra("state", currentState);
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * 选择状态
     */
    public final void selectState(int state) {
        // The hide comes before the show, so when state equals currentState the mark ends up
        // visible. The first call, from initData, is that case, because currentState was just set
        // to the same value.
        stateViews[currentState].setVisibility(View.GONE);

        stateViews[state].setVisibility(View.VISIBLE);

        currentState = state;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_profile_emotion_state);
    }
}
