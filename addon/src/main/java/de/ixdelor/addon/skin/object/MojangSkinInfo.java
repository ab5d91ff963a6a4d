/*
 * Holds a skin texture URL and whether the skin uses the slim model.
 */
package de.ixdelor.addon.skin.object;

public record MojangSkinInfo(String url, boolean slim) {
}
