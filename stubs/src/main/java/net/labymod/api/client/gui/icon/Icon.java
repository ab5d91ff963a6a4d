// Stand-in for LabyMod: an icon drawn in the game's GUI.
package net.labymod.api.client.gui.icon;

import java.util.UUID;
import net.labymod.api.client.render.matrix.Stack;
import net.labymod.api.client.resources.ResourceLocation;
import org.jetbrains.annotations.NotNull;

/** An icon: a texture ({@code <location>}) or a player head ({@code head <uuid>}). */
public final class Icon {
  private final String what;

  private Icon(String what) {
    this.what = what;
  }

  public static @NotNull Icon texture(@NotNull ResourceLocation location) {
    return new Icon(location.toString());
  }

  public static @NotNull Icon head(@NotNull UUID uniqueId) {
    return new Icon("head " + uniqueId);
  }

  /** Records {@code icon <what> size <size>} on the stack. */
  public void render(@NotNull Stack stack, float x, float y, float size, boolean flag) {
    stack.record("icon " + this.what + " size " + size);
  }

  @Override
  public String toString() {
    return this.what;
  }
}
