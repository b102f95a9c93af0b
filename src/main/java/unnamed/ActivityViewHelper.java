/*
 * Shows a given view over an activity by making a presenter that receives the activity twice.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ActivityViewHelper {
	@SuppressWarnings("unchecked")
	public static void attachView(Activity act, View view) {
		@SuppressWarnings("rawtypes")
		ViewPresenter presenter = new ViewPresenter(act, act);
		presenter.show(view, null);
	}
}
