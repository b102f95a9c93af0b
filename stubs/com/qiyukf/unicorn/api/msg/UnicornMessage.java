// Stand-in for the Qiyu customer service SDK's chat message.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessage {
    public final String sessionId;
    public final String text;

    UnicornMessage(String sessionId, String text) {
        this.sessionId = sessionId;
        this.text = text;
    }
}
