/*
 * Declares the addon's settings screen. It is made of switch and button entries whose display
 * order is chained through MethodOrder (enabled, staffTags, reloadSkins, onlineStatus,
 * openDashboard, openDiscord), and whose icons come from slots in the "settings" sprite. The
 * buttons act immediately through the addon's singleton references: they reload skins, ask the
 * server for a dashboard URL, or open a fixed link. The getters combine each feature switch with
 * the master enabled switch, so turning enabled off disables staff tags and online status whatever
 * their own values are.
 */
package de.ixdelor.addon.settings;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.protocol.PacketBase;
import de.ixdelor.protocol.client.NetworkClient;
import de.ixdelor.protocol.concurrent.FutureListener;
import de.ixdelor.protocol.packets.core.dashboard.PacketClientRequestDashboardUrl;
import de.ixdelor.protocol.packets.core.dashboard.PacketServerResponseDashboardUrl;

import net.labymod.api.Laby;
import net.labymod.api.addon.AddonConfig;
import net.labymod.api.client.gui.screen.widget.widgets.input.ButtonWidget;
import net.labymod.api.client.gui.screen.widget.widgets.input.SwitchWidget;
import net.labymod.api.configuration.loader.annotation.ConfigName;
import net.labymod.api.configuration.loader.annotation.SpriteSlot;
import net.labymod.api.configuration.loader.annotation.SpriteTexture;
import net.labymod.api.configuration.loader.property.ConfigProperty;
import net.labymod.api.configuration.settings.annotation.SettingSection;
import net.labymod.api.util.MethodOrder;

import org.jetbrains.annotations.NotNull;

@ConfigName("ixdelor")
@SpriteTexture("settings")
public class IxdeLorSettings extends AddonConfig {

    /**
     * Master switch, on by default; showStaffTags and isOnlineStatusEnabled both require it.
     */
    @SwitchWidget.SwitchSetting
    @SpriteSlot(size = 32, x = 2)
    private final ConfigProperty<Boolean> enabled = new ConfigProperty<>(true);

    @SwitchWidget.SwitchSetting
    @MethodOrder(after = "enabled")
    @SpriteSlot(size = 32, y = 1)
    private final ConfigProperty<Boolean> staffTags = new ConfigProperty<>(true);

    /**
     * Runs SkinService.reloadAllSkins, which schedules a new skin query for every player currently
     * in the tab list.
     */
    @SpriteSlot(size = 32, x = 1)
    @MethodOrder(after = "staffTags")
    @ButtonWidget.ButtonSetting
    public void reloadSkins() {
        IxdeLorAddon.instance().references().skinService().reloadAllSkins();
    }

    /**
     * The entry is shown only while the staff online status storage allows displaying online
     * users. Its stored value is still read by isOnlineStatusEnabled while the entry is hidden.
     */
    @SwitchWidget.SwitchSetting
    @MethodOrder(after = "reloadSkins")
    @SpriteSlot(size = 32, x = 1, y = 1)
    private final ConfigProperty<Boolean> onlineStatus = new ConfigProperty<>(true).visibilitySupplier(() -> IxdeLorAddon.instance().references().staffOnlineStatusStorage().isAllowToDisplayOnlineUsers());

    @SettingSection("services")
    @SpriteSlot(size = 32)
    @MethodOrder(after = "onlineStatus")
    @ButtonWidget.ButtonSetting
    public void openDashboard() {
        NetworkClient client = IxdeLorAddon.instance().references().network().getClient();
        // While the client is offline, pressing the button does nothing and shows no feedback.
        if (client.isConnected()) {
            client.sendQuery(new PacketClientRequestDashboardUrl())
                    .addListener(new FutureListener<PacketBase>() {
                        // A null result and a cancelled query are both ignored silently, so the
                        // user sees nothing in either case.
                        public void nullResult() {
                        }

                        @Override
                        public void nonNullResult(@NotNull PacketBase packetBase) {
                            // The cast assumes that the reply to this query is always the
                            // dashboard URL response; any other packet type would throw a
                            // ClassCastException inside the listener.
                            PacketServerResponseDashboardUrl packet = (PacketServerResponseDashboardUrl) packetBase;
                            Laby.labyAPI().minecraft().chatExecutor().openUrl(packet.getUrl());
                        }

                        public void cancelled() {
                        }
                    });
        }
    }

    @SpriteSlot(x = 3, size = 32)
    @MethodOrder(after = "openDashboard")
    @ButtonWidget.ButtonSetting
    public void openDiscord() {
        Laby.labyAPI().minecraft().chatExecutor().openUrl("https://discord.texturehub.example/", false);
    }

    public ConfigProperty<Boolean> enabled() {
        return this.enabled;
    }

    public boolean isEnabled() {
        return this.enabled.get();
    }

    /**
     * Both this getter and isOnlineStatusEnabled return true only when the master switch and the
     * feature switch are both on.
     */
    public boolean showStaffTags() {
        return this.isEnabled() && this.staffTags.get();
    }

    public boolean isOnlineStatusEnabled() {
        return this.enabled.get() && this.onlineStatus.get();
    }
}
