// Stand-in for the IxdeLor protocol library: the client's note that it sees a player.
package de.ixdelor.protocol.packets.core.view;

import de.ixdelor.protocol.PacketBase;
import java.util.UUID;

/** Query: the client sees this player; answered by a texture response. */
public record PacketClientViewEnter(UUID uniqueId) implements PacketBase {
}
