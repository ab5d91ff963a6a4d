// Stand-in for the IxdeLor protocol library: the client's connection to the relay.
package de.ixdelor.protocol.client;

import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.PacketConnection;
import de.ixdelor.protocol.concurrent.QueryFuture;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.logger.InternalLogger;
import de.ixdelor.protocol.packets.IxdeLorPacketRegistrar;
import de.ixdelor.protocol.packets.auth.Handshake;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Supplier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A TCP client of the relay: sends packets and queries, and hands the packets the relay pushes to
 * the registered {@link PacketListener} methods on its reader thread.
 */
public class NetworkClient {
  private final String host;
  private final int port;
  private final InternalLogger logger;
  private final Supplier<String> userName;
  private final Function<String, Boolean> sessionJoin;
  private final PacketListenerRegistry packetListenerRegistry = new PacketListenerRegistry();
  private final Map<Integer, Query> queries = new ConcurrentHashMap<>();
  private final AtomicInteger lastQueryId = new AtomicInteger();
  private volatile IxdeLorPacketRegistrar registrar;
  private volatile Function<String, String> customAuthHandler;
  private volatile PacketConnection connection;

  private NetworkClient(String host, int port, InternalLogger logger, Supplier<String> userName,
    Function<String, Boolean> sessionJoin) {
    this.host = host;
    this.port = port;
    this.logger = logger;
    this.userName = userName;
    this.sessionJoin = sessionJoin;
  }

  /** A client of host:port that logs in as the supplied user name, by the session join unless told otherwise. */
  public static @NotNull NetworkClient create(@NotNull String host, int port, @NotNull InternalLogger logger,
    @NotNull Supplier<String> userName, @NotNull Function<String, Boolean> sessionJoin) {
    return new NetworkClient(host, port, logger, userName, sessionJoin);
  }

  public void registerPackets(@NotNull IxdeLorPacketRegistrar registrar) {
    this.registrar = registrar;
  }

  public @NotNull PacketListenerRegistry getPacketListenerRegistry() {
    return this.packetListenerRegistry;
  }

  /** Makes later logins answer the relay's challenge (a server id) with this handler's token. */
  public void setCustomAuthHandler(@Nullable Function<String, String> customAuthHandler) {
    this.customAuthHandler = customAuthHandler;
  }

  public boolean isConnected() {
    return this.connection != null;
  }

  /** Sends the packet; does nothing when not connected. */
  public void sendPacket(@NotNull PacketBase packet) {
    this.send(this.connection, 0, packet);
  }

  /** Sends the packet as a query; the future is already cancelled when not connected. */
  public @NotNull QueryFuture<PacketBase> sendQuery(@NotNull PacketBase packet) {
    QueryFuture<PacketBase> future = new QueryFuture<>();
    PacketConnection connection = this.connection;
    if (connection == null) {
      future.cancel(false);
      return future;
    }
    int queryId = this.lastQueryId.incrementAndGet();
    this.queries.put(queryId, new Query(future, System.nanoTime()));
    this.send(connection, queryId, packet);
    return future;
  }

  /** Closes any open connection, connects and logs in (see {@link Handshake}); true when accepted. */
  public synchronized boolean connect(@NotNull String clientName, @NotNull String gameVersion,
    int protocolVersion) {
    if (this.connection != null) {
      this.closed(this.connection);
    }
    PacketConnection connection = null;
    try {
      connection = new PacketConnection(new Socket(this.host, this.port), this.registrar);
      connection.write(0, new Handshake.ClientHello(this.userName.get(), clientName, gameVersion, protocolVersion));
      String serverId = ((Handshake.ServerChallenge) connection.read().packet()).serverId();
      Function<String, String> authHandler = this.customAuthHandler;
      connection.write(0, authHandler != null ? new Handshake.ClientAuthentication(authHandler.apply(serverId), false)
        : new Handshake.ClientAuthentication(null, this.sessionJoin.apply(serverId)));
      Handshake.ServerAuthResult result = (Handshake.ServerAuthResult) connection.read().packet();
      if (result.accepted()) {
        this.connection = connection;
        this.startReader(connection);
        this.logger.info("Connected to " + this.host + ":" + this.port);
        return true;
      }
      this.logger.warn("Login refused by " + this.host + ":" + this.port + ": " + result.message());
    } catch (Exception exception) {
      this.logger.error("Could not connect to " + this.host + ":" + this.port, exception);
    }
    if (connection != null) {
      connection.close();
    }
    return false;
  }

  /** Completes with null every query unanswered for more than 5 seconds. */
  public void expireQueries() {
    long now = System.nanoTime();
    this.queries.forEach((queryId, query) -> {
      if (now - query.sentAt() > TimeUnit.SECONDS.toNanos(5) && this.queries.remove(queryId, query)) {
        query.future().complete(null);
      }
    });
  }

  private void send(@Nullable PacketConnection connection, int queryId, PacketBase packet) {
    if (connection == null) {
      return;
    }
    try {
      connection.write(queryId, packet);
    } catch (IOException exception) {
      this.logger.handleException(exception);
      connection.close();
    }
  }

  private void startReader(PacketConnection connection) {
    Thread reader = new Thread(() -> {
      try {
        while (true) {
          PacketConnection.Frame frame = connection.read();
          Query query = frame.queryId() == 0 ? null : this.queries.remove(frame.queryId());
          if (query != null) {
            query.future().complete(frame.packet());
          } else {
            this.packetListenerRegistry.dispatch(frame.packet(), this.logger);
          }
        }
      } catch (Exception exception) {
        if (this.closed(connection)) {
          this.logger.warn("Connection to " + this.host + ":" + this.port + " lost: " + exception);
        }
      }
    }, "IxdeLor reader");
    reader.setDaemon(true);
    reader.start();
  }

  /** Closes the connection; if it was the current one, cancels every pending query and returns true. */
  private synchronized boolean closed(PacketConnection connection) {
    connection.close();
    if (this.connection != connection) {
      return false;
    }
    this.connection = null;
    this.queries.forEach((queryId, query) -> {
      if (this.queries.remove(queryId, query)) {
        query.future().cancel(false);
      }
    });
    return true;
  }

  private record Query(QueryFuture<PacketBase> future, long sentAt) {}

  /** Holds the {@link PacketListener} methods and hands each packet to those whose parameter accepts it. */
  public static class PacketListenerRegistry {
    private final List<Map.Entry<Object, Method>> listeners = new CopyOnWriteArrayList<>();

    /** Registers the object's public {@link PacketListener} methods of one parameter. */
    public void registerListeners(@NotNull Object listener) {
      for (Method method : listener.getClass().getMethods()) {
        if (method.isAnnotationPresent(PacketListener.class) && method.getParameterCount() == 1) {
          method.setAccessible(true);
          this.listeners.add(Map.entry(listener, method));
        }
      }
    }

    private void dispatch(PacketBase packet, InternalLogger logger) {
      for (Map.Entry<Object, Method> listener : this.listeners) {
        if (listener.getValue().getParameterTypes()[0].isInstance(packet)) {
          try {
            listener.getValue().invoke(listener.getKey(), packet);
          } catch (InvocationTargetException exception) {
            logger.handleException(exception.getCause());
          } catch (IllegalAccessException exception) {
            logger.handleException(exception);
          }
        }
      }
    }
  }
}
