// Stand-in for LabyMod: the Mojang texture types.
package net.labymod.api.mojang.texture;

/** Kinds of Mojang texture. */
public enum MojangTextureType { SKIN }
