/*
 * Loads player skins for URIs that match a server-supplied pattern: it pulls the player's UUID out
 * of the URI, asks the connected network for that player's skin texture, and downloads the image
 * from the texture URL on a worker pool. A configuration packet sets the pattern, the capture
 * group, the enabled flag and the pool size, and canLoad returns false until one has arrived.
 * Every failure path passes the URI to the other loaders through the texture repository and
 * records it as blocked, so canLoad refuses that URI from then on.
 */
package de.ixdelor.addon.skin.texture;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.network.Network;
import de.ixdelor.addon.util.Constants;
import de.ixdelor.addon.util.UUIDUtils;
import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.concurrent.FutureListener;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.core.texture.PacketServerTextureResponse;
import de.ixdelor.protocol.packets.core.texture.loader.PacketServerTextureLoaderConfiguration;
import de.ixdelor.protocol.packets.core.view.PacketClientViewEnter;
import de.ixdelor.protocol.packets.texture.Texture;
import de.ixdelor.protocol.packets.texture.TextureType;
import de.ixdelor.protocol.packets.texture.meta.SkinTextureMeta;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.inject.Singleton;

import net.labymod.api.Laby;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.resources.texture.CompletableTextureImage;
import net.labymod.api.client.resources.texture.GameImage;
import net.labymod.api.client.resources.texture.GameImageProvider;
import net.labymod.api.client.resources.texture.TextureImage;
import net.labymod.api.client.resources.texture.TextureLoader;
import net.labymod.api.reference.annotation.Referenceable;
import net.labymod.api.util.io.web.WebInputStream;
import net.labymod.api.util.io.web.request.Request;
import net.labymod.api.util.io.web.request.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
@Referenceable
public class HDTexturesLoader implements TextureLoader {

  /**
   * Holds full URI strings already handed to other loaders; copy-on-write because it is read by
   * canLoad and written from network callbacks and pool threads.
   */
  private final List<String> blockedTextures = new CopyOnWriteArrayList<>();
  private final Network network;
  private final GameImageProvider gameImageProvider;

  /**
   * Null until the first configuration packet arrives; the pool and pattern are set in the same
   * handler.
   */
  private PacketServerTextureLoaderConfiguration configuration;
  private ExecutorService executorService;
  private Pattern urlRegex;

  public HDTexturesLoader(Network network) {
    this.network = network;
    // Registering here is what routes configuration packets to onTextureLoaderConfigUpdate.
    this.network.getClient().getPacketListenerRegistry().registerListeners(this);

    this.gameImageProvider = Laby.references().gameImageProvider();
  }

  @Override
  public boolean canLoad(URI uri) {
    if (this.configuration == null) {
      return false;
    }

    String uriString = uri.toString();
    if (!this.configuration.isEnabled()
        || !this.network.getClient().isConnected()
        || this.blockedTextures.contains(uriString)) {
      return false;
    }

    // The configuration is assigned before the pool and pattern in onTextureLoaderConfigUpdate, so
    // this covers the moment between those assignments.
    if (this.executorService == null || this.urlRegex == null) {
      return false;
    }

    // matches() requires the whole URI to fit the pattern, not just a substring.
    return this.urlRegex.matcher(uriString).matches();
  }

