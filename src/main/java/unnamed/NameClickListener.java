package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.module.radio.AnchorListActivity;

/**
 * A tap on an anchor's introduction shows it whole, or on one line again.
 */
public class NameClickListener implements View.OnClickListener {
    public final AnchorListActivity activity;
    public final TextView introduce;

    public NameClickListener(AnchorListActivity activity, TextView introduce) {
        this.activity = activity;
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        introduce.setMaxLines(introduce.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
    }
}
