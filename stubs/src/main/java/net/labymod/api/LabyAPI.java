// Stand-in for LabyMod: the main API object reached through Laby.labyAPI().
package net.labymod.api;

import java.io.PrintStream;
import net.labymod.api.client.Minecraft;
import net.labymod.api.client.entity.player.interaction.InteractionMenuRegistry;
import net.labymod.api.client.entity.player.tag.PositionType;
import net.labymod.api.client.entity.player.tag.tags.AbstractTag;
import net.labymod.api.event.EventBus;
import net.labymod.api.util.OrderedRegistry;
import net.labymod.api.util.logging.Logging;
import org.jetbrains.annotations.NotNull;

/** The host's main object: game, event bus, menu and tag registries. */
public final class LabyAPI {
  private final EventBus eventBus;
  private final Minecraft minecraft;
  private final InteractionMenuRegistry interactionMenuRegistry = new InteractionMenuRegistry();
  private final OrderedRegistry<PositionType, AbstractTag> tagRegistry = new OrderedRegistry<>();

  /** Creates the host, printing to {@code out}, and starts its render thread. */
  public LabyAPI(@NotNull PrintStream out, @NotNull Minecraft.Session session) {
    Logging log = new Logging("host", out);
    this.eventBus = new EventBus(log);
    this.minecraft = new Minecraft(out, session, this.eventBus, log);
  }

  /** The session's player name. */
  public String getName() {
    return this.minecraft.sessionAccessor().getSession().username();
  }

  public String getVersion() {
    // Always 4.2.0 in this stub, whereas LabyMod reports the version actually running.
    return "4.2.0";
  }

  public Minecraft minecraft() {
    return this.minecraft;
  }

  public InteractionMenuRegistry interactionMenuRegistry() {
    return this.interactionMenuRegistry;
  }

  public OrderedRegistry<PositionType, AbstractTag> tagRegistry() {
    return this.tagRegistry;
  }

  public EventBus eventBus() {
    return this.eventBus;
  }
}
