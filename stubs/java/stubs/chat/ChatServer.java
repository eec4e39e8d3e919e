/*
 * Stand-in for the app's chat server (ts.msgserver.example:9001), the server the Netty 3 client
 * in com.soldelix.mobile.activity.message (MsgService, NettyConnectTask, MsgServiceHandler) talks
 * to. Loopback only, messages in memory only. Frames: see ChatFraming. Commands handled, with
 * the JSON the client sends and reads back (MsgLogin / MsgSend beans):
 *   1021 {"command","token"}      login; the token is mapped to a user id by the resolver given
 *                                 to the constructor. Reply {"command":"1021","responseCode":"0"}
 *                                 then every message still queued for that user (as 1032).
 *                                 Unknown token: {"command":"1021","responseCode":"11"} (the
 *                                 client's forced-logout code) and the socket is closed. A link
 *                                 the same user was logged in on before gets
 *                                 {"command":"1021","responseCode":"13"} (logged in elsewhere)
 *                                 and is closed.
 *   1022 {"command","uid"}        drop the session: reply {"command":"1022","responseCode":"0"},
 *                                 unbind and close (the client closes on that reply too).
 *   1001                          heartbeat: echoed.
 *   1031 {"msgId","fromUid","toUid","chatType","msgType","content",...}
 *                                 send: ack {"command":"1031","responseCode":"0","msgId"} to the
 *                                 sender (or "30" with "tips" when refused), then deliver a 1032
 *                                 to the addressee (toUid) if online, with the sender's "extend"
 *                                 (a link) as sent; it stays queued until acked.
 *   1034 {"command","uid":msgId}  the addressee's receipt: drops the message from its queue.
 *   1042 / 1043 {"fromUid","fromUserCode","toUid","toUserCode"}
 *                                 block / unblock: the logged-in user puts the target on / takes
 *                                 it off its blacklist through the Blacklist hook; reply
 *                                 {"command":"1042"|"1043","responseCode":"0","toUserCode"}, or
 *                                 "30" with "tips" when refused (the blacklist screen reloads on
 *                                 any 1043 reply). A 1031 to a user who blocked the sender is
 *                                 refused ("30" with "tips") and not delivered.
 * Other commands are ignored. notice() sends what the server starts itself (1051 system messages,
 * 1052 lottery wins) to a user who is online.
 */
package stubs.chat;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

public class ChatServer {

	private final Function<String, String> tokenToUid;
	private final Function<String, Map<String, String>> profileOf;
	private final Blacklist blacklist;
	private final Gson gson = new Gson();
	private final Object lifecycle = new Object();
	private final AtomicLong seq = new AtomicLong();
	private final String idPrefix = "m" + (System.currentTimeMillis() / 1000L) + "-";

	// state below is guarded by "this"
	private final Map<String, Channel> online = new HashMap<String, Channel>();
	private final Map<String, LinkedHashMap<String, String>> queued =
			new HashMap<String, LinkedHashMap<String, String>>(); // uid -> msgId -> 1032 frame

	private ServerBootstrap bootstrap;
	private ChannelGroup channels;
	private volatile int port = -1;

	/** The backend's per-user blacklists, the hook for 1042/1043 and for refusing blocked senders. */
	public interface Blacklist {
		/**
		 * uid blocks (block true) or unblocks the target, named by toUserCode or, when that is
		 * empty, by toUid; false when refused (unknown target, oneself, nothing to unblock).
		 */
		boolean set(String uid, String toUid, String toUserCode, boolean block);

		/** Whether uid has blocked otherUid. */
		boolean blocks(String uid, String otherUid);
	}

	/**
	 * tokenToUid: the user id a login token belongs to, or null to refuse the login. profileOf (may
	 * be null): user id -> sender fields put on that user's outgoing messages, keyed by their wire
	 * names "fromUserCode", "fromDesc" (nickname), "fromAvatar" (URL). blacklist (may be null:
	 * 1042/1043 are then refused and every message is delivered).
	 */
	public ChatServer(Function<String, String> tokenToUid,
			Function<String, Map<String, String>> profileOf, Blacklist blacklist) {
		this.tokenToUid = tokenToUid;
		this.profileOf = profileOf;
		this.blacklist = blacklist;
	}

