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

    static void collect(android.view.View v, List<android.view.View> out) {
        if (v.isClickable() && v.hasOnClickListeners()) out.add(v);
        if (v instanceof android.view.ViewGroup && !(v instanceof android.widget.AdapterView)) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    java.util.Set<String> childKeys = new java.util.HashSet<>();
    List<Intent> children = new ArrayList<>();
    List<String> childFrom = new ArrayList<>();
    AppSession session;
    java.util.Set<android.app.Dialog> seenDialogs = new java.util.HashSet<>();

    void tapAll(ActivityController<? extends Activity> c, String name) {
        if (c.get().isFinishing()) return;
        List<android.view.View> views = new ArrayList<>();
        collect(c.get().getWindow().getDecorView(), views);
        int n = 0;
        for (android.view.View v : views) {
            if (c.get().isFinishing() || ++n > 60) break;
            String what = session.idName(v);
            if (v instanceof android.widget.TextView) what += " '" + ((android.widget.TextView) v).getText() + "'";
            if (what.contains("退出") || what.contains("注销") || what.contains("logout")) continue;
            try {
                if (v.isShown()) v.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                session.waitBackground();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            } catch (Throwable t) {
                report("TAP " + name + " on " + what, t);
            }
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && seenDialogs.add(d)) {
                List<android.view.View> dv = new ArrayList<>();
                collect(d.getWindow().getDecorView(), dv);
                int m = 0;
                for (android.view.View b : dv) {
                    if (!d.isShowing() || ++m > 10) break;
                    String bw = session.idName(b);
                    if (b instanceof android.widget.TextView) bw += " '" + ((android.widget.TextView) b).getText() + "'";
                    if (bw.contains("退出") || bw.contains("注销")) continue;
                    try {
                        if (b.isShown()) b.performClick();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                        session.waitBackground();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                    } catch (Throwable t) {
                        report("DIALOGTAP " + name + " on " + what + " then " + bw, t);
                    }
                }
                try { if (d.isShowing()) d.dismiss(); } catch (Throwable t) { report("DIALOGDISMISS " + name, t); }
            }
            for (Intent st = shadowOf(session.app()).getNextStartedActivity(); st != null; st = shadowOf(session.app()).getNextStartedActivity()) {
                if (st.getComponent() == null) continue;
                String key = st.getComponent().getClassName() + " " + (st.getExtras() == null ? "" : new java.util.TreeSet<>(st.getExtras().keySet()));
                if (childKeys.add(key)) { children.add(st); childFrom.add(name + " via " + what); }
            }
        }
        if (com.qk.freshsound.main.account.MyInfo.getUid() == 0 && System.getProperty("sweep.visitor") == null) {
            System.out.println("SWEEP RELOGIN after " + name);
            UserApi.getInstance().login(0, System.getProperty("sweep.phone", "13800000004"), System.getProperty("sweep.pwd", "listen2024"), null);
        }
    }

    @Test
    public void sweep() throws Exception {
        System.setErr(System.out);
        Thread.setDefaultUncaughtExceptionHandler((th, t) -> report("BACKGROUND " + th.getName(), t));
        server.ApiServer.start();
        server.RoomTcpServer.start();
        UrlBuilder2.applyEnv(true);
        if (System.getProperty("sweep.visitor") == null) {
            assertTrue(UserApi.getInstance().login(0, System.getProperty("sweep.phone", "13800000004"), System.getProperty("sweep.pwd", "listen2024"), null).isOK());
        }
        if (System.getProperty("sweep.young") != null) {
            unnamed.YoungModeManager.checked = true;
            unnamed.YoungModeManager.password = "1234";
        }
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        List<String> names = new ArrayList<>();
        while (m.find()) names.add(m.group(1).startsWith(".") ? "com.qk.freshsound" + m.group(1) : m.group(1));
        String spec = System.getProperty("sweep.spec");
        if (spec != null) { // lines: CLASS|key=type:value|...
            names.clear();
            for (String line : Files.readAllLines(Paths.get(spec))) if (!line.isBlank()) names.add(line.trim());
        }
        String only = System.getProperty("sweep.only");
        int ok = 0, fail = 0, skip = 0;
        for (String name : names) {
            if (only != null && !name.matches(only)) continue;
            System.out.println("SWEEP OPEN " + name);
            Class<?> cls;
            String extras = null;
            if (name.contains("|")) {
                extras = name.substring(name.indexOf('|') + 1);
                name = name.substring(0, name.indexOf('|'));
            }
            try {
                cls = Class.forName(name);
            } catch (Throwable t) {
                System.out.println("SWEEP SKIP " + name);
                skip++;
                continue;
            }
            Intent intent = new Intent(session.app(), cls);
            if (extras != null) {
                name = name + " [" + extras + "]";
                for (String kv : extras.split("\\|")) {
                    String[] p = kv.split("=", 2);
                    String[] tv = p[1].split(":", 2);
                    if (tv[0].equals("long")) intent.putExtra(p[0], Long.parseLong(tv[1]));
                    else if (tv[0].equals("int")) intent.putExtra(p[0], Integer.parseInt(tv[1]));
                    else if (tv[0].equals("data")) intent.setData(android.net.Uri.parse(tv[1]));
                    else if (tv[0].equals("bool")) intent.putExtra(p[0], Boolean.parseBoolean(tv[1]));
                    else if (tv[0].equals("json")) {
                        String[] cj = tv[1].split(":", 2);
                        intent.putExtra(p[0], (java.io.Serializable) new com.google.gson.Gson().fromJson(cj[1], Class.forName(cj[0])));
                    }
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
                System.out.println("SWEEP OK " + name + (c.get().isFinishing() ? " (finished)" : ""));
                if (System.getProperty("sweep.tap") != null) tapAll(c, name);
                if (System.getProperty("sweep.recreate") != null && !c.get().isFinishing()) {
                    try {
                        c.recreate();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                        session.waitBackground();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    } catch (Throwable t) {
                        report("RECREATE " + name, t);
                    }
                }
                if (!c.get().isFinishing()) {
                    try {
                        c.get().onBackPressed();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    } catch (Throwable t) {
                        report("BACK " + name, t);
                    }
                }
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
        for (int k = 0; k < children.size(); k++) {
            Intent st = children.get(k);
            String cname = st.getComponent().getClassName() + " " + (st.getExtras() == null ? "{}" : st.getExtras().toString()) + " FROM " + childFrom.get(k);
            System.out.println("SWEEP OPEN CHILD " + cname);
            ActivityController<? extends Activity> c = null;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> ac = (Class<? extends Activity>) Class.forName(st.getComponent().getClassName());
                c = Robolectric.buildActivity(ac, st);
                c.setup();
                for (int i = 0; i < 6; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    session.waitBackground();
                }
                System.out.println("SWEEP CHILD OK " + cname);
                if (System.getProperty("sweep.tap") != null && children.size() < 250) tapAll(c, "CHILD " + st.getComponent().getShortClassName());
            } catch (Throwable t) {
                report("CHILD " + cname, t);
            }
            try {
                if (c != null) c.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                System.out.println("SWEEP (destroy) " + cname + ": " + t);
            }
            while (shadowOf(session.app()).getNextStartedActivity() != null) { }
            if (com.qk.freshsound.main.account.MyInfo.getUid() == 0 && System.getProperty("sweep.visitor") == null) {
                UserApi.getInstance().login(0, System.getProperty("sweep.phone", "13800000004"), System.getProperty("sweep.pwd", "listen2024"), null);
            }
        }
    }
}
