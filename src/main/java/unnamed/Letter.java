/*
 * Immutable message holding a header string and a body string, with parseBody turning the body
 * into a JSONObject. parseBody returns null both for an empty or null body and for a body that is
 * not valid JSON, logging the parse error in the second case, so callers must null-check the
 * result.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {
    
    /**
     * 信封(消息头)
     */
    public final String envelope;
    
    /**
     * 信瓤(消息内容)
     */
    public final String body;
    
    public Letter(
        String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }
    
    public String getEnvelope() {
        return envelope;
    }
    
    public String getBody() {
        return body;
    }
    
    public JSONObject parseBody() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        
        JSONObject envelopeObject = null;
        try {
            envelopeObject = new JSONObject(this.body);
        } catch (Exception e) {
            LogUtil.logError("Letter", String.valueOf(e));
        }
        return envelopeObject;
    }
    
    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
