// Stand-in for LabyMod: JSON helpers.
package net.labymod.api.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.jetbrains.annotations.NotNull;

/** JSON helpers. */
public final class GsonUtil {
  private GsonUtil() {
  }

  public static @NotNull JsonElement parse(@NotNull String json) {
    return JsonParser.parseString(json);
  }
}
