/*
 * Callback interface for per-stream events, namely request headers, response headers, data and
 * resets, each keyed by stream id; NONE is a ready-made implementation.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface StreamListener {
    /**
     * Default listener that returns true from every callback.
     */
    StreamListener NONE = new StreamListener() {
        @Override
        public boolean onHeaders(int streamId, List<Header> responseHeaders) {
            return true;
        }

        @Override
        public void onReset(int streamId, com.bytedance.sdk.a.b.a.e.b errorCode) {
        }

        @Override
        public boolean onRequestHeaders(int streamId, List<Header> requestHeaders, boolean last) {
            return true;
        }

        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException {
            // NONE still calls source.require(byteCount) before returning true, so any IOException
            // from it propagates to the caller.
            source.require(byteCount);
            return true;
        }
    };

    boolean onHeaders(int streamId, List<Header> responseHeaders);

    void onReset(int streamId, com.bytedance.sdk.a.b.a.e.b errorCode);

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException;

    boolean onRequestHeaders(int streamId, List<Header> requestHeaders, boolean inFinished);
}
