package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Starts the screens that give a picture back for a request code: the app's picture list, the
 * system album, the camera writing to a file, the system cropper. Also makes the files the camera
 * and the cropper write to.
 */
public class ImagePicker {

    /**
     * A new empty file for a picture, in the app's storage folder.
     */
    public static File createTempFile() throws IOException {
        File dir = new File(StorageUtil.getRootDir(), "qk/image/temp");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("img_", ".jpg", dir);
    }

    public static File createPhotoFile() throws IOException {
        return createTempFile();
    }

    public static File createImageFile() throws IOException {
        return createTempFile();
    }

    /**
     * Opens the given picture list screen.
     */
    public static void startActivityForResult(Activity activity, int requestCode, Class<? extends Activity> listActivity) {
        activity.startActivityForResult(new Intent(activity, listActivity), requestCode);
    }

    public static void startSelect(Activity activity, int requestCode, Class<? extends Activity> listActivity) {
        startActivityForResult(activity, requestCode, listActivity);
    }

    public static void startPicker(Activity activity, int requestCode, Class<? extends Activity> listActivity) {
        startActivityForResult(activity, requestCode, listActivity);
    }

    public static void startPick(Activity activity, int requestCode, Class<? extends Activity> listActivity) {
        startActivityForResult(activity, requestCode, listActivity);
    }

    /**
     * The system album.
     */
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera, writing the photo to output.
     */
    public static void startCameraForResult(Activity activity, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCamera(Activity activity, int requestCode, Uri output) {
        startCameraForResult(activity, requestCode, output);
    }

    /**
     * The system cropper: a square cut of source written to target.
     */
    public static void startCrop(Activity activity, int requestCode, File source, File target) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
