// Stand-in for the IxdeLor protocol library: the logger the library reports to.
package de.ixdelor.protocol.logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Receives the library's log lines and the exceptions of packet listeners. */
public interface InternalLogger {
  void handleException(@NotNull Throwable throwable);

  void debug(@NotNull String text);

  void info(@NotNull String text);

  void warn(@NotNull String text);

  void error(@NotNull String message, @Nullable Throwable throwable);
}
