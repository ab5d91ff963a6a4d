// Stand-in for the IxdeLor protocol library: the base of texture metadata.
package de.ixdelor.protocol.packets.texture;

/** Metadata of a texture; {@link de.ixdelor.protocol.packets.texture.meta.SkinTextureMeta} is the only kind. */
public interface TextureMeta {
}
