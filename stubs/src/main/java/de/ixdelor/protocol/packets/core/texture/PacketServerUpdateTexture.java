// Stand-in for the IxdeLor protocol library: the relay's texture change of a player.
package de.ixdelor.protocol.packets.core.texture;

import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.packets.texture.TextureMeta;
import de.ixdelor.protocol.packets.texture.TextureType;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/** Pushed to the viewers of a player whose texture changed; texture id 0 means none. */
public record PacketServerUpdateTexture(UUID uniqueId, TextureType textureType, int textureId,
  @Nullable TextureMeta textureMeta) implements PacketBase {
  public UUID getUniqueId() { return this.uniqueId; }
  public TextureType getTextureType() { return this.textureType; }
  public int getTextureId() { return this.textureId; }
  public @Nullable TextureMeta getTextureMeta() { return this.textureMeta; }
}
