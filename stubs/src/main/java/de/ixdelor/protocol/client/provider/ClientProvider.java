// Stand-in for the IxdeLor protocol library: the client's connect-and-tick front.
package de.ixdelor.protocol.client.provider;

import de.ixdelor.protocol.client.NetworkClient;
import org.jetbrains.annotations.NotNull;

/** Connects a {@link NetworkClient} as the given client and game version, and ticks it. */
public record ClientProvider(@NotNull NetworkClient client, @NotNull String clientName,
  @NotNull String gameVersion, int protocolVersion) {
  public @NotNull NetworkClient getClient() {
    return this.client;
  }

  /** Closes any open connection, connects and logs in; true when the relay accepted. */
  public boolean connect() {
    return this.client.connect(this.clientName, this.gameVersion, this.protocolVersion);
  }

  /** Called every game tick: completes with null the queries unanswered for more than 5 seconds. */
  public void tick() {
    this.client.expireQueries();
  }
}
