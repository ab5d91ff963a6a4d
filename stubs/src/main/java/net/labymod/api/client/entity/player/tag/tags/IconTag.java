// Stand-in for LabyMod: an icon tag at a player's name.
package net.labymod.api.client.entity.player.tag.tags;

import net.labymod.api.client.entity.player.Player;
import net.labymod.api.client.gui.icon.Icon;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** An icon tag of a given size, drawn when visible. */
public abstract class IconTag extends AbstractTag {
  private final float size;

  protected IconTag(float size) {
    this.size = size;
  }

  public boolean isVisible() {
    return true;
  }

  public abstract Icon getIcon();

  /** {@code icon <icon> size <size>} or null. */
  @Override
  public @Nullable String draw(@NotNull Player player) {
    this.entity = player;
    return this.isVisible() ? "icon " + this.getIcon() + " size " + this.size : null;
  }
}
