// Stand-in for LabyMod: the web request utility.
package net.labymod.api.util.io.web.request;

import java.net.HttpURLConnection;
import java.net.URI;
import net.labymod.api.util.io.web.WebInputStream;
import org.jetbrains.annotations.NotNull;

/** An HTTP(S) GET. */
public final class Request {
  private String url;

  public static @NotNull Request ofInputStream() {
    return new Request();
  }

  public @NotNull Request url(@NotNull String url) {
    this.url = url;
    return this;
  }

  /** Runs the GET; the body is kept for status 200; a failed connection gives an empty response with status -1. */
  public @NotNull Response<WebInputStream> executeSync() {
    try {
      HttpURLConnection connection = (HttpURLConnection) URI.create(this.url).toURL().openConnection();
      int status = connection.getResponseCode();
      return new Response<>(status == 200 ? new WebInputStream(connection.getInputStream()) : null, status);
    } catch (Exception e) {
      return new Response<>(null, -1);
    }
  }
}
