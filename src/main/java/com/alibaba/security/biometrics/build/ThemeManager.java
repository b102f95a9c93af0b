/*
 * Resolves skin images and text colors for the face-detection screens and prepares theme files on
 * disk. setImageBitmap tries outer or inner asset folders, bundled drawables and per-theme asset
 * folders. As a last resort it uses file entries from the theme's JSON config, downloading missing
 * files into the app files directory. changeTheme sets currentTheme and themeConfig, which that
 * lookup reads, and loadCustomizeConfig fills customConfig for text colors. downloadTheme fills
 * downloadQueue and starts parallel chains in which doDownload and ThemeDownloadListener fetch the
 * queued files one at a time. Methods that read assets or the files directory use the context
 * passed to setContext.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.security.biometrics.R;
import com.alibaba.security.biometrics.service.util.FileUtil;
import com.alibaba.security.biometrics.theme.ALBiometricsConfig;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * 主题资源管理类
 *
 */
public class ThemeManager {

    public final static String TAG = "ALBiometricsTheme";
    public static String ORANGE_THEME = "ic_orange";
    public static String BLUE_THEME = "ic_blue";
    /**
     * Created on first use by getInstance and cleared by release. The next getInstance then builds
     * a new instance with no context, config or custom config, and with the default theme.
     */
    public static ThemeManager instance;
    public static String START_ICON = "face_start_icon";
    public static String WARNING_BG = "face_warning_bg";
    public static String WAITING_ICON = "face_waiting";
    public static String RESULT_ICON_OK = "face_result_icon_ok";
    public static String RESULT_ICON_FAIL = "face_result_icon_fail";

    public static String TIP_TEXT_COLOR = "color_tip_text";
    public static String ERROR_TEXT_COLOR = "color_error_text";
    public static String BUTTON_TEXT_COLOR = "color_button_text";
    public static String PROMPT_TEXT_COLOR = "color_prompt_text";
    public static String NAV_TEXT_COLOR = "color_nav_text";

    public static String NAV_BUTTON = "identity_face_nav_button";
    public static String CIRCLE_INNER_BG = "face_circle_inner_bg";
    public static String CIRCLE_OUTER_BG = "face_circle_outer_bg";
    public static String CIRCLE_INNER_PROCESSING = "face_circle_inner_processing";
    public static String CIRCLE_OUTER_DETECTED = "face_circle_outer_detected";
    public static String CIRCLE_INNER_DETECTED = "face_circle_inner_detected";
    public static String CIRCLE_INNER_OK = "face_circle_inner_ok";
    public static String CIRCLE_INNER_FAIL = "face_circle_inner_fail";

    public static String GUIDE_BG = "face_guide_bg";
    public static String TOP_BACK = "face_top_back";
    public static String TOP_SOUND_ON = "face_top_sound_on";
    public static String TOP_SOUND_OFF = "face_top_sound_off";
    public static String START_CIRCLE_INNER = "face_start_circle_inner";
    public static String START_CIRCLE_HALF = "face_start_circle_half";
    public static String START_CIRCLE_RADIUS = "face_start_circle_radius";

    public static String RESULT_ICON_OK_BG = "face_result_icon_ok_bg";
    public static String RESULT_ICON_FAIL_BG = "face_result_icon_fail_bg";

    public static String ACTION_MASK_CENTER="face_action_mask_center";

    public static String ACTION_MASK= "face_action_mask";
    /**
     * changeTheme gives the default (blue) theme no config. getLocalResourceId has bundled
     * drawables for its navigation, result-background and title-bar keys.
     */
    public static final String DEFAULT_THEME = BLUE_THEME;

    /**
     * 当前使用的主题
     */
    public String currentTheme = DEFAULT_THEME;

    /**
     * 当前主题的配置信息
     */
    public JSONObject themeConfig;

    /**
     * 客制化主题的配置信息
     */
    public JSONObject customConfig;
    public Context context;

    /**
     * 当前主题的下载队列
     */
    public ConcurrentLinkedQueue<Bundle> downloadQueue;

    /**
     * 主题引擎的配置
     */
    public ALBiometricsConfig config;

