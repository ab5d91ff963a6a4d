// Stand-in for the IxdeLor protocol library: the relay's dashboard URL.
package de.ixdelor.protocol.packets.core.dashboard;

import de.ixdelor.protocol.PacketBase;

/** The answer to {@link PacketClientRequestDashboardUrl}. */
public record PacketServerResponseDashboardUrl(String url) implements PacketBase {
  public String getUrl() { return this.url; }
}
