// Stand-in for the IxdeLor protocol library: the relay's rights of the user's role.
package de.ixdelor.protocol.packets.core.role;

import de.ixdelor.protocol.PacketBase;

/** Pushed: whether the user's role may see which staff members are online. */
public record PacketServerRoleInformation(boolean allowToSeeOnlineUsers) implements PacketBase {
  public boolean isAllowToSeeOnlineUsers() { return this.allowToSeeOnlineUsers; }
}
