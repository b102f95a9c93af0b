package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture from the album for a head or a cover, crops it square when crop is on, and (with
 * upload on) uploads it as the given upload type; the callback hears each step for the request
 * "what" it was opened with. Its own request codes stay clear of the screens' codes 1 and 2.
 */
public class HeadPicker {
    public static final int REQUEST_ALBUM = 6101;
    public static final int REQUEST_CROP = 6102;
    /** Whether this picker opened the album that is to answer. */
    private boolean picking;

    /**
     * The picker's steps. Screens name them differently, so each step has several names; a screen
     * overrides the names it uses and the picker tells every name of a step.
     */
    public interface PickerCallback {
        /** The picture is ready: its uploaded url (or local path without upload) and its source path. */
        default void onHeadUploaded(int what, String url, String path, boolean local) {
        }

        default void onUploaded(int what, String url, String path, boolean local) {
        }

        default void onImagePicked(int what, String url, String path, boolean local) {
        }

        default void onPicked(int what, String url, String path, boolean local) {
        }

        /** A photo taken with the camera (the camera isn't offered here). */
        default void onCameraPhoto(int what, String url, String path, boolean local) {
        }

        /** The album's picks as paths. */
        default void onPathsPicked(int what, ArrayList<String> paths) {
        }

        default void onPathsSelected(int what, ArrayList<String> paths) {
        }

        default void onAlbumPicked(int what, ArrayList<String> paths) {
        }

        default void onListPicked(int what, ArrayList<String> paths) {
        }

        /** The album's pick as paths, for a grid of several that adds it to its own. */
        default void onPicked(int what, ArrayList<String> paths) {
        }

        /** The album's picks as files. */
        default void onFilesPicked(int what, List<File> files) {
        }

        default void onFilesSelected(int what, List<File> files) {
        }

        default void onMultiPicked(int what, List<File> files) {
        }

        default void onPicturesPicked(int what, List<File> files) {
        }

        /** The crop of source is ready. */
        default void onCropped(int what, File source, File crop) {
        }

        default void onCompressed(int what, File source, File crop) {
        }

        default void onCameraResult(int what, File source, File crop) {
        }

        default void onCrop(int what, File source, File crop) {
        }
    }

    public Activity activity;
    public PickerCallback callback;
    public boolean upload;
    public int uploadType;
    public int mode;
    public boolean cropEnabled;
    public int what;
    public File source;
    public File cropFile;

    public HeadPicker(Activity activity, PickerCallback callback, boolean upload, int uploadType, int mode) {
        this.activity = activity;
        this.callback = callback;
        this.upload = upload;
        this.uploadType = uploadType;
        this.mode = mode;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /** Opens the album for the request what. */
    public void pick(int what) {
        this.what = what;
        picking = true;
        ImagePicker.pick(activity, REQUEST_ALBUM);
    }

    /** Opens the album to add one more picture while count more are allowed. */
    public void removeAt(int count) {
        if (count > 0) {
            pick(what);
        }
    }

    /** Shows the picture at position of uris. */
    public void preview(int position, String[] uris, int requestCode, boolean deletable) {
        if (position >= 0 && position < uris.length) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uris[position]),
                    "image/*"), requestCode);
        }
    }

    public void showPicker(int what) {
        pick(what);
    }

    public void show(int what) {
        pick(what);
    }

    public void openPicker(int what) {
        pick(what);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean mine = requestCode != REQUEST_ALBUM || picking; // a screen's pickers share the album's code
        picking = picking && requestCode != REQUEST_ALBUM;
        if (resultCode != Activity.RESULT_OK || !mine) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            try {
                source = copy(data.getData());
            } catch (Exception e) {
                ToastUtil.show("读取图片失败");
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(source.getAbsolutePath());
            List<File> files = new ArrayList<>();
            files.add(source);
            callback.onPathsPicked(what, paths);
            callback.onPathsSelected(what, paths);
            callback.onAlbumPicked(what, paths);
            callback.onListPicked(what, paths);
            callback.onPicked(what, paths);
            callback.onFilesPicked(what, files);
            callback.onFilesSelected(what, files);
            callback.onMultiPicked(what, files);
            callback.onPicturesPicked(what, files);
            if (cropEnabled) {
                try {
                    cropFile = ImagePicker.createTempFile();
                } catch (Exception e) {
                    ToastUtil.show("读取图片失败");
                    return;
                }
                ImagePicker.startCrop(activity, REQUEST_CROP, source, cropFile);
            } else {
                finish(source);
            }
        } else if (requestCode == REQUEST_CROP && cropFile != null) {
            callback.onCropped(what, source, cropFile);
            callback.onCompressed(what, source, cropFile);
            callback.onCameraResult(what, source, cropFile);
            callback.onCrop(what, source, cropFile);
            finish(cropFile.length() > 0 ? cropFile : source);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** The album needs no permission here; a grant for the picker's request opens it again. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_ALBUM && PermissionUtils.isAllGranted(grantResults)) {
            pick(what);
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private File copy(Uri uri) throws Exception {
        File file = ImagePicker.createTempFile();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    private void finish(final File file) {
        final String path = file.getAbsolutePath();
        if (!upload) {
            done(path, path, true);
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String reply = RequestFactory.uploadFile(uploadType, file, file.getName());
                final String url = reply == null ? "" : UrlBuilder.parseJson(reply).optString("url");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.isEmpty()) {
                            ToastUtil.show("上传图片失败");
                        } else {
                            done(url, path, false);
                        }
                    }
                });
            }
        });
    }

    private void done(String url, String path, boolean local) {
        callback.onHeadUploaded(what, url, path, local);
        callback.onUploaded(what, url, path, local);
        callback.onImagePicked(what, url, path, local);
        callback.onPicked(what, url, path, local);
    }
}
