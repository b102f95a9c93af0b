/*
 * Confirm button of the close-push dialog, which asks the adapter of the owning toggle listener to
 * flip that contact's live-push setting.
 */
package unnamed;

import android.view.View;

class PushCloseConfirmListener implements View.OnClickListener {

	private final PushToggleClickListener outer;

	PushCloseConfirmListener(PushToggleClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.adapter.requestToggleLivePush(outer.contact);
	}

}
