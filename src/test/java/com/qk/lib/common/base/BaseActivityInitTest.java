package com.qk.lib.common.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qk.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A page set up through initContentView: views, then data, then listeners, each under the name
 * the page uses; a page whose intent is refused gets none of them. A title set on a layout
 * without a title bar shows in the standard bar the base puts above it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityInitTest {

    public static class Page extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initContentView(R.layout.common_dialog_loading);
        }

        @Override
        public boolean parseIntent(Intent intent) {
            calls.add("intent");
            return intent.getBooleanExtra("ok", true);
        }

        @Override
        public void initViews() {
            calls.add("views");
        }

        @Override
        public void initData() {
            calls.add("data");
        }

        @Override
        public void initListeners() {
            calls.add("listeners");
        }
    }

    @Test
    public void hooksRunInOrder() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertEquals("[intent, views, data, listeners]", page.calls.toString());
    }

    @Test
    public void refusedIntentSkipsHooks() {
        Intent intent = new Intent().putExtra("ok", false);
        Page page = Robolectric.buildActivity(Page.class, intent).setup().get();
        assertEquals("[intent]", page.calls.toString());
    }

    @Test
    public void titleGetsTheStandardBar() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        page.setTitleText("关于");
        assertEquals("关于", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
