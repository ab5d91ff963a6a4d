// Stand-in for the IxdeLor core addon: the event it posts once it is signed in to the network.
package de.ixdelor.core.api.event;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Posted when the core addon is authenticated; its auth handler answers the relay's challenge
 * (a server id) with the core's token.
 */
public class CoreAuthenticatedEvent {

  private final Function<String, String> authHandler;

  public CoreAuthenticatedEvent(@NotNull Function<String, String> authHandler) {
    this.authHandler = authHandler;
  }

  public @NotNull Function<String, String> authHandler() {
    return this.authHandler;
  }
}
