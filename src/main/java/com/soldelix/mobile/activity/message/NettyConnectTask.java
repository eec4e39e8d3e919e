/*
 * Builds a Netty 3 client and starts connecting the message service to the chat server. The
 * bootstrap and channel are stored on the service, where the message handler later closes and
 * shuts them down. MsgPipelineFactory supplies the handlers. The target is the fixed host and port
 * unless the chat_host setting overrides it.
 */
package com.soldelix.mobile.activity.message;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.soldelix.core.common.SettingsPrefs;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

class NettyConnectTask implements Runnable {
	final int port;// 端口
	final MsgService service;
	final String host;

	 NettyConnectTask(MsgService service) {
		this.service = service;
		port = 9001;// 端口
		host = "ts.msgserver.example";
	}

	@Override
	public void run() {
		// Separate cached pools serve the boss and worker threads, and the factory uses 8 workers.
		NioClientSocketChannelFactory clientSocketChannelFactory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool(), 8);
		service.bootstrap = new ClientBootstrap(clientSocketChannelFactory);
		
		service.bootstrap.setOption("tcpNoDelay", true); // 防止发送间隔
		service.bootstrap.setPipelineFactory(new MsgPipelineFactory(this)); // 设置流动管道工厂
		// setting "chat_host" ("127.0.0.1:9001", port optional) points the socket elsewhere; empty = host and port above
		String chat = SettingsPrefs.getInstance(service).getString("chat_host");
		// Splitting at the last colon works as follows: with no colon the whole value is the host
		// on port 9001, so "name" uses 9001 and "name:7000" uses 7000. A non-numeric port makes
		// parseInt throw NumberFormatException.
		int colon = chat.lastIndexOf(':');
		String toHost = chat.length() == 0 ? host : colon < 0 ? chat : chat.substring(0, colon);
		int toPort = colon < 0 ? port : Integer.parseInt(chat.substring(colon + 1));
		// connect returns a future at once, so the stored channel may not be connected yet when
		// run ends.
		service.channel = service.bootstrap.connect(new InetSocketAddress(toHost, toPort)).getChannel();
	}

}
