package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.qk.lib.common.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls a web page makes into the app ("qk" in the page's script). A page names the app module
 * to open with JumpToAppModule('{"type":n, ...}'); the subclass opens it on the main thread.
 */
public abstract class BaseJsInterface {
    public BaseActivity baseActivity;

    public BaseJsInterface(BaseActivity activity) {
        this.baseActivity = activity;
    }

    public abstract void JumpToAppModule(int type, JSONObject jsonObj);

    @JavascriptInterface
    public void JumpToAppModule(final String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        try {
            final JSONObject json = new JSONObject(result);
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpToAppModule(json.optInt("type"), json);
                }
            });
        } catch (JSONException e) {
            onParseError("JumpToAppModule", result);
        }
    }

    @JavascriptInterface
    public abstract void pushToNextPageWithUrl(String URLString);

    public void onParseError(String method, String result) {
        LogUtil.e("JsInterface " + method, "bad data: " + result);
        ToastUtil.show("数据解析失败");
    }
}
