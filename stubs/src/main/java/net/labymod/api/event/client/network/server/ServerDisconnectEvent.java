// Stand-in for LabyMod (the host): the game server disconnect event.
package net.labymod.api.event.client.network.server;

/** Posted when the game leaves its server. */
public record ServerDisconnectEvent() {
}
