/*
 * Watches the search box and reacts only after each edit. The before-change and during-change
 * callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qk.freshsound.module.search.SearchResultMoreActivity;

/**
 * The search box of the programs' search page: emptying it clears the results.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchResultMoreActivity activity;

    public SearchTextWatcher(SearchResultMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for both null and zero length. onClickClean is called with a
        // null View because no view was clicked.
        if (TextUtils.isEmpty(s)) {
            activity.onClickClean(null);
        }
    }
}
