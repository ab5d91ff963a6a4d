// Stand-in for the IxdeLor protocol library: the relay's answer to an invite request.
package de.ixdelor.protocol.packets.core.invite;

import de.ixdelor.protocol.PacketBase;

/** Whether the invite worked, and a message with {@code &} codes for the user. */
public record PacketServerInviteResponse(boolean success, String message) implements PacketBase {
  public boolean isSuccess() { return this.success; }
  public String getMessage() { return this.message; }
}