    public static void setBitmap(ThemeManager theme, View view, Bitmap bitmap) {
        theme.setBitmap(view, bitmap);
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Only the static reference is cleared. Objects that already hold the old instance, such as
     * running ThemeDownloadListener chains, keep using it.
     */
    public static void release() {
        AppLogger.info(TAG, "release start ...");
        instance = null;
        AppLogger.info(TAG, "release ... end");
    }

    /**
     * Guarantees a trailing separator so file names can be appended directly. For example
     * /data/x/files becomes /data/x/files/, and a path that already ends with the separator is
     * returned unchanged.
     */
    private String getFilesDirPath() {
        String path = context.getFilesDir().getAbsolutePath();
        String sep = File.separator;
        return path.endsWith(sep) ? path : path + sep;
    }

    /**
     * Only the two built-in theme names map to a bundled JSON asset. Any other name, including
     * null, logs and returns null, and so does a missing or malformed asset. The bytes are decoded
     * with the platform default charset.
     */
    private JSONObject readThemeConfig(String theme) {
        AppLogger.info(TAG, "readConfigFromAsset start ... --theme: " + theme);
        String configPath;
        if (BLUE_THEME.equals(theme)) {
            configPath = "theme_blue.json";
        } else if (ORANGE_THEME.equals(theme)) {
            configPath = "theme_orange.json";
        } else {
            AppLogger.info(TAG, "readConfigFromAsset ... UnknownTheme:" + theme);
            return null;
        }
        try {
            byte[] config = FileUtil.getAssetsData(context, configPath);
            String json = new String(config);
            return new JSONObject(json);
        } catch (Throwable e) {
            AppLogger.logException(TAG, e);
            AppLogger.info(TAG, "readConfigFromAsset ... end");
            return null;
        }
    }

    /**
     * Builds a new queue of files that still need fetching for a theme. The default and orange
     * themes return an empty queue at once, and so does a theme whose config cannot be read.
     */
    public ConcurrentLinkedQueue<Bundle> getDownloadQueue(String theme) {
        AppLogger.info(TAG, "getDownloadQueue start ... --theme: " + theme);
        ConcurrentLinkedQueue<Bundle> queue = new ConcurrentLinkedQueue<>();
        if (DEFAULT_THEME.equals(theme) || ORANGE_THEME.equals(theme)) {
            return queue;
        }
        try {
            JSONObject mConfig = readThemeConfig(theme);
            if (mConfig == null) {
                AppLogger.info(TAG, "getDownloadQueue ... mConfig == null, " + mConfig);
                return queue;
            }
            JSONArray files = mConfig.getJSONArray("files");
            if (files != null) {
                for (int i = 0; i < files.length(); i++) {
                    // Each entry's target is the theme directory plus name.type, e.g. name
                    // face_top_back with the default type png under theme ic_x goes to
                    // <files>/ic_x/face_top_back.png. The path is stored in the bundle because
                    // doDownload reads it from there. A file is queued only if its local copy
                    // fails checkFile against the declared size (-1 when absent). An exception
                    // ends the scan but keeps the entries already queued.
                    Bundle fileInfo = parseFileInfo(files.getJSONObject(i));
                    String fileName = fileInfo.getString("name") + "." + fileInfo.getString("type");
                    String dstPath = getThemeDirPath(theme) + fileName;
                    fileInfo.putString("path", dstPath);
                    if (FileDownloader.checkFile(dstPath, fileInfo.getInt("size", -1))
                        != FileDownloader.RESULT_OK) {
                        queue.add(fileInfo);
                    }
                }
            }
        } catch (Throwable e) {
            AppLogger.logException(TAG, e);
        }
        AppLogger.info(TAG, "getDownloadQueue ... end");
        return queue;
    }

    /**
     * Lets ThemeDownloadListener continue a download chain.
     */
    public static void startDownload(ThemeManager theme, FileDownloader downloader) {
        theme.doDownload(downloader);
    }

    /**
     * Returns the first config file entry whose name equals the key. When themeConfig is null, as
     * after switching to the default theme, or has no files array, the exception is logged and
     * null is returned.
     */
    private Bundle findFileBundle(String name) {
        try {
            JSONArray files = themeConfig.getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                if (file.optString("name", "").equals(name)) {
                    return parseFileInfo(file);
                }
            }
        } catch (Throwable e) {
            AppLogger.logException(TAG, e);
        }
        return null;
    }

    /**
     * The waiting icon and the two result icons always have bundled drawables. Six navigation,
     * result-background and title-bar keys map to drawables only while the default theme is
     * current. The -1 result makes setImageBitmap keep searching.
     */
    private int getLocalResourceId(String key) {
        if (WAITING_ICON.equals(key)) {
            return R.drawable.face_waiting;
        }
        if (RESULT_ICON_OK.equals(key)) {
            return R.drawable.face_result_icon_ok;
        }
        if (RESULT_ICON_FAIL.equals(key)) {
            return R.drawable.face_result_icon_fail;
        }
        if (DEFAULT_THEME.equals(currentTheme)) {
            if (NAV_BUTTON.equals(key)) {
                return R.drawable.face_nav_button;
            }
            if (RESULT_ICON_OK_BG.equals(key)) {
                return R.drawable.face_result_icon_ok_bg;
            }
            if (RESULT_ICON_FAIL_BG.equals(key)) {
                return R.drawable.face_result_icon_fail_bg;
            }
            if (TOP_BACK.equals(key)) {
                return R.drawable.face_top_back;
            }
            if (TOP_SOUND_OFF.equals(key)) {
                return R.drawable.face_top_sound_off;
            }
            if (TOP_SOUND_ON.equals(key)) {
                return R.drawable.face_top_sound_on;
            }
        }
        return -1;
    }

