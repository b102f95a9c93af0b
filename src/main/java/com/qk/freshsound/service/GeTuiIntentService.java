/*
 * Receives callbacks from the push SDK and only logs them; it keeps no state and forwards nothing
 * to the rest of the app. For a pass-through message it first sends a feedback receipt with code
 * 90001 for the task and message ids, then logs the message fields and payload. Command results
 * are logged, and that method returns early outside debug builds.
 */
package com.qk.freshsound.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import unnamed.AppConfig;
import unnamed.LogUtil;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {

    public static final String TAG = "GeTuiIntentService";

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }


    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.i(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gTTransmitMessage) {
        String appid = gTTransmitMessage.getAppid();
        String taskid = gTTransmitMessage.getTaskId();
        String messageid = gTTransmitMessage.getMessageId();
        byte[] payload = gTTransmitMessage.getPayload();
        String pkgName = gTTransmitMessage.getPkgName();
        String cid = gTTransmitMessage.getClientId();

        // ret is only logged, so a failed feedback call does not stop the payload from being
        // logged.
        boolean ret = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtil.d(TAG, "call sendFeedbackMessage = " + (ret ? "success" : "failed"));

        LogUtil.d(TAG, "onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkgName
                + "\ncid = " + cid);
        // This check is needed because new String(null) would throw a NullPointerException.
        if (payload == null) {
            LogUtil.i(TAG, "receiver payload = null");
        } else {
            // Decodes with the platform default charset, so payload text in another encoding would
            // be logged garbled.
            String data = new String(payload);
            LogUtil.d(TAG, "receiver payload = " + data);
        }

        LogUtil.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // String concatenation logs gtCmdMessage through its toString().
        LogUtil.d(TAG, "onReceiveCommandResult -> " + gtCmdMessage);

        // When AppConfig.isDebug() is false, nothing after the log line runs.
        if (!AppConfig.isDebug())
            return;

        gtCmdMessage.getAction();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.d(TAG, "onReceiveServicePid -> " + pid);
    }

}
