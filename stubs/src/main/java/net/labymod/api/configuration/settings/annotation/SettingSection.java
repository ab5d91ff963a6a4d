// Stand-in for LabyMod: the settings section annotation.
package net.labymod.api.configuration.settings.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Starts a section of the settings at this entry. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingSection {
  String value();
}
