// Stand-in for LabyMod: the 16 named text colours.
package net.labymod.api.client.component.format;

/** The 16 colours, in the order of their legacy codes 0-9a-f. */
public enum NamedTextColor {
  BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
  DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
}
