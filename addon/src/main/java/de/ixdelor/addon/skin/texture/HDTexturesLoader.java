/*
 * Supplies skins for player-texture URLs that match a server-sent pattern. It asks the server
 * which skin texture to use and downloads that texture directly. canLoad does the matching and a
 * blocking server query, then parks the answer in loadedTextures under the requested URI.
 * loadTexture must follow for the same URI; it takes that entry out and downloads the image. On
 * failure, the URL goes to the platform texture repository and into blockedTextures, so canLoad
 * refuses it afterwards.
 */
package de.ixdelor.addon.skin.texture;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.network.Network;
import de.ixdelor.addon.util.UUIDUtils;
import de.ixdelor.protocol.PacketBase;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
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
import net.labymod.api.util.Pair;
import net.labymod.api.util.io.web.WebInputStream;
import net.labymod.api.util.io.web.request.Request;
import net.labymod.api.util.io.web.request.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
@Referenceable
public class HDTexturesLoader implements TextureLoader {

  /**
   * URLs handed to the fallback loader. The shown code only adds to this list, so a URL stays
   * blocked for the life of this loader. Copy-on-write lets contains calls run alongside adds
   * without locking.
   */
  private final List<String> blockedTextures = new CopyOnWriteArrayList<>();

  private final Network network;
  private final GameImageProvider gameImageProvider;

  /**
   * Null until the first configuration packet arrives, and until then canLoad returns false for
   * any URL.
   */
  private PacketServerTextureLoaderConfiguration configuration;
  private ExecutorService executorService;

  private Pattern urlRegex;

  /**
   * Passes results from canLoad to loadTexture, keyed by the requested URI; each entry is consumed
   * by one loadTexture call.
   */
  private final Map<URI, Pair<UUID, Texture>> loadedTextures = new HashMap<>();

  public HDTexturesLoader(Network network) {
    this.network = network;
    // Registers this object's @PacketListener methods, so configuration packets reach
    // onTextureLoaderConfigUpdate.
    this.network.getClient().getPacketListenerRegistry().registerListeners(this);
    this.gameImageProvider = Laby.references().gameImageProvider();
  }

  @Override
  public boolean canLoad(URI url) {
    if (this.configuration == null || !this.network.getClient().isConnected()) {
      return false;
    }

    String stringUrl = url.toString();
    if (!this.configuration.isEnabled() || !this.network.getClient().isConnected() || this.blockedTextures.contains(stringUrl)) {
      return false;
    }

    if (this.executorService == null || this.urlRegex == null) {
      return false;
    }

    Matcher matcher = this.urlRegex.matcher(stringUrl);
    if (!matcher.matches()) {
      return false;
    }

    // The group number comes from the configuration; a group value that does not parse to a UUID
    // rejects the URL.
    UUID uniqueId = UUIDUtils.parseUniqueId(matcher.group(this.configuration.getUniqueIdMatcherGroup()));
    if (uniqueId == null) {
      return false;
    }

    try {
      // Blocks the calling thread for up to ten seconds waiting for the server's reply. A timeout,
      // interruption or failed query ends in the catch below with a false result.
      PacketBase packetBase = this.network.getClient().sendQuery(
          new PacketClientViewEnter(uniqueId)
      ).get(10, TimeUnit.SECONDS);

      if (!(packetBase instanceof PacketServerTextureResponse packet)) {
        IxdeLorAddon.instance().logger().error("Failed to load skin info for {}, got invalid packet: ", uniqueId, packetBase);
        return false;
      }

      // Only the SKIN entry is used; a response without one leaves the URL to other loaders.
      Texture texture = packet.getTextures().get(TextureType.SKIN);
      if (texture == null) {
        return false;
      }

      this.loadedTextures.put(url, Pair.of(uniqueId, texture));
      return true;
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      IxdeLorAddon.instance().logger().error("Failed to load skin info for {}", uniqueId, e);
      return false;
    }
  }

