// Stand-in for LabyMod: the base of tags drawn at a player's name.
package net.labymod.api.client.entity.player.tag.tags;

import net.labymod.api.client.entity.player.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A tag drawn for the player in {@link #entity}. */
public abstract class AbstractTag {
  protected Player entity;

  /** Host side: sets {@link #entity} and describes what is drawn for it, null when nothing. */
  public abstract @Nullable String draw(@NotNull Player player);
}
