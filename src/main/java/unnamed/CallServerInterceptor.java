/*
 * Runs one request and response exchange through the chain it is given. It takes a send time,
 * hands the request to httpCodec, and may read an early reply when the request carries Expect:
 * 100-continue. If no early reply arrived, it streams the request body through a CountingSink. It
 * then reads a response builder, stamps it with the request, the send time and the receive time,
 * and swaps in a body. Finally it calls realConnection.m() when either side sent Connection:
 * close, and it rejects a 204 or 205 reply that reports a non-zero length.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class CallServerInterceptor implements ls {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public rr a(ls.a_2 chain) throws IOException {
        lq realChain = (lq) chain;
        hq httpCodec = realChain.g();
        cq realConnection = realChain.f();
        zp connection = (zp) realChain.e();
        ps request = realChain.a();

        // 记录请求开始时间
        long sentRequestMillis = System.currentTimeMillis();

        realChain.i().q(realChain.h());
        httpCodec.a(request);
        realChain.i().g(realChain.h(), request);

        rr.a_2 responseBuilder = null;
        if (kq.c(request.c()) && request.e() != null) {
            // With Expect: 100-continue, a reply is read before any body is written; if
            // httpCodec.a(true) returns a builder, the body branch below is skipped.
            if ("100-continue".equalsIgnoreCase(request.b("Expect"))) {
                httpCodec.a();
                realChain.i().s(realChain.h());
                responseBuilder = httpCodec.a(true);
            }

            // The body is written only when no early reply came back; the CountingSink adds up
            // every byte passed to e(), and that total is reported once the buffered wrapper is
            // closed.
            if (responseBuilder == null) {
                realChain.i().r(realChain.h());
                long contentLength = request.e().f();
                CountingSink requestBodyOut = new CountingSink(httpCodec.c(request, contentLength));
                cp bufferedRequestBody = jp.a(requestBodyOut);

                request.e().e(bufferedRequestBody);

                bufferedRequestBody.close();
                realChain.i().c(realChain.h(), requestBodyOut.bytesWritten);
            } else if (!connection.o()) {
                realConnection.m();
            }
        }

        httpCodec.b();

        // A builder can already exist here only through the 100-continue path; otherwise the
        // response is read now with false.
        if (responseBuilder == null) {
            realChain.i().s(realChain.h());
            responseBuilder = httpCodec.a(false);
        }

        responseBuilder.h(request);
        responseBuilder.e(realConnection.j().n());
        responseBuilder.b(sentRequestMillis);
        responseBuilder.m(System.currentTimeMillis());
        rr response = responseBuilder.k();
        realChain.i().d(realChain.h(), response);

        int code = response.v();
        // Only a 101 reply with forWebSocket set gets eq.c as its body; every other code, for
        // example 200 or a 101 without forWebSocket, gets the body from httpCodec.b(response).
        if (forWebSocket && code == 101) {
            rr.a_2 responseWithBody = response.C();
            responseWithBody.d(eq.c);
            response = responseWithBody.k();
        } else {
            rr.a_2 responseWithBody = response.C();
            responseWithBody.d(httpCodec.b(response));
            response = responseWithBody.k();
        }

        if ("close".equalsIgnoreCase(response.q().b("Connection"))
                || "close".equalsIgnoreCase(response.r("Connection"))) {
            realConnection.m();
        }

        // Example: a 204 whose z().s() is 10 throws ProtocolException with the message "HTTP 204
        // had non-zero Content-Length: 10".
        if ((code == 204 || code == 205) && response.z().s() > 0) {
            throw new ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + response.z().s());
        }

        return response;
    }

    public static final class CountingSink extends ep {
        public long bytesWritten;

        public CountingSink(op delegate) {
            super(delegate);
        }

        @Override
        public void e(bp source, long byteCount) throws IOException {
            super.e(source, byteCount);
            bytesWritten += byteCount;
        }
    }
}
