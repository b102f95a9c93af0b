/*
 * Links a consumer and a renderer through a Handler on the thread that calls init. Creating
 * DispatchHandler posts message 1, which polls consumer.fetchItems every 100 ms and passes any
 * items to producer.addItems. dispatch posts message 2 carrying a code and an item, which the
 * handler delivers to consumer.consume. dispatch does nothing until init has created the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class MessageDispatcher2 {

    public FloatingItemRenderer producer;
    public Consumer consumer;
    public DispatchHandler handler;

    public MessageDispatcher2(Consumer consumer, FloatingItemRenderer producer) {
        this.producer = producer;
        this.consumer = consumer;
    }

    /**
     * Calls made before init are dropped, because handler is still null.
     */
    public void dispatch(int t, DanmakuItem item) {
        if (handler != null) {
            Payload payload = new Payload();
            payload.code = t;
            payload.data = item;
            Message msg = handler.obtainMessage();
            msg.obj = payload;
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    public void init() {
        handler = new DispatchHandler(this);
    }

    public static class DispatchHandler extends Handler {
        public MessageDispatcher2 ref;

        public DispatchHandler(MessageDispatcher2 dispatcher) {
            this.ref = dispatcher;
            // Starts the polling loop as soon as the handler exists; the first poll runs on a
            // later pass of the looper.
            Message msg = obtainMessage(1);
            msg.sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1: poll the consumer every 100 ms and hand its items to the renderer
                case 1: {
                    // A missing dispatcher or renderer ends the loop, because no further message 1
                    // is posted.
                    if (ref == null || ref.producer == null) {
                        return;
                    }

                    if (ref.consumer != null) {
                        ArrayList<DanmakuItem> fetchedItem = ref.consumer.fetchItems();
                        if (fetchedItem != null) {
                            ref.producer.addItems(fetchedItem);
                        }
                    }
                    // Reschedules itself, so polling repeats every 100 ms until the check above
                    // returns.
                    Message msg2 = obtainMessage();
                    msg2.what = 1;
                    this.sendMessageDelayed(msg2, 100);
                    break;
                }
                // 2: deliver a dispatched payload to the consumer
                case 2: {
                    if (ref != null && msg.obj instanceof Payload) {
                        Payload p = (Payload) msg.obj;
                        // consumer must be non-null whenever a payload arrives.
                        ref.consumer.consume(p.code, p.data);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Carries dispatch's code and item through Message.obj.
     */
    public static class Payload {
        public int code;
        public DanmakuItem data;
    }
}
