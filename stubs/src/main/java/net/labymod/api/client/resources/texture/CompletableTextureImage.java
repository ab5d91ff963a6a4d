// Stand-in for LabyMod: the target a texture loader completes.
package net.labymod.api.client.resources.texture;

import java.util.concurrent.CompletableFuture;
import org.jetbrains.annotations.NotNull;

/** Completed with the loaded image, or exceptionally on failure. */
public final class CompletableTextureImage extends CompletableFuture<TextureImage> {
  public void executeCompletableListeners(@NotNull TextureImage image) {
    this.complete(image);
  }
}
