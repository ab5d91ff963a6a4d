// Stand-in for the IxdeLor protocol library: the client's note that it no longer sees a player.
package de.ixdelor.protocol.packets.core.view;

import de.ixdelor.protocol.PacketBase;
import java.util.UUID;

/** The client no longer sees this player. */
public record PacketClientViewLeave(UUID uniqueId) implements PacketBase {
}
