/*
 * Runs one chat round trip through the room's TCP message channel against the in-process room
 * server, signed in as uid 2001 in the room of anchor 3001. Incoming chat messages and error codes
 * land on one queue through the listener. The test connects the client, sends a line and reads its
 * echo. It then mutes the sender on the server and reads the refusal code.
 */
package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qk.freshsound.main.account.MyInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.RoomTcpServer;
import unnamed.ChatMessage;
import unnamed.LiveChatListener;
import unnamed.LiveMsgLogic;
import unnamed.LiveTcpClient;

/**
 * A chat line sent in a room goes out on the room's message channel and comes back to the room as
 * a chat message (type 3) with its text; a muted user's line is refused with -70101.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatChannelTest {

    @Test
    public void chatLineComesBackAndMutedLineIsRefused() throws Exception {
        RoomTcpServer.start();
        MyInfo.saveUid(2001L);
        // Both kinds of event share this queue, so each poll returns whatever arrives next; the
        // cast at the first poll and the Integer comparison at the second rely on that order.
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        LiveMsgLogic.getInstance().anchorUid = 3001L;
        LiveMsgLogic.getInstance().listener = new LiveChatListener() {
            @Override
            public void onChatMessage(ChatMessage msg) {
                events.add(msg);
            }

            @Override
            public void onErrorCode(int code, long tms) {
                events.add(code);
            }

            @Override
            public void onChatHeadClick(ChatMessage message) {
            }

            @Override
            public void onStartPrompt(long uid, String content) {
            }
        };
        assertTrue(LiveTcpClient.start(2001L, "听众", "", 3));

        LiveMsgLogic.getInstance().sendLiveChat(3001L, "大家好");
        // poll returns null if nothing arrives within 5 seconds, so a lost echo fails at line.type
        // instead of hanging the test.
        ChatMessage line = (ChatMessage) events.poll(5, TimeUnit.SECONDS);
        assertEquals(3, line.type);
        assertEquals("大家好", line.content);
        assertEquals(2001L, line.uid);

        // The mute comes only after the first line's echo has been read, so that line is still
        // accepted.
        RoomTcpServer.mute(3001L, 2001L, true);
        LiveMsgLogic.getInstance().sendLiveChat(3001L, "还在吗");
        // The literal is boxed to Integer and compared with equals against the boxed code from the
        // queue.
        assertEquals(-70101, events.poll(5, TimeUnit.SECONDS));
        LiveTcpClient.stop();
    }
}
