// Stand-in for the IxdeLor protocol library: the relay's note that an invite is available.
package de.ixdelor.protocol.packets.core.invite;

import de.ixdelor.protocol.PacketBase;

/** Pushed when the user has invites to hand out. */
public record PacketServerInviteAvailable() implements PacketBase {
}
