// Stand-in for the IxdeLor protocol library: the relay's achievement toast.
package de.ixdelor.protocol.packets.reading.other;

import de.ixdelor.protocol.PacketBase;

/** Pushed: show a toast with this title and message. */
public record PacketServerDisplayAchievement(String title, String message) implements PacketBase {
  public String getTitle() { return this.title; }
  public String getMessage() { return this.message; }
}
