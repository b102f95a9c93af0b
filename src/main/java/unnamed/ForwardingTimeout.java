/*
 * Wraps a qp and hands every overridden call straight to the current delegate, returning its
 * result unchanged. setDelegate can swap the delegate later and returns this, so calls can be
 * chained.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends qp {
    public qp delegate;

    public ForwardingTimeout(qp timeout) {
        // Null is refused both here and in setDelegate, so delegate is never null and the
        // forwarding methods can use it without a check.
        if (timeout == null) {
            throw new IllegalArgumentException("delegate == null");
        }

        delegate = timeout;
    }

    public final ForwardingTimeout setDelegate(qp timeout) {
        if (timeout == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = timeout;
        return this;
    }

    public final qp delegate() {
        return delegate;
    }

    @Override
    public qp a(long duration) {
        return delegate.a(duration);
    }

    @Override
    public qp b(long timeout, TimeUnit unit) {
        return delegate.b(timeout, unit);
    }

    @Override
    public boolean d() {
        return delegate.d();
    }

    @Override
    public long e() {
        return delegate.e();
    }

    @Override
    public qp f() {
        return delegate.f();
    }

    @Override
    public qp g() {
        return delegate.g();
    }

    @Override
    public void h() throws IOException {
        delegate.h();
    }
}
