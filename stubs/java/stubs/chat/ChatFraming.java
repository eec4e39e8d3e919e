/*
 * Stand-in for the app's chat server (ts.msgserver.example:9001): the frame layer of its wire
 * protocol, the mirror of the app's StringEncoder/StringDecoder (activity.message).
 * A frame is a 4-byte length N followed by N bytes of UTF-8 JSON; N counts only the body.
 * The app's StringUtils.intToBytes/bytesToInt fix the byte order of N; big-endian is the
 * default, and a client that sends little-endian headers is detected on its first frame and
 * answered in the same order.
 */
package stubs.chat;

import java.nio.charset.StandardCharsets;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

final class ChatFraming {

	/** Largest body accepted; also the limit used to tell the two byte orders apart. */
	static final int MAX_FRAME = 1 << 20;

	private ChatFraming() {
	}

	/** Per-connection state, kept as the channel's attachment. */
	static final class Session {
		Boolean bigEndian;        // null until the first frame shows the client's order
		String uid;               // set by a successful 1021 login
	}

	static Session session(Channel channel) {
		synchronized (channel) {
			Object a = channel.getAttachment();
			if (a instanceof Session) {
				return (Session) a;
			}
			Session s = new Session();
			channel.setAttachment(s);
			return s;
		}
	}

	/** Splits the stream into frames and decodes each body as a UTF-8 String. */
	static final class Decoder extends FrameDecoder {
		@Override
		protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer)
				throws Exception {
			if (buffer.readableBytes() < 4) {
				return null;
			}
			Session s = session(channel);
			int raw = buffer.getInt(buffer.readerIndex());
			if (s.bigEndian == null) {
				if (raw >= 0 && raw <= MAX_FRAME) {
					s.bigEndian = Boolean.TRUE;
				} else {
					int le = Integer.reverseBytes(raw);
					if (le < 0 || le > MAX_FRAME) {
						buffer.skipBytes(buffer.readableBytes());
						throw new CorruptedFrameException("bad frame length: " + raw);
					}
					s.bigEndian = Boolean.FALSE;
				}
			}
			int count = s.bigEndian.booleanValue() ? raw : Integer.reverseBytes(raw);
			if (count < 0 || count > MAX_FRAME) {
				buffer.skipBytes(buffer.readableBytes());
				throw new CorruptedFrameException("bad frame length: " + count);
			}
			if (buffer.readableBytes() < 4 + count) {
				return null; // wait for the rest of the frame
			}
			buffer.skipBytes(4);
			byte[] body = new byte[count];
			buffer.readBytes(body);
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** Writes a String as one frame, with the header in the client's byte order. */
	static final class Encoder extends OneToOneEncoder {
		@Override
		protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
			if (!(msg instanceof String)) {
				return msg;
			}
			byte[] body = ((String) msg).getBytes(StandardCharsets.UTF_8);
			Boolean order = session(channel).bigEndian;
			int header = (order == null || order.booleanValue()) ? body.length
					: Integer.reverseBytes(body.length);
			ChannelBuffer out = ChannelBuffers.buffer(4 + body.length);
			out.writeInt(header);
			out.writeBytes(body);
			return out;
		}
	}
}
