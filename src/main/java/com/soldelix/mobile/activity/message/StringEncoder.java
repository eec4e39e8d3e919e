/*
 * Outbound encoder that turns a String message into a buffer of the bytes from
 * MsgService.encodeWithLength. Any other message type passes through unchanged.
 */
package com.soldelix.mobile.activity.message;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * 描述：把字符串消息编码为带长度的字节
 */
class StringEncoder extends OneToOneEncoder {

	final MsgPipelineFactory factory;

	StringEncoder(MsgPipelineFactory factory){
		super();
		this.factory = factory;
	}

	protected Object encode(ChannelHandlerContext ctx, Channel channel,
			Object msg) throws Exception {
		if (msg instanceof String) {
			String s = (String) msg;
			// A dynamic buffer grows to fit whatever length the encoded bytes have.
			ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
			buffer.writeBytes(MsgService.encodeWithLength(s));
			msg = buffer;
		}
		return msg;
	}

}
