/*
 * Splits the inbound byte stream into frames of a 4-byte length header plus that many payload
 * bytes. Each complete payload is decoded as a UTF-8 string.
 */
package com.soldelix.mobile.activity.message;

import com.soldelix.core.utils.StringUtils;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * 描述：按4字节长度头拆包，解码为UTF-8字符串
 */			
public class StringDecoder extends FrameDecoder {
	final MsgService service;
	
	public StringDecoder(MsgService msgService){
		super();
		service = msgService;
	}
	
	protected Object decode(ChannelHandlerContext ctx, Channel channel,
			ChannelBuffer buffer) throws Exception {
		int count = 0;
		if (buffer.readableBytes() >= 4) { // 这里4表示对应一个int值
			// The mark lets the header be re-read when the body has not fully arrived yet.
			buffer.markReaderIndex();
			byte[] bytes = new byte[4];
			buffer.readBytes(bytes);
			count = StringUtils.bytesToInt(bytes);
			// A negative length cannot be a frame, so all buffered bytes are dropped before the
			// error is raised.
			if (count < 0) {
				buffer.skipBytes(buffer.readableBytes());
				throw new CorruptedFrameException("negative frame length: " + count);
			}
			// Example: a header of 10 followed by only 6 bytes rewinds to the header and returns
			// null; FrameDecoder calls again once more bytes arrive.
			if (buffer.readableBytes() < count) {
				buffer.resetReaderIndex();
				// 表示剩余部分还是不能满足一个包的长度，还需要继续 等待拼包
			} else {
				// 数据可以拼成一个包，读取并解码
				byte[] arrayBytes = new byte[count];
				buffer.readBytes(arrayBytes);
				return new String(arrayBytes, "UTF-8");
			}
		}

		// Null also covers fewer than 4 readable bytes, where nothing has been consumed.
		return null;
	}
	
}
