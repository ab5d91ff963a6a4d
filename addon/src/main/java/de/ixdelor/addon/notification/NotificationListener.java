/*
 * Turns two kinds of packets from the addon's network client into in-game feedback: an achievement
 * packet becomes a toast notification, and a chat packet becomes a client-side chat message that
 * can be clickable. The constructor registers the instance with the client's packet listener
 * registry, so the handlers fire only once an instance has been built. Both handlers pass the
 * actual display to the game, through the render thread or the chat executor.
 */
package de.ixdelor.addon.notification;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.network.Network;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.reading.other.PacketServerDisplayAchievement;
import de.ixdelor.protocol.packets.reading.other.PacketServerDisplayChat;

import javax.inject.Singleton;

import net.labymod.api.Laby;
import net.labymod.api.client.component.Component;
import net.labymod.api.client.component.ComponentService;
import net.labymod.api.client.component.TextComponent;
import net.labymod.api.client.component.event.ClickEvent;
import net.labymod.api.client.component.event.HoverEvent;
import net.labymod.api.notification.Notification;
import net.labymod.api.reference.annotation.Referenceable;

import org.jetbrains.annotations.Nullable;

@Singleton
@Referenceable
public class NotificationListener {

  public NotificationListener(Network network) {
    network.getClient().getPacketListenerRegistry().registerListeners(this);
  }

  @PacketListener
  public void displayNotification(PacketServerDisplayAchievement packet) {
    Notification notification = Notification.builder()
        .title(Component.text(packet.getTitle()))
        .text(Component.text(packet.getMessage()))
        .type(Notification.Type.SYSTEM)
        .duration(7500)
        .build();
    // The push is queued on the render thread instead of being done on the thread that runs the
    // packet handler.
    Laby.labyAPI().minecraft().executeOnRenderThread(() -> Laby.references().notificationController().push(notification));
  }

  @PacketListener
  public void displayNotification(PacketServerDisplayChat packet) {
    // A click action is attached only when both the type and the value are present; if either is
    // null, the message is shown as plain text.
    if (packet.getClickType() != null && packet.getClickValue() != null) {
      ClickEvent.Action action = this.getAction(packet.getClickType());
      // An unrecognised click type drops the whole message after logging a warning, rather than
      // falling back to plain text.
      if (action == null) {
        IxdeLorAddon.instance().logger().warn("Got notification with unknown click action: " + packet.getClickType());
        return;
      }

      // Every clickable message gets the same translated hover text, whatever its click action is.
      Component message = ((TextComponent)Component.text(packet.getMessage()).clickEvent(ComponentService.clickEvent(action, packet.getClickValue())))
          .hoverEvent(ComponentService.hoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("ixdelor.notification.hover.text")));

      Laby.labyAPI().minecraft().chatExecutor().displayClientMessage(message);
    } else {
      Laby.labyAPI().minecraft().chatExecutor().displayClientMessage(packet.getMessage());
    }
  }

  @Nullable
  private ClickEvent.Action getAction(String action) {
    for (ClickEvent.Action value : ClickEvent.Action.values()) {
      if (value.name().equalsIgnoreCase(action)) {
        return value;
      }
    }
    return null;
  }
}
