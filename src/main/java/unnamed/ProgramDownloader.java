/*
 * Program-download entry points plus account and formatting helpers. downloadWithCheck rejects a
 * program with no audio URL and skips the server check for the user's own programs. Otherwise it
 * asks ProgramRepository for download rights inside an AsyncLoadTask and maps the result code to a
 * download, a prompt or a false callback. doDownload then applies a cap of 20 active downloads,
 * the network state and the PushSettings network-download setting before calling
 * AudioCache.startDownload. logout and relogin tear down the session and return to LoginActivity;
 * the remaining methods parse underscore-delimited file names and format counts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qiyukf.unicorn.api.Unicorn;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.download.DownloadInfo;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.lib.common.base.BaseActivity;

public class ProgramDownloader {

    /**
     * z is true only when AudioCache.startDownload reported success; every rejection that reports
     * back passes false.
     */
    public interface DownloadCallback {
        void onResult(boolean z);
    }

    /**
     * Goes straight to doDownload, without the rights check or the local save that
     * downloadWithCheck performs.
     */
    public static void download(Activity activity, ProgramBean program, DownloadCallback callback) {
        doDownload(activity, program, callback);
    }

    /**
     * A bean.uid equal to the signed-in user's uid counts as the user's own program and skips the
     * server request.
     */
    public static void downloadWithCheck(final BaseActivity activity, final ProgramBean bean, final DownloadCallback callback) {
        if (bean == null || TextUtils.isEmpty(bean.audioUrl)) {
            ToastUtil.show("暂无下载地址");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        if (bean.uid != MyInfo.getUid()) {
            // loadOK maps the result code. 1 starts the download. -1003 shows a dialog saying SVIP
            // is required. -1004 shows a toast that the resource cannot be downloaded. Any other
            // code reports false and lets the response show its own error.
            new AsyncLoadTask(activity, "获取资源", false) {
                @Override
                public Object loadData() {
                    return ProgramRepository.getInstance().getRecords(bean.id);
                }

                @Override
                public void loadOK(View mainView, Object object) {
                    BaseResponse apiResponse = (BaseResponse) object;
                    int rc = apiResponse.getRC();
                    if (rc != -1004) {
                        if (rc != -1003) {
                            if (rc == 1) {
                                ProgramDownloader.download(activity, bean, callback);
                                // The program is stored in the local database only if it is not
                                // already there, so an existing record is left as it is.
                                if (LocalDbManager.getProgram(bean.id) == null) {
                                    LocalDbManager.saveProgram(bean);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                                apiResponse.promptError();
                            }
                        } else {
                            MessageDialog dialog = new MessageDialog(activity, "成为SVIP才可以下载", "节目下载");
                            dialog.show();
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    } else {
                        ToastUtil.show("该资源暂不支持下载");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            };
        } else {
            ProgramDownloader.download(activity, bean, callback);
            if (LocalDbManager.getProgram(bean.id) == null) {
                LocalDbManager.saveProgram(bean);
            }
        }
    }

    /**
     * Requires a non-empty API token, then defers to MyInfo.getLocationProfile().
     */
    public static boolean canDownload() {
        if (TextUtils.isEmpty(ApiConnection.getToken())) {
            return false;
        }
        return MyInfo.getLocationProfile();
    }

    /**
     * Whether a user is signed in.
     */
    public static boolean isEnabled() {
        return canDownload();
    }

    public static void doDownload(Activity activity, final ProgramBean program, DownloadCallback downloadCallback) {
        // With 20 or more downloads in progress, the request is refused.
        if (DownloadManager.getDownloadingCount() >= 20) {
            ToastUtil.show("正在下载列表已满");
            if (downloadCallback != null) {
                downloadCallback.onResult(false);
            }
            return;
        }
        // Without a network, the callback alone hears of it.
        if (KeyboardUtil.isNetworkAvailable(activity, true)) {
            if (PushSettings.isNetworkDownloadEnabled()) {
                if (KeyboardUtil.isWifi(activity)) {
                    // An existing DownloadInfo for this id and URL is reused instead of building a
                    // new one. Otherwise a new record is built from the program's id, URL, cover
                    // and title with the "mp3" extension.
                    DownloadInfo info = DownloadManager.getDownloadInfo(program.id, program.audioUrl);
                    if (info == null) {
                        info = new DownloadInfo(TimeUtil.now(), 1, program.id, program.audioUrl, program.cover, program.title, "mp3", 0L, -1, "");
                    }
                    boolean b2 = AudioCache.startDownload(activity, info);
                    if (downloadCallback != null) {
                        downloadCallback.onResult(b2);
                        return;
                    }
                    return;
                }
                // On a connection other than Wi-Fi, the user must confirm first. The left button
                // has no listener, so declining never invokes the callback.
                CommonDialog dialog = new CommonDialog(activity, true, R.string.confirm_network_download);
                dialog.setLeftListener(null, true);
                dialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadInfo info = DownloadManager.getDownloadInfo(program.id, program.audioUrl);
                        if (info == null) {
                            ProgramBean programBean = program;
                            info = new DownloadInfo(TimeUtil.now(), 1, programBean.id, programBean.audioUrl, programBean.cover, programBean.title, "mp3", 0, -1, "");
                        }
                        boolean b2 = AudioCache.startDownload(activity, info);
                        if (downloadCallback != null) {
                            downloadCallback.onResult(b2);
                        }
                    }
                }, true);
                dialog.show();
            } else {
                // With the setting off, the download starts on any connection without asking.
                DownloadInfo info = DownloadManager.getDownloadInfo(program.id, program.audioUrl);
                if (info == null) {
                    info = new DownloadInfo(TimeUtil.now(), 1, program.id, program.audioUrl, program.cover, program.title, "mp3", 0L, -1, "");
                }
                boolean b2 = AudioCache.startDownload(activity, info);
                if (downloadCallback != null) {
                    downloadCallback.onResult(b2);
                }
            }
        } else if (downloadCallback != null) {
            downloadCallback.onResult(false);
        }
    }

    /**
     * Shows a loading dialog, then runs a task through TaskExecutor that notifies the server of
     * the logout and calls TimeUtil.waitOn(this, 1000). It then dismisses the dialog and calls
     * relogin with closeType 2 and an empty message. Exceptions from the notify step are printed
     * and do not stop the relogin.
     */
    public static void logout(final MyActivity activity) {
        Unicorn.logout();
        activity.showLoadingDialogWithText("正在退出，请稍候...");

        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    ActionManager.getInstance().notifyLogoutServer();
                    TimeUtil.waitOn(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.dismissLoadingDialog();
                relogin(2, "");
            }
        });
    }

    /**
     * Returns the text before the first underscore; for example, "asm_15086901" gives "asm". A
     * string with no underscore, or one that starts with an underscore, is returned whole, and
     * null or empty input gives "".
     */
    public static String getPrefixBeforeUnderscore(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        int underscoreIndex = input.indexOf("_");
        if (underscoreIndex > 0) {
            return input.substring(0, underscoreIndex);
        } else {
            return input;
        }
    }

    public static String formatCount(int count) {
        return formatCountWithDefault(count, null);
    }

    /**
     * From 10000 upward, counts are shown in units of 万: 12345 gives "1.2万" and 99400 gives
     * "9.9万". Values from 99500 to 99999 give "10万", so the one-decimal form never rounds up to
     * "10.0万". From 100000 the whole part is used, so 2345678 gives "234万", and from 10000000 the
     * result is capped at "999万". Zero and negative counts give defaultNum, or "0" when defaultNum
     * is null.
     */
    public static String formatCountWithDefault(int count, String defaultNum) {
        if (count <= 0)
            return defaultNum == null ? "0" : defaultNum;
        if (count < 10000)
            return Integer.toString(count);
        if (count < 10000 * 9.95)
            return String.format("%.1f", (double) count / 10000) + "万";
        if (count < 10000 * 10)
            return "10万";
        if (count < 10000 * 1000)
            return count / 10000 + "万";
        return "999万";
    }

    /**
     * Scans ActivityStack from index 0 and returns the first MainActivity it finds. Returns null
     * when none is open or the scan throws.
     */
    public static MainActivity getMainActivity() {
        try {
            if (ActivityStack.activities == null || ActivityStack.activities.size() < 1) {
                return null;
            }
            for (int i = 0; i < ActivityStack.activities.size(); i++) {
                Activity activity = ActivityStack.activities.get(i);
                if (activity instanceof MainActivity) {
                    return (MainActivity) activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 从字符串 asm_15086901_11_1.mp3 中取出11
    public static int parseLastSegmentNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }

        int lastDelimiterIndex = input.lastIndexOf("_");

        if (lastDelimiterIndex > 0) {
            int secondLastDelimiterIndex = input.lastIndexOf("_", lastDelimiterIndex - 1);

            if (secondLastDelimiterIndex > 0 && secondLastDelimiterIndex + 1 < lastDelimiterIndex) {
                String numberStr = input.substring(secondLastDelimiterIndex + 1, lastDelimiterIndex);
                return Integer.parseInt(numberStr);
            }
        }
        return 0;
    }

    // 从字符串 asm_15086901_11_1.mp3 中取出15086901
    public static int parseFirstSegmentNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }

        int firstDelimiterIndex = input.indexOf("_");

        if (firstDelimiterIndex > 0) {
            int secondDelimiterIndex = input.indexOf("_", firstDelimiterIndex + 1);

            if (secondDelimiterIndex > firstDelimiterIndex + 1) {
                String numberStr = input.substring(firstDelimiterIndex + 1, secondDelimiterIndex);
                return Integer.parseInt(numberStr);
            }
        }
        return 0;
    }

    // 取出第一个 _ 与其后第一个 . 之间的数字
    public static int parseNumberBeforeDot(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }

        int firstDelimiterIndex = input.indexOf("_");

        if (firstDelimiterIndex > 0) {
            int dotIndex = input.indexOf(".", firstDelimiterIndex + 1);

            if (dotIndex > firstDelimiterIndex + 1) {
                String numberStr = input.substring(firstDelimiterIndex + 1, dotIndex);
                return Integer.parseInt(numberStr);
            }
        }
        return 0;
    }

    /**
     * synchronized covers only handing the work to TimeUtil.post; the Runnable does the cleanup.
     * It resets the player, the download manager and the token, closes the connection with
     * closeType and clears caches. If any activity is open, it also saves the suid as the account,
     * releases MainActivity resources, opens LoginActivity with errorMsg under "relogin", and
     * finishes all activities.
     */
    public synchronized static void relogin(int closeType, final String errorMsg) {
        LogUtil.e("MainLogic", "relogin closeType " + closeType + " " + errorMsg);

        TimeUtil.post(new Runnable() {
            @Override
            public void run() {
                ProgramPlayer.getInstance().reset();
                DownloadManager.reset();
                ApiConnection.setToken("");

                LogUtil.e("Tcp", "close by relogin");
                LoginManager.close(closeType);

                CacheCleaner.clear();

                if (ActivityStack.hasActivities()) {
                    try {
                        // The stored account is replaced with the suid only when a suid exists and
                        // an account is already stored.
                        if (MyInfo.getProfile().suid > 0 && !TextUtils.isEmpty(AppConfig.getAccount())) {
                            AppConfig.setAccount(Long.toString(MyInfo.getProfile().suid));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // getMainActivity may return null. The resulting exception is caught, so
                        // the login screen still opens.
                        MainActivity main = ProgramDownloader.getMainActivity();
                        main.releaseResources();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // LoginActivity is started from the top activity before finishAll runs, so a
                    // context still exists to launch it from.
                    Activity act = ActivityStack.getTopActivity();
                    act.startActivity(new Intent(act, LoginActivity.class).putExtra("relogin", (errorMsg != null) ? errorMsg : ""));
                    ActivityStack.finishAll(2);
                }
            }
        });
    }

    /**
     * Builds a ReportTask from the type, the activity, the listener, the comment id and the
     * content id, and runs it through TaskExecutor.executeTimed.
     */
    public static void submitCallback(BaseActivity activity, int type, long commentId, String contentId, ItemClickListener listener) {
        ReportTask task = new ReportTask(type, activity, listener, commentId, contentId);
        TaskExecutor.executeTimed(task);

    }
}
