/*
 * Pairs a skin texture resource location with the skin variant it renders with.
 */
package de.ixdelor.addon.skin.object;

import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.session.MinecraftServices;

public record SkinInfo(ResourceLocation skinLocation, MinecraftServices.SkinVariant skinVariant) {
}
