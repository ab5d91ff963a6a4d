// Stand-in for the IxdeLor protocol library: the client's report of a player's texture.
package de.ixdelor.protocol.packets.core.report;

import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.packets.texture.TextureType;
import java.util.UUID;

/** Reports the texture of the given type a player wears. */
public record PacketClientReportUser(UUID uniqueId, TextureType textureType) implements PacketBase {
}
