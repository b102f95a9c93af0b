/*
 * Starts the identifier SDK, keeps the reported support flag and IDs in static fields, and
 * forwards a text summary to a stored callback. init must run first, because it saves the callback
 * and then starts the SDK.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidManager {
	
	public static final String TAG = OaidManager.class.getSimpleName();

	// OAID 支持情况和各 ID 值
	public static boolean isSupported = false;
	/**
	 * These stay empty until the listener runs with a non-null supplier.
	 */
	public static String oaid = "";
	public static String vaid = "";
	public static String aaid = "";

	public static OaidCallback callback;
	
	public static OaidCallback getCallback() {
		return callback;
	}
	
	public interface OaidCallback {
		void onIdsAvailable(@NonNull String ids);
	}

	public static void init(Context context, OaidCallback callback) {
		OaidManager.callback = callback;

		// The timer wraps only the SDK start call, not the later listener callback.
		TimeUtils.markStart();

		// 初始化接口，在 IIdentifierListener 以回调方式返回 OAID 值
		int result = OaidManager.initSdk(context);
		TimeUtils.logElapsed("OaidManager getDeviceIds");

		LogUtil.e(TAG, "return value: " + result);
	}

	public static int initSdk(Context cxt) {
		// 调用获取 OAID 信息方法
		return MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
			@Override
			public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
				// With no supplier, nothing is stored and the callback is never called.
				if (idSupplier == null) {
					return;
				}
				isSupported = isSupport;
				oaid = idSupplier.getOAID();
				vaid = idSupplier.getVAID();
				aaid = idSupplier.getAAID();

				String idLog = "support: " +  (isSupported ? "true" : "false") + "\n" +
						"OAID: " + oaid + "\n" +
						"VAID: " + vaid + "\n" +
						"AAID: " + aaid + "\n";

				// The callback is read again here, so a later init with a new callback replaces
				// the one that receives results.
				if (OaidManager.getCallback() != null) {
					OaidManager.getCallback().onIdsAvailable(idLog);
				}
			}
		});
	}
}
