/*
 * Offers an interaction menu entry that sends an invite request for the clicked player to the
 * IxdeLor server. When the server reports that an invite is available, onInviteAvailable adds this
 * handler to the menu. execute() then sends the player's username as a query and reports the
 * outcome in chat with a fixed prefix. A successful response removes the entry again, and Network
 * also removes it after every successful connect.
 */
package de.ixdelor.addon.invite;

import de.ixdelor.addon.network.Network;
import de.ixdelor.addon.util.Constants;
import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.concurrent.FutureListener;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.core.invite.PacketClientInviteRequest;
import de.ixdelor.protocol.packets.core.invite.PacketServerInviteAvailable;
import de.ixdelor.protocol.packets.core.invite.PacketServerInviteResponse;

import javax.inject.Singleton;

import net.labymod.api.Laby;
import net.labymod.api.client.chat.ChatExecutor;
import net.labymod.api.client.component.Component;
import net.labymod.api.client.component.format.NamedTextColor;
import net.labymod.api.client.component.serializer.legacy.LegacyComponentSerializer;
import net.labymod.api.client.entity.player.Player;
import net.labymod.api.client.entity.player.interaction.AbstractBulletPoint;
import net.labymod.api.reference.annotation.Referenceable;

import org.jetbrains.annotations.NotNull;

/**
 * A menu entry that is registered under "ixdelor-invite-point" only once the server reports an
 * available invite.
 */
@Singleton
@Referenceable
public class InviteHandler extends AbstractBulletPoint {

  /**
   * Built once in the static block and reused as the first part of every chat message.
   */
  private static final Component IXDELOR_INVITE_PREFIX;

  static {
    IXDELOR_INVITE_PREFIX = Component.text("[", NamedTextColor.DARK_GRAY)
      .append(Component.text("IxdeLor Invites", NamedTextColor.GOLD))
      .append(Component.text("]", NamedTextColor.DARK_GRAY))
      .append(Component.space());
  }

  private final Network network;
  /**
   * Fetched once at construction and used for all chat output from the future callbacks.
   */
  private final ChatExecutor chatExecutor = Laby.labyAPI().minecraft().chatExecutor();

  public InviteHandler(Network network) {
    super(Component.translatable("ixdelor.inviter.point.title"));
    this.network = network;

    // Because registration happens here, the handler receives PacketServerInviteAvailable as soon
    // as the reference storage builds it, not only after it is added to the menu.
    this.network.getClient().getPacketListenerRegistry().registerListeners(this);
  }

  @Override
  public void execute(Player player) {
    // Without a connection no query is sent. The player gets a local message, and the menu entry
    // stays in place.
    if (!this.network.getClient().isConnected()) {
      this.displayMessage("&cYou are not connected to the IxdeLor network. Please try again later.");
      return;
    }

    // sendQuery returns a future. The listener gets exactly one of three callbacks: no reply, a
    // reply packet, or a cancelled request.
    this.network.getClient()
      .sendQuery(new PacketClientInviteRequest(player.profile().getUsername()))
      .addListener(new FutureListener<PacketBase>() {
        @Override
        public void nullResult() {
          InviteHandler.this.displayMessage("&cAn error occurred while sending the invite request. The server did not respond. Please try again later.");
        }

        @Override
        public void nonNullResult(@NotNull PacketBase packetBase) {
          // The cast relies on the server answering an invite request with a
          // PacketServerInviteResponse.
          PacketServerInviteResponse packet = (PacketServerInviteResponse) packetBase;
          // Only a successful response removes the entry, so after a failure the player can try
          // again from the same menu.
          if (packet.isSuccess()) {
            Laby.labyAPI().interactionMenuRegistry().unregister(Constants.INVITE_BULLET_POINT_ID);
          }

          // The server's text is shown in both cases, and any '&' codes in it are turned into
          // formatting by displayMessage.
          InviteHandler.this.displayMessage(packet.getMessage());
        }

        @Override
        public void cancelled() {
          InviteHandler.this.displayMessage("&cAn error occurred while sending the invite request. The request was cancelled. Please try again later.");
        }
      });
  }

  @PacketListener
  public void onInviteAvailable(PacketServerInviteAvailable packet) {
    // Unregistering first means a repeated availability packet leaves a single entry under the
    // same id.
    Laby.labyAPI().interactionMenuRegistry().unregister(Constants.INVITE_BULLET_POINT_ID);
    Laby.labyAPI().interactionMenuRegistry().register(Constants.INVITE_BULLET_POINT_ID, this);
  }

  /**
   * The message is parsed with '&' legacy formatting codes and prefixed with the "[IxdeLor
   * Invites]" tag.
   */
  private void displayMessage(@NotNull String message) {
    this.chatExecutor.displayClientMessage(Component.empty().append(IXDELOR_INVITE_PREFIX)
      .append(LegacyComponentSerializer.legacyAmpersand().deserialize(message)));
  }
}
