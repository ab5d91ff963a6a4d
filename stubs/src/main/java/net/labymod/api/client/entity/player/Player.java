// Stand-in for LabyMod: a player of the game.
package net.labymod.api.client.entity.player;

import java.util.UUID;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.mojang.GameProfile;
import org.jetbrains.annotations.NotNull;

/** A player: profile and current skin. */
public interface Player {
  @NotNull GameProfile profile();

  /** The skin texture currently worn. */
  @NotNull ResourceLocation skinTexture();

  default @NotNull UUID getUniqueId() {
    return this.profile().getUniqueId();
  }

  default @NotNull String getName() {
    return this.profile().getUsername();
  }
}
