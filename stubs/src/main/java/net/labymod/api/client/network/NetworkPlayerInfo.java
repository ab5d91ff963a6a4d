// Stand-in for LabyMod: a tab-list entry.
package net.labymod.api.client.network;

import net.labymod.api.client.entity.player.Player;
import net.labymod.api.client.resources.CompletableResourceLocation;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.session.MinecraftServices.SkinVariant;
import net.labymod.api.mojang.GameProfile;
import org.jetbrains.annotations.NotNull;

/** A tab-list player with its profile and skin. */
public final class NetworkPlayerInfo implements Player {
  private final GameProfile profile;
  private final Skin skin;

  public NetworkPlayerInfo(@NotNull GameProfile profile, @NotNull ResourceLocation skin, @NotNull SkinVariant variant) {
    this.profile = profile;
    this.skin = new Skin(skin, variant);
  }

  @Override
  public @NotNull GameProfile profile() {
    return this.profile;
  }

  @Override
  public @NotNull ResourceLocation skinTexture() {
    return this.skin.texture;
  }

  public @NotNull Skin getSkin() {
    return this.skin;
  }

  /** The skin texture and model variant a player wears. */
  public static final class Skin {
    private volatile ResourceLocation texture;
    private volatile SkinVariant variant;

    private Skin(ResourceLocation texture, SkinVariant variant) {
      this.texture = texture;
      this.variant = variant;
    }

    /** The worn texture, as an already completed location. */
    public @NotNull CompletableResourceLocation getCompletableSkinTexture() {
      CompletableResourceLocation location = new CompletableResourceLocation(this.texture);
      location.complete(this.texture);
      return location;
    }

    public void setSkinTexture(@NotNull ResourceLocation texture) {
      this.texture = texture;
    }

    public void setSkinVariant(@NotNull SkinVariant variant) {
      this.variant = variant;
    }

    public @NotNull SkinVariant getSkinVariant() {
      return this.variant;
    }
  }
}
