// Stand-in for LabyMod: a web response.
package net.labymod.api.util.io.web.request;

import org.jetbrains.annotations.Nullable;

/** A status code (-1 when the connection failed) and the body, if any. */
public record Response<T>(@Nullable T value, int statusCode) {
  public boolean isEmpty() {
    return this.value == null;
  }

  public int getStatusCode() {
    return this.statusCode;
  }

  public @Nullable T get() {
    return this.value;
  }
}
