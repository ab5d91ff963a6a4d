// Stand-in for LabyMod: the host's service references reached through Laby.references().
package net.labymod.api;

import net.labymod.api.client.entity.player.badge.PositionType;
import net.labymod.api.client.entity.player.badge.renderer.BadgeRenderer;
import net.labymod.api.client.resources.texture.GameImageProvider;
import net.labymod.api.client.resources.texture.TextureRepository;
import net.labymod.api.mojang.texture.MojangTextureService;
import net.labymod.api.notification.NotificationController;
import net.labymod.api.util.OrderedRegistry;

/** The host services reached through {@code Laby.references()}. */
public record References(
    OrderedRegistry<PositionType, BadgeRenderer> badgeRegistry,
    GameImageProvider gameImageProvider,
    TextureRepository textureRepository,
    MojangTextureService mojangTextureService,
    NotificationController notificationController) {
}
