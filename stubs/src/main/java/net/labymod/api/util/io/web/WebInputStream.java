// Stand-in for LabyMod: a downloaded body.
package net.labymod.api.util.io.web;

import java.io.InputStream;
import org.jetbrains.annotations.NotNull;

/** A response body stream. */
public record WebInputStream(@NotNull InputStream inputStream) {
  public @NotNull InputStream getInputStream() {
    return this.inputStream;
  }
}
