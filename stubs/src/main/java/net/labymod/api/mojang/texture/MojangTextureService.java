// Stand-in for LabyMod: the Mojang skin service.
package net.labymod.api.mojang.texture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.UUID;
import net.labymod.api.Laby;
import net.labymod.api.client.Minecraft;
import net.labymod.api.client.network.ClientPacketListener;
import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.client.resources.CompletableResourceLocation;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.session.MinecraftServices.SkinVariant;
import org.jetbrains.annotations.NotNull;

/** Default skins and applying Mojang skin URLs to tab-list players. */
public final class MojangTextureService {
  private static final ResourceLocation STEVE = ResourceLocation.create("minecraft", "textures/entity/player/wide/steve.png");
  private static final ResourceLocation ALEX = ResourceLocation.create("minecraft", "textures/entity/player/slim/alex.png");

  /** Steve for an even uuid hashCode, Alex for an odd one. */
  public @NotNull ResourceLocation getDefaultTexture(@NotNull UUID uniqueId, @NotNull MojangTextureType type) {
    return (uniqueId.hashCode() & 1) == 0 ? STEVE : ALEX;
  }

  public @NotNull SkinVariant getVariant(@NotNull ResourceLocation location) {
    return ALEX.equals(location) ? SkinVariant.SLIM : SkinVariant.CLASSIC;
  }

  /** Loads the URL as {@code minecraft:skins/<sha1 of url>}; once loaded, puts it on the tab-list player with that profile id. */
  public void applySkinTexture(@NotNull UUID uniqueId, @NotNull SkinVariant variant, @NotNull String url) {
    ResourceLocation location;
    try {
      location = ResourceLocation.create("minecraft", "skins/" + HexFormat.of().formatHex(
          MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8))));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    CompletableResourceLocation loaded = Laby.references().textureRepository()
        .getOrRegisterTexture(location, this.getDefaultTexture(uniqueId, MojangTextureType.SKIN), url, null, l -> { });
    Minecraft minecraft = Laby.labyAPI().minecraft();
    loaded.addCompletableListener(() -> minecraft.executeOnRenderThread(() -> {
      ClientPacketListener tabList = minecraft.getClientPacketListener();
      NetworkPlayerInfo player = tabList == null ? null : tabList.getNetworkPlayerInfo(uniqueId);
      if (!loaded.hasError() && player != null) {
        player.getSkin().setSkinTexture(location);
        player.getSkin().setSkinVariant(variant);
      }
    }));
  }
}
