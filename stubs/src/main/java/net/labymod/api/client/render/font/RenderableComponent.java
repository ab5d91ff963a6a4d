// Stand-in for LabyMod: a component prepared for drawing.
package net.labymod.api.client.render.font;

import net.labymod.api.client.component.Component;
import org.jetbrains.annotations.NotNull;

/** A component ready to be drawn. */
public record RenderableComponent(@NotNull Component component) {
  public static @NotNull RenderableComponent of(@NotNull Component component) {
    return new RenderableComponent(component);
  }
}
