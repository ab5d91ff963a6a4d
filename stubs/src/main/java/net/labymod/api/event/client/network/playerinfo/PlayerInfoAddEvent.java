// Stand-in for LabyMod: the tab-list add event.
package net.labymod.api.event.client.network.playerinfo;

import net.labymod.api.client.network.NetworkPlayerInfo;

/** Posted when a player joins the tab list. */
public record PlayerInfoAddEvent(NetworkPlayerInfo playerInfo) {
}
