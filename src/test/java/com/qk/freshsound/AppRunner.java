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
 * or give the steps inline, separated by ";", with -Dsteps="tap 授权;tap 同意" (and a second and third phone's with
 * -Dphone2="..." and -Dphone3="..."). Its name matches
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
        if (System.getProperty("freshsound.api.url") == null) { // a second phone uses the first one's servers
            server.ApiServer.start();
            server.RoomTcpServer.start();
        }
        Process second = phone("2", System.getProperty("phone2")), third = phone("3", System.getProperty("phone3"));
        // the phone's media store: the gallery that the app's own picture picker lists, and the music
        org.robolectric.Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.print();
        for (String step : steps) {
            session.step(step);
        }
        if (second != null) second.waitFor();
        if (third != null) third.waitFor();
    }

    /**
     * Another phone beside this one (-Dphone2="STEPS", e.g. a second anchor, or -Dphone3): the start in its own
     * JVM against this one's servers, its lines marked with its number ("2|").
     */
    private static Process phone(String number, String steps) throws Exception {
        if (steps == null || steps.isEmpty()) return null;
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Drobolectric.usePreinstrumentedJars=false", "-Xmx3g",
                "-Dfreshsound.api.url=" + System.getProperty("freshsound.api.url"), "-Dfreshsound.tcp.addr=" + System.getProperty("freshsound.tcp.addr"),
                "-Dsteps=" + steps, "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", AppRunner.class.getName())
                .redirectErrorStream(true).start();
        new Thread(() -> new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))
                .lines().forEach(line -> System.out.println(number + "| " + line))).start();
        return p;
    }
}
