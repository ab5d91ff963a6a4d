// Stand-in for LabyMod: the ordered registry behind the tag and badge registries.
package net.labymod.api.util;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Ordered entries (id, position, value); thread-safe. */
public final class OrderedRegistry<P, T> {
  private final List<Entry<P, T>> entries = new ArrayList<>();

  /** A registered value. */
  public record Entry<P, T>(String id, P position, T value) {
  }

  /** Inserts before the entry {@code beforeId}, or appends when it is absent. */
  public synchronized void registerBefore(@NotNull String beforeId, @NotNull String id, @NotNull P position, @NotNull T value) {
    int index = 0;
    while (index < this.entries.size() && !this.entries.get(index).id().equals(beforeId)) {
      index++;
    }
    this.entries.add(index, new Entry<>(id, position, value));
  }

  public synchronized @NotNull List<Entry<P, T>> entries() {
    return List.copyOf(this.entries);
  }
}
