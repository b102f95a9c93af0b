/*
 * Part of the API server stand-in (see ApiServer): real-name auth around what MePaths keeps.
 * MePaths files the name and id number (app/faceAuth) and the face check's result
 * (app/aliFaceCallback) in the user's "auth" (state 0 filed, 1 passed, 2 failed); here:
 *   app/task_center/main.html   the task center page that the Me tab opens; its task button calls
 *                               the app's page bridge to open real-name auth (JumpToAppModule type 7)
 *   app/getAuthOverPage         the success page's note: the name the passed check stands for
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AuthPaths {

    private AuthPaths() {
    }

    /** The page's body, or null when the path is not one of these pages. */
    static String page(String path) {
        if (!"app/task_center/main.html".equals(path)) {
            return null;
        }
        return "<h2>任务中心</h2><p>完成实名认证后即可开播。</p>"
                + "<button onclick=\"qk.JumpToAppModule(JSON.stringify({type:7,is_live:true}))\">去认证</button>";
    }

    /** The reply for one of these paths, or null when the path is not one of them. */
    static JSONObject route(String path, JSONObject user) throws JSONException {
        if (!"app/getAuthOverPage".equals(path)) {
            return null;
        }
        JSONObject auth = user.optJSONObject("auth");
        if (auth == null || auth.optInt("state") != 1) {
            return new JSONObject().put("rc", 0).put("error", "尚未通过实名认证");
        }
        String name = auth.optString("real_name");
        String shown = name.isEmpty() ? "" : name.charAt(0) + "*".repeat(name.length() - 1);
        return new JSONObject().put("rc", 1).put("error", "").put("data", new JSONObject()
                .put("des", "已认证：" + shown).put("banner_list", new JSONArray()));
    }
}
