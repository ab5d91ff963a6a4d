// Stand-in for LabyMod: an addon's reference storage.
package net.labymod.api.reference;

/** Marker of an addon's reference storage, found with ServiceLoader. */
public interface ReferenceStorageAccessor {
}
