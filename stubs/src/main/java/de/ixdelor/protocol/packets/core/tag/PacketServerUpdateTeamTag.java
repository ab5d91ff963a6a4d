// Stand-in for the IxdeLor protocol library: the relay's team tag of a player.
package de.ixdelor.protocol.packets.core.tag;

import de.ixdelor.protocol.PacketBase;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/** Pushed: a player's team tag with {@code §} codes, or null for none. */
public record PacketServerUpdateTeamTag(UUID uniqueId, @Nullable String tag) implements PacketBase {
  public UUID getUniqueId() { return this.uniqueId; }
  public @Nullable String getTag() { return this.tag; }
}
