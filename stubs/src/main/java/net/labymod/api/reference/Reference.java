// Stand-in for LabyMod: a reference to an addon object.
package net.labymod.api.reference;

import org.jetbrains.annotations.NotNull;

/** Gives an object. */
public interface Reference<T> {
  @NotNull T get();
}
