// Stand-in for the IxdeLor protocol library: the client's request for the dashboard URL.
package de.ixdelor.protocol.packets.core.dashboard;

import de.ixdelor.protocol.PacketBase;

/** Query: answered by {@link PacketServerResponseDashboardUrl}. */
public record PacketClientRequestDashboardUrl() implements PacketBase {
}
