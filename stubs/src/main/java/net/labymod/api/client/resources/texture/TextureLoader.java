// Stand-in for LabyMod: a pluggable texture loader.
package net.labymod.api.client.resources.texture;

import java.net.URI;
import net.labymod.api.client.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/** Loads the textures of the URLs it claims. */
public interface TextureLoader {
  boolean canLoad(URI uri);

  void loadTexture(URI uri, @Nullable ResourceLocation location, CompletableTextureImage target);
}
