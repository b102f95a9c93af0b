/*
 * Opens the real-name auth page from the income page; no result is requested, so the income page
 * learns nothing back from this start.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qk.freshsound.module.me.AuthActivity;
import com.qk.freshsound.module.me.IncomeActivity;

/**
 * 去认证: opens real-name auth from the income page.
 */
public class RealNameListener implements View.OnClickListener {
    public final IncomeActivity activity;

    public RealNameListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AuthActivity.class));
    }
}
