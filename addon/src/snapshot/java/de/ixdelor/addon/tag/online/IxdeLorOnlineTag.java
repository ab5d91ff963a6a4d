package de.ixdelor.addon.tag.online;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.api.snapshot.IxdeLorExtraKeys;

import net.labymod.api.client.entity.player.tag.tags.IconTag;
import net.labymod.api.client.gui.icon.Icon;
import net.labymod.api.client.render.state.entity.EntitySnapshot;

public class IxdeLorOnlineTag extends IconTag {

  private final IxdeLorAddon addon;
  private final Icon ixdelorIcon;

  public IxdeLorOnlineTag(final IxdeLorAddon addon, final Icon ixdelorIcon) {
    // 8.0F is passed to IconTag as this tag's size.
    super(8.0F);
    this.ixdelorIcon = ixdelorIcon;
    this.addon = addon;
  }

  @Override
  public boolean isVisible() {
    // The has() check comes first so get() is only reached when the snapshot carries an IxdeLor
    // user; the config toggle hides the tag even for online users.
    return this.snapshot.has(IxdeLorExtraKeys.IXDELOR_USER)
        && this.addon.configuration().isOnlineStatusEnabled()
        && this.snapshot.get(IxdeLorExtraKeys.IXDELOR_USER).isOnline();
  }

  @Override
  public Icon getIcon(final EntitySnapshot entitySnapshot) {
    return this.ixdelorIcon;
  }
}
