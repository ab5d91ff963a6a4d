/*
 * Owns the connection to the IxdeLor relay. It wraps a NetworkClient in a ClientProvider, giving
 * the client a ClientLogger, the LabyMod name and a callback that confirms a server id through the
 * Minecraft session. The provider is ticked after each game tick. Both core authentication events
 * trigger a connect attempt, and a successful attempt reloads skins and clears the invite menu
 * entry.
 */
package de.ixdelor.addon.network;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.util.Constants;
import de.ixdelor.core.api.event.CoreAuthenticatedEvent;
import de.ixdelor.core.api.event.CoreUnauthenticatedEvent;
import de.ixdelor.protocol.client.NetworkClient;
import de.ixdelor.protocol.client.provider.ClientProvider;
import de.ixdelor.protocol.packets.IxdeLorPacketRegistrar;

import java.util.concurrent.ExecutionException;

import javax.inject.Singleton;

import net.labymod.api.Laby;
import net.labymod.api.LabyAPI;
import net.labymod.api.event.Phase;
import net.labymod.api.event.Subscribe;
import net.labymod.api.event.client.lifecycle.GameTickEvent;
import net.labymod.api.reference.annotation.Referenceable;

@Singleton
@Referenceable
public class Network {

  private final LabyAPI labyAPI = Laby.labyAPI();

  private final ClientProvider clientProvider;

  public Network() {
    // Creating the ClientLogger here requires IxdeLorAddon.instance() to be set already.
    this.clientProvider = new ClientProvider(
      NetworkClient.create(
        "relay.example",
        7008,
        new ClientLogger(),
        this.labyAPI::getName,
        serverId -> {
          // The callback blocks on get() until the session join completes. Interruption or failure
          // prints the stack trace and returns false.
          try {
            return this.labyAPI.minecraft().authenticator()
              .joinServer(this.labyAPI.minecraft().sessionAccessor().getSession(), serverId)
              .get();
          } catch (InterruptedException | ExecutionException exception) {
            exception.printStackTrace();
          }
          return false;
        }
      ),
      "LabyMod_" + this.labyAPI.getVersion(),
      this.labyAPI.minecraft().getVersion(),
      4
    );

    // Packet types are registered here in the constructor, before any caller can get the client
    // and register listeners or send queries.
    this.clientProvider.getClient().registerPackets(new IxdeLorPacketRegistrar());
  }

  public ClientProvider getClientProvider() {
    return this.clientProvider;
  }

  public NetworkClient getClient() {
    return this.clientProvider.getClient();
  }

  @Subscribe
  public void tick(GameTickEvent event) {
    // GameTickEvent fires in more than one phase, so the provider is ticked only in POST, giving
    // one tick per game tick.
    if (event.phase() == Phase.POST) {
      this.clientProvider.tick();
    }
  }

  @Subscribe
  public void connect(CoreAuthenticatedEvent event) {
    // On the authenticated path, the core's auth handler is set on the client before connecting.
    // The unauthenticated path connects without setting one.
    this.clientProvider.getClient().setCustomAuthHandler(event.authHandler());
    this.handleCoreConnection();
  }

  @Subscribe
  public void connect(CoreUnauthenticatedEvent event) {
    this.handleCoreConnection();
  }

  private void handleCoreConnection() {
    // Follow-up work runs only when connect() returns true. Skins are reloaded, and any invite
    // entry is removed until the server announces a new invite.
    if (this.clientProvider.connect()) {
      IxdeLorAddon.instance().references().skinService().reloadAllSkins();
      Laby.labyAPI().interactionMenuRegistry().unregister(Constants.INVITE_BULLET_POINT_ID);
    }
  }
}
