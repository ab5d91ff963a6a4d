/*
 * Fetches custom skins from the addon's network for players on the current game server and applies
 * them to their tab-list entries. loadSkin sends a view-enter query one second later on a shared
 * single-thread scheduler. The reply, or a pushed PacketServerUpdateTexture, goes through setSkin,
 * which either restores the Mojang or default skin (texture id 0) or registers the remote texture
 * and applies it on the render thread. Applied skins are kept in playersWithSkin; a background
 * task prunes that map every five seconds and uses it to apply replaced skins again.
 * handlePlayerQuit and handleRemoveAll tell the skin server when a player leaves or when this
 * client leaves the whole server.
 */
package de.ixdelor.addon.skin;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.network.Network;
import de.ixdelor.addon.skin.object.MojangSkinInfo;
import de.ixdelor.addon.skin.object.SkinInfo;
import de.ixdelor.addon.util.Constants;
import de.ixdelor.addon.util.ProfileUtils;
import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.concurrent.FutureListener;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.core.disconnect.PacketClientServerDisconnect;
import de.ixdelor.protocol.packets.core.texture.PacketServerTextureResponse;
import de.ixdelor.protocol.packets.core.texture.PacketServerUpdateTexture;
import de.ixdelor.protocol.packets.core.view.PacketClientViewEnter;
import de.ixdelor.protocol.packets.core.view.PacketClientViewLeave;
import de.ixdelor.protocol.packets.texture.Texture;
import de.ixdelor.protocol.packets.texture.TextureMeta;
import de.ixdelor.protocol.packets.texture.TextureType;
import de.ixdelor.protocol.packets.texture.meta.SkinTextureMeta;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import net.labymod.api.Laby;
import net.labymod.api.client.network.ClientPacketListener;
import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.client.resources.CompletableResourceLocation;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.resources.texture.GameImageProcessor;
import net.labymod.api.client.session.MinecraftServices;
import net.labymod.api.mojang.texture.MojangTextureType;
import net.labymod.api.reference.annotation.Referenceable;

import org.jetbrains.annotations.NotNull;

@Singleton
@Referenceable
public class SkinService {

  /**
   * One shared thread runs the delayed skin queries of all players, so these queries run one at a
   * time.
   */
  private static final ScheduledExecutorService EXECUTOR_SERVICE = Executors.newScheduledThreadPool(1);
  /**
   * A single processor instance is shared by all texture loads, and its stored image field changes
   * with each image it processes.
   */
  private static final GameImageProcessor GAME_IMAGE_PROCESSOR = new SkinGameImageProcessor();

  /**
   * Keyed by the tab-list profile UUID. Texture callbacks write to it while the periodic task
   * iterates and removes entries; ConcurrentHashMap allows that without a
   * ConcurrentModificationException.
   */
  private final Map<UUID, SkinInfo> playersWithSkin = new ConcurrentHashMap<>();
  private final Network network;

  public SkinService(Network network) {
    this.network = network;
    // Registration lets onUpdate receive texture updates pushed by the skin server.
    this.network.getClient().getPacketListenerRegistry().registerListeners(this);
    // Every 5 seconds, entries for players no longer in the tab list are dropped, and the stored
    // skin is applied again to any player whose texture no longer comes from the "ixdelor"
    // namespace.
    Executors.newScheduledThreadPool(1).scheduleAtFixedRate(() -> {
      ClientPacketListener packetListener = Laby.labyAPI().minecraft().getClientPacketListener();
      // Without a game connection there is no tab list to check, so the cycle is skipped and the
      // map is kept.
      if (packetListener == null) {
        return;
      }

      for (Map.Entry<UUID, SkinInfo> entry : this.playersWithSkin.entrySet()) {
        NetworkPlayerInfo networkPlayerInfo = packetListener.getNetworkPlayerInfo(entry.getKey());
        if (networkPlayerInfo == null) {
          // The player has left the tab list, so the entry is dropped and its skin is not applied
          // again.
          this.playersWithSkin.remove(entry.getKey());
          continue;
        }

        // The namespace comparison ignores case; a player still showing a texture from the addon's
        // namespace needs nothing.
        if (networkPlayerInfo.getSkin().getCompletableSkinTexture().getCompleted().getNamespace().equalsIgnoreCase(Constants.IXDELOR_NAMESPACE)) {
          continue;
        }

        SkinInfo skinInfo = entry.getValue();
        this.applySkin(networkPlayerInfo, skinInfo.skinLocation(), skinInfo.skinVariant());
      }
    }, 0L, 5L, TimeUnit.SECONDS);
  }

