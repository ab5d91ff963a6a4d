// Stand-in for LabyMod: chat output and the browser.
package net.labymod.api.client.chat;

import java.io.PrintStream;
import net.labymod.api.client.component.Component;
import net.labymod.api.client.component.event.ClickEvent;
import net.labymod.api.client.component.event.HoverEvent;
import net.labymod.api.client.component.serializer.legacy.LegacyComponentSerializer;
import org.jetbrains.annotations.NotNull;

/** Prints chat lines as {@code [chat] text {click A v} {hover text}} and opened URLs as {@code [browser] url}. */
public final class ChatExecutor {
  private final PrintStream out;

  public ChatExecutor(@NotNull PrintStream out) {
    this.out = out;
  }

  public void displayClientMessage(@NotNull Component message) {
    ClickEvent click = message.getClickEvent();
    HoverEvent hover = message.getHoverEvent();
    this.out.println("[chat] " + message.plainText()
        + (click == null ? "" : " {click " + click.action() + " " + click.value() + "}")
        + (hover == null ? "" : " {hover " + hover.value().plainText() + "}"));
  }

  /** Shows a legacy {@code §}-coded message. */
  public void displayClientMessage(@NotNull String message) {
    this.displayClientMessage(LegacyComponentSerializer.legacySection().deserialize(message));
  }

  public void openUrl(@NotNull String url) {
    // This stub only prints the URL, whereas LabyMod hands it to the system browser.
    this.out.println("[browser] " + url);
  }

  /** Same as {@link #openUrl(String)}; the flag is ignored. */
  public void openUrl(@NotNull String url, boolean flag) {
    this.openUrl(url);
  }
}
