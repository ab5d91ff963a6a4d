// Stand-in for LabyMod: static access to the running host.
package net.labymod.api;

import org.jetbrains.annotations.NotNull;

/** Static access to what the host installed at start (one host per JVM). */
public final class Laby {
  private static volatile LabyAPI api;
  private static volatile References references;

  private Laby() {
  }

  public static LabyAPI labyAPI() {
    return api;
  }

  public static References references() {
    return references;
  }

  /** Host side: installs the host's objects for the static accessors. */
  public static void install(@NotNull LabyAPI labyAPI, @NotNull References refs) {
    api = labyAPI;
    references = refs;
  }
}
