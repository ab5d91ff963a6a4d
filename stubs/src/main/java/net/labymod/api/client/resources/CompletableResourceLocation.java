// Stand-in for LabyMod: a texture location that is loading or loaded.
package net.labymod.api.client.resources;

import java.util.concurrent.CompletableFuture;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Completes with the location once loaded, or with an error; until then stands for the fallback. */
public final class CompletableResourceLocation extends CompletableFuture<ResourceLocation> {
  private final ResourceLocation fallback;

  public CompletableResourceLocation(@Nullable ResourceLocation fallback) {
    this.fallback = fallback;
  }

  /** Runs the listener on completion (with or without error), at once if already complete. */
  public void addCompletableListener(@NotNull Runnable listener) {
    this.whenComplete((location, error) -> listener.run());
  }

  public boolean hasError() {
    return this.isCompletedExceptionally();
  }

  /** The loaded location, or the fallback before that or on error. */
  public ResourceLocation getCompleted() {
    return this.isDone() && !this.hasError() ? this.join() : this.fallback;
  }
}
