// Stand-in for LabyMod: the render matrix stack.
package net.labymod.api.client.render.matrix;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Records what was drawn on it. */
public final class Stack {
  private final List<String> drawn = new ArrayList<>();

  public void record(@NotNull String what) {
    this.drawn.add(what);
  }

  public @NotNull List<String> drawn() {
    return this.drawn;
  }
}
