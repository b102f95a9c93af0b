/*
 * Binds one call to a pooled connection. findConnection reuses the held connection, then tries the
 * pool, and otherwise picks a route and opens a new RealConnection; findHealthyConnection and
 * newCodec build on it to hand out a codec. The connection, codec, route and flag fields are
 * shared state that is changed inside synchronized(pool), while sockets to close and EventListener
 * callbacks are handled after the lock is left. streamFinished, streamFailed, releaseConnection
 * and noNewStreams all funnel into releaseConnectionNoEvents, which detaches the allocator through
 * a weak reference kept in the connection's allocations list.
 */
package unnamed;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.List;

public final class ConnectionAllocator {

    /**
     * Connection currently held, or null when none is attached; findConnection and newCodec read
     * it right after bridge calls to learn whether a pooled connection was attached to this
     * allocator.
     */
    public RealConnection connection;

    /**
     * Set by a release that passes mReleased=true, as noNewStreams() does; findConnection then
     * refuses to run and streamFinished reports callEnd.
     */
    public boolean released;

    public boolean canceled;

    /**
     * Non-null while a stream is open; releaseConnectionNoEvents will not detach the connection
     * while it is set, and streamFinished requires its argument to be this exact instance.
     */
    public HttpCodec codec;
    public final ConnectionPool pool;
    public final Object callStackTrace;
    /**
     * Route of the current connection or a route to retry; findConnection reuses it instead of
     * taking a new one, and streamFailed clears it when it should not be tried again.
     */
    public Route route;
    public final Address address;
    public RouteSelector.RouteSelection routeSelection;

    public final RouteSelector routeSelector;
    /**
     * Counts REFUSED_STREAM failures on the current route; reset to 0 whenever findConnection
     * commits to a new route.
     */
    public int refusedStreamCount;
    public final Call call;

    public final EventListener eventListener;
    /**
     * Constant true, so the Thread.holdsLock checks below are skipped by short-circuit;
     * releaseConnectionNoEvents, acquire and releaseIfNoNewStreams are called from
     * synchronized(pool) blocks in this class.
     */
    private static final boolean assertionsOff = true;
    /**
     * Set false by acquire when a new connection is attached before connecting, and set true just
     * before that connection's acquisition is reported; connectionReleased is only reported while
     * it is true.
     */
    public boolean noNewStreams;

    public ConnectionAllocator(ConnectionPool connectionPool, Address address, Call call,
                               EventListener eventListener, Object callStackTrace) {
        this.pool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.routeSelector =
                new RouteSelector(address, getConnectionListener(), call, eventListener);
        this.callStackTrace = callStackTrace;
    }

    public final RealConnection findConnection(int connectTimeout, int readTimeout,
                                          int writeTimeout, boolean connectionRetryEnabled) throws IOException {
        boolean foundPooledConnection = false;
        RealConnection result = null;
        Route selectedRoute = null;
        Socket toClose = null;
        // releasedConnection is the connection whose release must be announced once the lock is
        // left; toClose holds a socket returned for closing.
        RealConnection releasedConnection;
        RealConnection toReleased;

        synchronized (pool) {
            if (released) {
                throw new IllegalStateException("released");
            }
            if (codec != null) {
                throw new IllegalStateException("codec != null");
            }
            if (canceled) {
                throw new IOException("Canceled");
            }

            // Remember the current connection, then drop it if it was marked noNewStreams; if it
            // is still attached afterwards, it is reused and nothing is reported as released.
            releasedConnection = connection;
            toClose = releaseIfNoNewStreams();

            if (connection != null) {
                result = connection;
                releasedConnection = null;
            }
            // A release is only announced when the acquisition was reported earlier, as tracked by
            // the noNewStreams field.
            if (!noNewStreams) {
                releasedConnection = null;
            }

            if (result == null) {
                // A null route asks the pool for any connection matching address; a match shows up
                // as connection turning non-null.
                ConnectionBridge.instance.acquirePooled(pool, address, ConnectionAllocator.this, null);
                if (connection != null) {
                    foundPooledConnection = true;
                    result = connection;
                } else {
                    selectedRoute = route;
                }
            }
        }

        // Closing and listener callbacks run outside the lock so slow I/O or listener code does
        // not hold up other users of the pool.
        StringFormatter.closeQuietly(toClose);

        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
        }
        if (result != null) {
            return result;
        }

