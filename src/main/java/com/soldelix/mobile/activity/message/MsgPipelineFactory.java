/*
 * Builds each connection's Netty pipeline: a string encoder, a frame decoder and MsgHandler, all
 * sharing the client's MsgService.
 */
package com.soldelix.mobile.activity.message;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;

class MsgPipelineFactory implements ChannelPipelineFactory {

	final NettyConnectTask client;

	MsgPipelineFactory(NettyConnectTask client) {
		this.client = client;
	}

	public ChannelPipeline getPipeline(){
		ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("decoder", new StringDecoder(client.service));
		// addFirst puts the encoder at the head, giving the order encoder, decoder, handler;
		// outbound writes reach it last, just before the socket.
		pipeline.addFirst("encoder", new StringEncoder(this));
		pipeline.addLast("handler", new MsgHandler(client.service));//业务处理类
		return pipeline;
	}

}
