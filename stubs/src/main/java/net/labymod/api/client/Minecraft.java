// Stand-in for LabyMod: the game, with its render thread, session and tab list.
package net.labymod.api.client;

import java.io.PrintStream;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.labymod.api.client.chat.ChatExecutor;
import net.labymod.api.client.network.ClientPacketListener;
import net.labymod.api.event.EventBus;
import net.labymod.api.event.Phase;
import net.labymod.api.event.client.lifecycle.GameTickEvent;
import net.labymod.api.util.logging.Logging;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The game: a daemon render thread at 20 ticks a second runs queued tasks, then posts GameTickEvent PRE and POST. */
public final class Minecraft {
  private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
  private final ChatExecutor chatExecutor;
  private final Session session;
  private final EventBus eventBus;
  private final Logging log;
  private volatile ClientPacketListener clientPacketListener = new ClientPacketListener();

  /** The player's session. */
  public record Session(@NotNull String username, @NotNull UUID uniqueId) {
  }

  /** Gives the current session. */
  public interface SessionAccessor {
    Session getSession();
  }

  /** Joins a server id with a session (the Mojang session join). */
  public interface Authenticator {
    CompletableFuture<Boolean> joinServer(Session session, String serverId);
  }

  public Minecraft(@NotNull PrintStream out, @NotNull Session session, @NotNull EventBus eventBus, @NotNull Logging log) {
    this.chatExecutor = new ChatExecutor(out);
    this.session = session;
    this.eventBus = eventBus;
    this.log = log;
    Executors.newSingleThreadScheduledExecutor(r -> {
      Thread thread = new Thread(r, "render");
      thread.setDaemon(true);
      return thread;
    }).scheduleAtFixedRate(this::tick, 50, 50, TimeUnit.MILLISECONDS);
  }

  private void tick() {
    for (Runnable task; (task = this.tasks.poll()) != null; ) {
      try {
        task.run();
      } catch (RuntimeException e) {
        this.log.error("Render thread task failed", e);
      }
    }
    this.eventBus.fire(new GameTickEvent(Phase.PRE));
    this.eventBus.fire(new GameTickEvent(Phase.POST));
  }

  public ChatExecutor chatExecutor() {
    return this.chatExecutor;
  }

  /** Queues the task for the next tick of the render thread. */
  public void executeOnRenderThread(@NotNull Runnable task) {
    this.tasks.add(task);
  }

  /** A stand-in session join that succeeds at once. */
  public Authenticator authenticator() {
    return (session, serverId) -> CompletableFuture.completedFuture(true);
  }

  public SessionAccessor sessionAccessor() {
    return () -> this.session;
  }

  public String getVersion() {
    // Always 1.20.4 in this stub, whereas the game reports the version it actually runs.
    return "1.20.4";
  }

  /** The tab list of the game server, null while off a server. */
  public @Nullable ClientPacketListener getClientPacketListener() {
    return this.clientPacketListener;
  }

  /** Host side: joins (a fresh listener) or leaves (null) a game server. */
  public void setClientPacketListener(@Nullable ClientPacketListener listener) {
    this.clientPacketListener = listener;
  }
}