  @Override
  public void loadTexture(URI uri, @Nullable ResourceLocation location, CompletableTextureImage target) {
    String mainUri = uri.toString();
    // Matched again here because the matcher is needed to read the UUID group.
    Matcher matcher = this.urlRegex.matcher(mainUri);
    if (!this.network.getClient().isConnected() || !matcher.matches()) {
      this.loadWithOtherLoader(mainUri, location, target);
      return;
    }

    // The configured group number picks the capture group; with group 1, the text of the first
    // parenthesised group is parsed.
    String uniqueIdInput = matcher.group(this.configuration.getUniqueIdMatcherGroup());
    @Nullable UUID uniqueId = UUIDUtils.parseUniqueId(uniqueIdInput);

    if (uniqueId == null) {
      this.loadWithOtherLoader(mainUri, location, target);
      return;
    }

    // The three listener outcomes (no result, a reply, cancellation) each end in either a download
    // or a fallback load.
    this.network.getClient().sendQuery(new PacketClientViewEnter(uniqueId))
        .addListener(new FutureListener<PacketBase>() {
          @Override
          public void nullResult() {
            HDTexturesLoader.this.loadWithOtherLoader(uri.toString(), location, target);
          }

          @Override
          public void nonNullResult(@NotNull PacketBase packetBase) {
            // The reply to a view-enter query is taken to be a texture response.
            PacketServerTextureResponse packet = (PacketServerTextureResponse) packetBase;
            Texture texture = packet.getTextures().get(TextureType.SKIN);
            if (texture == null) {
              // No skin texture, fall back to the other loaders
              HDTexturesLoader.this.loadWithOtherLoader(uri.toString(), location, target);
              return;
            }

            // A texture without meta is treated as classic.
            boolean slim = texture.getTextureMeta() != null && ((SkinTextureMeta) texture.getTextureMeta()).isSlim();
            // The texture id is substituted into the format string to build the download URL.
            String url = String.format(Constants.TEXTURE_URL, texture.getTextureId());
            HDTexturesLoader.this.downloadSkin(uniqueId, mainUri, location, target, url, slim);
          }

          @Override
          public void cancelled() {
            HDTexturesLoader.this.loadWithOtherLoader(uri.toString(), location, target);
          }
        });
  }

  private void downloadSkin(
      @NotNull UUID uniqueId,
      String mainUri,
      @Nullable ResourceLocation location,
      CompletableTextureImage target,
      String downloadUrl,
      boolean slim
  ) {
    // The HTTP request and image decoding run on the configured pool, not on the caller's thread.
    this.executorService.execute(() -> {

      Response<WebInputStream> response = Request.ofInputStream()
          .url(downloadUrl)
          .executeSync();

      // Any status other than 200 counts as failure; the fallback is started before the warning is
      // logged.
      if (response.isEmpty() || response.getStatusCode() != 200) {
        this.loadWithOtherLoader(mainUri, location, target);
        IxdeLorAddon.instance().logger().warn("Failed to load skin for {}, result is not present with status code: {} for url {}",
            uniqueId, response.getStatusCode(), downloadUrl);
        return;
      }
      if (location != null) {
        // Set before decoding, so the variant stays on the location even if decoding fails and the
        // fallback then loads.
        location.metadata().set("variant", slim ? "slim" : "classic");
      }
      try (InputStream inputStream = response.get().getInputStream()) {
        BufferedImage image = ImageIO.read(inputStream);
        // ImageIO.read returns null when no reader recognises the data; throwing sends that case
        // into the same catch and fallback as read errors.
        if (image == null) {
          throw new IOException("Not an image: " + downloadUrl);
        }
        GameImage gameImage = this.gameImageProvider.getImage(image);
        TextureImage textureImage = new TextureImage(gameImage);
        target.executeCompletableListeners(textureImage);
      } catch (IOException exception) {
        IxdeLorAddon.instance().logger().error("Failed to load skin for {}", uniqueId, exception);
        this.loadWithOtherLoader(mainUri, location, target);
      }
    });

  }

  /**
   * The URL is added to blockedTextures before delegating, so canLoad refuses it from that point
   * on.
   */
  private void loadWithOtherLoader(@NotNull String url, @Nullable ResourceLocation location, CompletableTextureImage target) {
    this.blockedTextures.add(url);
    Laby.references().textureRepository().executeTextureLoader(url, location, target);
  }

  @PacketListener
  public void onTextureLoaderConfigUpdate(PacketServerTextureLoaderConfiguration packet) {
    this.configuration = packet;

    // For example, 32 becomes 16 and 4 stays 4; 0 or less makes newFixedThreadPool throw
    // IllegalArgumentException.
    int maxThreads = this.configuration.getThreads();
    if (maxThreads > 16) { // Cap the pool at 16 threads
      maxThreads = 16;
    }

    // Every configuration update creates a new pool and shuts the previous one down.
    if (this.executorService != null) {
      // shutdown rejects new tasks but lets downloads already queued or running on the old pool
      // finish.
      this.executorService.shutdown();
    }
    executorService = Executors.newFixedThreadPool(maxThreads);
    urlRegex = Pattern.compile(this.configuration.getTextureLoadUrl());
  }
}
