// Stand-in for LabyMod: the settings order annotation.
package net.labymod.api.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Places a settings entry after the named one. */
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodOrder {
  String after();
}
