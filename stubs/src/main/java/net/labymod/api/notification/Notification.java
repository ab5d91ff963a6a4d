// Stand-in for LabyMod: a notification toast.
package net.labymod.api.notification;

import net.labymod.api.client.component.Component;
import net.labymod.api.client.gui.icon.Icon;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A toast with title, text and optional icon. */
public record Notification(Component title, Component text, @Nullable Icon icon, Type type, long duration) {
  public static @NotNull Builder builder() {
    return new Builder();
  }

  /** Kinds of notification. */
  public enum Type { SYSTEM }

  /** Builds a notification. */
  public static final class Builder {
    private Component title;
    private Component text;
    private Icon icon;
    private Type type;
    private long duration;

    public @NotNull Builder title(@NotNull Component title) {
      this.title = title;
      return this;
    }

    public @NotNull Builder text(@NotNull Component text) {
      this.text = text;
      return this;
    }

    public @NotNull Builder icon(@Nullable Icon icon) {
      this.icon = icon;
      return this;
    }

    public @NotNull Builder type(@NotNull Type type) {
      this.type = type;
      return this;
    }

    public @NotNull Builder duration(long duration) {
      this.duration = duration;
      return this;
    }

    public @NotNull Notification build() {
      return new Notification(this.title, this.text, this.icon, this.type, this.duration);
    }
  }
}
