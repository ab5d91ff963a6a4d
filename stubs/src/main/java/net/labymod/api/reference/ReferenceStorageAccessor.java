// Stand-in for LabyMod (the host): an addon's reference storage.
package net.labymod.api.reference;

/** Marker of an addon's reference storage, found with ServiceLoader. */
public interface ReferenceStorageAccessor {
}
