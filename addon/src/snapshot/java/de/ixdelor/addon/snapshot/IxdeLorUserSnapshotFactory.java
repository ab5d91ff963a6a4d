/*
 * Creates one DefaultIxdeLorUserSnapshot per player. The data comes from the addon's storages,
 * reached through the addon singleton.
 */
package de.ixdelor.addon.snapshot;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.api.snapshot.IxdeLorExtraKeys;
import de.ixdelor.addon.api.snapshot.IxdeLorUserSnapshot;

import net.labymod.api.client.entity.player.Player;
import net.labymod.api.laby3d.renderer.snapshot.Extras;
import net.labymod.api.laby3d.renderer.snapshot.LabySnapshotFactory;
import net.labymod.api.service.annotation.AutoService;

/**
 * Registered as a service so the renderer attaches an HD-skins snapshot to each player under
 * IXDELOR_USER.
 */
@AutoService(LabySnapshotFactory.class)
public class IxdeLorUserSnapshotFactory extends LabySnapshotFactory<Player, IxdeLorUserSnapshot> {
  public IxdeLorUserSnapshotFactory() {
    // IxdeLorRoleTag checks this same key to find the snapshot.
    super(IxdeLorExtraKeys.IXDELOR_USER);
  }

  @Override
  protected IxdeLorUserSnapshot create(Player source, Extras extras) {
    // Service loading calls the no-argument constructor, so the addon is reached through its
    // static instance rather than being passed in.
    return new DefaultIxdeLorUserSnapshot(IxdeLorAddon.instance(), source, extras);
  }
}
