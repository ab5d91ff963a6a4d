// Stand-in for LabyMod: the settings button widget.
package net.labymod.api.client.gui.screen.widget.widgets.input;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Holds the annotation marking a config method as a settings button. */
public final class ButtonWidget {
  private ButtonWidget() {
  }

  /** The method is a button in the settings. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.METHOD)
  public @interface ButtonSetting {
  }
}
