// Stand-in for LabyMod: the texture repository.
package net.labymod.api.client.resources.texture;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.labymod.api.Laby;
import net.labymod.api.client.resources.CompletableResourceLocation;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.util.io.web.WebInputStream;
import net.labymod.api.util.io.web.request.Response;
import net.labymod.api.util.io.web.request.Request;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Loads textures by URL through the registered loaders, else by HTTP(S), on worker threads, and keeps the images. */
public final class TextureRepository {
  private final List<TextureLoader> loaders = new CopyOnWriteArrayList<>();
  private final Map<ResourceLocation, CompletableResourceLocation> registered = new ConcurrentHashMap<>();
  private final Map<ResourceLocation, GameImage> images = new ConcurrentHashMap<>();
  private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "texture-worker");
    thread.setDaemon(true);
    return thread;
  });

  public void registerTextureLoader(@NotNull TextureLoader loader) {
    this.loaders.add(loader);
  }

  /** Gives the URL to the first loader that can load it, else downloads it; completes target (with an error on failure). */
  public void executeTextureLoader(@NotNull String url, @Nullable ResourceLocation location, @NotNull CompletableTextureImage target) {
    try {
      URI uri = URI.create(url);
      for (TextureLoader loader : this.loaders) {
        if (loader.canLoad(uri)) {
          loader.loadTexture(uri, location, target);
          return;
        }
      }
      Response<WebInputStream> response = Request.ofInputStream().url(url).executeSync();
      if (response.isEmpty() || response.getStatusCode() != 200) {
        throw new IOException("status " + response.getStatusCode() + " for " + url);
      }
      try (InputStream in = response.get().getInputStream()) {
        target.executeCompletableListeners(new TextureImage(Laby.references().gameImageProvider().getImage(ImageIO.read(in))));
      }
    } catch (Exception e) {
      target.completeExceptionally(e);
    }
  }

  /**
   * Returns the location's entry if registered; else registers it and, on a worker thread, loads the URL,
   * runs the processor, keeps the image and completes the entry (then calls callback) or marks its error.
   */
  public @NotNull CompletableResourceLocation getOrRegisterTexture(@NotNull ResourceLocation location, @Nullable ResourceLocation fallback,
      @NotNull String url, @Nullable GameImageProcessor processor, @NotNull Consumer<ResourceLocation> callback) {
    CompletableResourceLocation result = new CompletableResourceLocation(fallback);
    CompletableResourceLocation known = this.registered.putIfAbsent(location, result);
    if (known != null) {
      return known;
    }
    CompletableTextureImage target = new CompletableTextureImage();
    target.thenApply(t -> processor == null ? t.image() : processor.processImage(t.image())).whenComplete((image, error) -> {
      if (error != null) {
        result.completeExceptionally(error);
        return;
      }
      this.images.put(location, image);
      result.complete(location);
      callback.accept(location);
    });
    this.workers.execute(() -> this.executeTextureLoader(url, location, target));
    return result;
  }

  /** The image loaded for the location, or null. */
  public @Nullable GameImage getImage(@NotNull ResourceLocation location) {
    return this.images.get(location);
  }
}
