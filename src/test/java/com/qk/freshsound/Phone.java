package com.qk.freshsound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * What the phone does for the app beside its screens: the media player reads each audio source
 * that the app sets (its length from the file's own headers); the system album and camera answer
 * a picker with a picture file that a step names (pick FILE), and the system cropper cuts it
 * square; a shown screen's surfaces are made; the front camera sends the preview the picture that
 * a step shows it (camera FILE...), one frame each round of the main looper.
 */
public class Phone {

    private final AppSession session;
    /** The album or camera waiting for a picture, and the screen that asked for it. */
    private Intent picker;
    private Activity asker;
    private final Set<SurfaceHolder.Callback> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());
    private File shown;
    private byte[] frame;
    private Camera camera;

    public Phone(AppSession session) {
        this.session = session;
        ShadowMediaPlayer.setMediaInfoProvider(this::read);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    // ---------------------------------------------------------------- media

    private ShadowMediaPlayer.MediaInfo read(DataSource ds) {
        String source = "";
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            source = (String) f.get(ds);
            byte[] audio;
            if (source.startsWith("http:") || source.startsWith("https:")) {
                try (InputStream in = new URL(source).openStream()) {
                    audio = in.readAllBytes();
                }
            } else {
                audio = Files.readAllBytes(new File(source.startsWith("file:") ? Uri.parse(source).getPath() : source).toPath());
            }
            return new ShadowMediaPlayer.MediaInfo(durationMs(audio), 0);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot play " + source + ": " + e.getMessage());
        }
    }

    /** The length of an MP3 (its frames), WAV (its data chunk) or AMR (its 20 ms frames). */
    static int durationMs(byte[] a) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
        if (a.length > 44 && new String(a, 0, 4).equals("RIFF")) {
            for (int i = 12; i + 8 <= a.length; i += 8 + b.getInt(i + 4)) {
                if (new String(a, i, 4).equals("data")) {
                    return (int) (Math.min(b.getInt(i + 4) & 0xffffffffL, a.length - i - 8) * 1000 / b.getInt(28));
                }
            }
        }
        if (a.length > 6 && new String(a, 0, 6).equals("#!AMR\n")) {
            int[] sizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
            int frames = 0;
            for (int i = 6; i < a.length; i += sizes[(a[i] >> 3) & 15], frames++) {
            }
            return frames * 20;
        }
        int i = a.length > 10 && new String(a, 0, 3).equals("ID3")
                ? 10 + ((a[6] & 0x7f) << 21 | (a[7] & 0x7f) << 14 | (a[8] & 0x7f) << 7 | (a[9] & 0x7f)) : 0;
        long samples = 0;
        int rate = 0;
        while (i + 4 <= a.length && (a[i] & 0xff) == 0xff && (a[i + 1] & 0xe6) == 0xe2) { // layer III frames
            int version = (a[i + 1] >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
            int[] kbps = version == 3 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                    : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
            int bitrate = ((a[i + 2] >> 4) & 15) < 15 ? kbps[(a[i + 2] >> 4) & 15] * 1000 : 0;
            rate = new int[]{44100, 48000, 32000, 0}[(a[i + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            if (bitrate == 0 || rate == 0 || version == 1) {
                break;
            }
            int perFrame = version == 3 ? 1152 : 576;
            samples += perFrame;
            i += perFrame / 8 * bitrate / rate + ((a[i + 2] >> 1) & 1);
        }
        if (samples == 0) {
            throw new IOException("not MP3, WAV or AMR audio");
        }
        return (int) (samples * 1000 / rate);
    }

    // ---------------------------------------------------------------- pickers

    /** An intent with no screen of the app's: the phone's album, camera or cropper takes it. */
    public void system(Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals("com.android.camera.action.CROP")) {
            crop(intent);
        } else if (Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.ACTION_IMAGE_CAPTURE).contains(action)) {
            picker = intent;
            asker = session.top();
            session.out.println(">> " + (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) ? "camera" : "album")
                    + " open: pick FILE answers it");
        } else {
            session.out.println(">> no app for " + intent);
        }
    }

    /** The album gives the picture file, or the camera takes it as its photo. */
    public void pick(String path) {
        File file = new File(path).getAbsoluteFile();
        if (picker == null || !file.isFile()) {
            session.out.println("!! " + (picker == null ? "no album or camera open" : "no file " + file));
            return;
        }
        Intent request = picker;
        picker = null;
        Intent result = new Intent().setData(Uri.fromFile(file));
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction()) && output != null) {
                Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                result = null;
            }
            shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result);
        } catch (Exception e) {
            session.out.println("!! " + e);
            e.printStackTrace(session.out);
        }
        session.settle();
    }

    /** The cropper saves the middle square of the picture to the file asked for. */
    private void crop(Intent intent) {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int resultCode = Activity.RESULT_CANCELED;
        try {
            BufferedImage image = ImageIO.read(new File(intent.getData().getPath()));
            int side = Math.min(image.getWidth(), image.getHeight());
            BufferedImage square = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = square.createGraphics();
            g.drawImage(image, -(image.getWidth() - side) / 2, -(image.getHeight() - side) / 2, null);
            g.dispose();
            ImageIO.write(square, "jpg", new File(output.getPath()));
            resultCode = Activity.RESULT_OK;
            session.out.println(">> cropper saved the picture's middle square");
        } catch (Exception e) {
            session.out.println("!! the cropper could not read the picture: " + e);
        }
        shadowOf(session.top()).receiveResult(intent, resultCode, new Intent().setData(output));
    }

    // ---------------------------------------------------------------- surfaces and camera

    /** One round of the screen: makes the surfaces of the shown screen, and the camera sends a frame. */
    public void round() {
        if (session.top() != null) {
            surfaces(session.top().getWindow().getDecorView());
        }
        if (shown == null) {
            return;
        }
        if (camera != null && shadowOf(camera).isReleased()) { // the screen closed its camera: the picture is put away
            camera = null;
            shown = null;
            return;
        }
        if (camera == null) {
            camera = session.top() == null ? null : find(session.top(), 0, Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        if (camera != null && shadowOf(camera).isPreviewing()) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (frame == null || frame.length != size.width * size.height * 3 / 2) {
                frame = frame(shown, size.width, size.height);
            }
            shadowOf(camera).invokePreviewCallback(frame.clone());
        }
    }

    private void surfaces(View v) {
        if (v instanceof SurfaceView && v.getVisibility() == View.VISIBLE && v.getWidth() > 0) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                if (surfaces.add(callback)) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Shows the front camera each picture in turn, some frames each, and then keeps showing the last one. */
    public void camera(String[] paths) {
        for (String path : paths) {
            if (!new File(path).isFile()) {
                session.out.println("!! no file " + path);
                return;
            }
            shown = new File(path);
            frame = null;
            for (int i = 0; i < 8; i++) {
                round();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        session.settle();
    }

    /** An NV21 frame of the picture scaled to width x height: its brightness, no colour. */
    private static byte[] frame(File picture, int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 128);
        try {
            BufferedImage image = ImageIO.read(picture);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = image.getRGB(x * image.getWidth() / width, y * image.getHeight() / height);
                    data[y * width + x] = (byte) ((299 * (rgb >> 16 & 255) + 587 * (rgb >> 8 & 255) + 114 * (rgb & 255)) / 1000);
                }
            }
        } catch (Exception e) {
            Arrays.fill(data, 0, width * height, (byte) 0); // not a picture: the camera sees nothing
        }
        return data;
    }

    /** The camera that the screen holds, through its own (not the platform's) objects. */
    private static Camera find(Object o, int depth, Set<Object> seen) {
        if (o instanceof Camera) {
            return (Camera) o;
        }
        if (o == null || depth > 6 || !seen.add(o) || o.getClass().isArray()) {
            return null;
        }
        for (Class<?> c = o.getClass(); c != null && !c.getName().matches("(android|java|javax|androidx|kotlin)\\..*"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Camera found = find(f.get(o), depth + 1, seen);
                    if (found != null) {
                        return found;
                    }
                } catch (Exception | LinkageError e) {
                    // not readable
                }
            }
        }
        return null;
    }
}
