// Stand-in for LabyMod: chat components, rendered to plain text.
package net.labymod.api.client.component;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.labymod.api.client.component.event.ClickEvent;
import net.labymod.api.client.component.event.HoverEvent;
import net.labymod.api.client.component.format.NamedTextColor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A component tree: literal text or a translatable key with arguments, followed by its children. */
public class Component {
  private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();
  private final String content;
  private final Component @Nullable [] args;
  private final List<Component> children = new CopyOnWriteArrayList<>();
  private ClickEvent clickEvent;
  protected HoverEvent hoverEvent;

  Component(@NotNull String content, Component @Nullable [] args) {
    this.content = content;
    this.args = args;
  }

  public static @NotNull TextComponent text(@NotNull String text) {
    return new TextComponent(text);
  }

  public static @NotNull TextComponent text(@NotNull String text, @Nullable NamedTextColor color) {
    // This stub ignores the color, unlike LabyMod, which gives the text that color.
    return new TextComponent(text);
  }

  /** Renders as the key's translation with {@code %s} filled by the args' plain text; an unknown key as the key. */
  public static @NotNull Component translatable(@NotNull String key, @NotNull Component... args) {
    return new Component(key, args);
  }

  public static @NotNull Component empty() {
    return text("");
  }

  public static @NotNull Component space() {
    return text(" ");
  }

  /** Host side: adds a translation for {@link #translatable}. */
  public static void addTranslation(@NotNull String key, @NotNull String text) {
    TRANSLATIONS.put(key, text);
  }

  /** Adds a child; returns this component. */
  public @NotNull Component append(@NotNull Component child) {
    this.children.add(child);
    return this;
  }

  public @NotNull Component clickEvent(@Nullable ClickEvent clickEvent) {
    this.clickEvent = clickEvent;
    return this;
  }

  /** The text without formatting, children included. */
  public @NotNull String plainText() {
    StringBuilder text = new StringBuilder();
    if (this.args == null) {
      // Like the game's font renderer, a section sign code in literal text formats and isn't shown.
      text.append(this.content.replaceAll("§.", ""));
    } else {
      Object[] plain = new Object[this.args.length];
      for (int i = 0; i < plain.length; i++) {
        plain[i] = this.args[i].plainText();
      }
      text.append(String.format(TRANSLATIONS.getOrDefault(this.content, this.content), plain));
    }
    this.children.forEach(child -> text.append(child.plainText()));
    return text.toString();
  }

  public @Nullable ClickEvent getClickEvent() {
    return this.clickEvent;
  }

  public @Nullable HoverEvent getHoverEvent() {
    return this.hoverEvent;
  }
}
