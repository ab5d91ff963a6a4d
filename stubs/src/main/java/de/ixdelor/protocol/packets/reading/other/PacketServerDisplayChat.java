// Stand-in for the IxdeLor protocol library: the relay's chat line.
package de.ixdelor.protocol.packets.reading.other;

import de.ixdelor.protocol.PacketBase;
import org.jetbrains.annotations.Nullable;

/** Pushed: show a chat line, clickable when click type (a click action name) and value are set. */
public record PacketServerDisplayChat(String message, @Nullable String clickType, @Nullable String clickValue)
  implements PacketBase {
  public String getMessage() { return this.message; }
  public @Nullable String getClickType() { return this.clickType; }
  public @Nullable String getClickValue() { return this.clickValue; }
}
