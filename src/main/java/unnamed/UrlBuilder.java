/*
 * Builds request URLs and sends them, either through the SessionApi set with setApi or, while none
 * is set, through ApiConnection. load posts a URL and keeps its raw reply in a 64-entry cache.
 * fill then reads rc, error and data from that reply into a BaseResponse and/or BaseList, and
 * shows the error as a toast on failure. The many public aliases all end in buildUrl, fill or
 * parseJson. parseJson(url) only finds data after a fetch of that same URL; otherwise it yields an
 * empty object.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qk.lib.common.base.BaseList;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Library-side requests. A request is the URL that the *Api classes build; the reply to the last
 * fetch of each URL is kept, so parseJson(url) reads it after fetchOk(url). A string that is
 * already a reply ("{...}") is read as it is. The boolean argument shows the server's error.
 */
public class UrlBuilder {
    /**
     * Static and shared by all callers. When it is null, every build and post falls back to
     * ApiConnection.
     */
    private static SessionApi api;
    private static final Gson GSON = new Gson();
    /**
     * The third argument true makes the map access-ordered, so a get also refreshes an entry. Once
     * the map holds more than 64 entries, each put evicts the least recently used one. All access
     * is synchronized because even get changes the order.
     */
    private static final Map<String, String> replies = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 64;
        }
    };

    public static void setApi(SessionApi sessionApi) {
        api = sessionApi;
    }

    public static String buildUrl(String path) {
        return api != null ? api.buildUrl(path) : ApiConnection.buildUrl(path);
    }

    public static String build(String path) {
        return buildUrl(path);
    }

    /**
     * Despite the name, this performs the request; it returns the same result as fetchOk.
     */
    public static boolean build(String url, boolean showError) {
        return fetchOk(url, showError);
    }

    /** The URL of path with the pairs (name, value) as its query; null values are left out. */
    public static String buildUrl(String path, Object... params) {
        StringBuilder sb = new StringBuilder(buildUrl(path));
        // If the base URL already carries a query, the first pair is joined with '&'.
        char sep = sb.indexOf("?") < 0 ? '?' : '&';
        // Only the values are URL-encoded, not the names. A trailing name without a value is
        // ignored. For example, buildUrl("p", "x", 1, "y", null, "z", "a b") appends "?x=1&z=a+b".
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) {
                continue;
            }
            try {
                sb.append(sep).append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every JVM must support UTF-8, so this wrap only satisfies the checked exception.
                throw new IllegalStateException(e);
            }
            // Pairs skipped for null values leave the separator unchanged.
            sep = '&';
        }
        return sb.toString();
    }

    public static String getUrl(String path) {
        return buildUrl(path);
    }

    public static String getWebUrl(String path) {
        return buildUrl(path);
    }

    /**
     * Leading whitespace is ignored, so " {..." also counts as a reply.
     */
    private static boolean isReply(String s) {
        return s != null && s.trim().startsWith("{");
    }

    /** Sends the request and keeps its reply. */
    private static JSONObject load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A string that is already a reply is parsed directly, without being posted or cached.
        String body = url;
        if (!isReply(url)) {
            body = api != null ? api.postRequest(url, null) : ApiConnection.postRequest(url, null);
            // No body means the cache is not updated, so any earlier reply for this URL stays
            // there.
            if (body == null) {
                return null;
            }
            synchronized (replies) {
                replies.put(url, body);
            }
        }
        try {
            // The body is cached even when it is not valid JSON; in that case load returns null.
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    /** The data object of a reply, or of the reply last fetched for the URL; never null. */
    public static JSONObject parseJson(String url) {
        // For a URL never fetched (or already evicted), body is null; the JSONObject constructor
        // throws, and the catch returns an empty object.
        String body = url;
        if (!isReply(url)) {
            synchronized (replies) {
                body = replies.get(url);
            }
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONObject getDataJson(String url) {
        return parseJson(url);
    }

    /**
     * Returns the rc: 1 means success, and -1 stands both for a failed request and for a reply
     * without an "rc" field.
     */
    private static int fill(BaseResponse res, BaseList<?> list, String url, boolean showError) {
        JSONObject reply = load(url);
        int rc;
        String error;
        JSONObject data = null;
        if (reply == null) {
            rc = -1;
            // Both targets still receive this rc, the fixed message and null data.
            error = "网络连接失败，请稍后重试";
        } else {
            rc = reply.optInt("rc", -1);
            error = reply.optString("error");
            data = reply.optJSONObject("data");
        }
        if (res != null) {
            res.setData(rc, error, data);
        }
        if (list != null) {
            list.setData(rc, error, data);
        }
        // The toast appears only on failure, only if the caller asked for it, and only if there is
        // a message to show.
        if (rc != 1 && showError && !TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
        }
        return rc;
    }

    public static boolean fetch(BaseResponse res, String url, boolean showError) {
        return fill(res, null, url, showError) == 1;
    }

    public static boolean fetch(BaseList<?> list, String url, boolean showError) {
        return fillResult(list, url, showError);
    }

    public static boolean request(BaseList<?> list, String url, boolean showError) {
        return fillResult(list, url, showError);
    }

    public static boolean request(BaseResponse res, String url, boolean showError) {
        return fetch(res, url, showError);
    }

    public static boolean execute(BaseResponse res, String url, boolean showError) {
        return fetch(res, url, showError);
    }

    public static boolean fillResult(BaseResponse res, String url, boolean showError) {
        return fetch(res, url, showError);
    }

    public static boolean fillResult(BaseList<?> list, String url, boolean showError) {
        return fill(null, list, url, showError) == 1;
    }

    public static boolean checkListResult(BaseList<?> list, String url, boolean showError) {
        return fillResult(list, url, showError);
    }

    public static int fetchInt(String url, boolean showError) {
        return fill(null, null, url, showError);
    }

    public static int getCode(String url) {
        return fill(null, null, url, false);
    }

    public static boolean fetchOk(String url, boolean showError) {
        return fill(null, null, url, showError) == 1;
    }

    public static boolean requestOk(String url, boolean showError) {
        return fetchOk(url, showError);
    }

    public static boolean isSuccess(String url, boolean showError) {
        return fetchOk(url, showError);
    }

    public static boolean isResultOk(String url, boolean showError) {
        return fetchOk(url, showError);
    }

    public static boolean checkResult(String url, boolean showError) {
        return fetchOk(url, showError);
    }

    public static boolean getBoolean(String url, boolean showError) {
        return fetchOk(url, showError);
    }

    /** The reply's data read into a bean of the class (Gson, then its readJson); null on failure. */
    public static <T extends BaseResponse> T fetchBean(Class<T> cls, String url, boolean showError) {
        BaseResponse head = new BaseResponse();
        // Only rc -1 (no reply, or no rc) gives null. A server refusal such as rc 0 still yields a
        // bean that carries the error.
        if (fill(head, null, url, showError) != 1 && head.getRC() == -1) {
            return null;
        }
        try {
            T bean = GSON.fromJson(head.getData().toString(), cls);
            if (bean == null) {
                // When Gson produces no object, the bean is created through the class's no-arg
                // constructor.
                bean = cls.newInstance();
            }
            // The fields Gson filled are kept, and the raw rc, error and data are added. readData
            // runs only for a successful reply.
            bean.setData(head.getRC(), head.getError(), head.getData());
            if (bean.isOK()) {
                bean.readData();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T extends BaseResponse> T parseResult(Class<T> cls, String url, boolean showError) {
        return fetchBean(cls, url, showError);
    }

    public static <T extends BaseResponse> T requestBean(Class<T> cls, String url, boolean showError) {
        return fetchBean(cls, url, showError);
    }
}
