/*
 * Builds an expandable job list from ProfileData. There is one group row per jobNames entry, and
 * its children come from jobSubs[i][1] onward inside a child layout that starts hidden;
 * JobItemClickListener gets that layout and the arrow. selectedGroup and selectedChild track the
 * single checked child. initData restores them from editProfile.tradeId and the session's job
 * text, and selectChild moves the check mark. On finish, a chosen child is returned as "tradeId"
 * and "job" with RESULT_OK; otherwise the screen just finishes.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.JobItemClickListener;
import unnamed.JobSubItemClickListener;
import unnamed.ProfileData;
import unnamed.UserSession;

public class ProfileJobActivity extends MyActivity {

    /**
     * Zero-based group index, equal to tradeId minus one, so tradeId 3 gives group 2 and tradeId 0
     * gives -1.
     */
    public int selectedGroup;
    public int selectedChild;

    public List<View> jobViews;

    @Override
    public void initView() {
        setTitleText("职业");
        int i = 0, j = 0, c = 0;
        LinearLayout layout = (LinearLayout) findViewById(R.id.job_layout);
        jobViews = new ArrayList<>();
        int count = ProfileData.jobNames.length;
        for (i = 0; i < count; ++i) {
            View item = View.inflate(context, R.layout.item_job_group, null);
            TextView nameText = (TextView) item.findViewById(R.id.job_name);
            nameText.setText(ProfileData.jobNames[i]);
            nameText.setBackgroundResource(ProfileData.jobBackgrounds[i]);
            TextView allText = (TextView) item.findViewById(R.id.name_text);
            // Entry 0 of each jobSubs row is the group's own label, and the children start at
            // entry 1.
            allText.setText(ProfileData.jobSubs[i][0]);
            layout.addView(item);

            jobViews.add(item);
            LinearLayout childLayout = (LinearLayout) item.findViewById(R.id.child_layout);
            for (j = 1, c = ProfileData.jobSubs[i].length; j < c; ++j) {
                View subItem = View.inflate(context, R.layout.item_job_child, null);
                TextView titleText = (TextView) subItem.findViewById(R.id.title_text);
                titleText.setText(ProfileData.jobSubs[i][j]);
                childLayout.addView(subItem);
                // Listeners get j - 1, so child index k always stands for jobSubs[i][k + 1] and
                // equals the sub-item's position in childLayout.
                subItem.setOnClickListener(new JobSubItemClickListener(this, i, j - 1));
            }
            childLayout.setVisibility(View.GONE);

            View arrow = item.findViewById(R.id.arrow_image);

            item.setOnClickListener(new JobItemClickListener(this, childLayout, arrow));
            item.setTag(false);
        }
    }

    @Override
    public void initData() {
        selectedGroup = ProfileEditActivity.editProfile.tradeId - 1;
        // -1 means no job is chosen. selectChild then has no old mark to clear, and
        // onFinishRequest returns no data.
        selectedChild = -1;
        String job = UserSession.getInfo().job;
        // tradeId can fall outside the table, and in that case nothing is preselected.
        if (selectedGroup >= 0 && selectedGroup < ProfileData.jobSubs.length) {
            if (!TextUtils.isEmpty(job)) {
                // The search starts at 1 to skip the label entry. For example, a job equal to
                // jobSubs[2][3] gives selectChild(2, 2).
                for (int i = 1, c = ProfileData.jobSubs[selectedGroup].length; i < c; ++i) {
                    if (ProfileData.jobSubs[selectedGroup][i].equals(job)) {
                        selectChild(selectedGroup, i - 1);
                        break;
                    }
                }
            }
        }
    }

    public final void selectChild(int group, int child) {
        // An old mark is cleared only after a child has been chosen. The first call from initData
        // has selectedChild at -1, so it skips this step.
        if (selectedGroup >= 0 && selectedChild >= 0) {
            View item = jobViews.get(selectedGroup);
            LinearLayout layout = (LinearLayout) item.findViewById(R.id.child_layout);
            View childItem = layout.getChildAt(selectedChild);
            View checkView = childItem.findViewById(R.id.check_image);
            checkView.setVisibility(View.GONE);
        }

        View item = jobViews.get(group);
        LinearLayout layout = (LinearLayout) item.findViewById(R.id.child_layout);
        View childItem = layout.getChildAt(child);
        View checkView = childItem.findViewById(R.id.check_image);
        checkView.setVisibility(View.VISIBLE);

        selectedGroup = group;
        selectedChild = child;
    }


    @Override
    public void onFinishRequest(boolean hasChanged) {
        onFinishWithResult(hasChanged);
    }

    public void onFinishWithResult(boolean hasChanged) {

        // Without a chosen child no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (selectedGroup >= 0 && selectedChild >= 0) {
            Intent intent = new Intent();
            intent.putExtra("tradeId", selectedGroup + 1);
            // Adding 1 undoes the j - 1 offset used when the listeners were built.
            intent.putExtra("job", ProfileData.jobSubs[selectedGroup][selectedChild + 1]);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_profile_job);
    }
}