  public void loadSkin(@NotNull NetworkPlayerInfo info) {
    EXECUTOR_SERVICE.schedule(() -> {
      // While offline the load is simply dropped with no retry; the skin comes back only through
      // reloadAllSkins, an update packet, or the player being added again.
      if (!this.network.getClient().isConnected()) {
        return;
      }

      // The id sent to the skin server comes from ProfileUtils, with the profile UUID passed as
      // its second argument, so it can differ from the key used in playersWithSkin.
      UUID requestingUniqueId = ProfileUtils.extractUniqueIdFromProfile(info, info.profile().getUniqueId());
      this.network.getClient()
          .sendQuery(new PacketClientViewEnter(requestingUniqueId))
          .addListener(new FutureListener<PacketBase>() {
            public void nullResult() {
              IxdeLorAddon.instance().logger().warn("Failed to load skin for, got null result: " + requestingUniqueId);
            }

            @Override
            public void nonNullResult(@NotNull PacketBase packetBase) {
              // The cast assumes that the reply to a view-enter query is always a texture
              // response.
              PacketServerTextureResponse packet = (PacketServerTextureResponse) packetBase;
              Texture texture = packet.getTextures().get(TextureType.SKIN);
              // A reply without a SKIN entry leaves the player's current skin untouched instead of
              // resetting it.
              if (texture == null) {
                return;
              }

              setSkin(info, texture.getTextureId(), texture.getTextureMeta());
            }

            public void cancelled() {
              IxdeLorAddon.instance().logger().warn("Failed to load skin for, got cancelled: " + requestingUniqueId);
            }
          });
    }, 1, TimeUnit.SECONDS);
  }

  public void handlePlayerQuit(@NotNull NetworkPlayerInfo info) {
    // The id is computed before the connection check, so the check decides only whether the
    // view-leave packet is sent.
    UUID uniqueId = ProfileUtils.extractUniqueIdFromProfile(info, info.profile().getUniqueId());
    if (!this.network.getClient().isConnected()) {
      return;
    }

    this.network.getClient().sendPacket(new PacketClientViewLeave(uniqueId));
  }

