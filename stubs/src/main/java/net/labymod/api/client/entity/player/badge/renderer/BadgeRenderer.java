// Stand-in for LabyMod: a badge drawn next to a name in the tab list.
package net.labymod.api.client.entity.player.badge.renderer;

import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.client.render.matrix.Stack;
import org.jetbrains.annotations.NotNull;

/** Draws a badge for a tab-list player when visible. */
public abstract class BadgeRenderer {
  public abstract void render(Stack stack, float x, float y, NetworkPlayerInfo player);

  protected boolean isVisible(NetworkPlayerInfo player) {
    return true;
  }

  /** Host side: renders when visible; returns whether it did. */
  public boolean renderIfVisible(@NotNull Stack stack, float x, float y, @NotNull NetworkPlayerInfo player) {
    if (!this.isVisible(player)) {
      return false;
    }
    this.render(stack, x, y, player);
    return true;
  }
}
