// Stand-in for the IxdeLor protocol library: the list of known packets.
package de.ixdelor.protocol.packets;

import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.packets.auth.Handshake;
import de.ixdelor.protocol.packets.core.dashboard.PacketClientRequestDashboardUrl;
import de.ixdelor.protocol.packets.core.dashboard.PacketServerResponseDashboardUrl;
import de.ixdelor.protocol.packets.core.disconnect.PacketClientServerDisconnect;
import de.ixdelor.protocol.packets.core.invite.PacketClientInviteRequest;
import de.ixdelor.protocol.packets.core.invite.PacketServerInviteAvailable;
import de.ixdelor.protocol.packets.core.invite.PacketServerInviteResponse;
import de.ixdelor.protocol.packets.core.other.PacketServerUserOnlineStatus;
import de.ixdelor.protocol.packets.core.report.PacketClientReportUser;
import de.ixdelor.protocol.packets.core.role.PacketServerRoleInformation;
import de.ixdelor.protocol.packets.core.tag.PacketServerUpdateTeamTag;
import de.ixdelor.protocol.packets.core.texture.PacketServerTextureResponse;
import de.ixdelor.protocol.packets.core.texture.PacketServerUpdateTexture;
import de.ixdelor.protocol.packets.core.texture.loader.PacketServerTextureLoaderConfiguration;
import de.ixdelor.protocol.packets.core.view.PacketClientViewEnter;
import de.ixdelor.protocol.packets.core.view.PacketClientViewLeave;
import de.ixdelor.protocol.packets.reading.other.PacketServerDisplayAchievement;
import de.ixdelor.protocol.packets.reading.other.PacketServerDisplayChat;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Lists every packet class; a packet's id on the wire is its index in this list. */
public class IxdeLorPacketRegistrar {
  private final List<Class<? extends PacketBase>> packets = List.of(Handshake.ClientHello.class,
    Handshake.ServerChallenge.class, Handshake.ClientAuthentication.class, Handshake.ServerAuthResult.class,
    PacketClientInviteRequest.class, PacketServerInviteAvailable.class, PacketServerInviteResponse.class,
    PacketServerDisplayAchievement.class, PacketServerDisplayChat.class, PacketClientReportUser.class,
    PacketClientRequestDashboardUrl.class, PacketServerResponseDashboardUrl.class,
    PacketClientServerDisconnect.class, PacketServerTextureResponse.class, PacketServerUpdateTexture.class,
    PacketServerTextureLoaderConfiguration.class, PacketClientViewEnter.class, PacketClientViewLeave.class,
    PacketServerUpdateTeamTag.class, PacketServerUserOnlineStatus.class, PacketServerRoleInformation.class);

  public @NotNull List<Class<? extends PacketBase>> getPackets() {
    return this.packets;
  }
}
