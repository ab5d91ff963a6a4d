// Stand-in for LabyMod: a text tag at a player's name.
package net.labymod.api.client.entity.player.tag.tags;

import net.labymod.api.client.entity.player.Player;
import net.labymod.api.client.render.font.RenderableComponent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A text tag, drawn when the component is non-null. */
public abstract class NameTag extends AbstractTag {
  protected abstract @Nullable RenderableComponent getRenderableComponent();

  public float getScale() {
    return 1;
  }

  /** {@code text "<plain text>" scale <scale>} or null. */
  @Override
  public @Nullable String draw(@NotNull Player player) {
    this.entity = player;
    RenderableComponent component = this.getRenderableComponent();
    return component == null ? null : "text \"" + component.component().plainText() + "\" scale " + this.getScale();
  }
}
