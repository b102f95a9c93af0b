package com.qk.freshsound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start (README, "Start"): opens the launcher under Robolectric with the API server
 * stand-in running, prints each screen, and runs the steps of a script. Run it by name:
 *
 *   mvn -q test -Dtest=AppRunner -Dscript=FILE
 *
 * or give the steps inline, separated by ";", with -Dsteps="tap 授权;tap 同意". Its name matches
 * none of the test patterns, so a plain "mvn test" leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        String script = System.getProperty("script");
        if (script != null && !script.isEmpty()) {
            steps.addAll(Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8));
        }
        String inline = System.getProperty("steps");
        if (inline != null && !inline.isEmpty()) {
            steps.addAll(Arrays.asList(inline.split(";(?![\\w.]+=|end(;|$))"))); // an intent URI's ";" stays in its step
        }
        server.ApiServer.start();
        server.RoomTcpServer.start();
        // the phone's gallery (MediaStore), which the app's own picture picker lists: the start's face picture and a 600 x 600 cover
        com.qk.lib.common.image.select.ImageSelectActivityTest.DeviceImages.existing = new File("src/test/resources/pictures/face.png").getAbsolutePath();
        com.qk.lib.common.image.select.ImageSelectActivityTest.DeviceImages.cover = new File("src/test/resources/pictures/cover.png").getAbsolutePath();
        org.robolectric.Robolectric.setupContentProvider(com.qk.lib.common.image.select.ImageSelectActivityTest.DeviceImages.class, android.provider.MediaStore.AUTHORITY);
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.print();
        for (String step : steps) {
            session.step(step);
        }
    }
}
