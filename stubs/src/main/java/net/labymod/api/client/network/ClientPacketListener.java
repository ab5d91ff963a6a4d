// Stand-in for LabyMod: the game server connection's tab list.
package net.labymod.api.client.network;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The tab list of the current game server. */
public final class ClientPacketListener {
  private final Collection<NetworkPlayerInfo> players = new CopyOnWriteArrayList<>();

  /** The live, thread-safe tab list (the host adds and removes on it). */
  public @NotNull Collection<NetworkPlayerInfo> getNetworkPlayerInfos() {
    return this.players;
  }

  /** The player whose profile has this id, or null. */
  public @Nullable NetworkPlayerInfo getNetworkPlayerInfo(@NotNull UUID uniqueId) {
    return this.players.stream().filter(p -> p.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
  }
}
