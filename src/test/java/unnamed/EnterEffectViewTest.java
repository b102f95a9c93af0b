/*
 * Robolectric test that fills a FrameLayout with a child under each effect view id, plays effect
 * 103 on it with a recording callback, and steps the main looper clock until the callback reports,
 * then checks the result and which views end visible.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Entrance effect 103 slides in, holds, and its ship stages show the football, move the effect
 * out and hide it, then tell the effect queue.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterEffectViewTest {

    @Test
    public void effect103RunsItsShipStagesToTheEnd() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout effect = new FrameLayout(activity);
        for (int id : new int[]{R.id.v_bg, R.id.v_land, R.id.v_star, R.id.v_effect, R.id.iv_football, R.id.iv_hero, R.id.iv_head, R.id.tv_name}) {
            // iv_head is built as a SimpleDraweeView and tv_name as a TextView; every other id
            // gets a plain ImageView.
            View v = id == R.id.iv_head ? new SimpleDraweeView(activity) : id == R.id.tv_name ? new TextView(activity) : new ImageView(activity);
            v.setId(id);
            effect.addView(v);
        }
        activity.setContentView(effect);
        ChatMessage message = new ChatMessage();
        message.nickname = "小听众";
        // Each success flag the effect reports is appended here, so the list form checked below
        // shows both how many reports came and their values.
        final List<Boolean> results = new ArrayList<>();
        new EnterEffectView(activity, null).playEffect103(message, effect, new EffectCallback() {
            @Override
            public void onResult(boolean success) {
                results.add(success);
            }
        });
        // Advances the paused main looper 100 ms per step and stops at the first report, so the
        // effect gets at most 300 × 100 ms = 30 s of simulated time.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("[true]", results.toString());
        assertEquals(View.VISIBLE, effect.findViewById(R.id.iv_football).getVisibility()); // kicked in the ship stage
        assertEquals(View.VISIBLE, effect.findViewById(R.id.v_bg).getVisibility());
        // Only the container ends hidden: its children checked above stay VISIBLE while the
        // FrameLayout itself is GONE.
        assertEquals(View.GONE, effect.getVisibility());
    }
}
