// Stand-in for LabyMod: the referenceable marker.
package net.labymod.api.reference.annotation;

/** Marks a class reachable through the addon's references. */
public @interface Referenceable {
}
