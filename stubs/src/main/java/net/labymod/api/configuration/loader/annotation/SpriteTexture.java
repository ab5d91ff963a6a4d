// Stand-in for LabyMod: the settings sprite sheet annotation.
package net.labymod.api.configuration.loader.annotation;

/** The sprite sheet of a config's icons. */
public @interface SpriteTexture {
  String value();
}
