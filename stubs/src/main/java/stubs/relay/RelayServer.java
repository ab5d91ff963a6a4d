// Stand-in for the IxdeLor relay server and the texture host textures.texturehub.example.
package stubs.relay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.PacketConnection;
import de.ixdelor.protocol.packets.IxdeLorPacketRegistrar;
import de.ixdelor.protocol.packets.auth.Handshake;
import de.ixdelor.protocol.packets.core.dashboard.PacketClientRequestDashboardUrl;
import de.ixdelor.protocol.packets.core.dashboard.PacketServerResponseDashboardUrl;
import de.ixdelor.protocol.packets.core.disconnect.PacketClientServerDisconnect;
import de.ixdelor.protocol.packets.core.invite.PacketClientInviteRequest;
import de.ixdelor.protocol.packets.core.invite.PacketServerInviteAvailable;
import de.ixdelor.protocol.packets.core.invite.PacketServerInviteResponse;
import de.ixdelor.protocol.packets.core.other.PacketServerUserOnlineStatus;
import de.ixdelor.protocol.packets.core.report.PacketClientReportUser;
import de.ixdelor.protocol.packets.core.role.PacketServerRoleInformation;
import de.ixdelor.protocol.packets.core.tag.PacketServerUpdateTeamTag;
import de.ixdelor.protocol.packets.core.texture.PacketServerTextureResponse;
import de.ixdelor.protocol.packets.core.texture.PacketServerUpdateTexture;
import de.ixdelor.protocol.packets.core.texture.loader.PacketServerTextureLoaderConfiguration;
import de.ixdelor.protocol.packets.core.view.PacketClientViewEnter;
import de.ixdelor.protocol.packets.core.view.PacketClientViewLeave;
import de.ixdelor.protocol.packets.reading.other.PacketServerDisplayAchievement;
import de.ixdelor.protocol.packets.reading.other.PacketServerDisplayChat;
import de.ixdelor.protocol.packets.texture.Texture;
import de.ixdelor.protocol.packets.texture.TextureType;
import de.ixdelor.protocol.packets.texture.meta.SkinTextureMeta;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.function.Supplier;
import javax.net.ssl.SSLContext;
import org.jetbrains.annotations.NotNull;

/**
 * The relay (protocol on relay.example:7008) and texture host (HTTPS on textures.texturehub.example:443),
 * answering from what its admin commands gave it; all it prints goes to the given stream.
 */
public class RelayServer {
  private static final String TEXTURE_URL = "https://textures.texturehub.example/textures/";
  private static final List<String> USAGES = List.of("texture <id> <png-file>", "skin <uuid> <id> [slim]",
    "tag <uuid> [<text>]", "role on|off", "online <uuid> on|off", "invites <n>", "achievement <title> | <message>",
    "chat <message> [| <clickType> <clickValue>]", "loader on|off <threads> <group> <regex>", "dashboard <url>",
    "mute on|off", "quit");
  private final PrintStream out;
  private final IxdeLorPacketRegistrar registrar = new IxdeLorPacketRegistrar();
  private final Map<Integer, byte[]> textures = new ConcurrentHashMap<>();
  private final Map<UUID, Texture> skins = new ConcurrentHashMap<>();
  private final List<Client> clients = new CopyOnWriteArrayList<>();
  private final AtomicInteger invites = new AtomicInteger();
  private volatile PacketServerTextureLoaderConfiguration loader;
  private volatile PacketServerRoleInformation role;
  private volatile String dashboard;
  private volatile boolean muted;
  private ServerSocket server;
  private HttpsServer https;

  public RelayServer(@NotNull PrintStream out) {
    this.out = out;
  }

