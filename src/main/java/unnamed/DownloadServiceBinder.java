/*
 * Serves download requests arriving through the DownloadIpcService stub by forwarding each task
 * call unchanged to one DownloadTaskManager given at construction. It also lets the hosting
 * FileDownloadService enter or leave the foreground through a weak reference. When the service
 * receives a start command, the binder hands itself to the listener from DownloadServiceConnector
 * so the waiting side can begin calling it. Callback registration is accepted but has no effect,
 * and onBind returns null.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public class DownloadServiceBinder extends DownloadIpcService.Stub implements DownloadServiceHandler {
    public final DownloadTaskManager taskManager;
    /**
     * Weak, so this binder does not keep the service object alive; once it is collected, the two
     * foreground methods do nothing.
     */
    public final WeakReference<FileDownloadService> serviceRef;

    public DownloadServiceBinder(final WeakReference<FileDownloadService> downloadServiceWeakReference,
                          final DownloadTaskManager taskManager) {
        this.taskManager = taskManager;
        this.serviceRef = downloadServiceWeakReference;
    }

    @Override
    public void startTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                          int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                          FileDownloadHeader header, boolean isWifiRequired) {
        // All nine arguments pass straight through, so progress limits, retry count and the Wi-Fi
        // requirement are all interpreted by the task manager.
        taskManager.start(url, path, pathAsDirectory, callbackProgressTimes
                , callbackProgressMinIntervalMillis, autoRetryTimes, forceReDownload, header, isWifiRequired);
    }

    @Override
    public boolean pauseTask(int downloadId) {
        return taskManager.pause(downloadId);
    }

    @Override
    public boolean clearTaskData(int downloadId) {
        return taskManager.clear(downloadId);
    }

    @Override
    public void pauseAllTasks() {
        taskManager.pauseAll();
    }

    @Override
    public long getTaskSoFarBytes(int downloadId) {
        return taskManager.getSoFarBytes(downloadId);
    }

    @Override
    public long getTaskTotalBytes(int downloadId) {
        return taskManager.getTotalBytes(downloadId);
    }

    @Override
    public byte getTaskStatus(int downloadId) {
        return taskManager.getStatus(downloadId);
    }

    @Override
    public boolean isTaskRunning(int downloadId) {
        return taskManager.isRunning(downloadId);
    }

    @Override
    public void startForeground2(int id, Notification notification) {
        // Skips silently when no reference was given or the service has been collected, so no
        // foreground notification is shown in that case.
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().startForeground(id, notification);
        }
    }

    @Override
    public void stopForeground2(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().stopForeground(removeNotification);
        }
    }

    /**
     * Runs on every start command, so the listener receives this same binder again each time the
     * service is started.
     */
    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        // hand this binder to the listener waiting for the service
        DownloadServiceConnector.getListener().onServiceReady(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding clients get no interface from here; in the shown code the binder reaches its
        // user only through onServiceReady.
        return null;
    }

    @Override
    public boolean checkTaskExists(String url, String path) {
        return taskManager.checkTaskExists(url, path);
    }

    @Override
    public boolean hasActiveTasks() {
        return taskManager.hasActiveTasks();
    }

    @Override
    public void stopAllTasks() {
        taskManager.stopAll();
    }

    /**
     * Nothing is stored, so a registered callback never hears from this binder, and unregistering
     * it has no effect either.
     */
    @Override
    public void registerCallback(DownloadServiceCallback callback) {
        // Ignore
    }

    @Override
    public void unregisterCallback(DownloadServiceCallback callback) {
        // Ignore
    }

    public interface ServiceListener {
        /**
         * Receives the binder once the service has started.
         */
        void onServiceReady(DownloadServiceBinder binder);
    }

}
