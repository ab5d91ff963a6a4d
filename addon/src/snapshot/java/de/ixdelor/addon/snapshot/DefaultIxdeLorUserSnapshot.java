/*
 * Captures a player's team tag and staff-online flag once, at construction, so later reads return
 * those fixed values without going back to the storages. The tag is looked up by the player's
 * unique id, the online flag by the profile's unique id.
 */
package de.ixdelor.addon.snapshot;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.api.snapshot.IxdeLorUserSnapshot;

import java.util.UUID;

import net.labymod.api.client.component.Component;
import net.labymod.api.client.entity.player.Player;
import net.labymod.api.laby3d.renderer.snapshot.AbstractLabySnapshot;
import net.labymod.api.laby3d.renderer.snapshot.Extras;

public class DefaultIxdeLorUserSnapshot extends AbstractLabySnapshot implements IxdeLorUserSnapshot {

  private final Component tag;
  private final boolean online;

  public DefaultIxdeLorUserSnapshot(IxdeLorAddon addon, Player player, Extras extras) {
    super(extras);

    UUID uniqueId = player.getUniqueId();
    // Null when the player has no stored tag; IxdeLorRoleTag then shows nothing.
    this.tag = addon.references().teamTagStorage().getTag(uniqueId);
    this.online = addon.references().staffOnlineStatusStorage().getOnlineUsers().contains(player.profile().getUniqueId());
  }

  @Override
  public Component tag() {
    return this.tag;
  }

  @Override
  public boolean isOnline() {
    return this.online;
  }

}
