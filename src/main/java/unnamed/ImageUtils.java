/*
 * Loads images into views through the Fresco pipeline and also works on bitmaps directly. Most
 * display helpers pass fixed option sets to applyDisplayOptions. That method first calls loadImage
 * to build and attach an ImageRequest, then styles the drawee hierarchy with a placeholder, scale
 * type, rounding and border. Bitmap helpers scale, round, blur, compress and save images to
 * internal storage, a temp directory or the media store. saveImageToAlbum chains fetchBitmap's
 * task with saveToMediaStore, whose scanner connection is kept in the static mediaScanner field.
 * Fresco must be set up through initFresco before any drawee load runs.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.R;
import com.qk.lib.common.image.ImageBrowseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Every member is static; the only mutable shared state is the mediaScanner field written by
 * saveToMediaStore.
 */
public class ImageUtils {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG = "ng0";

    /**
     * Returns without calling back when context or callback is null. An empty url reports null at
     * once on the caller's thread. Otherwise BitmapLoader.loadBitmap runs inside the runnable
     * given to TaskExecutor.executeTimed, and the callback fires from there, so callers must not
     * assume which thread delivers the bitmap.
     */
    public static void fetchBitmap(Context context, String url, ImageCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onBitmap(null);
            return;
        }
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                callback.onBitmap(BitmapLoader.loadBitmap(url));

            }
        });
    }

    /**
     * Scales each axis on its own, so the aspect ratio is only kept when the target has the same
     * ratio. A 300x100 bitmap with target 200x200 and scaleUpsize false gets factors 0.667 and 2.0
     * and ends at 200x200, because the early return needs both sides to fit.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight, boolean scaleUpsize) {
        Bitmap bm = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (!scaleUpsize && width <= newWidth && height <= newHeight) { // 不需要放大
            return bitmap;
        }

        // Per-axis factors: for example, 400x200 to 200x200 gives 0.5 and 1.0.
        float scaleWidht = newWidth / width;
        float scaleHeight = newHeight / height;
        // CreateaoperateMatrixobject
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        // pictureresize
        bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bm;
    }

    /**
     * Blur runs as a Fresco postprocessor with the given iterations and radius, and the corner
     * value rounds all four corners (cornerType 1 with mode 0 takes the default branch).
     */
    public static void displayBlurredRounded(View view, String url, int iterations, int radius, int corner) {
        applyDisplayOptions(view, url, iterations, radius, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, corner, 0, 0, 0);
    }

    public static void loadBlurImage(View view, String url, int iterations, int radius, int corner) {
        displayBlurredRounded(view, url, iterations, radius, corner);
    }

    /**
     * cornerType 1 with cornerSize 0 still installs RoundingParams with zero radius, which
     * replaces any rounding the hierarchy had.
     */
    public static void displayCenterCrop(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, 0, 0, 0, 0);
    }

    /**
     * With placeScaleType null, the placeholder is drawn CENTER_INSIDE by applyDisplayOptions.
     */
    public static void displayCenterCropPlaceholder(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no, 1, 0, 0, 0, 0);
    }

    /**
     * All four corners rounded by the 5dp value from DensityUtil.dp2px.
     */
    public static void displayRoundedCorners(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, DensityUtil.dp2px(5f),
                0, 0, 0);
    }

    public static void displayWithRadius(View view, String url, int radius) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, radius, 0, 0, 0);
    }

    /**
     * Mode 1 rounds the top corners, 2 the bottom, 3 the left, 4 the right; any other value rounds
     * all four (see the switch in applyDisplayOptions).
     */
    public static void displayWithCornerMode(View view, String url, int radius, int mode) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, radius, mode, 0, 0);
    }

    public static void loadRoundImage(View view, String url, int radius, int mode) {
        displayWithCornerMode(view, url, radius, mode);
    }

    public static void displayPlaceholderCorners(View view, String url, int radius, int cornerMode) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable.common_ic_image_no, 1, radius, cornerMode, 0, 0);
    }

    public static void displayPlaceholderRounded(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no, 1, DensityUtil.dp2px(5f), 0, 0, 0);
    }

    public static void displayPlaceholderRadius(View component, String url, int corner) {
        applyDisplayOptions(component, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no, 1, corner, 0, 0, 0);
    }

    /**
     * Adds a 1dp border in opaque ARGB 0xFFF3F3F3 on top of the 5dp rounding; applyDisplayOptions
     * attaches the border to the same RoundingParams.
     */
    public static void displayPlaceholderBorder(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no, 1, DensityUtil.dp2px(5f), 0, DensityUtil.dp2px(1f), 0xFFF3F3F3);
    }

    public static void displayFitCenter(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.FIT_CENTER, null, 0, 1, 0, 0, 0, 0);
    }

    /**
     * The R.id.tag_url_cur tag remembers the last url loaded this way, so a repeated call with the
     * same url leaves the drawee alone. Other display methods do not touch this tag, and a null
     * url never matches, so it always reloads.
     */
    public static void displayFitCenterOnce(View view, String url) {
        if (view != null) {
            Object urlTag = view.getTag(R.id.tag_url_cur);
            LogUtil.e(TAG, "loadFitCenterOnce tag " + urlTag);
            if (urlTag != null && urlTag.equals(url)) {
                LogUtil.e(TAG, "loadFitCenterOnce same " + url);
            } else {
                // The tag is written before the load, so a load that fails still counts as current
                // for the next call.
                view.setTag(R.id.tag_url_cur, url);
                ImageUtils.displayFitCenter(view, url);
                LogUtil.e(TAG, "loadFitCenterOnce " + url);
            }
        }
    }

    public static void displayFitCenterPlaceholder(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.FIT_CENTER, null, R.drawable
                .common_ic_image_no, 1, 0, 0, 0, 0);
    }

    /**
     * The placeholder is center-cropped here instead of drawn CENTER_INSIDE, so it fills the
     * rounded head area.
     */
    public static void displayCroppedHead(View view, String url, int corner, int cornerMode) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP, R.drawable
                .common_ic_image_no_head, 1, corner, cornerMode, 0, 0);
    }

    /**
     * cornerType 0 makes applyDisplayOptions crop the image to a circle.
     */
    public static void displayHeadPlaceholder(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no_head, 0, 0, 0, 0, 0);
    }

    /**
     * Circle crop with a caller-chosen placeholder; a non-positive placeholder id means none is
     * set.
     */
    public static void displayWithPlaceholderRes(View view, String url, int placeholder) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, placeholder, 0, 0, 0, 0, 0);
    }

    /**
     * 加载默认性别的头像
     */
    public static void displayHeadWithSex(View view, String url, int sex) {
        // Loads a circular head, then puts a shape behind it: sex 1 selects the _m shape and every
        // other value the _f shape. The view must not be null, as it is used directly after the
        // load.
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no_head, 0, 0, 0, 0, 0);

        view.setBackgroundResource(sex == 1 ? R.drawable.common_shape_head_sex_m : R.drawable.common_shape_head_sex_f);

        // A 1dp padding is added only when the view has no left padding, so the background shows
        // around the image edge without overriding padding set in layout.
        if (view.getPaddingLeft() == 0) {
            int padding = DensityUtil.dp2px(1f);
            view.setPadding(padding, padding, padding, padding);
        }
    }

    public static void loadAvatar(View view, String url, int sex) {
        displayHeadWithSex(view, url, sex);
    }

    public static void loadAvatar(View view, String url) {
        displayHeadPlaceholder(view, url);
    }

    public static void loadHead(View view, String url) {
        displayHeadPlaceholder(view, url);
    }

    public static void displayWhiteOvalAvatar(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no_head, 0, 0, 0, 0, 0);

        view.setBackgroundResource(R.drawable.common_shape_white_oval);
        if (view.getPaddingLeft() == 0) {
            int padding = DensityUtil.dp2px(1f);
            view.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Returns true only when a new controller was attached to a SimpleDraweeView. An empty url
     * clears the controller so the old image does not stay visible. The blur postprocessor is
     * added only when iterations or radius is positive, and resizing only when both width and
     * height are positive. Passing the old controller lets Fresco reuse it, and autoRotate applies
     * the EXIF orientation.
     */
    public static boolean loadImage(View imageView, String url, int iterations, int radius, int width, int height) {
        if (imageView == null) {
            if (BuildFlags.DEBUG) {
                LogUtil.warn(TAG, "loadImage imageView null");
            }
            return false;
        }
        if (!(imageView instanceof SimpleDraweeView)) {
            if (BuildFlags.DEBUG) {
                LogUtil.warn(TAG, "loadImage imageView is not SimpleDraweeView");
            }
            return false;
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
        if (TextUtils.isEmpty(url)) {
            draweeView.setController(null);
            return false;
        }

        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .setPostprocessor((iterations <= 0 && radius <= 0) ? null : new IterativeBoxBlurPostProcessor(iterations, radius))
                .setResizeOptions(((width > 0 && height > 0) ? new ResizeOptions(width, height) : null))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .build());
        return true;
    }

    public static void displayFileUri(View view, String path, int width, int height) {
        applyDisplayOptions(view, toFileUri(path), 0, 0, width, height, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, 0, 0, 0, 0);
    }

    /**
     * Goes through loadImage only, so no scale type, placeholder or rounding is applied, unlike
     * the other resource helpers.
     */
    public static void displayResourceImage(View view, int sourceId) {
        loadImage(view, toResUri(view, sourceId), 0, 0, 0, 0);
    }

    public static void displayResourceCenterCrop(View view, int sourceId) {
        applyDisplayOptions(view, toResUri(view, sourceId), 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, 0, 0, 0, 0);
    }

    public static void displayResourceRadius(View view, int sourceId, int radius) {
        applyDisplayOptions(view, toResUri(view, sourceId), 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 1, radius, 0, 0, 0);
    }

    public static void displayResourceFitCenter(View view, int sourceId) {
        applyDisplayOptions(view, toResUri(view, sourceId), 0, 0, 0, 0, ScalingUtils.ScaleType.FIT_CENTER, null, 0, 1, 0, 0, 0, 0);
    }

    public static void displayResource(View view, int sourceId) {
        // Uses cornerType 0, so the resource is shown cropped to a circle with no placeholder.
        applyDisplayOptions(view, toResUri(view, sourceId), 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Returns the connection from the latest saveToMediaStore call, or null if no save has run
     * yet.
     */
    public static MediaScannerConnection getMediaScanner() {
        return mediaScanner;
    }

    /**
     * Circle crop without a placeholder; because placeholder is 0, applyDisplayOptions skips
     * styling when the url is empty.
     */
    public static void displayCenterCropNoPlaceholder(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, 0, 0, 0, 0, 0, 0);
    }

    public static void displayWithPlaceholderOnly(View view, String url) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no, 0, 0, 0, 0, 0);
    }

    /**
     * The catch also absorbs a NullPointerException from a null view.
     */
    public static void clearBackground(View view) {
        try {
            view.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null entries are skipped and each view has its own try, so one failure does not stop the
     * rest; the outer try covers a null varargs array.
     */
    public static void clearBackgrounds(View... allViews) {
        try {
            for (View view : allViews) {
                if (view != null) {
                    try {
                        view.setBackground(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearImageDrawable(ImageView iv) {
        try {
            iv.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An ImageView loses its image drawable but keeps its background; any other view loses its
     * background.
     */
    public static void clearViews(View... allViews) {
        try {
            for (View view : allViews) {
                if (view != null) {
                    try {
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageDrawable(null);
                        } else {
                            view.setBackground(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs options filled by a bounds-only decode, and reqWidth and reqHeight positive. Starts
     * from the smaller rounded ratio and then raises the value until the sampled pixel count is at
     * most twice the requested area, which can push it past the size the first step kept.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 計算出實際寬高和目標寬高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 選擇寬和高中最小的比率作為inSampleSize的值，這樣可以保證最終圖片的寬和高
            // 一定都會大於等於目標的寬和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // Example: 4000x3000 with 1080x810 requested gives both ratios round(3.70)=4. Then
            // 12,000,000/16 = 750,000 is under 1,749,600, so the result is 4. BitmapFactory rounds
            // a value that is not a power of two down to one.
            final float totalPixels = width * height;
            final float maxPixelCount = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > maxPixelCount) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Picks a sample size from InputStream.available(), which counts bytes readable without
     * blocking rather than a guaranteed total size. For example, 5 MiB available gives 2 and 9 MiB
     * gives 4. A null stream or an IOException yields 1.
     */
    public static int calculateSampleSizeFromStream(InputStream inputStream) {
        if (inputStream == null) {
            return 1;
        }

        int inSampleSize = 1;
        int available = 0;
        try {
            available = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
            return inSampleSize;
        }

        if (available > 8 * 1024 * 1024) { // 8M
            inSampleSize = 4;
        } else if (available > 4 * 1024 * 1024) { // 4M
            inSampleSize = 2;
        }
        return inSampleSize;
    }

    public static void displayWithScaleType(View view, String url, ScalingUtils.ScaleType scaleType) {
        applyDisplayOptions(view, url, 0, 0, 0, 0, scaleType, null, 0, 1, 0, 0, 0, 0);
    }

    /**
     * Only the three plain rotation tags map to degrees. Normal, flipped or transposed
     * orientations give 0, and an unreadable file also gives 0 instead of throwing.
     */
    public static int readExifRotation(String path) {
        ExifInterface exifInterface;
        int orientation = 1;
        try {
            exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int degrees = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable before clearing the view. Callers must be sure
     * that bitmap is not drawn anywhere else, since a recycled bitmap cannot be drawn again.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable;
        Bitmap bitmap;
        drawable = imageView.getDrawable();
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        imageView.setImageBitmap(null);
    }

    /**
     * Copies one byte at a time through 8 KB buffers. The finally block flushes and closes the
     * output and also closes the wrapper around srcStream, so the caller's stream is closed too.
     * Returns false after an IOException, including a missing destination directory.
     */
    public static boolean copyStreamToFile(File destFile, InputStream srcStream) {
        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            is = srcStream;
            boolean result = true;
            bis = new BufferedInputStream(is, 8192);
            bos = new BufferedOutputStream(new FileOutputStream(destFile), 8192);
            int b;
            while ((b = bis.read()) != -1) {
                bos.write(b);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Writes PNG, which is lossless, so the quality value 80 has no effect. Returns the file in
     * getFilesDir, or null when there is no files dir or the write fails.
     */
    public static File savePicToInternal(Context context, String name, Bitmap bm) {
        File path = context.getFilesDir();
        if (path == null) {
            return null;
        }
        File file = new File(path, name);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            LogUtil.e(TAG, "savePic:" + name);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes at full size with no sampling; returns null when the file is absent or cannot be
     * decoded.
     */
    public static Bitmap getInternalBitmap(Context context, String name) {
        File imageFile = getInternalFile(context, name);
        if (imageFile != null && imageFile.exists()) {
            LogUtil.e(TAG, "getPic:" + name);
            return BitmapFactory.decodeFile(imageFile.getPath());
        }
        return null;
    }

    /**
     * Overwrites imgFile in place with a JPEG at most 1080 px wide, rotated upright from its EXIF
     * tag. Returns true once a scaled bitmap has been written, and false for a missing file, a
     * failed decode or FileNotFoundException. Other exceptions propagate after the finally block
     * recycles the bitmaps.
     */
    public static boolean compressImageFile(File imgFile, int quality) {
        if (imgFile != null && imgFile.exists()) {
            FileOutputStream outputStream = null;
            Bitmap bitmap = null;
            Bitmap temp = null;
            boolean result = false;
            try {
                // 从文件读取到bitmap
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight, which computeTargetSize and
                // calculateInSampleSize both need.
                opts.inJustDecodeBounds = true;
                opts.inSampleSize = 1;
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opts);
                int[] newSize = computeTargetSize(opts, 1080);
                opts.inSampleSize = calculateInSampleSize(opts, newSize[0], newSize[1]);
                opts.inJustDecodeBounds = false;
                // The second decode allocates pixels at the sampled size; after it, opts.outWidth
                // and outHeight hold the decoded size, not the original.
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opts);
                if (bitmap != null) {
                    // Example: a 4000x3000 file targets 1080x810 with sample 4, decodes to
                    // 1000x750, and the factors 1.08 and 1.08 bring it to 1080x810.
                    int width = opts.outWidth;
                    int height = opts.outHeight;

                    // 1、使用Matrix进行图片压缩
                    float scaleWidth = ((float) newSize[0]) / width;
                    float scaleHeight = ((float) newSize[1]) / height;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // Rotation is appended after scaling, around the centre of the decoded bitmap.
                    int degree = readExifRotation(imgFile.getAbsolutePath());
                    if (degree > 0) {
                        matrix.postRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    }
                    // 创建程序运行时内存中的Bitmap对象
                    temp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                    if (temp != null) {
                        // 2、写入文件
                        outputStream = new FileOutputStream(imgFile, false);
                        temp.compress(Bitmap.CompressFormat.JPEG, quality,
                                outputStream);
                        result = true;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (temp != null) {
                    temp.recycle();
                }

                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Keeps the aspect ratio and only shrinks: 4000x3000 with targetWidth 1080 gives ratio 1.333
     * and 1080x810. An image no wider than the target, or a targetWidth of 0 or less, keeps its
     * own size.
     */
    public static int[] computeTargetSize(BitmapFactory.Options opts, int targetWidth) {
        int[] targetSize = new int[]{0, 0};
        float originWidth = opts.outWidth;
        float originHeight = opts.outHeight;
        float ratio = originWidth / originHeight;
        if (targetWidth > 0 && originWidth > targetWidth) {
            targetSize[0] = targetWidth;
            targetSize[1] = (int) (targetWidth / ratio);
        } else {
            targetSize[0] = (int) originWidth;
            targetSize[1] = (int) originHeight;
        }

        return targetSize;
    }

    /**
     * Saves as JPEG quality 80 under qk/image/temp/ in StorageUtil's root, creating the
     * directories first. Returns null if they cannot be made or the write throws.
     */
    public static File savePicToTemp(String name, Bitmap bm) {
        String rootPath = StorageUtil.getRootDir().getPath() + "/qk/image/temp/";
        File file = new File(rootPath);
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        File imgFile = new File(file, name);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imgFile;
    }

    /**
     * Replaced on every saveToMediaStore call, so it refers only to the latest connection.
     */
    public static MediaScannerConnection mediaScanner;

    /**
     * Inserts the bitmap through MediaStore with a timestamp title such as
     * IMG_yyyyMMdd_HHmmss.jpg. It then resolves the file path and starts a scanner connection for
     * that path. Any exception, including a null result from insertImage reaching Uri.parse, makes
     * the method return null. The path is returned before the scan finishes.
     */
    public static String saveToMediaStore(final Context context, Bitmap bmp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String name = "IMG_" + formatter.format(curDate) + ".jpg";
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(resolver, bmp, name, ""));
            // The scanner needs a file path, so the content URI is mapped through its DATA column.
            final String path = getRealPathFromUri(context, uri);
            // The client callbacks reach their own connection through a local holder, and the
            // latest one is also stored in a static field for getMediaScanner. The connection is
            // disconnected once the scan completes.
            final MediaScannerConnection[] connection = new MediaScannerConnection[1];
            connection[0] = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    connection[0].scanFile(path, "image/jpeg");
                }

                @Override
                public void onScanCompleted(String s, Uri uri) {
                    connection[0].disconnect();
                }
            });
            mediaScanner = connection[0];
            mediaScanner.connect();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only builds the File; it does not check that the file exists.
     */
    public static File getInternalFile(Context context, String name) {
        File path = context.getFilesDir();
        if (path != null) {
            return new File(path, name);
        }
        return null;
    }

    /**
     * Downloads or decodes through fetchBitmap, then saves inside that callback. Toasts report the
     * saved path, a save failure, or a failed load.
     */
    public static void saveImageToAlbum(final Context context, String path) {
        LogUtil.e(TAG, "saveToAlbum : " + path);
        fetchBitmap(context, path, new ImageCallback() {
            @Override
            public void onBitmap(Bitmap bm) {
                if (bm != null) {
                    String path = saveToMediaStore(context, bm);
                    if (!TextUtils.isEmpty(path)) {
                        ToastUtil.show("图片已保存至" + path);
                    } else {
                        ToastUtil.show("图片保存失败");
                    }

                } else {
                    ToastUtil.show("图片下载失败");
                }
            }
        });
    }

    /**
     * The result of delete is not checked; the log line is written whenever the file existed.
     */
    public static void deleteInternalImage(Context context, String name) {
        try {
            File path = context.getFilesDir();
            if (path != null) {
                File savePic = new File(path, name);
                if (savePic.exists()) {
                    savePic.delete();
                    LogUtil.e(TAG, "deleteImage:" + name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CENTER, MATRIX, FIT_START, FIT_END and null all fall through to CENTER_CROP.
     */
    public static ScalingUtils.ScaleType toFrescoScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            return ScalingUtils.ScaleType.FIT_CENTER;
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            return ScalingUtils.ScaleType.FIT_XY;
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        } else {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }

    /**
     * Uses the application context's resources; returns null when the resource cannot be decoded
     * as a bitmap.
     */
    public static Bitmap decodeResourceBitmap(int resourceId) {
        return BitmapFactory.decodeResource(BaseApplication.appContext.getResources(), resourceId, null);
    }

    /**
     * A non-positive id clears the background; an unknown id throws inside the try and is only
     * printed.
     */
    public static void setBackgroundResourceOrClear(View view, int resourceId) {
        try {
            if (resourceId <= 0) {
                view.setBackground(null);
            } else {
                view.setBackgroundResource(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drawee views load the resource through Fresco, plain ImageViews decode it directly
    public static void displayImageResource(ImageView imageView, int resourceId) {
        try {
            if (imageView instanceof SimpleDraweeView) {
                displayResourceImage(imageView, resourceId);
                return;
            }
            // For a plain ImageView a non-positive id clears the image instead of decoding.
            if (resourceId <= 0) {
                imageView.setImageDrawable(null);
                return;
            }
            imageView.setImageBitmap(BitmapFactory.decodeResource(BaseApplication.appContext.getResources(), resourceId, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads on the calling thread through BitmapLoader, then caps the longer side at 1280 px with
     * compressToMaxSize. A bitmap with zero width or height is treated like a failed load and
     * gives null.
     */
    public static Bitmap getBitmapScaled(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            LogUtil.e(TAG, "getBitmap: url is empty");
            return null;
        }
        try {
            Bitmap bitmap = BitmapLoader.loadBitmap(mUrl);
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                bitmap = compressToMaxSize(bitmap);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setImageResourceAnimated(ImageView imageView, int resourceId) {
        setImageResourceWithAnim(imageView, resourceId, true);
    }

    /**
     * Draws an anti-aliased rounded rectangle into a transparent ARGB_8888 copy, then SRC_IN keeps
     * bitmap pixels only where that shape is opaque. A non-positive radius returns the same
     * instance unchanged.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        if (bitmap == null) {
            return null;
        }
        if (pixels <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Shows the resource: as the image of an ImageView, else as the view's background.
     */
    public static void setImageResourceOrBitmap(View view, int resourceId) {
        if (view instanceof ImageView) {
            setImageResourceWithAnim((ImageView) view, resourceId, false);
        } else if (view != null) {
            view.setBackgroundResource(resourceId);
        }
    }

    /**
     * A non-positive id clears the image; otherwise the resource is set, and when needAnim is true
     * an AnimationDrawable is started.
     */
    public static void setImageResourceWithAnim(ImageView imageView, int resourceId, boolean needAnim) {
        try {
            if (resourceId <= 0) {
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(resourceId);
                if (needAnim) {
                    startAnimation(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an HTTP connection and decodes only the bounds, on the calling thread, so it must not
     * run on the main thread. Returns {1,1} on an IOException and {-1,-1} when the stream cannot
     * be decoded.
     */
    public static int[] getImageSize(String imagePath) {
        int[] size = new int[]{1, 1};
        try {
            URL url = new URL(imagePath);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();
            size = decodeImageSize(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 设置placeholder，View必须是SimpleDraweeView
     */
    public static void setPlaceholder(View view, int resourceId) {
        // The cast throws ClassCastException for any view that is not a SimpleDraweeView; a
        // missing hierarchy is created first so the placeholder has somewhere to go.
        SimpleDraweeView draweeView = (SimpleDraweeView) view;
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(view.getResources()).build();
            draweeView.setHierarchy(hierarchy);
        }
        if (resourceId > 0) {
            hierarchy.setPlaceholderImage(resourceId, ScalingUtils.ScaleType.CENTER_INSIDE);
        } else {
            hierarchy.setPlaceholderImage(null);
        }
    }

    /**
     * A null query result throws IllegalArgumentException. The path is read only when exactly one
     * row matches, and getColumnIndexOrThrow throws when the provider has no DATA column.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String data = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            throw new IllegalArgumentException("Query on " + uri + " returns null result.");
        }
        try {
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    /**
     * 设置placeholder和ScaleType，View必须是SimpleDraweeView
     */
    public static void setPlaceholderWithScale(View view, int resourceId, ScalingUtils.ScaleType scaleType) {
        // Same as setPlaceholder, but the caller picks the placeholder's scale type.
        SimpleDraweeView draweeView = (SimpleDraweeView) view;
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(view.getResources()).build();
            draweeView.setHierarchy(hierarchy);
        }
        if (resourceId > 0) {
            hierarchy.setPlaceholderImage(resourceId, scaleType);
        } else {
            hierarchy.setPlaceholderImage(null);
        }
    }

    /**
     * Reads only the image header; outWidth and outHeight stay -1 when decoding fails, and the
     * stream is left open for the caller.
     */
    public static int[] decodeImageSize(InputStream in) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        int[] size = new int[]{options.outWidth, options.outHeight};
        return size;
    }

    /**
     * ImageBrowseActivity reads the extras "urls", "position" and "is_show_del"; the result comes
     * back through onActivityResult with requestCode.
     */
    public static void startImageBrowseForResult(Activity activity, int index, String[] list, int requestCode, boolean isShowDel) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra("urls", list);
        intent.putExtra("position", index);
        intent.putExtra("is_show_del", isShowDel);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String toFileUri(String path) {
        return "file://" + path;
    }

    /**
     * With no views it falls back to startImageBrowse. Otherwise only views with a non-empty
     * transition name become shared elements. For example, three views where the middle has no
     * name give two pairs, and Arrays.copyOf trims the array to that count.
     */
    public static void showImageBrowse(Activity activity, int initial, String[] list, View... transitions) {
        if (transitions == null || transitions.length == 0) {
            ImageUtils.startImageBrowse(activity, initial, list);
        } else {
            Intent intent = new Intent(activity, ImageBrowseActivity.class);
            intent.putExtra("urls", list);
            intent.putExtra("position", initial);

            Pair[] pairs = new Pair[transitions.length];
            int count = 0;
            for (int i = 0; i < transitions.length; i++) {
                if (!TextUtils.isEmpty(transitions[i].getTransitionName())) {
                    pairs[count++] = Pair.create(transitions[i], transitions[i].getTransitionName());
                } else {
                    LogUtil.warn(TAG, "showPic 共享元素 null");
                }
            }
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, Arrays.copyOf(pairs, count));
            activity.startActivity(intent, options.toBundle());
        }
    }

    public static String toResUri(View view, int sourceId) {
        return "res://" + view.getContext().getPackageName() + "/" + sourceId;
    }

    /**
     * A non-Activity context may need FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void startImageBrowse(Context context, int startPos, String[] imgUrls) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtra("urls", imgUrls);
        intent.putExtra("position", startPos);
        context.startActivity(intent);
    }

    /**
     * Generates the palette asynchronously and reports the first non-zero swatch in this order:
     * muted, vibrant, light vibrant, dark vibrant, light muted, dark muted. Zero stands for
     * absent, so when every swatch is missing the callback is never called.
     */
    public static void extractPaletteColor(Bitmap iconBm, final ColorCallback callback) {
        Palette.from(iconBm).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int darkMutedColor = palette.getDarkMutedColor(0);
                int lightMutedColor = palette.getLightMutedColor(0);
                int darkVibrantColor = palette.getDarkVibrantColor(0);
                int lightVibrantColor = palette.getLightVibrantColor(0);
                int mutedColor = palette.getMutedColor(0);
                int vibrantColor = palette.getVibrantColor(0);

                if (mutedColor != 0) {
                    callback.onColor(mutedColor);

                } else if (vibrantColor != 0) {
                    callback.onColor(vibrantColor);
                } else if (lightVibrantColor != 0) {
                    callback.onColor(lightVibrantColor);
                } else if (darkVibrantColor != 0) {
                    callback.onColor(darkVibrantColor);

                } else if (lightMutedColor != 0) {
                    callback.onColor(lightMutedColor);

                } else if (darkMutedColor != 0) {
                    callback.onColor(darkMutedColor);
                }
            }
        });
    }

    /**
     * Starts the drawable only when it is an AnimationDrawable; any other drawable is left alone.
     */
    public static void startAnimation(ImageView imageView) {
        if (imageView != null) {
            try {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable _animationdrawable = (AnimationDrawable) drawable;
                    _animationdrawable.start();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downsampling lets ResizeOptions in loadImage decode at reduced size; this must run once
     * before any SimpleDraweeView is inflated or loaded.
     */
    public static void initFresco(Context context) {
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setDownsampleEnabled(true)
                .build());
    }

    /**
     * Receives the colour chosen by extractPaletteColor.
     */
    public interface ColorCallback {
        void onColor(int color);
    }

    public static void stopAnimation(ImageView imageView) {
        if (imageView != null) {
            try {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable _animationdrawable = (AnimationDrawable) drawable;
                    _animationdrawable.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches the request only, with no hierarchy styling.
     */
    public static void displayDefault(View view, String url) {
        loadImage(view, url, 0, 0, 0, 0);
    }

    /**
     * Blurs with the RenderScript intrinsic into a new ARGB_8888 bitmap. The intrinsic accepts
     * radii above 0 up to 25 and throws otherwise, and U8_4 expects a 32-bit ARGB input. A
     * RenderScript context is created and destroyed on every call.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(BaseApplication.appContext);
        //创建高斯模糊对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //创建 Allocation 对象，用于存储需要操作的原始数据和写入经过操作之后的数据
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, output);

        blurScript.setRadius(radius);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(output);
        rs.destroy();
        return output;
    }

    /**
     * Fresco resizes only when both width and height are positive.
     */
    public static void displaySized(View view, String url, int width, int height) {
        loadImage(view, url, 0, 0, width, height);
    }

    public static Bitmap scaleBitmapTo(Bitmap bitmap, float newWidth, float newHeight) {
        return scaleBitmap(bitmap, newWidth, newHeight, false);
    }

    /**
     * Crops to a square and masks it with a circle of radius half the shorter side. For example,
     * 300x200 gives left 50, right 250 and bottom 200, so src is (50,0,250,200) drawn into a
     * 200x200 output. For 200x300, src is (0,0,200,200).
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        float roundPx;
        float left;
        float right;
        float bottom;
        // crop to a square: the top part of a tall image, the middle part of a wide one
        if (width <= height) {
            roundPx = width / 2;
            right = width;
            bottom = right;
            left = 0;
        } else {
            roundPx = height / 2;
            left = (width - height) / 2;
            bottom = height;
            right = width - left;
            width = height;
        }
        Bitmap tmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmp);
        // Only the mask's alpha matters under SRC_IN, so this colour never shows in the output.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, 0, (int) right, (int) bottom);
        final Rect dst = new Rect(0, 0, (int) bottom, (int) bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, src, dst, paint);

        return tmp;
    }

    /**
     * cornerType 0 crops to a circle, and 1 applies cornerSize by cornerMode when the size is not
     * negative. Any other type sets no rounding unless borderWidth is positive. Leaving
     * roundingParams null keeps whatever rounding the hierarchy already had. Example:
     * displayPlaceholderBorder gives a 5dp radius on all corners plus a 1dp border.
     */
    public static void applyDisplayOptions(View imageView, String imageUrl, int iterations, int radius,
                                            int resizeX, int resizeY, ScalingUtils.ScaleType scaleType
            , ScalingUtils.ScaleType placeScaleType, int placeholder, int cornerType, int cornerSize, int cornerMode, int borderWidth, int borderColor){

        // Loading comes first so that an empty url clears the old controller before any styling.
        boolean result = loadImage(imageView, imageUrl, iterations, radius, resizeX, resizeY);

        // When loadImage returned false the view may not be a SimpleDraweeView, so the styling
        // runs only for drawee views.
        if(imageView instanceof SimpleDraweeView && (result || placeholder > 0)){

            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();

            // A view without a hierarchy gets a default one built from application resources.
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(BaseApplication.appContext.getResources()).build();
                draweeView.setHierarchy(hierarchy);
            }

            if (placeholder > 0) {
                hierarchy.setPlaceholderImage(placeholder, placeScaleType == null ? ScalingUtils.ScaleType.CENTER_INSIDE : placeScaleType);
            }

            if (scaleType != null) {
                hierarchy.setActualImageScaleType(scaleType);
            }

            RoundingParams roundingParams = null;
            if(cornerType == 0){
                roundingParams = RoundingParams.asCircle();
            }else if(cornerType == 1){
                if (cornerSize >= 0) {
                    switch (cornerMode) {
                        case 1://上角
                            roundingParams = RoundingParams.fromCornersRadii(cornerSize, cornerSize, 0, 0);
                            break;
                        case 2://下角
                            roundingParams = RoundingParams.fromCornersRadii(0, 0, cornerSize, cornerSize);
                            break;
                        case 3://左角
                            roundingParams = RoundingParams.fromCornersRadii(cornerSize, 0, 0, cornerSize);
                            break;
                        case 4://右角
                            roundingParams = RoundingParams.fromCornersRadii(0, cornerSize, cornerSize, 0);
                            break;
                        default://四角
                            roundingParams = RoundingParams.fromCornersRadius(cornerSize);
                            break;
                    }
                }
            }

            if (borderWidth > 0) {
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                // The border is added to circle or corner rounding alike, or to fresh
                // RoundingParams when no rounding was chosen.
                roundingParams.setBorder(borderColor, borderWidth);
            }
            if (roundingParams != null) {
                hierarchy.setRoundingParams(roundingParams);
            }
        }
    }

    /**
     * Returns the same instance when both sides are at most 1280. Otherwise it scales uniformly
     * from the longer side, so 2560x1440 gets factor 0.5 and becomes 1280x720.
     */
    public static Bitmap compressToMaxSize(Bitmap bitmap) {
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        int maxSize = 1280; // 目前定死1280
        if (imgWidth <= maxSize && imgHeight <= maxSize) {
            return bitmap;
        }

        //处理比例

        Matrix matrix = new Matrix();

        float scale = maxSize / (float) (imgWidth
                < imgHeight ? imgHeight : imgWidth);

        matrix.postScale(scale, scale);
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, true);

        return newbm;
    }

    public static void displayPlaceholderWithRadius(View imageView, String path) {
        applyDisplayOptions(imageView, path, 0, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null, R.drawable
                .common_ic_image_no, 1, DensityUtil.dp2px(5f), 0, 0, 0);
    }
    /**
     * Never upscales; delegates with scaleUpsize false.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        return scaleBitmap(bitmap, newWidth, newHeight, false);
    }

    /** A bitmap from a file path or an http(s) URL; null when it can't be read. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        // The "http" prefix also matches https URLs; anything else is decoded as a local file path
        // at full size.
        return path.startsWith("http") ? BitmapLoader.loadBitmap(path) : BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap as JPEG into the app's storage under name; null when it fails. */
    public static File saveBitmap(String name, Bitmap bitmap) {
        // The name gets a .jpg suffix in TimeUtil's storage directory, and try-with-resources
        // closes the stream even when compress fails.
        File file = new File(TimeUtil.getStorageDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- Under the names the program and recording screens use.

    public static void loadImage(View view, String url) {
        // Same as displayCenterCrop: a square-cornered center crop with no placeholder.
        displayCenterCrop(view, url);
    }

    /**
     * Drawee views load through Fresco; plain ImageViews decode the resource directly.
     */
    public static void loadImage(ImageView imageView, int resourceId) {
        displayImageResource(imageView, resourceId);
    }

    /** An animated resource (an animation-list), started once it is set. */
    public static void loadGif(ImageView imageView, int resourceId) {
        setImageResourceWithAnim(imageView, resourceId, true);
    }

    /**
     * Covers use the fixed 5dp corner radius.
     */
    public static void loadCover(View view, String url) {
        displayRoundedCorners(view, url);
    }

    /** A badge over a cover, shown whole. */
    public static void loadMark(View view, String url) {
        displayFitCenter(view, url);
    }

    /**
     * All four corners rounded by radius, with no placeholder.
     */
    public static void loadRoundImage(View view, String url, int radius) {
        displayWithRadius(view, url, radius);
    }

    /** The cover of the "new album" item. */
    public static void setCreateCover(ImageView imageView) {
        // Shown as a resource through displayImageResource, so a plain ImageView decodes
        // R.drawable.bg_default_add directly.
        displayImageResource(imageView, R.drawable.bg_default_add);
    }

    /**
     * Only attaches the request, unlike displayImage, which also sets scale type and rounding.
     */
    public static void load(View view, String url) { displayDefault(view, url); }

    /**
     * Shows the resource as a circle crop, as in displayResource.
     */
    public static void loadResource(View view, int sourceId) { displayResource(view, sourceId); }

    /**
     * Circle crop with no placeholder.
     */
    public static void loadDirect(View view, String url) { displayCenterCropNoPlaceholder(view, url); }

    public static void setAnimDrawable(ImageView imageView, int resourceId) { setImageResourceAnimated(imageView, resourceId); }

    public static void displayImage(View view, String url) { displayCenterCrop(view, url); }

    /**
     * Circular head with a sex-dependent background shape, as in displayHeadWithSex.
     */
    public static void displayHead(View view, String url, int sex) { displayHeadWithSex(view, url, sex); }

    public static void displayAvatarBySex(View view, String url, int sex) { displayHeadWithSex(view, url, sex); }

    public static void loadWithDefault(View view, String url, int placeholder) { displayWithPlaceholderRes(view, url, placeholder); }

    /**
     * Same as loadResource: the resource is cropped to a circle.
     */
    public static void loadRes(View view, int sourceId) { displayResource(view, sourceId); }
}
