// Stand-in for LabyMod: the settings icon slot annotation.
package net.labymod.api.configuration.loader.annotation;

/** A setting's icon slot in the sprite sheet. */
public @interface SpriteSlot {
  int size();

  int x() default 0;

  int y() default 0;
}
