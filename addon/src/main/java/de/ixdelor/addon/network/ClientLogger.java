package de.ixdelor.addon.network;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.protocol.logger.InternalLogger;

import net.labymod.api.util.logging.Logging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards protocol library logging to the addon's logger, with every line prefixed "[IxdeLor]".
 */
public class ClientLogger implements InternalLogger {

  /**
   * Captured at construction, so IxdeLorAddon.enable() must already have set the instance.
   */
  private final Logging logging = IxdeLorAddon.instance().logger();

  @Override
  public void handleException(@NotNull Throwable throwable) {
    this.logging.error("[IxdeLor] Network error occurred", throwable);
  }

  @Override
  public void debug(@NotNull String text) {
    this.logging.debug("[IxdeLor] {}", text);
  }

  @Override
  public void info(@NotNull String text) {
    this.logging.info("[IxdeLor] {}", text);
  }

  @Override
  public void warn(@NotNull String text) {
    this.logging.warn("[IxdeLor] {}", text);
  }

  @Override
  public void error(@NotNull String message, @Nullable Throwable throwable) {
    // The throwable may be null.
    this.logging.error("[IxdeLor] {}", message, throwable);
  }
}
