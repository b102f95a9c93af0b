/*
 * Edits a list of at most six hobbies through three groups of views: six tag slots showing the
 * current picks, six suggestion labels, and a nine-slot page over ProfileData.hobbyNames.
 * selectedHobbies is the shared state. initData loads it from ProfileEditActivity.editProfile, and
 * onHobbyClick adds or removes entries while keeping the selected flags of all three groups in
 * step. onFinishWithResult joins the list with spaces into the "hobbies" extra. refreshPage moves
 * the page forward nine names at a time and wraps at the end. onClickChange plays a rotation on
 * the change button, and HobbyAnimationListener receives its callbacks.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HobbyAnimationListener;
import unnamed.HobbyInitTask;
import unnamed.HobbyOptionClickListener;
import unnamed.HobbySuggestClickListener;
import unnamed.HobbyTagClickListener;
import unnamed.ProfileData;
import unnamed.TaskRunner;

/**
 * title: 兴趣爱好
 */

public class ProfileHobbiesActivity extends MyActivity {

    /**
     * Only read in this class. Only its first six entries are compared, matching the six
     * suggestTexts, and every read in onHobbyClick checks it for null first.
     */
    public List<String> suggestions; // 推荐兴趣

    public View selectedLayout;        // 已选标签所在的布局
    public List<View> selectedRows;    // 已选标签的所在的行
    public List<TextView> selectedTexts;   // 已选的的标签
    /**
     * Slot i of selectedTexts and selectedRows shows entry i. Slots at or past the list size are
     * disabled and their rows hidden.
     */
    public List<String> selectedHobbies;   // 已选的兴趣

    public View expandLayout;          // 更多展开按钮

    public View suggestLayout;         // 兴趣推荐
    public List<TextView> suggestTexts;// 推荐的兴趣

    /**
     * Nine slots. Name index i on the current page goes to slot i % 9.
     */
    public List<TextView> pageTexts;   // 可供选择的兴趣
    public int pageStart;              // 上次点击"换一换"开始的位置
    public int pageEnd;                // 上次点击"换一换"结束的位置
    public View changeButton;          // 换一换的按钮

    public RotateAnimation rotateAnimation;

    @Override
    public void initView() {
        setTitleText("兴趣爱好");

        selectedLayout = findViewById(R.id.hobby_selected_layout);
        selectedLayout.setVisibility(View.GONE);
        expandLayout = findViewById(R.id.layout_expand);
        expandLayout.setVisibility(View.GONE);

        // 初始化6行标签
        selectedRows = new ArrayList<>();
        selectedRows.add(findViewById(R.id.row_0));
        selectedRows.add(findViewById(R.id.row_1));
        selectedRows.add(findViewById(R.id.row_2));
        selectedRows.add(findViewById(R.id.row_3));
        selectedRows.add(findViewById(R.id.row_4));
        selectedRows.add(findViewById(R.id.row_5));

        // 初始化6标签文字
        selectedTexts = new ArrayList<>();
        selectedTexts.add((TextView) findViewById(R.id.item_0));
        selectedTexts.add((TextView) findViewById(R.id.item_1));
        selectedTexts.add((TextView) findViewById(R.id.item_2));
        selectedTexts.add((TextView) findViewById(R.id.item_3));
        selectedTexts.add((TextView) findViewById(R.id.item_4));
        selectedTexts.add((TextView) findViewById(R.id.item_5));
        // All six slots start hidden and disabled; initData turns on the ones it fills.
        for (int i = 0; i < 6; ++i) {
            selectedRows.get(i).setVisibility(View.INVISIBLE);
            selectedTexts.get(i).setEnabled(false);
            selectedTexts.get(i).setOnClickListener(new HobbyTagClickListener(this, i));
        }

        // 兴趣推荐布局
        suggestLayout = findViewById(R.id.layout_suggest);
        suggestLayout.setVisibility(View.GONE);

        // 兴趣推荐文字
        suggestTexts = new ArrayList<>();
        suggestTexts.add((TextView) findViewById(R.id.suggest_0));
        suggestTexts.add((TextView) findViewById(R.id.suggest_1));
        suggestTexts.add((TextView) findViewById(R.id.suggest_2));
        suggestTexts.add((TextView) findViewById(R.id.suggest_3));
        suggestTexts.add((TextView) findViewById(R.id.suggest_4));
        suggestTexts.add((TextView) findViewById(R.id.suggest_5));
        for (int i = 0; i < 6; ++i) {
            suggestTexts.get(i).setOnClickListener(new HobbySuggestClickListener(this, i));
        }

        pageTexts = new ArrayList<>();
        pageTexts.add((TextView) findViewById(R.id.option_0));
        pageTexts.add((TextView) findViewById(R.id.option_1));
        pageTexts.add((TextView) findViewById(R.id.option_2));
        pageTexts.add((TextView) findViewById(R.id.option_3));
        pageTexts.add((TextView) findViewById(R.id.option_4));
        pageTexts.add((TextView) findViewById(R.id.option_5));
        pageTexts.add((TextView) findViewById(R.id.option_6));
        pageTexts.add((TextView) findViewById(R.id.option_7));
        pageTexts.add((TextView) findViewById(R.id.option_8));
        for (int i = 0; i < 9; ++i) {
            TextView textView = pageTexts.get(i);
            textView.setOnClickListener(new HobbyOptionClickListener(this, i));
        }

        changeButton = findViewById(R.id.change_btn);
    }

