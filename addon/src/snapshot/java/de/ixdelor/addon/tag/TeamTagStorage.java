/*
 * Keeps each player's team tag, keyed by unique id, and updates it from server packets. Each tag
 * arrives as legacy section-sign formatted text and is parsed into a Component when the packet
 * arrives, so readers get a ready component. A concurrent map lets packet handling and lookups run
 * at the same time.
 */
package de.ixdelor.addon.tag;

import de.ixdelor.addon.network.Network;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.core.tag.PacketServerUpdateTeamTag;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import net.labymod.api.client.component.Component;
import net.labymod.api.client.component.serializer.legacy.LegacyComponentSerializer;
import net.labymod.api.reference.annotation.Referenceable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
@Referenceable
public class TeamTagStorage {

  private final Map<UUID, Component> teamTags = new ConcurrentHashMap<>();

  public TeamTagStorage(Network network) {
    network.getClient().getPacketListenerRegistry().registerListeners(this);
  }

  @PacketListener
  public void storeNameTag(PacketServerUpdateTeamTag packet) {
    String tag = packet.getTag();
    // A null tag in the packet means the player's tag is cleared, not stored as empty.
    if (tag == null) {
      this.teamTags.remove(packet.getUniqueId());
      return;
    }

    // Replaces any earlier tag for the same player; the map rejects a null unique id with a
    // NullPointerException.
    this.teamTags.put(packet.getUniqueId(), LegacyComponentSerializer.legacySection().deserialize(tag));
  }

  @Nullable
  public Component getTag(@NotNull UUID uniqueId) {
    // Null for players without a tag; callers must handle that.
    return this.teamTags.get(uniqueId);
  }

  /**
   * Removing an absent id does nothing.
   */
  public void removeTag(@NotNull UUID uniqueId) {
    this.teamTags.remove(uniqueId);
  }

  public void removeAll() {
    this.teamTags.clear();
  }
}
