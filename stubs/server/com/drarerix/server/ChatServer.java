// Stand-in for the app's backend (HTTP API and chat server); not part of the app.
package com.drarerix.server;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: the chat server (Apache Vysper) for the app's Smack clients.
 * Listens on the loopback address only, offers SASL without TLS, keeps offline messages with a
 * urn:xmpp:delay stamp, relays messages with their extra child elements, and answers the
 * urn:xmpp:blocking IQs itself, keeping the block list in {@link Api} (the same list as the HTTP
 * black list) and dropping messages from blocked users. Vysper hands each stanza, and each delivery, to a thread
 * pool of its own, so a client's bind could be answered before its stream restart and one sender's messages could
 * arrive swapped: here each session's stanzas are processed in the order received, and deliveries in the order made.
 */
final class ChatServer {

	private static final String BLOCKING = "urn:xmpp:blocking";

	private final String domain;
	private final Api api;
	private XMPPServer server;
	private AccountManagement accounts;
	private LoopbackEndpoint endpoint;

	ChatServer(String domain, Api api) {
		this.domain = domain;
		this.api = api;
	}

	void start(int port) throws Exception {
		MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
		registry.add(new DelayStampingOfflineStorage());
		server = new XMPPServer(domain);
		server.setStorageProviderRegistry(registry);
		endpoint = new LoopbackEndpoint(port);
		server.addEndpoint(endpoint);
		// Vysper needs a certificate call to start; an empty keystore is enough, as TLS is never used.
		server.setTLSCertificateInfo((InputStream) null, "x");
		server.start();
		accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
		ServerRuntimeContext context = server.getServerRuntimeContext();
		DeliveringInternalInboundStanzaRelay relay = new DeliveringInternalInboundStanzaRelay(context.getServerEnitity(),
				context.getResourceRegistry(), registry) {
			{
				executor = Executors.newSingleThreadExecutor();
			}
		};
		relay.setServerRuntimeContext(context);
		((StanzaRelayBroker) context.getStanzaRelay()).setInternalRelay(relay);
	}

	int port() {
		return endpoint.boundPort;
	}

	void addUser(String uid, String password) {
		try {
			accounts.addUser(EntityImpl.parseUnchecked(uid + "@" + domain), password);
		} catch (Exception e) {
			throw new IllegalStateException("chat account " + uid, e);
		}
	}

	/**
	 * A chat message from one user to another sent by the server itself, with the app's media element (JSON text);
	 * kept for an offline receiver like any message.
	 */
	void send(String fromUid, String toUid, String body, String mediaInfo) {
		Entity to = EntityImpl.parseUnchecked(toUid + "@" + domain);
		StanzaBuilder message = StanzaBuilder.createMessageStanza(EntityImpl.parseUnchecked(fromUid + "@" + domain), to,
				MessageStanzaType.CHAT, null, body);
		message.startInnerElement("media", "urn:drarerix:media").addText(mediaInfo).endInnerElement();
		try {
			server.getServerRuntimeContext().getStanzaRelay().relay(to, new MessageStanza(message.build()),
					IgnoreFailureStrategy.IGNORE_FAILURE_STRATEGY);
		} catch (Exception e) {
			throw new IllegalStateException("chat message to " + toUid, e);
		}
	}

	void stop() {
		if (server != null)
			server.stop();
	}

	/** Offline messages get the delay stamp that Vysper leaves out. */
	private final class DelayStampingOfflineStorage extends MemoryOfflineStorageProvider {
		@Override
		protected void storeStanza(Stanza stanza) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			StanzaBuilder clone = StanzaBuilder.createClone(stanza, true, null);
			clone.startInnerElement("delay", "urn:xmpp:delay").addAttribute("from", domain)
					.addAttribute("stamp", format.format(new Date())).endInnerElement();
			super.storeStanza(clone.build());
		}
	}

	/** Like Vysper's TCPEndpoint, but bound to the loopback address, with {@link Handler} on an ordered executor. */
	private final class LoopbackEndpoint implements Endpoint {
		private final int port;
		private int boundPort;
		private ServerRuntimeContext context;
		private NioSocketAcceptor acceptor;

		LoopbackEndpoint(int port) {
			this.port = port;
		}

		public void setServerRuntimeContext(ServerRuntimeContext context) {
			this.context = context;
		}

		public void start() throws java.io.IOException {
			acceptor = new NioSocketAcceptor();
			DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
			chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
			chain.addLast("inOrder", new ExecutorFilter());
			acceptor.setFilterChainBuilder(chain);
			Handler handler = new Handler();
			handler.setServerRuntimeContext(context);
			acceptor.setHandler(handler);
			acceptor.setReuseAddress(true);
			acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			boundPort = acceptor.getLocalAddress().getPort();
		}

		public void stop() {
			acceptor.unbind();
			acceptor.dispose();
		}
	}

	private final class Handler extends XmppIoHandlerAdapter {

		private final ProtocolWorker worker = new ProtocolWorker();

		/** Vysper offers SASL only after STARTTLS: sessions start as if already encrypted. */
		@Override
		public void sessionCreated(IoSession session) throws Exception {
			super.sessionCreated(session);
			((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER)).setState(SessionState.ENCRYPTED);
		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			SessionContext context = (SessionContext) session.getAttribute(ATTRIBUTE_VYSPER_SESSION);
			Entity sender = context == null ? null : context.getInitiatingEntity();
			if (sender != null && message instanceof Stanza && handled(context, sender.getNode(), (Stanza) message))
				return;
			if (message instanceof Stanza)
				worker.processStanza(server.getServerRuntimeContext(), context, (Stanza) message,
						(SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER));
			else
				super.messageReceived(session, message);
		}

		/** Blocking IQs are answered here; messages to a user who blocked the sender are dropped. */
		private boolean handled(SessionContext context, String sender, Stanza stanza) {
			XMLElement child = stanza.getFirstInnerElement();
			if ("iq".equals(stanza.getName()) && child != null && BLOCKING.equals(child.getNamespaceURI())
					&& ("block".equals(child.getName()) || "unblock".equals(child.getName()))) {
				boolean block = "block".equals(child.getName());
				for (XMLElement item : child.getInnerElementsNamed("item")) {
					String uid = EntityImpl.parseUnchecked(item.getAttributeValue("jid")).getNode();
					if (block)
						api.block(sender, uid);
					else
						api.unblock(sender, uid);
				}
				context.getResponseWriter().write(StanzaBuilder.createIQStanza(EntityImpl.parseUnchecked(domain),
						context.getInitiatingEntity(), IQStanzaType.RESULT, stanza.getAttributeValue("id")).build());
				return true;
			}
			Entity to = stanza.getTo();
			return "message".equals(stanza.getName()) && to != null && api.isBlocked(to.getNode(), sender);
		}
	}
}