    @Override
    public void initData() {
        // This list is changed in place by onHobbyClick. It must hold at most six entries, or the
        // loop below runs past the six slots.
        selectedHobbies = ProfileEditActivity.editProfile.getHobbiesList();
        int count = selectedHobbies.size();
        for (int i = 0; i < count; ++i) {
            selectedTexts.get(i).setText(selectedHobbies.get(i));
            selectedTexts.get(i).setEnabled(true);
            selectedRows.get(i).setVisibility(View.VISIBLE);
        }
        if (count > 0) {
            selectedLayout.setVisibility(View.VISIBLE);
            // The expand button appears from four picks up, the same rule that onHobbyClick
            // applies at its end.
            if (count > 3) {
                expandLayout.setVisibility(View.VISIBLE);
            }
        }

        TaskRunner.post(new HobbyInitTask(this));

        refreshPage();
    }

    /**
     * 刷新分页
     */
    public final void refreshPage() {
        // Worked example with 20 names: the first call shows 0 to 9, the next 9 to 18, and the
        // next 18 to 20. After that, pageEnd equals the length, so the page wraps back to 0 to 9.
        // The code assumes at least nine names, since the first page always ends at 9.
        if (pageEnd == 0 || pageEnd == ProfileData.hobbyNames.length) {
            pageStart = 0;
            pageEnd = 9;
        } else {
            pageStart = pageEnd;
            pageEnd = pageStart + 9;
            if (pageEnd >= ProfileData.hobbyNames.length) {
                pageEnd = ProfileData.hobbyNames.length;
            }
        }

        // pageStart is always a multiple of nine, so i % 9 equals i - pageStart. Each slot's
        // selected flag is recomputed from selectedHobbies, which keeps off-page changes correct.
        for (int i = pageStart; i < pageEnd; ++i) {
            String hobby = ProfileData.hobbyNames[i];
            TextView textView = pageTexts.get(i % 9);
            textView.setText(hobby);
            textView.setSelected(selectedHobbies.contains(hobby));
            textView.setEnabled(true);
            textView.setVisibility(View.VISIBLE);
        }
        // Hides and disables the slots past the last name shown. For the page 18 to 20, slots 2 to
        // 8 are hidden.
        for (int i = pageEnd - pageStart; i < 9; ++i) {
            TextView textView = pageTexts.get(i);
            textView.setVisibility(View.INVISIBLE);
            textView.setEnabled(false);
        }

    }

    @Override
    public void onFinishRequest(boolean hasChanged) {
        onFinishWithResult(hasChanged);
    }

