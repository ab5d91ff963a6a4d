// Stand-in for LabyMod: the game server disconnect event.
package net.labymod.api.event.client.network.server;

/** Posted when the game leaves its server. */
public record ServerDisconnectEvent() {
}
