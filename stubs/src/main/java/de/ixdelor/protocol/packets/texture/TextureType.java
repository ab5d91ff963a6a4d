// Stand-in for the IxdeLor protocol library: the kinds of texture.
package de.ixdelor.protocol.packets.texture;

/** The kinds of texture a player can wear. */
public enum TextureType {
  SKIN
}
