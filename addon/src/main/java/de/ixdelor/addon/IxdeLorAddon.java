/*
 * Serves as the addon's entry point. enable() stores the static instance, then pulls services from
 * DefaultReferenceStorage and hooks them into LabyMod: event listeners, packet listeners for staff
 * online status, a tag and a badge, the HD texture loader, a report menu entry and a team role
 * tag. The first references().network() call builds the shared Network, and every other service
 * here is wired to that same Network.
 */
package de.ixdelor.addon;

import de.ixdelor.addon.core.generated.DefaultReferenceStorage;
import de.ixdelor.addon.report.ReportSkinBulletPoint;
import de.ixdelor.addon.settings.IxdeLorSettings;
import de.ixdelor.addon.tag.TeamTagRenderer;
import de.ixdelor.addon.tag.online.IxdeLorBadge;
import de.ixdelor.addon.tag.online.IxdeLorTag;
import de.ixdelor.addon.util.Constants;

import javax.inject.Singleton;

import net.labymod.api.Laby;
import net.labymod.api.addon.LabyAddon;
import net.labymod.api.client.entity.player.tag.PositionType;
import net.labymod.api.client.gui.icon.Icon;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.models.addon.annotation.AddonMain;
import net.labymod.api.reference.annotation.Referenceable;

@AddonMain
@Singleton
@Referenceable
public class IxdeLorAddon extends LabyAddon<IxdeLorSettings> {

  private static IxdeLorAddon instance;

  protected void enable() {
    // This must run first. Building Network creates a ClientLogger, which reads
    // instance().logger() in its field initializer, so a null instance would fail there.
    instance = this;

    this.registerSettingCategory();
    // This first network() call builds the singleton Network and its client. Later calls to
    // network() reuse that one object.
    this.registerListener(this.references().network());
    this.registerListener(this.references().skinListeners());
    this.registerListener(this.references().notificationListener());
    this.registerListener(this.references().inviteHandler());
    this.registerOnlineBadges();
    Laby.references().textureRepository().registerTextureLoader(this.references().hdTexturesLoader());
    Laby.labyAPI().interactionMenuRegistry().register(new ReportSkinBulletPoint(this.references().network()));

    // Places the team role tag directly before LabyMod's own role tag, above the player's name.
    Laby.labyAPI().tagRegistry().registerBefore(
      "labymod_role",
      "ixdelor_role",
      PositionType.ABOVE_NAME,
      new TeamTagRenderer(this.references().teamTagStorage())
    );
  }

  /**
   * Registers the status storage as a packet listener on the network client. It also creates one
   * icon that both the tag and the badge share. The badge needs the fully qualified PositionType
   * because it is a different class from the tag PositionType imported above.
   */
  private void registerOnlineBadges() {
    this.references().network().getClient().getPacketListenerRegistry()
      .registerListeners(this.references().staffOnlineStatusStorage());

    Icon icon = Icon.texture(ResourceLocation.create(Constants.IXDELOR_NAMESPACE, "textures/icon.png"));
    Laby.labyAPI().tagRegistry().registerBefore("VoiceTag", "ixdelor_online_tag", PositionType.RIGHT_TO_NAME, new IxdeLorTag(this, icon));
    Laby.references().badgeRegistry()
      .registerBefore(
        "VoiceBadge",
        "ixdelor_online_badge",
        net.labymod.api.client.entity.player.badge.PositionType.RIGHT_TO_NAME,
        new IxdeLorBadge(this, icon)
      );
  }

  /**
   * The cast works because DefaultReferenceStorage is the class registered as the
   * ReferenceStorageAccessor service.
   */
  public DefaultReferenceStorage references() {
    return (DefaultReferenceStorage) this.referenceStorageAccessor();
  }

  protected Class<? extends IxdeLorSettings> configurationClass() {
    return IxdeLorSettings.class;
  }

  /**
   * Returns null until enable() has run.
   */
  public static IxdeLorAddon instance() {
    return instance;
  }
}
