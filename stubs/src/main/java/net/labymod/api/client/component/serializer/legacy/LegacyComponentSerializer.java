// Stand-in for LabyMod: parser for legacy colour-coded text.
package net.labymod.api.client.component.serializer.legacy;

import net.labymod.api.client.component.Component;
import net.labymod.api.client.component.format.NamedTextColor;
import org.jetbrains.annotations.NotNull;

/** Parses text with {@code §} or {@code &} codes: 0-f colour the following text, k-o are dropped, r resets. */
public final class LegacyComponentSerializer {
  private static final String CODES = "0123456789abcdefklmnor";
  private final char prefix;

  private LegacyComponentSerializer(char prefix) {
    this.prefix = prefix;
  }

  public static @NotNull LegacyComponentSerializer legacySection() {
    return new LegacyComponentSerializer('§');
  }

  public static @NotNull LegacyComponentSerializer legacyAmpersand() {
    return new LegacyComponentSerializer('&');
  }

  /** An empty root with one text child per run of equally coloured text. */
  public @NotNull Component deserialize(@NotNull String text) {
    Component root = Component.empty();
    StringBuilder run = new StringBuilder();
    NamedTextColor color = null;
    for (int i = 0; i < text.length(); i++) {
      int code = text.charAt(i) == this.prefix && i + 1 < text.length() ? CODES.indexOf(Character.toLowerCase(text.charAt(i + 1))) : -1;
      if (code < 0) {
        run.append(text.charAt(i));
        continue;
      }
      if (run.length() > 0) {
        root.append(Component.text(run.toString(), color));
        run.setLength(0);
      }
      // Codes k to o leave the colour as it is and add no style here, whereas LabyMod applies them
      // as decorations.
      color = code < 16 ? NamedTextColor.values()[code] : code == 21 ? null : color;
      i++;
    }
    if (run.length() > 0) {
      root.append(Component.text(run.toString(), color));
    }
    return root;
  }
}