    public void onFinishWithResult(boolean hasChanged) {
        // When selectedTexts is null, no result is set and the screen stays open.
        if (selectedTexts != null) {
            StringBuffer buffer = new StringBuffer();
            boolean first = true;
            // Empty entries are skipped and the rest are joined with single spaces, so ["music",
            // "", "film"] becomes "music film". hasChanged is not used.
            for (String text : selectedHobbies) {
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                if (first) {
                    first = false;
                    buffer.append(text);
                } else {
                    buffer.append(" " + text);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("hobbies", buffer.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * hobby click
     * group: 0 已选标签, 1 推荐兴趣, 2 可供选择的兴趣
     */
    public final synchronized void onHobbyClick(int group, int child) {
        // Group 0 removes the tag at child and shifts the later texts one slot left. The slot at
        // the new size, the old last one, is then disabled. With [a, b, c], a click on child 1
        // leaves [a, c]: slot 1 shows c and slot 2 is hidden.
        if (group == 0) {
            String hobby = selectedHobbies.get(child);
            selectedHobbies.remove(child);
            int i = 0, count = selectedHobbies.size();
            for (i = child; i < count; ++i) {
                selectedTexts.get(i).setText(selectedHobbies.get(i));
            }
            selectedTexts.get(count).setEnabled(false);
            selectedRows.get(count).setVisibility(View.INVISIBLE);

            // Clears the removed hobby's mark in the first six suggestions.
            if (suggestions != null) {
                count = suggestions.size();
                if (count >= 6) {
                    count = 6;
                }
                for (i = 0; i < count; ++i) {
                    if (hobby.equals(suggestions.get(i))) {
                        suggestTexts.get(i).setSelected(false);
                        break;
                    }
                }
            }

            // Only the visible page is scanned. Other pages get their flags from refreshPage when
            // they are shown.
            for (i = pageStart; i < pageEnd; ++i) {
                if (hobby.equals(ProfileData.hobbyNames[i])) {
                    TextView textView = pageTexts.get(i % 9);
                    textView.setSelected(false);
                    break;
                }
            }
        } else if (group == 1) {
            TextView textView = suggestTexts.get(child);
            String hobby = textView.getText().toString();
            // Group 1 toggles: a selected suggestion is removed and deselected, and an unselected
            // one is added.
            if (textView.isSelected()) {
                textView.setSelected(false);
                if (selectedHobbies.contains(hobby)) {
                    selectedHobbies.remove(hobby);
                }
                int count = selectedHobbies.size();
                int i = 0;
                // Every slot is rewritten from 0 because the removed position is not known here.
                // The now-unused last slot is then cleared.
                for (i = 0; i < count; ++i) {
                    selectedTexts.get(i).setText(selectedHobbies.get(i));
                }
                selectedTexts.get(count).setEnabled(false);
                selectedRows.get(count).setVisibility(View.INVISIBLE);
                for (i = pageStart; i < pageEnd; ++i) {
                    if (hobby.equals(ProfileData.hobbyNames[i])) {
                        TextView other = pageTexts.get(i % 9);
                        other.setSelected(false);
                        break;
                    }
                }
            } else if (selectedHobbies.size() < 6) {
                textView.setSelected(true);

                // The new hobby goes into the first free slot, at index size, before it is added
                // to the list.
                int i = selectedHobbies.size();
                selectedTexts.get(i).setText(hobby);
                selectedTexts.get(i).setEnabled(true);
                selectedRows.get(i).setVisibility(View.VISIBLE);
                selectedHobbies.add(hobby);

                for (i = pageStart; i < pageEnd; ++i) {
                    if (hobby.equals(ProfileData.hobbyNames[i])) {
                        TextView other = pageTexts.get(i % 9);
                        other.setSelected(true);
                        break;
                    }
                }
            }
        } else if (group == 2) {
            // Group 2 mirrors group 1 for page labels, and keeps the matching suggestion's mark in
            // step.
            TextView textView = pageTexts.get(child);
            String hobby = textView.getText().toString();
            if (textView.isSelected()) {
                textView.setSelected(false);
                if (selectedHobbies.contains(hobby)) {
                    selectedHobbies.remove(hobby);
                }
                int count = selectedHobbies.size();
                int i = 0;
                for (i = 0; i < count; ++i) {
                    selectedTexts.get(i).setText(selectedHobbies.get(i));
                }
                selectedTexts.get(count).setEnabled(false);
                selectedRows.get(count).setVisibility(View.INVISIBLE);
                if (suggestions != null) {
                    count = suggestions.size();
                    if (count >= 6) {
                        count = 6;
                    }
                    for (i = 0; i < count; ++i) {
                        if (hobby.equals(suggestions.get(i))) {
                            TextView other = suggestTexts.get(i);
                            other.setSelected(false);
                            break;
                        }
                    }
                }
            } else if (selectedHobbies.size() < 6) {
                textView.setSelected(true);
                int i = selectedHobbies.size();
                selectedTexts.get(i).setText(hobby);
                selectedTexts.get(i).setEnabled(true);
                selectedRows.get(i).setVisibility(View.VISIBLE);
                selectedHobbies.add(hobby);
                if (suggestions != null) {
                    i = suggestions.size();
                    if (i >= 6) {
                        i = 6;
                    }
                    for (int j = 0; j < i; ++j) {
                        if (hobby.equals(suggestions.get(j))) {
                            TextView other = suggestTexts.get(j);
                            other.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }

        // Recomputed after every click: the tag area hides at zero picks, and the expand button
        // hides below four.
        selectedLayout.setVisibility((selectedHobbies.size() == 0) ? View.GONE : View.VISIBLE);
        expandLayout.setVisibility((selectedHobbies.size() < 4) ? View.GONE : View.VISIBLE);
    }

    public void onClickChange(View view) {
        // Built on the first click and reused after that. It turns the button 0 to 180 degrees
        // around its centre over 200 ms, and its listener is attached only once.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(
                    0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setAnimationListener(new HobbyAnimationListener(this));
        }
        changeButton.startAnimation(rotateAnimation);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_profile_hobbies);
    }
}
