// Stand-in for LabyMod: a config value.
package net.labymod.api.configuration.loader.property;

import java.util.function.Supplier;
import org.jetbrains.annotations.NotNull;

/** A mutable config value with a visibility condition. */
public class ConfigProperty<T> {
  private volatile T value;
  private Supplier<Boolean> visibility = () -> true;

  public ConfigProperty(T value) {
    this.value = value;
  }

  public T get() {
    return this.value;
  }

  public void set(T value) {
    this.value = value;
  }

  /** Shows the setting only while the supplier gives true; returns this. */
  public @NotNull ConfigProperty<T> visibilitySupplier(@NotNull Supplier<Boolean> visibility) {
    this.visibility = visibility;
    return this;
  }

  /** Host side: whether the setting is shown. */
  public boolean isVisible() {
    return this.visibility.get();
  }
}
