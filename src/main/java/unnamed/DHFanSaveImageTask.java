package unnamed;

import android.graphics.Bitmap;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

import java.io.File;

/**
 * Writes the picture of the purchase result card to storage and says where it went.
 */
public class DHFanSaveImageTask implements Runnable {
    public final DHFanBuyActivity activity;
    public final Bitmap bitmap;

    public DHFanSaveImageTask(DHFanBuyActivity activity) {
        this.activity = activity;
        // drawn here, on the main thread, before the task is handed to the pool
        this.bitmap = CommonUtil.viewToBitmap(activity.resultDialog.getWindow().getDecorView());
    }

    @Override
    public void run() {
        final File file = ImageUtils.saveBitmap("dhfan_" + activity.fanInfo.uid + "_" + System.currentTimeMillis(), bitmap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                ToastUtil.show(file != null ? "图片已保存到" + file.getPath() : "保存图片失败");
            }
        });
    }
}
