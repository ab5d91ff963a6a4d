// Stand-in for LabyMod: the base of an addon's configuration.
package net.labymod.api.addon;

/** Base class of an addon's settings; the host reads its annotated entries. */
public abstract class AddonConfig {
}
