/*
 * Netty upstream handler that turns channel events into Android messages for the owning
 * MsgService. On connect it stores the live channel in the service and posts what=0 to the service
 * handler. Each decoded inbound string is posted as what=1 with the text in obj. Exceptions print
 * the cause and close the channel.
 */
package com.soldelix.mobile.activity.message;

import com.soldelix.core.utils.LogUtils;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * 描述： Netty业务处理者：处理连接与接收消息
 */
public class MsgHandler extends SimpleChannelUpstreamHandler {
	
	final MsgService service;
	
	public MsgHandler(MsgService msgService){
		super();
		service=msgService;
	}
	
	/**
	 * 连接成功
	 */
	public void channelConnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {
		super.channelConnected(ctx, e);
		LogUtils.d("info","channelConnected");
		// Later writes from the service go through this channel, so it is replaced on every
		// connect.
		service.channel = ctx.getChannel();// 重新赋值
		android.os.Message message = new android.os.Message();
		// what=0 tells the service handler that the connection is up; what=1 is used for inbound
		// text.
		message.what = 0;
		service.handler.sendMessage(message);
	}

	public void exceptionCaught(ChannelHandlerContext ctx,
			ExceptionEvent e) {
		e.getCause().printStackTrace();
		// Closing here ends the connection after any pipeline exception; the handler sends no
		// message for it.
		e.getChannel().close();
	}

	public void handleUpstream(ChannelHandlerContext ctx,
			ChannelEvent e) throws Exception {
		boolean isStateEvent = e instanceof ChannelStateEvent;
		super.handleUpstream(ctx, e);
	}
	
	/**
	 * 接收消息
	 */
	public void messageReceived(ChannelHandlerContext ctx,
			MessageEvent e) {
		// The cast holds because StringDecoder sits before this handler and emits one String per
		// frame.
		String s = (String) e.getMessage();
		LogUtils.d("info","reMsg=========", s);
		android.os.Message message = new android.os.Message();
		message.what = 1;
		message.obj = s;
		service.handler.sendMessage(message);
	}
}
