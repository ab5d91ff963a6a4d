// Stand-in for LabyMod: a Mojang game profile.
package net.labymod.api.mojang;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.NotNull;

/** A player's profile: id, name and properties (such as {@code textures}). */
public final class GameProfile {
  private final UUID uniqueId;
  private final String username;
  private final Map<String, Collection<Property>> properties;

  public GameProfile(@NotNull UUID uniqueId, @NotNull String username, @NotNull Map<String, Collection<Property>> properties) {
    this.uniqueId = uniqueId;
    this.username = username;
    this.properties = properties;
  }

  public @NotNull UUID getUniqueId() {
    return this.uniqueId;
  }

  public @NotNull String getUsername() {
    return this.username;
  }

  public @NotNull Map<String, Collection<Property>> getProperties() {
    return this.properties;
  }
}
