// Stand-in for the IxdeLor protocol library: the relay's textures of a player.
package de.ixdelor.protocol.packets.core.texture;

import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.packets.texture.Texture;
import de.ixdelor.protocol.packets.texture.TextureType;
import java.util.Map;

/** The answer to a view-enter query: the player's textures by type (empty when none). */
public record PacketServerTextureResponse(Map<TextureType, Texture> textures) implements PacketBase {
  public Map<TextureType, Texture> getTextures() { return this.textures; }
}
