package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.qk.lib.common.BaseApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * The app's side of the API: the base URL, the session token and the HTTP request. The base URL is
 * a setting: the system property "freshsound.api.url" (set by the start command and the tests;
 * the debug menu's setBaseUrl overrides it), else the loopback default.
 */
public class ApiConnection {
    public static final String BASE_URL_PROPERTY = "freshsound.api.url";
    public static boolean offline = true;
    public static boolean isTest = false;
    public static boolean mockEnabled = false;
    public static String redirectUrl = "http://127.0.0.1/oauth";
    private static String baseUrl;
    private static String token = "";

    /** The URL set by setBaseUrl, else the setting's. */
    public static String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        String url = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8765/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /** Goes back to the setting's base URL; reset drops one set by setBaseUrl. */
    public static void applyEnv(boolean reset) {
        if (reset) {
            baseUrl = null;
        }
    }

    public static String buildUrl(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String build(String path) {
        return buildUrl(path);
    }

    public static String getH5Url(String path) {
        return buildUrl(path);
    }

    private static SharedPreferences prefs() {
        Context c = BaseApplication.appContext;
        return c == null ? null : c.getSharedPreferences("url_builder", Context.MODE_PRIVATE);
    }

    /** The session token kept in the app's preferences ("" when signed out). */
    public static String getToken() {
        SharedPreferences p = prefs();
        return p == null ? token : p.getString("token", "");
    }

    public static void setToken(String t) {
        token = t == null ? "" : t;
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString("token", token).apply();
        }
    }

    public static void saveString(String t) {
        setToken(t);
    }

    public static void saveAccount(String t) {
        setToken(t);
    }

    public static String getSessionId() {
        return getToken();
    }

    public static String getSid() {
        return getToken();
    }

    public static void setFirstRun(boolean first) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean("first_run", first).apply();
        }
    }

    public static String getAppId() {
        return "freshsound";
    }

    public static String getDeviceInfo() {
        return "android#" + Build.VERSION.RELEASE + "#" + Build.MODEL;
    }

    public static JSONObject encryptBody(JSONObject body) {
        return body;
    }

    public static String sendRequest(String module, JSONObject params) {
        return postRequest(buildUrl(module), params);
    }

    public static String signRequest(String module, JSONObject params) {
        return postRequest(buildUrl(module), params);
    }

    /** The data object of a reply, or of the reply last fetched for a URL. */
    public static JSONObject parseJson(String bodyOrUrl) {
        return UrlBuilder.parseJson(bodyOrUrl);
    }

    public static JSONObject parseData(String url) {
        return UrlBuilder.parseJson(url);
    }

    public static JSONObject getJson(String url) {
        return UrlBuilder.parseJson(url);
    }

    /**
     * POSTs params (form-encoded) to url with the session token; returns the reply body, or null
     * when the server can't be reached.
     */
    public static String postRequest(String url, JSONObject params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(k, "UTF-8")).append('=')
                            .append(URLEncoder.encode(params.optString(k), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(buildUrl(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setRequestProperty("token", getToken());
            conn.setRequestProperty("appid", getAppId());
            try (OutputStream os = conn.getOutputStream()) {
                os.write(form.toString().getBytes("UTF-8"));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
