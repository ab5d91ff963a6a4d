// Stand-in for the IxdeLor protocol library: the handshake packets.
package de.ixdelor.protocol.packets.auth;

import de.ixdelor.protocol.PacketBase;
import org.jetbrains.annotations.Nullable;

/**
 * The login: client hello, server challenge (a server id), client authentication (a token from the
 * custom auth handler, else whether the session join worked), server result.
 */
public interface Handshake {
  record ClientHello(String userName, String clientName, String gameVersion, int protocolVersion)
    implements PacketBase {}

  record ServerChallenge(String serverId) implements PacketBase {}

  record ClientAuthentication(@Nullable String token, boolean sessionJoined) implements PacketBase {}

  record ServerAuthResult(boolean accepted, String message) implements PacketBase {}
}
