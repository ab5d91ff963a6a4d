// Stand-in for LabyMod: a loaded texture image.
package net.labymod.api.client.resources.texture;

import org.jetbrains.annotations.NotNull;

/** A loaded texture's image. */
public record TextureImage(@NotNull GameImage image) {
}
