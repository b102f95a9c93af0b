package com.qk.freshsound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityStack;
import unnamed.TaskExecutor;

/**
 * Runs the app under Robolectric as a user would: opens LauncherActivity from the launcher
 * intent, follows the screens it starts, prints what the top screen (or the dialog over it) shows,
 * and takes steps: tap a control by its text or id, type into a field, go back, open a screen by
 * class name, wait. It also does the phone's part: it runs the services that the app starts, loads
 * the pages of its web views, shows toasts and notifications, and has the phone's steps (phoneStep).
 */
public class AppSession {

    public static final String LAUNCHER = "com.qk.freshsound.main.LauncherActivity";

    public final PrintStream out;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Screens started and not yet opened, oldest first. */
    public final List<Intent> pending = new ArrayList<>();
    /** The phone's album, camera, cropper, media player and surfaces. */
    public final Phone phone = new Phone(this);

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
            ActivityController<? extends Activity> controller = null;
            for (ActivityController<? extends Activity> c : stack) { // REORDER_TO_FRONT brings a running screen forward
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && c.get().getClass() == cls && !c.get().isFinishing()) {
                    controller = c;
                }
            }
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> previous = stack.get(stack.size() - 1);
                if (previous != controller && !stopped.contains(previous) && !previous.get().isFinishing()) {
                    previous.pause().stop();
                    stopped.add(previous);
                }
            }
            if (controller == null) {
                stack.add(controller = Robolectric.buildActivity(cls, intent));
                controller.setup();
            } else {
                stack.remove(controller);
                stack.add(controller);
                if (stopped.remove(controller)) {
                    controller.restart();
                } else {
                    controller.pause();
                }
                controller.newIntent(intent).resume();
            }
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
        settle(40, 250);
    }

    /** As settle, in at most this many rounds, each moving the main looper's clock by millis. */
    public void settle(int rounds, long millis) {
        for (int round = 0; round < rounds; round++) {
            runServices();
            loadPages(screen());
            waitBackground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            phone.round();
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
            } else if (next != null) {
                phone.system(next);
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

    /** The newest dialog showing over the top screen (a screen opened over a dialog hides it). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (context == top() || !(context instanceof Activity))) {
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
        printToastAndNotifications();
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
        if (v instanceof WebView) {
            printPage((WebView) v, indent);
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
        if (v instanceof AbsSeekBar) {
            out.println(indent + "[seekbar " + idName(v) + "] " + ((AbsSeekBar) v).getProgress() + " of " + ((AbsSeekBar) v).getMax());
        }
        if (v.isClickable() && v.getContentDescription() != null) {
            String id = idName(v);
            out.println(indent + "[icon" + (id.isEmpty() ? "" : " " + id) + "] \"" + v.getContentDescription() + "\"");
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
        View v = null;
        for (int pass = 0; v == null && pass < 2; pass++) { // first only the pages that pagers show
            shownPagesOnly = pass == 0;
            for (int mode = 0; v == null && mode < 3; mode++) {
                v = find(root, target, mode);
            }
        }
        return v;
    }

    private boolean shownPagesOnly;

    public View find(View v, String target, int mode) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (shownPagesOnly && v.getParent() instanceof ViewPager && ((View) v.getParent()).getWidth() > 0
                && v.getLeft() / ((View) v.getParent()).getWidth() != ((ViewPager) v.getParent()).getCurrentItem()) {
            return null; // a page beside the one shown: the pager's scroll to it draws no frames here
        }
        if (mode == 0 && target.equals(idName(v))) {
            return v;
        }
        if (mode == 1 && v.getContentDescription() != null && target.contentEquals(v.getContentDescription())) {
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
        View found = find(target);
        View v = found;
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) { // a row of a list or grid
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return true;
            }
            if (v.getParent() instanceof RecyclerView) { // a row that its list's touch opens, as `row` does
                touch(v);
                settle();
                return true;
            }
            v = (View) v.getParent();
        }
        if (v == null && tapPageButton(target)) {
            return true;
        }
        if (v == null) {
            out.println("!! nothing to tap: " + target);
            return false;
        }
        if (!v.isEnabled()) { // a disabled control does nothing
            out.println("!! disabled: " + target);
            return false;
        }
        if (v.isClickable()) {
            v.performClick();
        } else { // a view that takes the finger itself, such as a waveform
            touch(found);
        }
        settle();
        return true;
    }

    /** A long press on TEXT-OR-ID: the long click of the view found as tap finds it, or of the nearest long-clickable one holding it. */
    public boolean hold(String target) {
        View v = find(target);
        while (v != null && !v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null || !v.isLongClickable()) {
            out.println("!! nothing to hold: " + target);
            return false;
        }
        v.performLongClick();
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
     * One script step: tap TARGET | hold TARGET | type TARGET TEXT | code TARGET PHONE | back | open CLASS [KEY=NUMBER] | wait MS | png FILE | print
     * | pick FILE | camera FILE..., or one of the phone's own steps (phoneStep).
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
            case "hold":
                hold(line.substring(5).trim());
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
            case "open": // open CLASS [KEY=NUMBER]: the screen with a long extra, as a caller would hand it
                Intent opened = new Intent().setClassName(app(), parts[1]);
                start(parts.length > 2 ? opened.putExtra(parts[2].split("=")[0], Long.parseLong(parts[2].split("=")[1])) : opened);
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                settle();
                break;
            case "pick": // pick FILE: the open album or camera gives this picture
                phone.pick(line.substring(5).trim());
                break;
            case "camera": // camera FILE...: the front camera is shown these pictures in turn
                phone.camera(line.substring(7).trim().split("\\s+"));
                break;
            case "png":
                png(parts[1]);
                return;
            case "print":
                break;
            case "enter": case "scroll": case "row": case "drag": case "sleep": case "push": case "notification":
                phoneStep(line.split("\\s+", 4));
                break;
            default:
                out.println("!! unknown step: " + line);
                return;
        }
        print();
    }

    // ---------------------------------------------------------------- what the phone does for the app

    /** Services started and not stopped, by class name: Android keeps one instance of each. */
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The address of the page that each web view shows. */
    public final Map<WebView, String> pages = new WeakHashMap<>();
    public int toastsShown;
    public final Set<Notification> notificationsShown = new HashSet<>();

    /**
     * Creates and starts each service that the app started, and destroys each that it stopped, as
     * Android would; an IntentService handles its intent and ends.
     */
    @SuppressWarnings("unchecked")
    public void runServices() {
        for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService()) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) cls, i).create().handleIntent().destroy();
                    continue;
                }
                ServiceController<? extends Service> service = services.get(cls.getName());
                if (service == null) {
                    service = Robolectric.buildService(cls, i).create();
                    services.put(cls.getName(), service);
                }
                service.withIntent(i).startCommand(0, 1);
            } catch (Exception e) {
                out.println("!! could not start service " + i.getComponent() + ": " + e);
            }
        }
        for (Intent i = shadowOf(app()).getNextStoppedService(); i != null; i = shadowOf(app()).getNextStoppedService()) {
            ServiceController<? extends Service> service = services.remove(i.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** As the phone's browser: a web view given a new address loads it and tells its clients. */
    public void loadPages(View v) {
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            if (url != null && url.startsWith("http") && !url.equals(pages.get(v))) {
                pages.put((WebView) v, url);
                WebViewClient client = shadowOf((WebView) v).getWebViewClient();
                if (client != null) {
                    client.onPageStarted((WebView) v, url, null);
                    client.onPageFinished((WebView) v, url);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The page that a web view shows, fetched from its address. */
    public String html(WebView view) {
        String url = pages.get(view);
        if (url == null) {
            return "";
        }
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "<p>网页无法打开: " + e + "</p>";
        }
    }

    /** The page's texts, and its buttons with their onclick calls (group 1: call, 2: text, 3: a text). */
    static final Pattern PAGE = Pattern.compile("<button[^>]*onclick=\"([^\"]*)\"[^>]*>([^<]*)</button>|<[^>]*>|([^<]+)");

    public void printPage(WebView view, String indent) {
        for (Matcher m = PAGE.matcher(html(view)); m.find(); ) {
            if (m.group(2) != null) {
                out.println(indent + "[page button] \"" + m.group(2).trim() + "\"");
            } else if (m.group(3) != null && !m.group(3).trim().isEmpty()) {
                out.println(indent + "[page] " + m.group(3).trim());
            }
        }
    }

    /**
     * Taps the button with this text on a page on screen: runs its onclick call into the page's
     * JavaScript interface, such as qk.JumpToAppModule(JSON.stringify({type:8})).
     */
    public boolean tapPageButton(String target) {
        for (Map.Entry<WebView, String> page : pages.entrySet()) {
            if (!page.getKey().isShown() || page.getKey().getRootView() != screen()) {
                continue;
            }
            for (Matcher m = PAGE.matcher(html(page.getKey())); m.find(); ) {
                if (m.group(2) != null && m.group(2).trim().equals(target)) {
                    call(page.getKey(), m.group(1));
                    settle();
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs a call NAME.METHOD(ARG) of a page's script on the JavaScript interface named NAME. */
    public void call(WebView view, String script) {
        Matcher m = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(script.trim());
        Object bridge = m.matches() ? shadowOf(view).getJavascriptInterface(m.group(1)) : null;
        if (bridge == null) {
            out.println("!! the page's call goes nowhere: " + script);
            return;
        }
        String arg = m.group(3).trim();
        try {
            if (arg.startsWith("JSON.stringify(")) {
                arg = new JSONObject(arg.substring(15, arg.length() - 1)).toString();
            } else {
                arg = arg.replaceAll("^['\"]|['\"]$", "");
            }
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(m.group(2)) && method.isAnnotationPresent(JavascriptInterface.class)
                        && method.getParameterCount() == (arg.isEmpty() ? 0 : 1)) {
                    method.invoke(bridge, arg.isEmpty() ? new Object[0] : new Object[]{arg});
                    return;
                }
            }
            out.println("!! no such call on the page's interface: " + script);
        } catch (Exception e) {
            out.println("!! " + script + ": " + e);
        }
    }

    /** Prints the toast shown since the last screen, and the notifications posted since. */
    public void printToastAndNotifications() {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            if (notificationsShown.add(n)) {
                out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    public NotificationManager notificationManager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification whose title or text holds this text: opens its intent. */
    public boolean tapNotification(String target) {
        for (StatusBarNotification shown : shadowOf(notificationManager()).getActiveNotifications()) {
            Notification n = shown.getNotification();
            if ((n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(target)) {
                try {
                    n.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    out.println("!! " + e);
                }
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notificationManager().cancel(shown.getTag(), shown.getId());
                }
                settle();
                return true;
            }
        }
        out.println("!! no notification: " + target);
        return false;
    }

    /** The list or pager at or inside v. */
    public ViewGroup list(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager) {
            return (ViewGroup) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewGroup list = list(((ViewGroup) v).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Scrolls each list on screen that can go further down by a screenful; whether one moved. */
    public boolean scrollLists(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if ((v instanceof RecyclerView || v instanceof AbsListView) && v.canScrollVertically(1)) {
            if (v instanceof RecyclerView) {
                ((RecyclerView) v).scrollBy(0, v.getHeight());
            } else {
                ((AbsListView) v).scrollListBy(v.getHeight());
            }
            return true;
        }
        boolean moved = false;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            moved |= scrollLists(((ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    /** Scrolls the lists down until the control with this text or id shows, and the page to it. */
    public boolean scroll(String target) {
        for (int i = 0; i < 50 && find(target) == null && scrollLists(screen()); i++) {
            settle();
        }
        View v = find(target);
        if (v == null) {
            out.println("!! not found: " + target);
            return false;
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        return true;
    }

    /** A finger's tap in the middle of a view. */
    public void touch(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** Taps the row at this position (from 0) of the list, or the page of the pager, at or in target. */
    public boolean tapRow(String target, int position) {
        View found = find(target);
        ViewGroup list = found == null ? null : list(found);
        if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(position, false);
            touch(list);
        } else if (list instanceof AbsListView) {
            AbsListView rows = (AbsListView) list;
            rows.setSelection(position);
            rows.requestLayout(); // an adapter filled from another thread asks for no layout
            settle();
            View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
            if (row != null && row.hasOnClickListeners()) {
                row.performClick(); // the row's own listener, as a finger's tap reaches it
            } else {
                rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
            }
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder row = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            if (row == null) {
                out.println("!! no row " + position + " in " + target);
                return false;
            }
            if (row.itemView.isClickable()) {
                row.itemView.performClick();
            } else {
                touch(row.itemView);
            }
        } else {
            out.println("!! no list: " + target);
            return false;
        }
        settle();
        return true;
    }

    /** Drags the SeekBar to this value as a finger would: the bar's listener hears the start, the value and the end. */
    public boolean drag(String target, int value) {
        View v = find(target);
        if (!(v instanceof AbsSeekBar)) {
            out.println("!! no seek bar: " + target);
            return false;
        }
        try {
            Method start = AbsSeekBar.class.getDeclaredMethod("onStartTrackingTouch");
            Method set = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
            Method stop = AbsSeekBar.class.getDeclaredMethod("onStopTrackingTouch");
            start.setAccessible(true);
            set.setAccessible(true);
            stop.setAccessible(true);
            start.invoke(v);
            set.invoke(v, value, true, false);
            stop.invoke(v);
        } catch (Exception e) {
            out.println("!! " + e);
        }
        settle();
        return true;
    }

    /** Sends the field's keyboard action key (search, send, done ...). */
    public boolean enter(String target) {
        View v = find(target);
        if (!(v instanceof EditText)) {
            out.println("!! no field: " + target);
            return false;
        }
        int action = ((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        ((EditText) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
        return true;
    }

    /** Hands the push stand-in a notification message, as the push service would. */
    public void push(String title, String content, String intentUri) {
        app().startService(new Intent().setClassName(app(), "com.qk.freshsound.service.GeTuiIntentService")
                .putExtra("title", title).putExtra("content", content).putExtra("intent", intentUri));
        settle();
    }

    /**
     * The phone's steps: enter FIELD (its keyboard action key) | scroll TEXT-OR-ID | row LIST N
     * (tap a list's row or a pager's page by position, from 0) | drag SEEKBAR VALUE | sleep MS
     * [TEXT] (wall-clock time passes, at most until TEXT shows) | push TITLE CONTENT INTENT-URI | notification TEXT (tap it).
     */
    public void phoneStep(String[] parts) {
        switch (parts[0]) {
            case "enter":
                enter(parts[1]);
                break;
            case "scroll":
                scroll(parts[1]);
                break;
            case "row":
                tapRow(parts[1], Integer.parseInt(parts[2]));
                break;
            case "drag":
                drag(parts[1], Integer.parseInt(parts[2]));
                break;
            case "sleep": // the main looper's clock moves by the wall-clock time that passes
                long last = System.currentTimeMillis();
                for (long end = last + Long.parseLong(parts[1]); last < end && (parts.length < 3 || find(parts[2]) == null); ) {
                    try {
                        Thread.sleep(Math.max(0, Math.min(200, end - System.currentTimeMillis())));
                    } catch (InterruptedException e) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    settle(1, now - last);
                    last = now;
                }
                break;
            case "push":
                push(parts[1], parts[2], parts[3]);
                break;
            case "notification":
                tapNotification(parts[1]);
                break;
        }
    }
}