    private String getThemeDirPath(String theme) {
        // For example, theme ic_orange yields <files dir>/ic_orange/. This directory holds both
        // queued downloads and the on-demand downloads from setImageBitmap.
        return getFilesDirPath() + theme + File.separator;
    }

    /**
     * 切换主题
     */
    public void changeTheme(String aliBioTheme) {
        AppLogger.info(TAG, "changeTheme start ... --mCurrentTheme: " + aliBioTheme);
        currentTheme = aliBioTheme;
        // themeConfig is read only for non-default themes. Selecting the default clears it.
        if (DEFAULT_THEME.equals(aliBioTheme)) {
            themeConfig = null;
        } else {
            // A null result leaves themeConfig null while currentTheme still names the requested
            // theme, so findFileBundle then finds nothing.
            themeConfig = readThemeConfig(aliBioTheme);
            if (themeConfig == null) {
                AppLogger.warn(TAG, "changeTheme mConfig == null");
            }
        }
        AppLogger.info(TAG, "changeTheme ... end");
    }

    /**
     * 下载主题中的所有资源
     *
     * @param theme 主题
     * @param threadNum 下载线程数
     */
    public void downloadTheme(String theme, int threadNum) {
        AppLogger.info(TAG, "downloadTheme start ... --theme: " + theme + " concurrentCount: " + threadNum);
        try {
            // Replaces any earlier queue. Chains still running from a previous call read the
            // shared field, so they continue with this new queue.
            downloadQueue = getDownloadQueue(theme);
            AppLogger.info(TAG, "... downloadQueue=" + downloadQueue);
            int queueSize = downloadQueue.size();
            // Starts at most threadNum chains, each with its own FileDownloader, and never more
            // chains than queued files. With threadNum 3 and 5 files, 3 chains start and together
            // drain all 5. With 1 file, only 1 chain starts. A threadNum of 0 or less starts none.
            for (int i = 0; i < threadNum && i < queueSize; i++) {
                FileDownloader downloader = new FileDownloader(context);
                doDownload(downloader);
            }
        } catch (Throwable e) {
            AppLogger.logException(TAG, e);
        }
        AppLogger.info(TAG, "downloadTheme ... end");
    }

    /**
     * 设置 context
     *
     * @param context 上下文
     */
    public ThemeManager setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 获取 context
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 加载客制化 主题 配置文件
     */
    public void loadCustomizeConfig(boolean isOuter) {
        // Loads only while customConfig is null, so the first successful call fixes the choice
        // between the outer and inner folder. A failed or null read leaves the field null, and a
        // later call tries again.
        if (customConfig == null) {
            String prefix = isOuter ? "outerfacetheme/" : "facetheme/";
            try {
                byte[] config = FileUtil.getAssetsData(context, prefix + "theme.json");
                if (config != null) {
                    String json = new String(config);
                    customConfig = new JSONObject(json);
                }
            } catch (Throwable t) {
                AppLogger.warn(TAG, "readCustomizeConfig is not found theme");
            }
        }
    }

    /**
     * 设置 view 的 文字颜色
     */
    public void setTextColorByKey(View view, String key) {
        if (TextUtils.isEmpty(key) || customConfig == null) {
            return;
        }
        // A parsed result of 0 leaves the view's current color, so fully transparent black
        // (0x00000000) cannot be applied through a key.
        int color = ColorUtils.parseColor(customConfig.optString(key));
        if (color != 0) {
            setTextColor(view, color);
        }
    }

    /**
     * 设置 view 的 图片
     */
    public void setImageByKey(View view, String key) {
        // Always searches the outer asset folder first.
        setImageBitmap(view, true, key);
    }

