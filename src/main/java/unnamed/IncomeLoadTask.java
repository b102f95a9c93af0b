/*
 * The activity given to the base task may differ from the page whose fetchItems and bindItems run,
 * and showLoading is passed to AsyncLoadTask unchanged.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.me.IncomeActivity;
import com.qk.lib.common.base.BaseActivity;

/**
 * Reloads the income page's info (fetchItems) and shows it (bindItems).
 */
public class IncomeLoadTask extends AsyncLoadTask {
    public final IncomeActivity page;

    public IncomeLoadTask(BaseActivity activity, IncomeActivity page, boolean showLoading) {
        super(activity, showLoading);
        this.page = page;
    }

    @Override
    public Object loadData() {
        return page.fetchItems();
    }

    @Override
    public void loadOK(View view, Object data) {
        page.bindItems(data);
    }
}
