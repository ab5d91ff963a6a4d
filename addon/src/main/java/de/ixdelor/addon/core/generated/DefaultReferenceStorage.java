/*
 * Builds each addon service lazily. Each service sits behind a Reference whose supplier runs when
 * the matching getter is first called, and later getter calls return the stored object. Most
 * suppliers pass in the Network from network(), so the invite handler, notification listener, tag
 * storage, skin service and texture loader all share one network client. Because the suppliers
 * call one another, the first getter called can build a small chain of objects.
 */
package de.ixdelor.addon.core.generated;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.invite.InviteHandler;
import de.ixdelor.addon.network.Network;
import de.ixdelor.addon.notification.NotificationListener;
import de.ixdelor.addon.skin.SkinListeners;
import de.ixdelor.addon.skin.SkinService;
import de.ixdelor.addon.skin.texture.HDTexturesLoader;
import de.ixdelor.addon.tag.TeamTagStorage;
import de.ixdelor.addon.tag.online.StaffOnlineStatusStorage;

import net.labymod.api.reference.DynamicReference;
import net.labymod.api.reference.Reference;
import net.labymod.api.reference.ReferenceStorageAccessor;
import net.labymod.api.reference.SingletonReference;
import net.labymod.api.service.annotation.AutoService;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as a ReferenceStorageAccessor service; IxdeLorAddon.references() casts the accessor
 * to this type.
 */
@AutoService(ReferenceStorageAccessor.class)
public class DefaultReferenceStorage implements ReferenceStorageAccessor {

  /**
   * The other suppliers call network(), so their objects are built with the Network this reference
   * returns. Resolving any of them also resolves this one, which needs IxdeLorAddon.instance() to
   * be set already.
   */
  private final Reference<Network> networkReference = new SingletonReference<>(
    Network.class,
    () -> new Network()
  );

  /**
   * InviteHandler registers itself with the client's packet listeners in its constructor.
   * Resolving this reference is therefore what subscribes it to invite packets.
   */
  private final Reference<InviteHandler> inviteHandlerReference = new SingletonReference<>(
    InviteHandler.class,
    () -> new InviteHandler(this.network())
  );

  /**
   * Built with the shared Network and registered as an event listener in IxdeLorAddon.enable().
   */
  private final Reference<NotificationListener> notificationListenerReference = new SingletonReference<>(
    NotificationListener.class,
    () -> new NotificationListener(this.network())
  );

  private final Reference<IxdeLorAddon> ixdeLorAddonReference = new SingletonReference<>(
    IxdeLorAddon.class,
    () -> new IxdeLorAddon()
  );

  /**
   * Needs no Network to construct. IxdeLorAddon.registerOnlineBadges() attaches it to the client's
   * packet listener registry afterwards.
   */
  private final Reference<StaffOnlineStatusStorage> staffOnlineStatusStorageReference = new SingletonReference<>(
    StaffOnlineStatusStorage.class,
    () -> new StaffOnlineStatusStorage()
  );

  /**
   * One TeamTagStorage is shared by the tag renderer and SkinListeners, so a leave or disconnect
   * clears the tags that are drawn. SkinListeners alone uses DynamicReference.
   */
  private final Reference<TeamTagStorage> teamTagStorageReference = new SingletonReference<>(
    TeamTagStorage.class,
    () -> new TeamTagStorage(this.network())
  );

  /**
   * Network.handleCoreConnection() reaches this instance through
   * IxdeLorAddon.instance().references() to reload all skins after each successful connect.
   */
  private final Reference<SkinService> skinServiceReference = new SingletonReference<>(
    SkinService.class,
    () -> new SkinService(this.network())
  );

  private final Reference<SkinListeners> skinListenersReference = new DynamicReference<>(
    SkinListeners.class,
    () -> new SkinListeners()
  );

  /**
   * IxdeLorAddon.enable() registers this loader with LabyMod's texture repository, so it gets the
   * same Network as the other services.
   */
  private final Reference<HDTexturesLoader> hdTexturesLoaderReference = new SingletonReference<>(
    HDTexturesLoader.class,
    () -> new HDTexturesLoader(this.network())
  );

  /**
   * Each getter returns reference.get(). The first call runs the supplier, so calling any of them
   * can also build Network.
   */
  public @NotNull Network network() {
    return networkReference.get();
  }

  public @NotNull InviteHandler inviteHandler() {
    return inviteHandlerReference.get();
  }

  public @NotNull NotificationListener notificationListener() {
    return notificationListenerReference.get();
  }

  public @NotNull IxdeLorAddon ixdeLorAddon() {
    return ixdeLorAddonReference.get();
  }

  public @NotNull StaffOnlineStatusStorage staffOnlineStatusStorage() {
    return staffOnlineStatusStorageReference.get();
  }

  public @NotNull TeamTagStorage teamTagStorage() {
    return teamTagStorageReference.get();
  }

  public @NotNull SkinService skinService() {
    return skinServiceReference.get();
  }

  public @NotNull SkinListeners skinListeners() {
    return skinListenersReference.get();
  }

  public @NotNull HDTexturesLoader hdTexturesLoader() {
    return hdTexturesLoaderReference.get();
  }
}
