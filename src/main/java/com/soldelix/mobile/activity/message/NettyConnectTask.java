package com.soldelix.mobile.activity.message;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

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
		NioClientSocketChannelFactory clientSocketChannelFactory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool(), 8);
		service.bootstrap = new ClientBootstrap(clientSocketChannelFactory);
		
		service.bootstrap.setOption("tcpNoDelay", true); // 防止发送间隔
		service.bootstrap.setPipelineFactory(new MsgPipelineFactory(this)); // 设置流动管道工厂
		service.channel = service.bootstrap.connect(new InetSocketAddress(host, port)).getChannel();
	}

}
