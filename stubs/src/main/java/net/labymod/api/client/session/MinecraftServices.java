// Stand-in for LabyMod: Minecraft services types.
package net.labymod.api.client.session;

/** Holds the skin model variants. */
public interface MinecraftServices {
  /** Skin model: wide or slim arms. */
  enum SkinVariant { CLASSIC, SLIM }
}
