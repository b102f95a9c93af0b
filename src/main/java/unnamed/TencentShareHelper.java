/*
 * Builds share requests for QQ and QQ Zone, opening them through TencentShareActivity when an app
 * is installed. Link shares pack their fields into a Bundle. The progress listener is put in a
 * static field of that activity before it starts. Image shares instead save the bitmap to the
 * media store and send it with a chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qk.freshsound.third.qq.TencentShareActivity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ和QQ空间分享
 */
public class TencentShareHelper {
    public static Tencent tencent;

    /**
     * Creates the SDK instance lazily on first call and reuses it after that.
     */
    public static Tencent getTencent(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        return tencent;
    }

    //检测QQ是否安装
    public static boolean isQqInstalled(Context context, boolean showToast) {
        // Both package names are checked, so either installed app counts.
        boolean installed = AppInstaller.isAppInstalled(context, "com.tencent.mobileqq")
                || AppInstaller.isAppInstalled(context, "com.tencent.qqlite");
        if (!installed && showToast) {
            ToastUtil.show("未安装QQ");
        }
        return installed;
    }

    //分享到QQ
    public static void shareToQq(Activity activity, ProgressListener callback, String url, String title, String desc, String image, String voice) {
        final Bundle params = new Bundle();
        // An empty or null voice gives request type 1; any voice text gives type 2 and adds
        // audio_url below.
        params.putInt("req_type", TextUtils.isEmpty(voice) ? 1 : 2);
        params.putString("targetUrl", url);
        params.putString("title", title);
        // Empty optional fields are left out of the Bundle rather than stored as empty strings.
        if (!TextUtils.isEmpty(desc)) {
            params.putString("summary", desc);
        }
        if (!TextUtils.isEmpty(image)) {
            params.putString("imageUrl", image);
        }
        if (!TextUtils.isEmpty(voice)) {
            params.putString("audio_url", voice);
        }
        if (isQqInstalled(activity, true)) {
            Intent intent = new Intent(activity, TencentShareActivity.class);
            intent.putExtra("params", params);
            // The static field holds the listener for the activity to read, so a newer share
            // replaces the listener of an earlier one.
            TencentShareActivity.shareCallback = callback;
            activity.startActivity(intent);
        } else if (callback != null) {
            // When nothing is installed, the listener gets code 4 with value 0 and no activity
            // starts.
            callback.onProgressChanged(4, 0);
        }
    }

    //分享图片到QQ
    public static void shareImageToQq(Context context, boolean showToast, Bitmap bitmap) {
        if (isQqInstalled(context, showToast)) {
            try {
                // insertImage stores the bitmap in the device gallery to get a content URI; a
                // failure anywhere in this block only shows a toast.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                // The send intent targets one fixed QQ component, and the chooser needs NEW_TASK
                // because the context may not be an activity.
                intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                Intent chooser = Intent.createChooser(intent, "Share");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (Exception e) {
                ToastUtil.show("图片分享失败");
            }
        }
    }

    //分享到QQ空间
    public static void shareToQzone(Activity activity, ProgressListener callback, String url, String title, String desc, String image, String voice) {
        final Bundle params = new Bundle();
        // Unlike shareToQq, the request type here is always 1, even when voice is given.
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        if (!TextUtils.isEmpty(desc)) {
            params.putString("summary", desc);
        }
        if (!TextUtils.isEmpty(image)) {
            // The image is sent as a one-item list, not as a single string.
            ArrayList<String> thumbList = new ArrayList<>();
            thumbList.add(image);
            params.putStringArrayList("imageUrl", thumbList);
        }
        if (!TextUtils.isEmpty(voice)) {
            params.putString("audio_url", voice);
        }
        if (isQqInstalled(activity, true)) {
            Intent intent = new Intent(activity, TencentShareActivity.class);
            intent.putExtra("params", params);
            // is_zone lets the shared activity tell a Zone share from a plain QQ share.
            intent.putExtra("is_zone", true);
            TencentShareActivity.shareCallback = callback;
            activity.startActivity(intent);
        } else if (callback != null) {
            callback.onProgressChanged(4, 0);
        }
    }

    /**
     * Bitmaps are always sent through the image share path.
     */
    public static void shareBitmap(Context context, boolean showToast, Bitmap bitmap) { shareImageToQq(context, showToast, bitmap); }
}
