// Stand-in for LabyMod: where a name tag is drawn.
package net.labymod.api.client.entity.player.tag;

/** Tag positions. */
public enum PositionType { ABOVE_NAME, RIGHT_TO_NAME }
