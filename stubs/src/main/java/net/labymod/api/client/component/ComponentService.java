// Stand-in for LabyMod: factory for component events.
package net.labymod.api.client.component;

import net.labymod.api.client.component.event.ClickEvent;
import net.labymod.api.client.component.event.HoverEvent;
import org.jetbrains.annotations.NotNull;

/** Creates click and hover events. */
public final class ComponentService {
  private ComponentService() {
  }

  public static @NotNull ClickEvent clickEvent(@NotNull ClickEvent.Action action, @NotNull String value) {
    return new ClickEvent(action, value);
  }

  public static @NotNull HoverEvent hoverEvent(@NotNull HoverEvent.Action action, @NotNull Component value) {
    return new HoverEvent(action, value);
  }
}
