// Stand-in for the IxdeLor protocol library: a texture the relay holds.
package de.ixdelor.protocol.packets.texture;

import org.jetbrains.annotations.Nullable;

/** A texture: its id, optional metadata and download URL. */
public record Texture(int textureId, @Nullable TextureMeta textureMeta, String textureUrl) {
  public int getTextureId() { return this.textureId; }
  public @Nullable TextureMeta getTextureMeta() { return this.textureMeta; }
  public String getTextureUrl() { return this.textureUrl; }
}