        boolean newRouteSelection = false;
        // A new route selection is fetched only when no route is carried over and the current
        // selection is exhausted; this runs outside the lock.
        if (selectedRoute == null && (routeSelection == null || !routeSelection.hasNext())) {
            newRouteSelection = true;
            routeSelection = routeSelector.next();
        }

        synchronized (pool) {
            if (canceled) {
                throw new IOException("Canceled");
            }

            // Once fresh routes are known, each is tried against the pool again, since a pooled
            // connection may serve this address over one of them.
            if (newRouteSelection) {

                List<Route> routes = routeSelection.getAll();
                int size = routes.size();
                for (int i = 0; i < size; i++) {
                    Route route = routes.get(i);
                    ConnectionBridge.instance.acquirePooled(pool, address, ConnectionAllocator.this, route);
                    if (connection != null) {
                        foundPooledConnection = true;
                        result = connection;
                        this.route = route;
                        break;
                    }
                }
            }

            if (!foundPooledConnection) {
                // selectedRoute is non-null when a route was carried over from an earlier attempt;
                // otherwise the next one in the selection is taken.
                if (selectedRoute == null) {
                    selectedRoute = routeSelection.next();
                }

                route = selectedRoute;
                refusedStreamCount = 0; // Reset the refused stream count.
                result = new RealConnection(pool, selectedRoute);
                // Attaching before connecting puts this allocator in the connection's allocations
                // while the handshake runs, with the flag false so no release is reported for it
                // yet.
                acquire(result, false);
            }
        }

        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
            return result;
        }

        // Connecting blocks, so it runs without the pool lock; connected() then tells the
        // ConnectionListener that this route worked.
        result.connect(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled,
                call, eventListener);
        getConnectionListener().connected(result.route());

        Socket socket = null;
        synchronized (pool) {
            // The acquisition is reported below, so the flag flips before the connection joins the
            // pool.
            noNewStreams = true;
            ConnectionBridge.instance.put(pool, result);
            // For a multiplexed connection the bridge may move this allocator onto an equivalent
            // pooled connection and return the socket of the one just built, which is why result
            // is re-read from connection.
            if (result.isMultiplexed()) {
                socket = ConnectionBridge.instance.deduplicate(pool, address, ConnectionAllocator.this);
                result = connection;
            }
        }
        StringFormatter.closeQuietly(socket);

        eventListener.connectionAcquired(call, result);
        return result;
    }

    /**
     * Loops until findConnection yields a usable connection. One with successCount 0 has just been
     * made and skips the health check; an unhealthy one is released with noNewStreams set on it,
     * so the next findConnection drops it and searches again.
     */
    public final RealConnection findHealthyConnection(int connectTimeout, int readTimeout,
                                                 int writeTimeout, boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException {
        while (true) {
            RealConnection candidate = findConnection(connectTimeout, readTimeout, writeTimeout,
                    connectionRetryEnabled);
            synchronized (pool) {
                if (candidate.successCount == 0) {
                    return candidate;
                }
            }
            if (candidate.isHealthy(doExtensiveHealthChecks)) {
                return candidate;
            }
            releaseConnection();
        }
    }

    public HttpCodec getCodec() {
        synchronized (pool) {
            return codec;
        }
    }

    /**
     * Reads the three timeouts from the chain and the retry setting from the client, gets a
     * healthy connection, has it create the codec and stores that codec under the lock; an
     * IOException is rethrown wrapped in type e.
     */
    public HttpCodec newCodec(HttpClient client,
                              Interceptor.Chain chain, boolean doExtensiveHealthChecks) {
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        boolean connectionRetryEnabled = client.retryOnConnectionFailure();

        try {
            HttpCodec resultCodec = findHealthyConnection(connectTimeout, readTimeout, writeTimeout,
                    connectionRetryEnabled, doExtensiveHealthChecks).newCodec(client, chain, ConnectionAllocator.this);
            synchronized (pool) {
                codec = resultCodec;
                return resultCodec;
            }
        } catch (IOException ex) {
            throw new com.bytedance.sdk.a.b.a.b.e(ex);
        }
    }

    /**
     * Moves this allocator from its current connection to mConnection and returns any socket to
     * close. It requires no open codec and exactly one allocation on the current connection, and
     * reuses that reference object so the recorded call stack trace carries over.
     */
    public Socket releaseAndAcquire(RealConnection mConnection) {
        if (!assertionsOff && !Thread.holdsLock(pool)) {
            throw new AssertionError();
        }
        if (codec != null || connection.allocations.size() != 1) {
            throw new IllegalStateException();
        }

        // Taken before releasing, because the release removes it from the old connection's list.
        Reference<ConnectionAllocator> reference = connection.allocations.get(0);
        Socket socket = releaseConnectionNoEvents(true, false, false);

        connection = mConnection;

        mConnection.allocations.add(reference);
        return socket;
    }

    /**
     * Shared release step, run with the pool lock held: streamFinished clears codec, mReleased
     * marks this allocator released and mNoNewStreams marks the connection. The allocator is
     * detached only when no codec is open and it is released or its connection takes no new
     * streams. Example: releaseConnection passes (true, false, false); with no codec the
     * connection is marked and detached, and if its allocations became empty it gets an idle
     * timestamp and its socket is returned when connectionBecameIdle answers true.
     */
    public final Socket releaseConnectionNoEvents(boolean mNoNewStreams, boolean mReleased,
                                             boolean streamFinished) {
        if (!assertionsOff && !Thread.holdsLock(pool)) {
            throw new AssertionError();
        }

        Socket socket = null;
        if (streamFinished) {
            codec = null;
        }
        if (mReleased) {
            released = true;
        }
        if (connection != null) {
            if (mNoNewStreams) {
                connection.noNewStreams = true;
            }
            if (codec == null && (released || connection.noNewStreams)) {
                removeStreamReference(connection);
                if (connection.allocations.isEmpty()) {
                    connection.idleAtNanos = System.nanoTime();
                    if (ConnectionBridge.instance.connectionBecameIdle(pool, connection)) {
                        socket = connection.socket();
                    }
                }
                connection = null;
            }
        }
        return socket;
    }

    /**
     * Attaches mConnection and throws if one is already held, so callers must release first; the
     * added reference is weak and carries callStackTrace.
     */
    public void acquire(RealConnection mConnection, boolean mNoNewStreams) {
        if (!assertionsOff && !Thread.holdsLock(pool)) {
            throw new AssertionError();
        }
        if (connection != null) {
            throw new IllegalStateException();
        }

        connection = mConnection;
        noNewStreams = mNoNewStreams;
        mConnection.allocations.add(new AllocationReference(ConnectionAllocator.this, callStackTrace));
    }

    /**
     * Decides whether the failure should retire the connection and route, then releases as a
     * finished stream so codec is cleared.
     */
    public void streamFailed(IOException e) {
        boolean noNewStreams = false;
        RealConnection releasedConnection;
        Socket socket;
        synchronized (pool) {
            // For an exception of type o the refused count decides: the first REFUSED_STREAM keeps
            // connection and route, while a second one (count 2) or any other code marks the
            // connection and clears route.
            if (e instanceof com.bytedance.sdk.a.b.a.e.o) {
                com.bytedance.sdk.a.b.a.e.b errorCode = ((com.bytedance.sdk.a.b.a.e.o) e).a;
                if (errorCode == com.bytedance.sdk.a.b.a.e.b.REFUSED_STREAM) {
                    refusedStreamCount++;
                }
                if (errorCode != com.bytedance.sdk.a.b.a.e.b.REFUSED_STREAM
                        || refusedStreamCount > 1) {
                    noNewStreams = true;
                    route = null;
                }
            } else if (connection != null
                    && (!connection.isMultiplexed() || e instanceof com.bytedance.sdk.a.b.a.e.a_2)) {
                noNewStreams = true;
                if (connection.successCount == 0) {
                    if (route != null && e != null) {
                        routeSelector.connectFailed(route, e);
                    }
                    route = null;
                }
            }
            releasedConnection = connection;
            socket = releaseConnectionNoEvents(noNewStreams, false, true);
            // No release event if the connection stayed attached or its acquisition was never
            // reported.
            if (connection != null || !this.noNewStreams) {
                releasedConnection = null;
            }
        }
        StringFormatter.closeQuietly(socket);
        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
    }

    /**
     * Ends a stream: responseBodyEnd is sent first, the codec is checked and cleared, successCount
     * grows only when the connection stays open for new streams, and callEnd is sent only if the
     * allocator was already released and e is null.
     */
    public void streamFinished(boolean noNewStreams, HttpCodec mCodec, long bytesRead,
                               IOException e) {
        eventListener.responseBodyEnd(call, bytesRead);

        Socket socket;
        RealConnection releasedConnection;
        boolean callEnd;
        synchronized (pool) {
            if (mCodec == null || mCodec != codec) {
                throw new IllegalStateException("expected " + codec + " but was " + mCodec);
            }

            if (!noNewStreams) {
                connection.successCount++;
            }
            releasedConnection = connection;
            socket = releaseConnectionNoEvents(noNewStreams, false, true);
            if (connection != null) {
                releasedConnection = null;
            }
            callEnd = released;
        }
        StringFormatter.closeQuietly(socket);

        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }

        if (e != null) {
            eventListener.callFailed(call, e);
        } else if (callEnd) {
            eventListener.callEnd(call);
        }
    }

    /**
     * Synchronizes on this allocator, not on pool.
     */
    public synchronized RealConnection getConnection() {
        return connection;
    }

    /**
     * Removes the weak reference pointing to this allocator, matched by identity, from
     * mConnection's allocations; throws IllegalStateException if no such reference is present.
     */
    public final void removeStreamReference(RealConnection mConnection) {
        int size = mConnection.allocations.size();
        Reference<ConnectionAllocator> reference;
        for (int i = 0; i < size; i++) {
            reference = mConnection.allocations.get(i);
            if (reference.get() == ConnectionAllocator.this) {
                mConnection.allocations.remove(i);
                return;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Marks the allocator released without flagging the connection; the connection is detached now
     * if no codec is open, otherwise when streamFinished or streamFailed clears the codec.
     */
    public void noNewStreams() {
        Socket socket;
        RealConnection releasedConnection;
        synchronized (pool) {
            releasedConnection = connection;
            socket = releaseConnectionNoEvents(false, true, false);
            if (connection != null) {
                releasedConnection = null;
            }
        }
        StringFormatter.closeQuietly(socket);
        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
    }

    /**
     * Flags the connection to take no new streams and detaches from it when no codec is open;
     * findHealthyConnection uses this to discard an unhealthy connection.
     */
    public void releaseConnection() {
        Socket socket;
        RealConnection releasedConnection;
        synchronized (pool) {
            releasedConnection = connection;
            socket = releaseConnectionNoEvents(true, false, false);
            if (connection != null) {
                releasedConnection = null;
            }
        }
        StringFormatter.closeQuietly(socket);
        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
    }

    /**
     * True if a route is still held, the current selection has more routes, or the selector can
     * produce another selection.
     */
    public boolean hasMoreRoutes() {
        return route != null
                || (routeSelection != null && routeSelection.hasNext())
                || routeSelector.hasNext();
    }

    /**
     * Releases a held connection marked noNewStreams as if its stream had finished; returns null
     * when there is none or it is still usable.
     */
    public final Socket releaseIfNoNewStreams() {
        if (!assertionsOff && !Thread.holdsLock(pool)) {
            throw new AssertionError();
        }
        RealConnection allocatedConnection = connection;
        if (allocatedConnection != null && allocatedConnection.noNewStreams) {
            return releaseConnectionNoEvents(false, false, true);
        }
        return null;
    }

    /**
     * Looks the listener up through the bridge on each call rather than caching it.
     */
    public final ConnectionListener getConnectionListener() {
        return (ConnectionBridge.instance.connectionListener(pool));
    }

    /**
     * Weak, so a connection's allocations list does not keep an abandoned allocator reachable;
     * callReference keeps the stack trace passed to the allocator.
     */
    public static final class AllocationReference extends WeakReference<ConnectionAllocator> {

        public final Object callReference;

        public AllocationReference(ConnectionAllocator connectionAllocator, Object callReference) {
            super(connectionAllocator);
            this.callReference = callReference;
        }
    }

    @Override
    public String toString() {
        // Shows the held connection, or the target address when none is held.
        RealConnection connection = getConnection();
        return connection != null
                ? connection.toString()
                : address.toString();
    }
}
