// Stand-in for LabyMod: the addon main class marker.
package net.labymod.api.models.addon.annotation;

/** Marks an addon's main class. */
public @interface AddonMain {
}
