// Stand-in for LabyMod: a reference built on each get.
package net.labymod.api.reference;

import java.util.function.Supplier;
import org.jetbrains.annotations.NotNull;

/** Builds a new object on each get. */
public record DynamicReference<T>(@NotNull Class<T> type, @NotNull Supplier<T> supplier) implements Reference<T> {
  @Override
  public @NotNull T get() {
    return this.supplier.get();
  }
}