  /** Starts the relay, then runs the commands read from standard input until its end or {@code quit}. */
  public static void main(String[] args) throws Exception {
    RelayServer relay = new RelayServer(System.out);
    relay.start();
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = input.readLine()) != null && relay.execute(line)) {
    }
    relay.stop();
  }

  /** Binds both servers (the JVM's default SSL context supplies the key) and starts serving. */
  public void start() throws Exception {
    this.server = new ServerSocket(7008, 50, InetAddress.getByName("relay.example"));
    this.https = HttpsServer.create(
      new InetSocketAddress(InetAddress.getByName("textures.texturehub.example"), 443), 0);
    this.https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
    this.https.createContext("/", this::serveTexture);
    this.https.start();
    new Thread(this::accept, "relay-accept").start();
    this.out.println("relay on relay.example:7008, texture host on " + TEXTURE_URL + "<id>");
  }

  /** Closes both servers and every client connection. */
  public void stop() {
    try {
      this.server.close();
    } catch (IOException ignored) {
    }
    this.https.stop(0);
    this.clients.forEach(client -> client.connection().close());
  }

  /** Runs one admin command line and prints its outcome; false for {@code quit}. */
  public boolean execute(@NotNull String line) {
    String[] words = line.trim().split(" +", 2);
    String args = words.length > 1 ? words[1] : "";
    String[] arg = args.split(" +");
    try {
      switch (words[0]) {
        case "texture" -> {
          String[] parts = args.split(" ", 2);
          byte[] png = Files.readAllBytes(Path.of(parts[1]));
          this.textures.put(Integer.parseInt(parts[0]), png);
          this.out.println("ok: texture " + parts[0] + " stored (" + png.length + " bytes)");
        }
        case "skin" -> {
          check(arg.length == 2 || arg.length == 3 && arg[2].equals("slim"));
          UUID uniqueId = UUID.fromString(arg[0]);
          int id = Integer.parseInt(arg[1]);
          SkinTextureMeta meta = id == 0 ? null : new SkinTextureMeta(arg.length == 3);
          if (id == 0) {
            this.skins.remove(uniqueId);
          } else {
            this.skins.put(uniqueId, new Texture(id, meta, TEXTURE_URL + id));
          }
          this.push(new PacketServerUpdateTexture(uniqueId, TextureType.SKIN, id, meta),
            c -> c.views().contains(uniqueId));
        }
        case "tag" -> {
          String[] parts = args.split(" ", 2);
          String tag = parts.length > 1 ? parts[1] : null;
          this.push(new PacketServerUpdateTeamTag(UUID.fromString(parts[0]), tag), c -> true);
        }
        case "role" -> {
          this.role = new PacketServerRoleInformation(onOff(args));
          this.push(this.role, c -> true);
        }
        case "online" -> {
          check(arg.length == 2);
          this.push(new PacketServerUserOnlineStatus(UUID.fromString(arg[0]), onOff(arg[1])), c -> true);
        }
        case "invites" -> {
          int count = Integer.parseInt(args);
          check(count >= 0);
          this.invites.set(count);
          if (count > 0) {
            this.push(new PacketServerInviteAvailable(), c -> true);
          } else {
            this.out.println("ok: no invites left");
          }
        }
        case "achievement" -> {
          String[] parts = args.split(" *\\| *", 2);
          check(parts.length == 2);
          this.push(new PacketServerDisplayAchievement(parts[0], parts[1]), c -> true);
        }
        case "chat" -> {
          String[] parts = args.split(" *\\| *", 2);
          String[] click = parts.length > 1 ? parts[1].split(" ", 2) : new String[2];
          check(!parts[0].isEmpty() && click.length == 2);
          this.push(new PacketServerDisplayChat(parts[0], click[0], click[1]), c -> true);
        }
        case "loader" -> {
          String[] parts = args.split(" ", 4);
          this.loader = new PacketServerTextureLoaderConfiguration(onOff(parts[0]), Integer.parseInt(parts[1]),
            Integer.parseInt(parts[2]), parts[3]);
          this.push(this.loader, c -> true);
        }
        case "dashboard" -> {
          check(!args.isEmpty());
          this.dashboard = args;
          this.out.println("ok: dashboard " + args);
        }
        case "mute" -> {
          this.muted = onOff(args);
          this.out.println("ok: mute " + args);
        }
        case "quit" -> {
          this.out.println("ok: quit");
          return false;
        }
        default -> throw new IllegalArgumentException();
      }
    } catch (IOException exception) {
      this.out.println("error: " + exception);
    } catch (RuntimeException exception) {
      this.out.println("usage: " + USAGES.stream().filter(usage -> usage.startsWith(words[0] + " ")).findFirst()
        .orElse(String.join(", ", USAGES)));
    }
    return true;
  }

  private static void check(boolean valid) {
    if (!valid) {
      throw new IllegalArgumentException();
    }
  }

  private static boolean onOff(String value) {
    check(value.equals("on") || value.equals("off"));
    return value.equals("on");
  }

  private void push(PacketBase packet, Predicate<Client> to) {
    int count = 0;
    for (Client client : this.clients) {
      if (to.test(client)) {
        try {
          client.connection().write(0, packet);
          count++;
        } catch (IOException exception) {
          client.connection().close();
        }
      }
    }
    this.out.println("ok: pushed to " + count + " client(s)");
  }

  private void accept() {
    try {
      while (true) {
        Socket socket = this.server.accept();
        new Thread(() -> this.serve(socket), "relay-client").start();
      }
    } catch (IOException closedByStop) {
    }
  }

  private void serve(Socket socket) {
    Client client = null;
    try (socket) {
      PacketConnection connection = new PacketConnection(socket, this.registrar);
      Handshake.ClientHello hello = (Handshake.ClientHello) connection.read().packet();
      connection.write(0, new Handshake.ServerChallenge(UUID.randomUUID().toString()));
      Handshake.ClientAuthentication auth = (Handshake.ClientAuthentication) connection.read().packet();
      boolean token = auth.token() != null && !auth.token().isEmpty();
      boolean accepted = hello.protocolVersion() == 4 && (token || auth.sessionJoined());
      this.out.println("login " + hello.userName() + " " + hello.clientName() + " " + hello.gameVersion() + " via "
        + (token ? "token" : "session") + ": " + (accepted ? "accepted" : "refused"));
      connection.write(0, new Handshake.ServerAuthResult(accepted, accepted ? "welcome" : "login refused"));
      if (!accepted) {
        return;
      }
      client = new Client(connection, hello.userName(), ConcurrentHashMap.newKeySet());
      this.clients.add(client);
      for (PacketBase packet : new PacketBase[] {this.loader, this.role}) {
        if (packet != null) {
          connection.write(0, packet);
        }
      }
      while (true) {
        this.handle(client, connection.read());
      }
    } catch (Exception leftOrStopped) {
    } finally {
      this.clients.remove(client);
    }
  }

  private void handle(Client client, PacketConnection.Frame frame) throws IOException {
    PacketBase packet = frame.packet();
    if (packet instanceof PacketClientViewEnter enter) {
      this.out.println("view-enter " + enter.uniqueId());
      client.views().add(enter.uniqueId());
      Texture skin = this.skins.get(enter.uniqueId());
      this.reply(client, frame,
        () -> new PacketServerTextureResponse(skin == null ? Map.of() : Map.of(TextureType.SKIN, skin)));
    } else if (packet instanceof PacketClientViewLeave leave) {
      this.out.println("view-leave " + leave.uniqueId());
      client.views().remove(leave.uniqueId());
    } else if (packet instanceof PacketClientInviteRequest request) {
      this.out.println("invite-request " + request.name());
      this.reply(client, frame, () -> this.invites.getAndUpdate(count -> Math.max(count - 1, 0)) > 0
        ? new PacketServerInviteResponse(true, "&a" + request.name() + " has been invited.")
        : new PacketServerInviteResponse(false, "&cYou have no invites left."));
    } else if (packet instanceof PacketClientRequestDashboardUrl) {
      this.out.println("dashboard-request");
      String url = this.dashboard;
      if (url != null) {
        this.reply(client, frame, () -> new PacketServerResponseDashboardUrl(url));
      }
    } else if (packet instanceof PacketClientReportUser report) {
      this.out.println("report " + report.uniqueId() + " " + report.textureType());
    } else if (packet instanceof PacketClientServerDisconnect) {
      this.out.println("server-disconnect " + client.user());
      client.views().clear();
    }
  }

  /** Answers the query unless muted. */
  private void reply(Client client, PacketConnection.Frame frame, Supplier<PacketBase> answer) throws IOException {
    if (!this.muted) {
      client.connection().write(frame.queryId(), answer.get());
    }
  }

  private void serveTexture(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] png = path.matches("/textures/\\d{1,9}") ? this.textures.get(Integer.parseInt(path.substring(10))) : null;
    this.out.println("http " + exchange.getRequestMethod() + " " + path + " " + (png == null ? 404 : 200));
    if (png == null) {
      exchange.sendResponseHeaders(404, -1);
    } else {
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(200, png.length);
      exchange.getResponseBody().write(png);
    }
    exchange.close();
  }

  private record Client(PacketConnection connection, String user, Set<UUID> views) {}
}
