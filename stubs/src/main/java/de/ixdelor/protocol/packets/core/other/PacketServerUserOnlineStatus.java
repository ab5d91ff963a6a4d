// Stand-in for the IxdeLor protocol library: the relay's online status of a staff member.
package de.ixdelor.protocol.packets.core.other;

import de.ixdelor.protocol.PacketBase;
import java.util.UUID;

/** Pushed: a staff member went online or offline. */
public record PacketServerUserOnlineStatus(UUID uniqueId, boolean online) implements PacketBase {
  public UUID getUniqueId() { return this.uniqueId; }
  public boolean isOnline() { return this.online; }
}