  @Override
  public void loadTexture(URI url, @Nullable ResourceLocation resourceLocation, CompletableTextureImage target) {
    // Removing rather than reading means a second loadTexture for the same URI without a fresh
    // canLoad goes to the fallback.
    Pair<UUID, Texture> loadedTexture = this.loadedTextures.remove(url);
    if (loadedTexture == null) {
      this.loadWithOtherLoader(url.toString(), resourceLocation, target);
      return;
    }

    UUID uniqueId = loadedTexture.getFirst();
    Texture texture = loadedTexture.getSecond();
    if (uniqueId == null || texture == null) {
      this.loadWithOtherLoader(url.toString(), resourceLocation, target);
      return;
    }

    // Slim only when metadata is present and reports slim; missing metadata yields the classic
    // variant.
    boolean slim = texture.getTextureMeta() != null && ((SkinTextureMeta) texture.getTextureMeta()).isSlim();

    String downloadUrl = texture.getTextureUrl();
    this.downloadSkin(uniqueId, url.toString(), resourceLocation, target, downloadUrl, slim);
  }

  private void downloadSkin(@NotNull UUID uniqueId, String mainUri, @Nullable ResourceLocation resourceLocation,
                            CompletableTextureImage target, String downloadUrl, boolean slim) {
    // Synchronous download on the calling thread; an empty response or any status other than 200
    // falls back.
    Response<WebInputStream> response = Request.ofInputStream().url(downloadUrl).executeSync();
    if (response.isEmpty() || response.getStatusCode() != 200) {
      this.loadWithOtherLoader(mainUri, resourceLocation, target);
      IxdeLorAddon.instance().logger().warn("Failed to load skin for {}, result is not present with status code: {} for url {}", uniqueId, response.getStatusCode(), downloadUrl);
      return;
    }

    if (resourceLocation != null) {
      // Records the arm model on the resource: a slim texture sets variant to slim, anything else
      // to classic.
      resourceLocation.metadata().set("variant", slim ? "slim" : "classic");
    }

    try (InputStream inputStream = response.get().getInputStream()) {
      BufferedImage image = ImageIO.read(inputStream);
      // ImageIO.read returns null when no reader recognises the data. Turning that into an
      // IOException routes it through the same logging and fallback as a read error.
      if (image == null) {
        throw new IOException("Not an image: " + downloadUrl);
      }
      GameImage gameImage = this.gameImageProvider.getImage(image);
      TextureImage textureImage = new TextureImage(gameImage);

      target.executeCompletableListeners(textureImage);
    } catch (IOException e) {
      IxdeLorAddon.instance().logger().error("Failed to load skin for {}", uniqueId, e);
      this.loadWithOtherLoader(mainUri, resourceLocation, target);
    }
  }

  private void loadWithOtherLoader(@NotNull String url, @Nullable ResourceLocation resourceLocation,
                                   CompletableTextureImage target) {
    // Blocked before delegating, so canLoad refuses this URL from then on and this loader does not
    // take it again.
    this.blockedTextures.add(url);

    Laby.references().textureRepository().executeTextureLoader(
        url,
        resourceLocation,
        target
    );
  }

  @PacketListener
  public void onTextureLoaderConfigUpdate(PacketServerTextureLoaderConfiguration packet) {
    this.configuration = packet;

    int threads = this.configuration.getThreads();
    // Caps the pool: a requested 32 becomes 16, while 4 stays 4. Executors.newFixedThreadPool
    // throws IllegalArgumentException for counts below 1.
    if (threads > 16) {
      threads = 16;
    }

    this.executorService = Executors.newFixedThreadPool(threads);
    // Texture URLs must match this pattern in full, and it must contain the group number that
    // getUniqueIdMatcherGroup returns.
    this.urlRegex = Pattern.compile(this.configuration.getTextureLoadUrl());
  }

}
