// Stand-in for LabyMod: a step that transforms a loaded image.
package net.labymod.api.client.resources.texture;

import org.jetbrains.annotations.NotNull;

/** Transforms a loaded image. */
public interface GameImageProcessor {
  @NotNull GameImage processImage(@NotNull GameImage image);
}
