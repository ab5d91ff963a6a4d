// Stand-in for the IxdeLor protocol library: the relay's texture loader settings.
package de.ixdelor.protocol.packets.core.texture.loader;

import de.ixdelor.protocol.PacketBase;

/**
 * Pushed: whether texture URLs matching the regex are loaded through the relay, with how many
 * threads, and which regex group holds the player's unique id.
 */
public record PacketServerTextureLoaderConfiguration(boolean enabled, int threads, int uniqueIdMatcherGroup,
  String textureLoadUrl) implements PacketBase {
  public boolean isEnabled() { return this.enabled; }
  public int getThreads() { return this.threads; }
  public int getUniqueIdMatcherGroup() { return this.uniqueIdMatcherGroup; }
  public String getTextureLoadUrl() { return this.textureLoadUrl; }
}
