/*
 * Session networking calls: encrypting and signing JSON bodies, sending or posting requests,
 * building URLs, and giving app and session ids.
 */
package unnamed;

import org.json.JSONObject;

public interface SessionApi {
    JSONObject encryptBody(JSONObject param);

    String sendRequest(String module, JSONObject params);

    String signRequest(String module, JSONObject params);

    String getAppId();

    String getSessionId();

    String postRequest(String url, JSONObject param);

    String buildUrl(String path);
}
