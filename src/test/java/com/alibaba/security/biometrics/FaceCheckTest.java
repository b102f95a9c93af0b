/*
 * Robolectric tests that run the face check screen on synthetic camera frames and record each
 * listener callback in events, plus two checks on its theme support. Each screen test first calls
 * open(), which installs the listener and builds the activity, then camera(), which sizes the
 * preview, then feed(), which pushes frames through the shadow camera one at a time. setUp
 * registers a front camera and grants the camera permission before any of this. The last two tests
 * use ThemeManager and FileDownloader directly, without the screen.
 */
package com.alibaba.security.biometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.security.biometrics.activity.ALBiometricsActivity;
import com.alibaba.security.biometrics.build.BiometricsPresenter;
import com.alibaba.security.biometrics.build.FileDownloader;
import com.alibaba.security.biometrics.build.HalCameraAdapter;
import com.alibaba.security.biometrics.build.ThemeManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceCheckTest {
    /**
     * Preview size in pixels, shared by frame(), open() and camera() so the frames fed in match
     * the size the screen is told about.
     */
    static final int W = 64, H = 48;
    /**
     * Listener calls in the order they arrive, e.g. "finish 0" then "success"; tests compare the
     * whole list.
     */
    final List<String> events = new ArrayList<>();
    Bundle success;

    /** NV21 frame: dark background, a face-sized bright box in the middle. */
    static byte[] frame(int faceLuma) {
        // NV21 is a W*H luma plane followed by half as many chroma bytes: 64*48*3/2 = 4608 bytes.
        byte[] data = new byte[W * H * 3 / 2];
        // 128 leaves the chroma neutral; the loop below overwrites only the luma plane.
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // With integer division the box spans x 19..43 and y 12..35, with a luma of 30
                // around it.
                boolean face = x >= W * 3 / 10 && x < W * 7 / 10 && y >= H / 4 && y < H * 3 / 4;
                data[y * W + x] = (byte) (face ? faceLuma : 30);
            }
        }
        return data;
    }

    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Without a front camera registered at id 0, the screen would find no camera to open.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    ALBiometricsActivity open(Bundle params) {
        // The listener is installed before the activity is built, so every callback from setup
        // onward lands in events.
        ALBiometricsRuntime.I_ABManager = new ALBiometricsRuntime.ABManager(params, new ALBiometricsEventListener() {
            public void onSuccess(Bundle result) { success = result; events.add("success"); }
            public void onError(int code, Bundle data) { events.add("error " + code); }
            public void onUserCancel() { events.add("cancel"); }
            public void onFinish(int code, boolean waiting) { events.add("finish " + code); }
            public void onLogRecord(Bundle record) { }
            public int onBeforeRetry(Bundle data) { return 0; }
        });
        ALBiometricsActivity activity = Robolectric.buildActivity(ALBiometricsActivity.class).setup().get();
        BiometricsPresenter presenter = activity.parentView.presenter;
        // Tells the presenter the surface is W by H, matching the frames fed later.
        presenter.surfaceChanged(activity.parentView.getSurfaceHolder(), 0, W, H);
        return activity;
    }

    Camera camera(ALBiometricsActivity activity) {
        // The camera that the presenter's adapter opened; its preview size is set to W by H so
        // frame() output fits it.
        Camera camera = ((HalCameraAdapter) activity.parentView.presenter.cameraManager.delegate).camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);
        return camera;
    }

    void feed(Camera camera, int... lumas) {
        for (int luma : lumas) {
            shadowOf(camera).invokePreviewCallback(frame(luma));
            // Runs the UI work each frame posts before the next frame arrives, so tips and results
            // are checked in step.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void guideThenStillFaceThenActionPassesTheCheck() throws Exception {
        Bundle params = new Bundle();
        // One action, and strategy {1} picks the action whose tip is asserted below and whose id
        // comes back in the result's actions array.
        params.putInt("actionCount", 1);
        params.putIntArray("strategy", new int[]{1});
        params.putString("userName", "张三");
        ALBiometricsActivity activity = open(params);
        assertEquals(View.VISIBLE, activity.parentView.guideWidget.getVisibility());

        activity.parentView.guideWidget.startButton.performClick();
        // Lets the guide's delayed work run before the camera is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Camera camera = camera(activity);
        // First frame starts the run, three still frames pass the adjust step, then the action.
        feed(camera, 180, 180, 180, 180, 180);
        assertEquals("请眨眨眼", activity.parentView.contentWidget.tipView.getText().toString());
        // Two more still frames, then a face at luma 100 instead of 180, which completes the
        // action.
        feed(camera, 180, 180, 100);

        // Only success is reported, after finish with code 0; no error or cancel is called.
        assertEquals(Arrays.asList("finish 0", "success"), events);
        assertTrue(activity.isFinishing());
        JSONObject result = new JSONObject(success.getString("K_RESULT_DATA"));
        assertEquals(1, result.getJSONArray("actions").getInt(0));
        assertTrue(success.getByteArray("K_FACE_IMAGE").length > 0);
    }

    @Test
    public void faceThatNeverMovesFailsTheActionAndOffersRetry() throws Exception {
        Bundle params = new Bundle();
        params.putInt("actionCount", 1);
        params.putIntArray("strategy", new int[]{2});
        // Skips the guide and adjust steps so the action starts on the first frames.
        params.putBoolean("stepNav", false);
        params.putBoolean("stepAdjust", false);
        // A 1 ms action timeout: each 5 ms sleep below outlasts it, so later unchanged frames
        // arrive after the action has run out of time.
        params.putLong("actionTimeout", 1);
        params.putInt("mineThreshold", 2);
        ALBiometricsActivity activity = open(params);
        Camera camera = camera(activity);
        feed(camera, 180, 180);
        Thread.sleep(5);
        feed(camera, 180);
        Thread.sleep(5);
        feed(camera, 180);

        assertEquals(View.VISIBLE, activity.parentView.resultWidget.getVisibility());
        assertEquals("动作检测未通过", activity.parentView.resultWidget.messageView.getText().toString());
        // A failed action shows the result page without calling any listener method, leaving retry
        // to the user.
        assertTrue(events.isEmpty());
        // Retry starts a new run: the action is asked for again.
        activity.parentView.resultWidget.actionView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, activity.parentView.resultWidget.getVisibility());
        feed(camera(activity), 180);
        // Strategy {2} asks for the mouth action again on the first frame of the new run.
        assertEquals("请张张嘴", activity.parentView.contentWidget.tipView.getText().toString());
    }

    @Test
    public void themeTextColorIsTakenFromTheCustomConfig() throws Exception {
        ThemeManager theme = new ThemeManager();
        // A colour given in the custom config as "#FF3366" is expected to win for the tip text.
        theme.customConfig = new JSONObject().put(ThemeManager.TIP_TEXT_COLOR, "#FF3366");
        TextView tip = new TextView(RuntimeEnvironment.getApplication());
        theme.setTextColorByKey(tip, ThemeManager.TIP_TEXT_COLOR);
        // An RGB colour without alpha parses as opaque, so the alpha byte is FF.
        assertEquals(0xFFFF3366, tip.getCurrentTextColor());
    }

    @Test
    public void themeFileThatCannotBeFetchedIsReportedAsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file URI to a file that does not exist, so the fetch fails.
        String missing = new File(app.getFilesDir(), "missing.png").toURI().toString();
        String dst = new File(app.getFilesDir(), "ic_theme/bg.png").getPath();
        // The callback may come from another thread; the queue lets the test wait up to 5 s for
        // it.
        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
        new FileDownloader(app).download(missing, dst, 10, null, new FileDownloader.DownloadCallback() {
            public void onDownloadSuccess(String url, String filePath, int size) { results.add("success"); }
            public void onDownloadError(int code, String url, String filePath, int size) { results.add("error " + code); }
        });
        assertEquals("error " + FileDownloader.RESULT_ERROR, results.poll(5, TimeUnit.SECONDS));
    }
}
