// Stand-in for LabyMod: a literal text component.
package net.labymod.api.client.component;

import net.labymod.api.client.component.event.HoverEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A component holding literal text; the host prints plain text, so colours are not kept. */
public class TextComponent extends Component {
  TextComponent(@NotNull String text) {
    super(text, null);
  }

  public @NotNull TextComponent hoverEvent(@Nullable HoverEvent hoverEvent) {
    this.hoverEvent = hoverEvent;
    return this;
  }
}
