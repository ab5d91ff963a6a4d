package de.ixdelor.addon.tag.online;

import de.ixdelor.protocol.listener.PacketListener;
import de.ixdelor.protocol.packets.core.other.PacketServerUserOnlineStatus;
import de.ixdelor.protocol.packets.core.role.PacketServerRoleInformation;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import net.labymod.api.reference.annotation.Referenceable;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the online users reported by the server and whether this client's role may see them.
 */
@Singleton
@Referenceable
public class StaffOnlineStatusStorage {

    private boolean allowToDisplayOnlineUsers = false;

    /**
     * Written by the network thread and read by the render thread; a repeated online packet adds
     * no second entry.
     */
    private final Set<UUID> onlineUsers = ConcurrentHashMap.newKeySet();

    @PacketListener
    public void onRoleUpdate(PacketServerRoleInformation packet) {
        this.allowToDisplayOnlineUsers = packet.isAllowToSeeOnlineUsers();
    }

    @PacketListener
    public void onOnlineStatusUpdate(PacketServerUserOnlineStatus packet) {
        if (packet.isOnline()) {
            this.onlineUsers.add(packet.getUniqueId());
        } else {
            this.onlineUsers.remove(packet.getUniqueId());
        }
    }

    /**
     * Returns the live set, not a copy; callers see later updates.
     */
    public @NotNull Set<UUID> getOnlineUsers() {
        return this.onlineUsers;
    }

    public boolean isAllowToDisplayOnlineUsers() {
        return this.allowToDisplayOnlineUsers;
    }
}
