/*
 * Checks under Robolectric that the watchword dialog's view binding inflates, with its title view
 * present and its close icon a direct child of the root view.
 */
package com.qk.freshsound;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qk.freshsound.databinding.DialogUserWatchwordBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void bindingInflatesItsLayout() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        DialogUserWatchwordBinding binding = DialogUserWatchwordBinding.inflate(LayoutInflater.from(app));
        assertNotNull(binding.titleText);
        // assertSame compares identity, so this fails if the close icon is nested inside another
        // container.
        assertSame(binding.getRoot(), binding.closeIcon.getParent());
    }
}