	/** Listens on 127.0.0.1:port (0 = any free port) and returns the bound port. */
	public int start(int wanted) {
		synchronized (lifecycle) {
			if (bootstrap != null) {
				return port;
			}
			ThreadFactory daemons = new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "chat-stub");
					t.setDaemon(true);
					return t;
				}
			};
			channels = new DefaultChannelGroup("chat-stub");
			bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
					Executors.newCachedThreadPool(daemons), Executors.newCachedThreadPool(daemons)));
			bootstrap.setOption("reuseAddress", true);
			bootstrap.setOption("child.tcpNoDelay", true);
			bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
				public ChannelPipeline getPipeline() {
					return Channels.pipeline(new ChatFraming.Decoder(), new ChatFraming.Encoder(),
							new Handler());
				}
			});
			Channel server = bootstrap.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), wanted));
			channels.add(server);
			port = ((InetSocketAddress) server.getLocalAddress()).getPort();
			return port;
		}
	}

	/** The bound port, or -1 when not started. */
	public int getPort() {
		return port;
	}

	/** Closes every connection and the listening socket. Queued messages are kept. */
	public void stop() {
		synchronized (lifecycle) {
			if (bootstrap == null) {
				return;
			}
			channels.close().awaitUninterruptibly();
			bootstrap.releaseExternalResources();
			bootstrap = null;
			port = -1;
		}
		synchronized (this) {
			online.clear();
		}
	}

	/** Whether a client is logged in as this user id. */
	public synchronized boolean isOnline(String uid) {
		return online.containsKey(uid);
	}

	/** The 1032 frames addressed to this user that it has not acknowledged yet, oldest first. */
	public synchronized List<String> pendingFor(String uid) {
		LinkedHashMap<String, String> q = queued.get(uid);
		return q == null ? new ArrayList<String>() : new ArrayList<String>(q.values());
	}

	// ---- protocol

	private void onFrame(Channel ch, String text) {
		JsonObject in;
		try {
			in = gson.fromJson(text, JsonObject.class);
		} catch (RuntimeException e) {
			return; // not JSON: ignored, as the client does
		}
		if (in == null) {
			return;
		}
		String command = str(in, "command");
		if ("1021".equals(command)) {
			login(ch, str(in, "token"));
		} else if ("1022".equals(command)) {
			logout(ch);
		} else if ("1001".equals(command)) {
			ch.write(text);
		} else if ("1031".equals(command)) {
			send(ch, in);
		} else if ("1034".equals(command)) {
			String id = str(in, "uid");
			acknowledge(ch, id.isEmpty() ? str(in, "msgId") : id);
		} else if ("1042".equals(command) || "1043".equals(command)) {
			block(ch, command, in);
		}
	}

	private void login(Channel ch, String token) {
		String uid = token.isEmpty() ? null : tokenToUid.apply(token);
		if (uid == null || uid.isEmpty()) {
			ch.write(reply("1021", "11").toString()).addListener(ChannelFutureListener.CLOSE);
			return;
		}
		JsonObject ok = reply("1021", "0");
		JsonObject datas = new JsonObject();
		datas.addProperty("command", "1021");
		datas.addProperty("uid", uid);
		ok.add("datas", datas);
		synchronized (this) {
			ChatFraming.Session s = ChatFraming.session(ch);
			if (s.uid != null && !s.uid.equals(uid) && online.get(s.uid) == ch) {
				online.remove(s.uid);
			}
			s.uid = uid;
			Channel old = online.put(uid, ch);
			if (old != null && old != ch) {
				ChatFraming.session(old).uid = null; // the same user signed in again: tell the old link, drop it
				old.write(reply("1021", "13").toString()).addListener(ChannelFutureListener.CLOSE);
			}
			ch.write(ok.toString());
			LinkedHashMap<String, String> q = queued.get(uid);
			if (q != null) {
				for (String frame : q.values()) {
					ch.write(frame);
				}
			}
		}
	}

	private synchronized void logout(Channel ch) {
		unbind(ch);
		ch.write(reply("1022", "0").toString()).addListener(ChannelFutureListener.CLOSE);
	}

	private void send(Channel ch, JsonObject in) {
		String clientId = str(in, "msgId");
		String from = ChatFraming.session(ch).uid;
		String to = str(in, "toUid");
		String refusal = from == null ? "请先登录" : to.isEmpty() ? "收信人不存在"
				: blacklist != null && blacklist.blocks(to, from) ? "对方已将你拉黑，消息无法送达" : null;
		if (refusal != null) {
			JsonObject no = reply("1031", "30");
			no.addProperty("msgId", clientId);
			no.addProperty("tips", refusal);
			ch.write(no.toString());
			return;
		}
		String sendTime = now();
		JsonObject out = new JsonObject();
		out.addProperty("command", "1032");
		out.addProperty("msgId", idPrefix + seq.incrementAndGet()); // client ids repeat per second
		out.addProperty("fromUid", from);
		Map<String, String> profile = profileOf == null ? null : profileOf.apply(from);
		for (String key : new String[] {"fromUserCode", "fromDesc", "fromAvatar"}) {
			String v = profile == null ? null : profile.get(key);
			out.addProperty(key, v == null ? "" : v);
		}
		out.addProperty("toUid", to);
		out.addProperty("chatType", orDefault(str(in, "chatType"), "1"));
		out.addProperty("msgType", orDefault(str(in, "msgType"), "1"));
		out.addProperty("content", str(in, "content"));
		out.addProperty("sendTime", sendTime);
		out.addProperty("isRead", "0");
		if (!str(in, "voiceDuration").isEmpty()) {
			out.addProperty("voiceDuration", str(in, "voiceDuration"));
		}
		if (in.has("extend")) {
			out.add("extend", in.get("extend"));
		}
		String frame = out.toString();

		JsonObject ack = reply("1031", "0");
		ack.addProperty("msgId", clientId);
		ack.addProperty("sendTime", sendTime);
		synchronized (this) {
			LinkedHashMap<String, String> q = queued.get(to);
			if (q == null) {
				q = new LinkedHashMap<String, String>();
				queued.put(to, q);
			}
			q.put(out.get("msgId").getAsString(), frame);
			ch.write(ack.toString());
			Channel target = online.get(to);
			if (target != null) {
				target.write(frame);
			}
		}
	}

	/**
	 * A message the server starts itself (1051, 1052) for a user who is online: sent at once with a
	 * new msgId and sendTime. False, and nothing sent, when the user is offline.
	 */
	public synchronized boolean notice(String uid, JsonObject message) {
		Channel target = online.get(uid);
		if (target == null) {
			return false;
		}
		message.addProperty("msgId", idPrefix + seq.incrementAndGet());
		message.addProperty("sendTime", now());
		target.write(message.toString());
		return true;
	}

	/** 1042 block / 1043 unblock, for the logged-in user (the client's fromUid is not trusted). */
	private void block(Channel ch, String command, JsonObject in) {
		String uid = ChatFraming.session(ch).uid;
		String toUid = str(in, "toUid");
		String toCode = str(in, "toUserCode");
		String refusal = uid == null ? "请先登录" : blacklist == null ? "暂不支持黑名单"
				: blacklist.set(uid, toUid, toCode, "1042".equals(command)) ? null
				: "1042".equals(command) ? "拉黑失败" : "移出黑名单失败";
		JsonObject out = reply(command, refusal == null ? "0" : "30");
		out.addProperty("toUserCode", toCode);
		if (refusal != null) {
			out.addProperty("tips", refusal);
		}
		ch.write(out.toString());
	}

	private synchronized void acknowledge(Channel ch, String msgId) {
		String uid = ChatFraming.session(ch).uid;
		LinkedHashMap<String, String> q = uid == null ? null : queued.get(uid);
		if (q != null) {
			q.remove(msgId);
			if (q.isEmpty()) {
				queued.remove(uid);
			}
		}
	}

	private synchronized void unbind(Channel ch) {
		ChatFraming.Session s = ChatFraming.session(ch);
		if (s.uid != null && online.get(s.uid) == ch) {
			online.remove(s.uid);
		}
		s.uid = null;
	}

	// ---- helpers

	private static JsonObject reply(String command, String code) {
		JsonObject o = new JsonObject();
		o.addProperty("command", command);
		o.addProperty("responseCode", code);
		return o;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	private static String orDefault(String v, String dflt) {
		return v.isEmpty() ? dflt : v;
	}

	/** Epoch seconds as a decimal string, the client's own sendTime format. */
	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	private final class Handler extends SimpleChannelUpstreamHandler {
		@Override
		public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
			channels.add(e.getChannel());
			super.channelOpen(ctx, e);
		}

		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			onFrame(e.getChannel(), (String) e.getMessage());
		}

		@Override
		public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
			unbind(e.getChannel());
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			e.getChannel().close();
		}
	}
}
