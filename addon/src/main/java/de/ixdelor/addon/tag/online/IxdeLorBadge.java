/*
 * Draws an icon badge for players whose UUID is in StaffOnlineStatusStorage's online set, as long
 * as online status display is enabled in the configuration. Visibility is checked per player
 * against that live set, so a status packet shows or hides the badge without further calls.
 */
package de.ixdelor.addon.tag.online;

import de.ixdelor.addon.IxdeLorAddon;

import net.labymod.api.client.entity.player.badge.renderer.BadgeRenderer;
import net.labymod.api.client.gui.icon.Icon;
import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.client.render.matrix.Stack;

public class IxdeLorBadge extends BadgeRenderer {

    private final Icon ixdelorIcon;
    private final IxdeLorAddon addon;

    public IxdeLorBadge(final IxdeLorAddon addon, final Icon ixdelorIcon) {
        this.ixdelorIcon = ixdelorIcon;
        this.addon = addon;
    }

    @Override
    public void render(Stack stack, float x, float y, NetworkPlayerInfo networkPlayerInfo) {
        // Draws the icon 2 units right of the given x at a size of 8.
        this.ixdelorIcon.render(stack, x + 2, y, 8.0F, false);
    }

    @Override
    protected boolean isVisible(final NetworkPlayerInfo playerInfo) {
        return this.addon.configuration().isOnlineStatusEnabled() && this.addon.references().staffOnlineStatusStorage().getOnlineUsers().contains(playerInfo.profile().getUniqueId());
    }
}
