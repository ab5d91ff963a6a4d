/*
 * Shows an icon tag above a player entity whose UUID is in the staff online set while online
 * status display is enabled, using the same check as IxdeLorBadge.
 */
package de.ixdelor.addon.tag.online;

import de.ixdelor.addon.IxdeLorAddon;

import net.labymod.api.client.entity.player.tag.tags.IconTag;
import net.labymod.api.client.gui.icon.Icon;

public class IxdeLorTag extends IconTag {

    private final IxdeLorAddon addon;
    private final Icon ixdelorIcon;

    public IxdeLorTag(final IxdeLorAddon addon, final Icon ixdelorIcon) {
        // Passes 8 to the IconTag constructor, the same value the badge uses for its icon size.
        super(8);

        this.addon = addon;
        this.ixdelorIcon = ixdelorIcon;
    }

    @Override
    public boolean isVisible() {
        return this.addon.configuration().isOnlineStatusEnabled() && this.addon.references().staffOnlineStatusStorage().getOnlineUsers().contains(super.entity.getUniqueId());
    }

    @Override
    public Icon getIcon() {
        return this.ixdelorIcon;
    }

}
