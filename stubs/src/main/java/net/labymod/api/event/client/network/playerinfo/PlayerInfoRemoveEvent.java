// Stand-in for LabyMod: the tab-list remove event.
package net.labymod.api.event.client.network.playerinfo;

import net.labymod.api.client.network.NetworkPlayerInfo;

/** Posted when a player leaves the tab list. */
public record PlayerInfoRemoveEvent(NetworkPlayerInfo playerInfo) {
}
