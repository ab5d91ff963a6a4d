// Stand-in for the IxdeLor protocol library: the framing both ends of a connection share.
package de.ixdelor.protocol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import de.ixdelor.protocol.packets.IxdeLorPacketRegistrar;
import de.ixdelor.protocol.packets.texture.TextureMeta;
import de.ixdelor.protocol.packets.texture.meta.SkinTextureMeta;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * One TCP connection of the client or the relay. A frame: int packet id (index in the registrar),
 * int query id (0 = none), the packet as JSON in a UTF string.
 */
public class PacketConnection {
  private static final Gson GSON = new GsonBuilder().registerTypeAdapter(TextureMeta.class,
    (JsonDeserializer<TextureMeta>) (json, type, context) -> context.deserialize(json, SkinTextureMeta.class)).create();
  private final Socket socket;
  private final DataInputStream in;
  private final DataOutputStream out;
  private final List<Class<? extends PacketBase>> packets;

  public PacketConnection(@NotNull Socket socket, @NotNull IxdeLorPacketRegistrar registrar) throws IOException {
    this.socket = socket;
    this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
    this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    this.packets = registrar.getPackets();
  }

  /** Sends one frame; query id 0 marks a packet that is no query and no answer. */
  public synchronized void write(int queryId, @NotNull PacketBase packet) throws IOException {
    this.out.writeInt(this.packets.indexOf(packet.getClass()));
    this.out.writeInt(queryId);
    this.out.writeUTF(GSON.toJson(packet));
    this.out.flush();
  }

  /** Blocks until the next frame arrives. */
  public @NotNull Frame read() throws IOException {
    Class<? extends PacketBase> type = this.packets.get(this.in.readInt());
    return new Frame(this.in.readInt(), GSON.fromJson(this.in.readUTF(), type));
  }

  public void close() {
    try {
      this.socket.close();
    } catch (IOException ignored) {
    }
  }

  /** A received packet and the id of the query it belongs to (0 = none). */
  public record Frame(int queryId, @NotNull PacketBase packet) {}
}
