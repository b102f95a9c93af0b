/*
 * Splits a Netty 3 byte stream into frames that each end with a zero byte, and turns each frame
 * into a UTF-8 string.
 */
package unnamed;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBufferIndexFinder;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class NullTerminatedDecoder extends FrameDecoder
{

    public static final Charset CHARSET = Charset.forName("UTF-8");

    public static ChannelBufferIndexFinder NULL_FINDER = new ChannelBufferIndexFinder()
    {
        @Override
        public final boolean find(ChannelBuffer buffer, int offset)
        {
            return buffer.getByte(offset) == '\0';
        }
    };

    @Override
    public Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buf)
            throws Exception
    {
        // A slice shares the readable bytes without moving buf's indices, so searching here
        // consumes nothing.
        final ChannelBuffer frame = buf.slice();
        final int index = frame.bytesBefore(NULL_FINDER);
        // No terminator yet, so null leaves the bytes in place to wait for more data.
        if (-1 == index)
        {
            return null;
        }
        // A zero byte at the start is the terminator left behind by the previous frame, or an
        // empty frame. It is dropped and nothing is emitted.
        if (0 == index)
        {
            buf.skipBytes(1);
            return null;
        }
        // Only the payload is read. For "ab\0" index is 2, "ab" is returned, and the zero is
        // skipped on a later decode call.
        final ChannelBuffer realFrame = buf.readBytes(index);
        return realFrame.toString(CHARSET);
    }
}
