// Stand-in for LabyMod: where a tab-list badge is drawn.
package net.labymod.api.client.entity.player.badge;

/** Badge positions. */
public enum PositionType { RIGHT_TO_NAME }
