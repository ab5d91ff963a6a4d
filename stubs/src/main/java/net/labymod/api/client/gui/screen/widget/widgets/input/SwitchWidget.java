// Stand-in for LabyMod: the settings switch widget.
package net.labymod.api.client.gui.screen.widget.widgets.input;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Holds the annotation marking a config property as an on/off switch. */
public final class SwitchWidget {
  private SwitchWidget() {
  }

  /** The ConfigProperty field is a switch in the settings. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface SwitchSetting {
  }
}
