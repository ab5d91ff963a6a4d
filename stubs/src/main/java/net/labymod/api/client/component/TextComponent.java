// Stand-in for LabyMod: a literal text component.
package net.labymod.api.client.component;

import net.labymod.api.client.component.event.HoverEvent;
import net.labymod.api.client.component.format.NamedTextColor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A component holding literal text, optionally coloured. */
public class TextComponent extends Component {
  TextComponent(@NotNull String text, @Nullable NamedTextColor color) {
    super(text, null, color);
  }

  public @NotNull TextComponent hoverEvent(@Nullable HoverEvent hoverEvent) {
    this.hoverEvent = hoverEvent;
    return this;
  }
}
