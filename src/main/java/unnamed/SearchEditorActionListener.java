/*
 * Starts a search when the keyboard reports its search action or sends an Enter key event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qk.freshsound.module.search.SearchResultMoreActivity;

/**
 * The search box of the programs' search page: the keyboard's search key (or Enter) searches.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchResultMoreActivity activity;

    public SearchEditorActionListener(SearchResultMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions that come without a key, so it is checked before the key
        // code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.doSearch();
            // Returning true marks the action as consumed. False leaves other actions to the
            // default handling.
            return true;
        }
        return false;
    }
}
