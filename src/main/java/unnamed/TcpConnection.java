/*
 * Opens one client TCP connection with Netty to the host and port from a ConnectionConfig and
 * writes string messages on it. The constructor builds the NIO channel factory and bootstrap.
 * connect blocks until the attempt ends and stores the channel id in ChannelHolder. sendMessage
 * writes only when a channel exists and is writable. closeConnection closes the channel, can
 * release the thread pools, and leaves the factory and bootstrap fields null.
 */
package unnamed;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class TcpConnection {
    public ChannelFuture connectFuture;
    public ClientBootstrap bootstrap;
    /**
     * Set by closeConnection and never cleared, so isConnected2 reports false from then on even
     * though the future succeeded.
     */
    public boolean closed;
    public ConnectionConfig listener;
    public NioClientSocketChannelFactory channelFactory;

    static {
        // Set once when the class loads, so they apply to sockets the JVM opens afterwards and
        // make it prefer IPv4 addresses.
        System.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperty("java.net.preferIPv6Addresses", "false");
    }

    public TcpConnection(ConnectionConfig config) {
        LogUtil.log("TcpConnection", "TcpConnection");
        this.listener = config;
        this.channelFactory = new NioClientSocketChannelFactory(
                Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool());
        this.bootstrap = new ClientBootstrap(this.channelFactory);
    }

    public void closeConnection(boolean release) {
        LogUtil.log("TcpConnection", "close " + (release ? "and release" : "no release"));
        this.closed = true;

        try {
            // A close with no connect yet has no channel to close; the pools are still released.
            if (this.connectFuture != null) {
                this.connectFuture.getChannel().close();
            }
            if (release) {
                this.channelFactory.releaseExternalResources();
                this.bootstrap.releaseExternalResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The fields are cleared even when closing throws, so the object keeps no reference to
            // the channel, factory or bootstrap.
            this.connectFuture = null;
            this.channelFactory = null;
            this.bootstrap = null;
        }
    }

    public void connect() throws ConnectException {
        this.bootstrap.setPipelineFactory(new PipelineFactory());
        this.connectFuture = this.bootstrap.connect(new InetSocketAddress(this.listener.getHost(), this.listener.getPort()));
        // Blocks the calling thread until the attempt succeeds or fails and ignores interrupts
        // while waiting.
        this.connectFuture.awaitUninterruptibly();

        if (this.connectFuture != null && this.connectFuture.isSuccess()) {
            ChannelHolder.channelId = this.connectFuture.getChannel().getId();
            LogUtil.log("TcpConnection", "connect success channelId:" + ChannelHolder.channelId);
        } else {
            LogUtil.log("TcpConnection", "connect error");
            // On failure everything is released before the throw, so the caller gets
            // ConnectException and this object holds no pools.
            closeConnection(true);
            throw new ConnectException("socket connection error.");
        }
    }

    public boolean isConnected2() {
        return this.connectFuture != null && this.connectFuture.isSuccess() && !this.closed;
    }

    public void sendMessage(String prefix, String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtil.log("TcpConnection", "sendMsg false: msg is empty");
        } else if (this.connectFuture == null) {
            LogUtil.log("TcpConnection", "sendMsg false: mFuture is null");
        } else if (this.connectFuture.getChannel() == null) {
            LogUtil.log("TcpConnection", "sendMsg false: mFuture.getChannel() is null");
        } else if (this.connectFuture.getChannel().isWritable()) {
            this.connectFuture.getChannel().write(content);
            if (!TextUtils.isEmpty(prefix)) {
                LogUtil.log("TcpConnection", prefix + " sendMsg:" + content);
            } else {
                LogUtil.log("TcpConnection", "sendMsg:" + content);
            }
        } else {
            LogUtil.log("TcpConnection", "sendMsg false: channel closed " + this.connectFuture.getChannel().isConnected());
        }
    }
}