    /**
     * Lookup order, stopping at the first hit: prefix/key.png in assets, a bundled drawable from
     * getLocalResourceId, prefix/currentTheme/key.png in assets, then the theme config entry for
     * the key.
     */
    public void setImageBitmap(View view, boolean isOuter, String key) {
        AppLogger.info(TAG, "setImageBitmap start ... --key: " + key);
        String prefix = isOuter ? "outerfacetheme/" : "facetheme/";
        try {
            byte[] bitmapData = FileUtil.getAssetsData(context, prefix + key + ".png");
            if (bitmapData != null) {
                AppLogger.info(TAG, "setImageBitmap setImageBitmap assets/facetheme/" + key + ".png exist");
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                if (bitmap != null) {
                    setBitmap(view, bitmap);
                    return;
                }
            }
        } catch (Throwable t) {
            AppLogger.warn(TAG, "setImageBitmap is not found theme");
        }

        try {
            int localRes = getLocalResourceId(key);
            // A drawable becomes the image of an ImageView and the background of any other view,
            // the same split that setBitmap uses.
            if (localRes > 0) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(localRes);
                } else {
                    view.setBackgroundResource(localRes);
                }
                return;
            }
            // Errors in this per-theme asset step are caught separately, so the config lookup
            // below still runs.
            try {
                byte[] bitmapData = FileUtil.getAssetsData(context, prefix + currentTheme + "/" + key + ".png");
                if (bitmapData != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                    if (bitmap != null) {
                        setBitmap(view, bitmap);
                        return;
                    }
                }
            } catch (Throwable t) {
                AppLogger.logException(TAG, t);
            }
            // A valid cached file is decoded and applied at once. Otherwise the file is fetched
            // into the theme directory, and ThemeImageCallback gets the result for this view. With
            // no config entry the view is left unchanged.
            Bundle fileInfo = findFileBundle(key);
            if (fileInfo != null) {
                String fileName = fileInfo.getString("name") + "." + fileInfo.getString("type");
                String srcUrl = fileInfo.getString("url");
                String dstPath = getThemeDirPath(currentTheme) + fileName;
                int size = fileInfo.getInt("size", -1);
                if (FileDownloader.checkFile(dstPath, size) == FileDownloader.RESULT_OK) {
                    setBitmap(view, BitmapFactory.decodeFile(dstPath));
                } else {
                    FileDownloader downloader = new FileDownloader(context);
                    downloader.download(srcUrl, dstPath, size, null, new ThemeImageCallback(this, view));
                }
            }
        } catch (Throwable t) {
            AppLogger.warn(TAG, "setImageBitmap is not found theme");
        }

        AppLogger.info(TAG, "setImageBitmap ... end");
    }

    /**
     * Missing fields get defaults: type png, size -1, and empty strings for md5 and url. A missing
     * name becomes optString's empty string.
     */
    private Bundle parseFileInfo(JSONObject object) {
        Bundle fileInfo = new Bundle();
        fileInfo.putString("name", object.optString("name"));
        fileInfo.putString("type", object.optString("type", "png"));
        fileInfo.putInt("size", object.optInt("size", -1));
        fileInfo.putString("md5", object.optString("md5", ""));
        fileInfo.putString("url", object.optString("url", ""));
        return fileInfo;
    }

    /**
     * 从queue中取下载参数，触发文件下载
     */
    private void doDownload(FileDownloader downloader) {
        AppLogger.info(TAG, "doDownload start ...");
        try {
            // Takes one file, and an empty queue ends this chain. A file already valid on disk is
            // skipped by recursing with the same downloader, one stack frame per skipped file.
            // Otherwise the download starts and ThemeDownloadListener calls back here when it
            // ends. poll is atomic, so parallel chains never take the same bundle.
            Bundle fileInfo = downloadQueue.poll();
            if (fileInfo != null) {
                String fileName = fileInfo.getString("name") + "." + fileInfo.getString("type");
                String srcUrl = fileInfo.getString("url");
                String dstPath = fileInfo.getString("path");
                int size = fileInfo.getInt("size", -1);
                if (FileDownloader.checkFile(dstPath, size) == FileDownloader.RESULT_OK) {
                    doDownload(downloader);
                    return;
                } else {
                    downloader.download(srcUrl, dstPath, size, null,
                        new ThemeDownloadListener(this, downloader));
                }
            }
        } catch (Throwable e) {
            AppLogger.logException(TAG, e);
        }
        AppLogger.info(TAG, "doDownload... end");
    }

    private void setBitmap(View view, Bitmap bitmap) {
        try {
            // A view that is not an ImageView gets the bitmap as its background only on API 16 and
            // above. On older versions nothing is set.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(bitmap));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 设置文本的颜色
     *
     * @param view  要操作的view
     * @param color 色值
     */
    private void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * 获取主题引擎的配置
     */
    public ALBiometricsConfig getConfig() {
        // Builds a default config on first use when none was set. After setConfig(null), the next
        // call builds a new default.
        if (config == null) {
            config = new ALBiometricsConfig.Builder().build();
        }
        return config;
    }

    /**
     * 设置主题引擎的配置
     */
    public void setConfig(ALBiometricsConfig config) {
        this.config = config;
    }
}
