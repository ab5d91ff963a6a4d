/*
 * Adds an entry to the player interaction menu. The entry sends a skin report for the chosen
 * player over the addon's network client and confirms it with a notification. When the client is
 * not connected, it only shows a "not connected" notification and sends nothing.
 */
package de.ixdelor.addon.report;

import de.ixdelor.addon.network.Network;
import de.ixdelor.addon.util.Constants;
import de.ixdelor.protocol.packets.core.report.PacketClientReportUser;
import de.ixdelor.protocol.packets.texture.TextureType;

import net.labymod.api.Laby;
import net.labymod.api.client.component.Component;
import net.labymod.api.client.entity.player.Player;
import net.labymod.api.client.entity.player.interaction.AbstractBulletPoint;
import net.labymod.api.client.gui.icon.Icon;
import net.labymod.api.notification.Notification;

/**
 * Player interaction entry that reports the player's skin to the skin server; it is only offered
 * for players whose current skin was registered under the "ixdelor" namespace.
 */
public class ReportSkinBulletPoint extends AbstractBulletPoint {

  private final Network network;

  public ReportSkinBulletPoint(Network network) {
    // The menu label is a translation key, resolved by the game's language files.
    super(Component.translatable("ixdelor.report.interactionName"));
    this.network = network;
  }

  @Override
  public void execute(Player player) {
    // The connection is checked first so that the success notification never appears for a report
    // that was not sent.
    if (!this.network.getClient().isConnected()) {
      Notification notification = Notification.builder()
          .title(Component.translatable("ixdelor.report.title"))
          .text(Component.translatable("ixdelor.report.not-connected"))
          .type(Notification.Type.SYSTEM)
          .duration(5000)
          .build();
      Laby.labyAPI().minecraft().executeOnRenderThread(() -> Laby.references().notificationController().push(notification));
      return;
    }

    // The report carries only the player's UUID and the SKIN texture type, not the texture itself.
    this.network.getClient().sendPacket(new PacketClientReportUser(player.getUniqueId(), TextureType.SKIN));
    // The player's name is inserted as an argument into the translated text, and the notification
    // icon is the player's head.
    Notification notification = Notification.builder()
        .title(Component.translatable("ixdelor.report.title"))
        .text(Component.translatable("ixdelor.report.reported", Component.text(player.getName())))
        .icon(Icon.head(player.getUniqueId()))
        .type(Notification.Type.SYSTEM)
        .duration(5000)
        .build();
    Laby.labyAPI().minecraft().executeOnRenderThread(() -> Laby.references().notificationController().push(notification));
  }

  @Override
  public boolean isVisible(Player player) {
    // This is an exact, case-sensitive comparison, unlike the case-insensitive namespace check in
    // SkinService.
    return player.skinTexture().getNamespace().equals(Constants.IXDELOR_NAMESPACE);
  }
}
