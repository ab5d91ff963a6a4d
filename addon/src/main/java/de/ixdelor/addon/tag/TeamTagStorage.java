/*
 * Keeps one team tag per player UUID, filled from server packets and read by TeamTagRenderer. The
 * constructor registers this object's listener methods with the network client, so updates arrive
 * once it is built. A packet with a tag stores it, and a packet with a null tag removes the entry.
 */
package de.ixdelor.addon.tag;

import de.ixdelor.addon.network.Network;
import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.core.tag.PacketServerUpdateTeamTag;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import net.labymod.api.client.component.serializer.legacy.LegacyComponentSerializer;
import net.labymod.api.client.render.font.RenderableComponent;
import net.labymod.api.reference.annotation.Referenceable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
@Referenceable
public class TeamTagStorage {

    private final Map<UUID, RenderableComponent> teamTags = new ConcurrentHashMap<>();

    public TeamTagStorage(final Network network) {
        network.getClient().getPacketListenerRegistry().registerListeners(this);
    }

    @PacketListener
    public void storeNameTag(PacketServerUpdateTeamTag packet) {
        String tag = packet.getTag();

        if (tag == null) {
            this.teamTags.remove(packet.getUniqueId());
            return;
        }

        // The legacy section-sign string is parsed once here, so rendering reuses the built
        // component; a repeated packet for a UUID replaces its earlier tag.
        this.teamTags.put(packet.getUniqueId(), RenderableComponent.of(LegacyComponentSerializer.legacySection().deserialize(tag)));
    }

    public @Nullable RenderableComponent getTag(@NotNull UUID uniqueId) {
        return this.teamTags.get(uniqueId);
    }

    public void removeTag(@NotNull UUID uniqueId) {
        this.teamTags.remove(uniqueId);
    }

    public void removeAll() {
        this.teamTags.clear();
    }
}
