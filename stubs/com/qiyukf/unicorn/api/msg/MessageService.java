// Stand-in for the Qiyu customer service SDK's message sender: no chat service here, so nothing is sent.
package com.qiyukf.unicorn.api.msg;

public class MessageService {
    public static boolean sendMessage(UnicornMessage message) {
        return false;
    }
}