  public void setSkin(@NotNull NetworkPlayerInfo info, int textureId, TextureMeta textureMeta) {
    UUID uniqueId = ProfileUtils.extractUniqueIdFromProfile(info, info.profile().getUniqueId());
    ResourceLocation defaultSkin = Laby.references().mojangTextureService().getDefaultTexture(uniqueId, MojangTextureType.SKIN);
    // Texture id 0 means the custom skin should be reverted. The original Mojang skin is applied
    // when ProfileUtils still has its info; otherwise the default skin for that UUID is used, with
    // its own variant. Removing the entry stops the periodic task from applying the custom skin
    // again.
    if (textureId == 0) {
      MojangSkinInfo mojangSkinInfo = ProfileUtils.getOriginalInfo(info);
      if (mojangSkinInfo != null) {
        Laby.labyAPI().minecraft().executeOnRenderThread(() -> {
          Laby.references().mojangTextureService().applySkinTexture(
              uniqueId,
              mojangSkinInfo.slim() ? MinecraftServices.SkinVariant.SLIM : MinecraftServices.SkinVariant.CLASSIC,
              mojangSkinInfo.url()
          );
        });
      } else {
        this.applySkin(info, defaultSkin, Laby.references().mojangTextureService().getVariant(defaultSkin));
      }
      this.playersWithSkin.remove(info.profile().getUniqueId());
      return;
    }

    try {
      // Registers the texture under the addon's namespace with path "textures" followed by the id;
      // id 42, for example, gives "textures42". The default skin serves as the fallback, and the
      // shared processor normalises the downloaded image.
      CompletableResourceLocation resourceLocation = Laby.references().textureRepository().getOrRegisterTexture(
          ResourceLocation.create(Constants.IXDELOR_NAMESPACE, "textures" + textureId),
          defaultSkin,
          "https://textures.texturehub.example/textures/" + textureId,
          GAME_IMAGE_PROCESSOR,
          texture -> {}
      );

      resourceLocation.addCompletableListener(() -> {
        // On a load error nothing is applied, and playersWithSkin keeps any earlier entry for this
        // player.
        if (resourceLocation.hasError()) {
          return;
        }

        MinecraftServices.SkinVariant skinVariant;
        // The meta is cast to SkinTextureMeta when present; missing meta falls back to CLASSIC.
        if (textureMeta != null) {
          SkinTextureMeta skinTextureMeta = (SkinTextureMeta) textureMeta;
          if (skinTextureMeta.isSlim()) {
            skinVariant = MinecraftServices.SkinVariant.SLIM;
          } else {
            skinVariant = MinecraftServices.SkinVariant.CLASSIC;
          }
        } else {
          skinVariant = MinecraftServices.SkinVariant.CLASSIC;
        }

        this.applySkin(info, resourceLocation.getCompleted(), skinVariant);
        // Recorded under the tab-list id so the periodic task can find the player and apply the
        // skin again if something else replaces it.
        this.playersWithSkin.put(info.profile().getUniqueId(), new SkinInfo(resourceLocation.getCompleted(), skinVariant));
      });
    } catch (Throwable throwable) {
      // Any failure while registering the texture is only logged, and the player keeps whatever
      // skin they had.
      IxdeLorAddon.instance().logger().error("Failed to load skin for " + uniqueId, throwable);
    }
  }

  /**
   * The texture and the variant are set together in one render-thread task, so the skin never
   * shows with a mismatched variant in between.
   */
  private void applySkin(NetworkPlayerInfo info, ResourceLocation resourceLocation, MinecraftServices.SkinVariant skinVariant) {
    Laby.labyAPI().minecraft().executeOnRenderThread(() -> {
      info.getSkin().setSkinTexture(resourceLocation);
      info.getSkin().setSkinVariant(skinVariant);
    });
  }

  /**
   * Each loadSkin call schedules its own one-second-delayed query on the shared scheduler; nothing
   * happens without a game connection.
   */
  public void reloadAllSkins() {
    ClientPacketListener packetListener = Laby.labyAPI().minecraft().getClientPacketListener();
    if (packetListener == null) {
      return;
    }

    for (NetworkPlayerInfo info : packetListener.getNetworkPlayerInfos()) {
      this.loadSkin(info);
    }
  }

  @PacketListener
  public void onUpdate(PacketServerUpdateTexture packet) {
    // Only skin updates are handled; other texture types pushed by the server are ignored.
    if (packet.getTextureType() != TextureType.SKIN) {
      return;
    }

    ClientPacketListener packetListener = Laby.labyAPI().minecraft().getClientPacketListener();
    if (packetListener == null) {
      return;
    }

    NetworkPlayerInfo networkPlayerInfo = packetListener.getNetworkPlayerInfo(packet.getUniqueId());
    // An update for a player who is not in the tab list is dropped; nothing stores it for later.
    if (networkPlayerInfo == null) {
      return;
    }

    this.setSkin(networkPlayerInfo, packet.getTextureId(), packet.getTextureMeta());
  }

  public void handleRemoveAll() {
    // Forgets the skins of that server's players and tells the skin server that this client left
    // the game server, so it stops sending that server's skin data.
    this.playersWithSkin.clear();
    // The map is cleared even while offline, and only the notice to the skin server depends on the
    // connection.
    if (!this.network.getClient().isConnected()) {
      return;
    }

    this.network.getClient().sendPacket(new PacketClientServerDisconnect());
  }
}
