/*
 * Base for IoEndpoint wrappers: it holds a required delegate and passes timeout and close straight
 * to it, so subclasses override only what they change. toString wraps the delegate's text in the
 * subclass name, as in "Name(delegate)".
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingEndpoint implements IoEndpoint {
    public final IoEndpoint delegate;

    public ForwardingEndpoint(IoEndpoint delegate) {
        // Fails at construction rather than on the first forwarded call.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    public final IoEndpoint getDelegate() {
        return delegate;
    }

    @Override
    public IoTimeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
