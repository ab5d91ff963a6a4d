// Stand-in for the IxdeLor protocol library: the client's note that it left its game server.
package de.ixdelor.protocol.packets.core.disconnect;

import de.ixdelor.protocol.PacketBase;

/** Tells the relay the client left its game server, so it views no players any more. */
public record PacketClientServerDisconnect() implements PacketBase {
}
