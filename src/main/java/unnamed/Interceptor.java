/*
 * Hook that gets a Chain, reads its request and calls proceed to obtain the Response; the chain
 * also exposes its timeouts.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {
    interface Chain {
        Request3 request();
        Response proceed(Request3 request) throws IOException;
        int connectTimeoutMillis();
        int readTimeoutMillis();
        int writeTimeoutMillis();
    }
    Response intercept(Chain chain) throws IOException;
}
