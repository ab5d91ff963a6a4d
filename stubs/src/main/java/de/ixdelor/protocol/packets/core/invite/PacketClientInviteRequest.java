// Stand-in for the IxdeLor protocol library: the client's request to invite a player.
package de.ixdelor.protocol.packets.core.invite;

import de.ixdelor.protocol.PacketBase;

/** Query: invite the named player; answered by {@link PacketServerInviteResponse}. */
public record PacketClientInviteRequest(String name) implements PacketBase {
}
