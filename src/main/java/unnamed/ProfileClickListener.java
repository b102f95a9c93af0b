/*
 * Click handler that opens the profile page for the loader's userId, using the loader's host
 * activity.
 */
package unnamed;

import android.view.View;

public class ProfileClickListener implements View.OnClickListener {
    public final UserInfoLoader loader;

    public ProfileClickListener(UserInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View view) {
        LivePageNavigator.openProfile(loader.hostActivity, loader.userId);
    }
}
