package com.qk.freshsound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ActivityStack;
import unnamed.TaskExecutor;

/**
 * Runs the app under Robolectric as a user would: opens LauncherActivity from the launcher
 * intent, follows the screens it starts, prints what the top screen (or the dialog over it) shows,
 * and takes steps: tap a control by its text or id, type into a field, go back, open a screen by
 * class name, wait.
 */
public class AppSession {

    public static final String LAUNCHER = "com.qk.freshsound.main.LauncherActivity";

    public final PrintStream out;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Screens started and not yet opened, oldest first. */
    public final List<Intent> pending = new ArrayList<>();

    public AppSession(PrintStream out) {
        this.out = out;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants the permissions the manifest asks for, as a user who accepts the system prompts.
     */
    public void grantPermissions() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app()).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the app as a new process would: no pages open and the launcher's process-wide flags
     * at their first values (tests in the same JVM may have left them set).
     */
    public void launch() {
        ActivityStack.activities.clear();
        try {
            Class<?> launcher = Class.forName(LAUNCHER);
            launcher.getField("isFirstLaunch").setBoolean(null, true);
            launcher.getField("sIniting").setBoolean(null, false);
            launcher.getField("skipStartupCheck").setBoolean(null, false);
            launcher.getField("skipSplashAd").setBoolean(null, false);
            launcher.getField("pendingJump").set(null, null);
        } catch (Exception e) {
            out.println("!! " + e);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app(), LAUNCHER);
        start(intent);
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> previous = stack.get(stack.size() - 1);
                if (!stopped.contains(previous) && !previous.get().isFinishing()) {
                    previous.pause().stop();
                    stopped.add(previous);
                }
            }
            stack.add(controller);
            controller.setup();
        } catch (Exception e) {
            out.println("!! could not open " + intent.getComponent() + ": " + e);
            e.printStackTrace(out);
        }
        settle();
    }

    /**
     * Runs the main looper, background tasks and timers until the app is quiet, opening every
     * screen that was started and closing every screen that finished.
     */
    public void settle() {
        for (int round = 0; round < 40; round++) {
            waitBackground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            waitBackground();
            shadowOf(Looper.getMainLooper()).idle();
            int queued = pending.size();
            for (Intent started = shadowOf(app()).getNextStartedActivity(); started != null; started = shadowOf(app()).getNextStartedActivity()) {
                pending.add(queued, started); // the shadow hands the newest first
            }
            Intent next = pending.isEmpty() ? null : pending.remove(0);
            if (next != null && next.getComponent() != null) {
                out.println(">> start " + next.getComponent().getShortClassName());
                start(next);
                return;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    out.println(">> finish " + c.get().getClass().getSimpleName());
                    stack.remove(i);
                    try {
                        if (stopped.remove(c)) {
                            c.destroy();
                        } else {
                            c.pause().stop().destroy();
                        }
                    } catch (Exception e) {
                        out.println("!! " + e);
                    }
                    if (i == stack.size() && !stack.isEmpty()) {
                        ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                        try { // a screen started for a result hands it to the one under it
                            shadowOf(under.get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(),
                                    shadowOf(c.get()).getResultIntent());
                        } catch (RuntimeException e) {
                            // not started for a result
                        }
                        try {
                            if (stopped.remove(under)) {
                                under.restart().resume();
                            }
                        } catch (Exception e) {
                            out.println("!! " + e);
                        }
                    }
                }
            }
        }
    }

    private void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            return;
        }
        settle();
    }

    public void waitBackground() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) TaskExecutor.executor;
        for (int i = 0; executor != null && i < 200; i++) {
            if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs(); // an earlier one still over the top screen
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context != null && context == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The view tree the user sees: the showing dialog, else the top screen.
     */
    public View screen() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity top = top();
        return top == null ? null : top.getWindow().getDecorView();
    }

    public String screenName() {
        Activity top = top();
        String name = top == null ? "(no screen)" : top.getClass().getSimpleName();
        Dialog dialog = dialog();
        return dialog == null ? name : name + " + " + dialog.getClass().getSimpleName();
    }

    public void print() {
        out.println("=== " + screenName());
        View root = screen();
        if (root != null) {
            print(root, "  ");
        }
        out.flush();
    }

    public String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    public void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RecyclerView || v instanceof AbsListView) {
            ViewGroup list = (ViewGroup) v;
            String id = idName(v);
            out.println(indent + "[list" + (id.isEmpty() ? "" : " " + id) + "] " + list.getChildCount() + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collectTexts(list.getChildAt(i), texts);
                out.println(indent + "  - " + String.join(" | ", texts));
            }
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
            String text = t.getText().toString();
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            if (!text.isEmpty() || !hint.isEmpty() || v instanceof EditText || v.isClickable()) {
                String id = idName(v);
                out.println(indent + "[" + kind + (id.isEmpty() ? "" : " " + id) + "] \"" + text + "\""
                        + (hint.isEmpty() ? "" : " hint \"" + hint + "\""));
            }
            return;
        }
        if (v.getContentDescription() != null && v.isClickable()) {
            String id = idName(v);
            out.println(indent + "[control" + (id.isEmpty() ? "" : " " + id) + "] \"" + v.getContentDescription() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }

    public void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString();
            if (!s.isEmpty()) {
                texts.add(s);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), texts);
            }
        }
    }

    /**
     * The visible view whose id name or text is target (text: exact first, then contained).
     */
    public View find(String target) {
        View root = screen();
        if (root == null) {
            return null;
        }
        View v = find(root, target, 0);
        if (v == null) {
            v = find(root, target, 1);
        }
        if (v == null) {
            v = find(root, target, 3); // a control without text, by its word (contentDescription)
        }
        if (v == null) {
            v = find(root, target, 2);
        }
        return v;
    }

    public View find(View v, String target, int mode) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (mode == 0 && target.equals(idName(v))) {
            return v;
        }
        if (mode == 3 && target.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            if (mode == 1 && (text.equals(target) || hint.equals(target))) {
                return v;
            }
            if (mode == 2 && (text.contains(target) || hint.contains(target))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target, mode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean tap(String target) {
        View v = find(target);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) { // a row of a list or grid
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return true;
            }
            v = (View) v.getParent();
        }
        if (v == null) {
            out.println("!! nothing to tap: " + target);
            return false;
        }
        v.performClick();
        settle();
        return true;
    }

    public boolean type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) {
            out.println("!! no field: " + target);
            return false;
        }
        ((EditText) v).setText(text);
        settle();
        return true;
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    public void open(String className) {
        start(new Intent().setClassName(app(), className));
    }

    /**
     * Writes the screen as a PNG; it shows the drawing under Robolectric's native graphics
     * (-Drobolectric.graphicsMode=NATIVE), and a blank image otherwise.
     */
    public void png(String path) {
        View root = screen();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            out.println("!! nothing to draw");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            out.println(">> wrote " + path);
        } catch (Exception e) {
            out.println("!! " + e);
        }
    }

    /**
     * One script step: tap TARGET | type TARGET TEXT | code TARGET PHONE | back | open CLASS | wait MS | png FILE | print.
     */
    public void step(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                tap(line.substring(4).trim());
                break;
            case "type":
                type(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "code": // code TARGET PHONE: types the code that the server stand-in sent to PHONE
                for (int i = 0; i < 50 && server.ApiServer.sentCode(parts[2]) == null; i++) {
                    pause(100); // the request may still be on its way
                }
                Activity before = top();
                type(parts[1], String.valueOf(server.ApiServer.sentCode(parts[2])));
                for (int i = 0; i < 50 && top() == before; i++) {
                    pause(100); // the check runs off the main thread
                }
                break;
            case "back":
                back();
                break;
            case "open":
                open(parts[1]);
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                settle();
                break;
            case "png":
                png(parts[1]);
                return;
            case "print":
                break;
            default:
                out.println("!! unknown step: " + line);
                return;
        }
        print();
    }
}
