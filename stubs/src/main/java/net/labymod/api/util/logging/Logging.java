// Stand-in for LabyMod: an addon's logger.
package net.labymod.api.util.logging;

import java.io.PrintStream;
import org.jetbrains.annotations.NotNull;

/**
 * Prints {@code [<namespace>/<LEVEL>] <message>} with {@code {}} filled from the args in order;
 * a last Throwable arg no placeholder took has its stack trace printed after the line.
 */
public final class Logging {
  private final String namespace;
  private final PrintStream out;

  public Logging(@NotNull String namespace, @NotNull PrintStream out) {
    this.namespace = namespace;
    this.out = out;
  }

  public void debug(@NotNull String message, Object... args) {
    this.log("DEBUG", message, args);
  }

  public void info(@NotNull String message, Object... args) {
    this.log("INFO", message, args);
  }

  public void warn(@NotNull String message, Object... args) {
    this.log("WARN", message, args);
  }

  public void error(@NotNull String message, Object... args) {
    this.log("ERROR", message, args);
  }

  private void log(String level, String message, Object[] args) {
    StringBuilder line = new StringBuilder("[" + this.namespace + "/" + level + "] ");
    int used = 0;
    int at = 0;
    for (int p; used < args.length && (p = message.indexOf("{}", at)) >= 0; used++, at = p + 2) {
      line.append(message, at, p).append(args[used]);
    }
    line.append(message.substring(at));
    synchronized (this.out) {
      this.out.println(line);
      if (used < args.length && args[args.length - 1] instanceof Throwable throwable) {
        throwable.printStackTrace(this.out);
      }
    }
  }
}
