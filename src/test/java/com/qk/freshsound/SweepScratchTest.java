package com.qk.freshsound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UrlBuilder2;
import unnamed.UserApi;

/** SCRATCH: opens every declared screen with a plain intent. Delete before finishing. */
@RunWith(RobolectricTestRunner.class)
public class SweepScratchTest {

    static void report(String name, Throwable t) {
        System.out.println("SWEEP FAIL " + name + ": " + t);
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c != t) System.out.println("   caused by " + c);
            int n = 0;
            for (StackTraceElement e : c.getStackTrace()) {
                String k = e.getClassName();
                if (k.startsWith("com.qk") || k.startsWith("unnamed") || k.startsWith("server")) {
                    System.out.println("     at " + e);
                    if (++n >= 6) break;
                }
            }
        }
    }

    @Test
    public void sweep() throws Exception {
        server.ApiServer.start();
        server.RoomTcpServer.start();
        UrlBuilder2.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        List<String> names = new ArrayList<>();
        while (m.find()) names.add(m.group(1).startsWith(".") ? "com.qk.freshsound" + m.group(1) : m.group(1));
        String only = System.getProperty("sweep.only");
        String extras = System.getProperty("sweep.extras"); // key=long:1,key2=str:x
        int ok = 0, fail = 0, skip = 0;
        for (String name : names) {
            if (only != null && !name.contains(only)) continue;
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (Throwable t) {
                System.out.println("SWEEP SKIP " + name);
                skip++;
                continue;
            }
            Intent intent = new Intent(session.app(), cls);
            if (extras != null) {
                for (String kv : extras.split(",")) {
                    String[] p = kv.split("=", 2);
                    String[] tv = p[1].split(":", 2);
                    if (tv[0].equals("long")) intent.putExtra(p[0], Long.parseLong(tv[1]));
                    else if (tv[0].equals("int")) intent.putExtra(p[0], Integer.parseInt(tv[1]));
                    else if (tv[0].equals("bool")) intent.putExtra(p[0], Boolean.parseBoolean(tv[1]));
                    else intent.putExtra(p[0], tv[1]);
                }
            }
            ActivityController<? extends Activity> c = null;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> ac = (Class<? extends Activity>) cls;
                c = Robolectric.buildActivity(ac, intent);
                c.setup();
                for (int i = 0; i < 8; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    session.waitBackground();
                }
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("SWEEP OK " + name);
                ok++;
            } catch (Throwable t) {
                report(name, t);
                fail++;
            }
            try {
                if (c != null) c.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                System.out.println("SWEEP (destroy) " + name + ": " + t);
            }
            while (shadowOf(session.app()).getNextStartedActivity() != null) { }
        }
        System.out.println("SWEEP TOTAL ok=" + ok + " fail=" + fail + " skip=" + skip);
    }
}
