// Stand-in for LabyMod: an entry of the player interaction menu.
package net.labymod.api.client.entity.player.interaction;

import net.labymod.api.client.component.Component;
import net.labymod.api.client.entity.player.Player;
import org.jetbrains.annotations.NotNull;

/** A titled menu entry run on a player. */
public abstract class AbstractBulletPoint {
  private final Component title;

  protected AbstractBulletPoint(@NotNull Component title) {
    this.title = title;
  }

  public abstract void execute(Player player);

  public boolean isVisible(Player player) {
    return true;
  }

  public @NotNull Component getTitle() {
    return this.title;
  }
}
