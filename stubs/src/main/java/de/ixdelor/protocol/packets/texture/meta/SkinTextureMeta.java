// Stand-in for the IxdeLor protocol library: a skin's metadata.
package de.ixdelor.protocol.packets.texture.meta;

import de.ixdelor.protocol.packets.texture.TextureMeta;

/** A skin's model: slim (thin arms) or classic. */
public record SkinTextureMeta(boolean slim) implements TextureMeta {
  public boolean isSlim() { return this.slim; }
}
