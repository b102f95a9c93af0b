/*
 * Builds a new Netty pipeline for each channel. Inbound bytes pass through NullTerminatedDecoder
 * into strings, outbound strings pass through the inline encoder, and the handler gives decoded
 * strings and close events to the static ChannelHolder.receiver. The receiver is read again on
 * every event, so replacing it takes effect from the next message or close.
 */
package unnamed;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * The message channel's pipeline: messages are UTF-8 text, each ended by a '\0' both ways.
 * Received texts go to ChannelHolder.receiver.
 */
public class PipelineFactory implements ChannelPipelineFactory {

    @Override
    public ChannelPipeline getPipeline() {
        ChannelPipeline pipeline = Channels.pipeline();
        // Decoded messages reach the handler added after it; writes are turned into bytes by the
        // encoder.
        pipeline.addLast("decoder", new NullTerminatedDecoder());
        pipeline.addLast("encoder", new OneToOneEncoder() {
            @Override
            protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
                if (!(msg instanceof String)) {
                    // Anything that is not a String passes through unchanged.
                    return msg;
                }
                byte[] text = ((String) msg).getBytes(NullTerminatedDecoder.CHARSET);
                // The text bytes and a single zero byte are sent as one buffer; for example "hi"
                // goes out as 'h', 'i', 0.
                return ChannelBuffers.wrappedBuffer(text, new byte[]{0});
            }
        });
        pipeline.addLast("handler", new SimpleChannelUpstreamHandler() {
            @Override
            public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
                // Read into a local once, so the check and the call see the same receiver.
                ChannelHolder.Receiver receiver = ChannelHolder.receiver;
                // Messages that are not strings, and any message while no receiver is set, are
                // dropped.
                if (receiver != null && e.getMessage() instanceof String) {
                    receiver.onMessage((String) e.getMessage());
                }
            }

            @Override
            public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
                ChannelHolder.Receiver receiver = ChannelHolder.receiver;
                if (receiver != null) {
                    receiver.onClosed();
                }
            }

            @Override
            public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
                LogUtil.log("TcpConnection", "channel error " + e.getCause());
                // Every error closes the channel, which leads to channelClosed and so to the
                // receiver's onClosed.
                e.getChannel().close();
            }
        });
        return pipeline;
    }
}
