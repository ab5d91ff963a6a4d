/*
 * Connects client tab-list and server events to skin and team-tag state. Each added player starts
 * a skin lookup. Each removed player sends a view-leave and loses their tag. Leaving a server
 * clears all stored skins and tags. The fields are resolved when the instance is built, so the
 * addon's references must already exist at that point.
 */
package de.ixdelor.addon.skin;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.tag.TeamTagStorage;

import net.labymod.api.event.Subscribe;
import net.labymod.api.event.client.network.playerinfo.PlayerInfoAddEvent;
import net.labymod.api.event.client.network.playerinfo.PlayerInfoRemoveEvent;
import net.labymod.api.event.client.network.server.ServerDisconnectEvent;
import net.labymod.api.reference.annotation.Referenceable;

@Referenceable
public class SkinListeners {
  private final SkinService skinService = IxdeLorAddon.instance().references().skinService();
  private final TeamTagStorage teamTagStorage = IxdeLorAddon.instance().references().teamTagStorage();

  @Subscribe
  public void onAdd(PlayerInfoAddEvent event) {
    this.skinService.loadSkin(event.playerInfo());
  }

  @Subscribe
  public void onRemove(PlayerInfoRemoveEvent event) {
    this.skinService.handlePlayerQuit(event.playerInfo());
    // The tag is removed by the tab-list profile UUID, not by the id that SkinService extracts
    // through ProfileUtils.
    this.teamTagStorage.removeTag(event.playerInfo().profile().getUniqueId());
  }

  @Subscribe
  public void onDisconnect(ServerDisconnectEvent event) {
    // Clears stored skins before the tags; SkinService also tells the skin server that this client
    // left, if it is connected.
    this.skinService.handleRemoveAll();
    this.teamTagStorage.removeAll();
  }
}
