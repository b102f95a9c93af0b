/*
 * Runnable that sends the loader's welcome message as a text message into the current Unicorn
 * session; ConsultCallback schedules it after opening the chat.
 */
package unnamed;

import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;

public class SendWelcomeMessageTask implements Runnable {

    public final ConsultCallback consultCallback;

    public SendWelcomeMessageTask(ConsultCallback consultCallback) {
        this.consultCallback = consultCallback;
    }
    @Override
    public void run() {
        // welcomeMessage is read through the callback at run time, and the session id is whatever
        // the SDK reports at that moment.
        MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UnicornMessageBuilder.getSessionId(), consultCallback.loader.welcomeMessage));
    }
}
