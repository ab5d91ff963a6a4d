// Stand-in for LabyMod: a reference built once.
package net.labymod.api.reference;

import java.util.function.Supplier;
import org.jetbrains.annotations.NotNull;

/** Builds its object on the first get and returns that one after. */
public final class SingletonReference<T> implements Reference<T> {
  private final Supplier<T> supplier;
  private T value;

  public SingletonReference(@NotNull Class<T> type, @NotNull Supplier<T> supplier) {
    this.supplier = supplier;
  }

  @Override
  public synchronized @NotNull T get() {
    if (this.value == null) {
      this.value = this.supplier.get();
    }
    return this.value;
  }
}
