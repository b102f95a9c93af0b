/*
 * Pulls remote settings at most once per interval; getNextTime and fetch both use the stored last
 * update time plus 21600000 ms, six hours. fetch needs a nonzero app id and a header. It requests
 * the settings URI, appends the default params and merges in a body built here. It then tells the
 * AppLog data observer whether the result differs from the stored config and saves a non-null
 * result.
 */
package unnamed;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端控制器
 */

public class RemoteConfigFetcher extends BaseFetcher {
    /** 云控的存储器 */
    public final AppConfig5 storage;
    // 一些关键性的信息管理器
    public final HeaderProvider settings;

    public RemoteConfigFetcher(Context context, HeaderProvider settings, AppConfig5 storage) {
        super(context);
        this.settings = settings;
        this.storage = storage;
    }

    @Override
    public long getNextTime() {
        // A last update at t gives the next run at t + 21600000, the same boundary that fetch
        // tests.
        return storage.getLastUpdateTime() + 21600000L;
    }

    @Override
    public long[] getDependencyKeys() {
        return FetchDefaults.DEPENDENCY_KEYS;
    }

    @Override
    public boolean isEnabled() {
        // 云控开关
        return true;
    }

    @Override
    public String getTag() {
        return "c";
    }

    @Override
    public boolean fetch() throws JSONException {
        // 获取数据的header，全量信息
        JSONObject header = settings.getHeader();
        // Without an app id or a header nothing is requested and the call returns false.
        if (settings.getAppId() == 0 || header == null) return false;
        long now = System.currentTimeMillis();
        // 距上次拉取已超过间隔
        if (storage.getLastUpdateTime() + 21600000L <= now) {
            // 参数body
            JSONObject body = new JSONObject();
            // This body is not sent with the request; it is merged into the response before
            // saving.
            body.put("magic_tag", "ss_app_log");
            body.put("header", header);
            body.put("_gen_time", System.currentTimeMillis());

            // 拉取云端设置的相关数据
            JSONObject response = HttpClient.
                    request(context, settings.getHeader(), ConfigUtils.getInstance().getSettingUri(), true, AppLog.getIAppParam());
            // 拉取的响应中添加ConfigUtils.DEFAULT_PARAMS
            response = ConfigUtils.appendParams(response, ConfigUtils.DEFAULT_PARAMS);
            // body和响应进行合并
            response = ConfigUtils.merge(response, body);
            // 响应和已经保存的对比是否有变化
            boolean nochanged = !ConfigVerifier.isChanged(response, storage.getConfigKey());
            // 通知宿主进行拉取是否变化回调。（拉取结果+拉取到的信息）
            AppLog.getDataObserver().onRemoteConfigGet(nochanged, response);
            // 拉取成功，并保存
            if (null != response) {
                storage.saveConfig(response);
                return true;
                // 拉取失败。
            } else {
                return false;
            }
        }
        // Returns false when the interval has not passed, the same result as a failed fetch.
        return false;
    }
}
