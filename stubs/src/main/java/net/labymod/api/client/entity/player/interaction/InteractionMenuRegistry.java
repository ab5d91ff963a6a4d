// Stand-in for LabyMod: the registry of player interaction menu entries.
package net.labymod.api.client.entity.player.interaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.NotNull;

/** Menu entries by id, in registration order; thread-safe. */
public final class InteractionMenuRegistry {
  private final Map<String, AbstractBulletPoint> entries = new LinkedHashMap<>();

  /** Registers under a generated id. */
  public void register(@NotNull AbstractBulletPoint entry) {
    this.register(UUID.randomUUID().toString(), entry);
  }

  public synchronized void register(@NotNull String id, @NotNull AbstractBulletPoint entry) {
    this.entries.put(id, entry);
  }

  public synchronized void unregister(@NotNull String id) {
    this.entries.remove(id);
  }

  public synchronized @NotNull List<AbstractBulletPoint> entries() {
    return List.copyOf(this.entries.values());
  }
}
