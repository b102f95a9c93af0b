// Stand-in for the Qiyu customer service SDK's message builder.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessageBuilder {
    /** No chat session is ever open here. */
    public static String getSessionId() {
        return null;
    }

    public static UnicornMessage buildTextMessage(String sessionId, String text) {
        return new UnicornMessage(sessionId, text);
    }
}
