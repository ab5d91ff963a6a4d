// Stand-in for LabyMod: the base class of an addon's main class.
package net.labymod.api.addon;

import net.labymod.api.Laby;
import net.labymod.api.reference.ReferenceStorageAccessor;
import net.labymod.api.util.logging.Logging;
import org.jetbrains.annotations.NotNull;

/** An addon's main class; the host calls {@link #load} which ends in {@link #enable()}. */
public abstract class LabyAddon<C extends AddonConfig> {
  private Logging logger;
  private ReferenceStorageAccessor referenceStorageAccessor;
  private C configuration;
  private boolean settingCategoryRegistered;

  protected abstract void enable();

  protected abstract Class<? extends C> configurationClass();

  /** Host side: sets logger and references, creates the config (no-arg constructor), then enables. */
  public final void load(@NotNull Logging logger, @NotNull ReferenceStorageAccessor accessor) throws ReflectiveOperationException {
    this.logger = logger;
    this.referenceStorageAccessor = accessor;
    this.configuration = this.configurationClass().getDeclaredConstructor().newInstance();
    this.enable();
  }

  /** Makes the config appear in the host's settings. */
  protected void registerSettingCategory() {
    // This stub only sets a flag, whereas LabyMod builds the addon's settings screen from its
    // config.
    this.settingCategoryRegistered = true;
  }

  /** Registers the object's {@code @Subscribe} methods on the event bus. */
  protected void registerListener(@NotNull Object listener) {
    Laby.labyAPI().eventBus().registerListener(listener);
  }

  protected ReferenceStorageAccessor referenceStorageAccessor() {
    return this.referenceStorageAccessor;
  }

  public C configuration() {
    return this.configuration;
  }

  public Logging logger() {
    return this.logger;
  }

  public boolean isSettingCategoryRegistered() {
    return this.settingCategoryRegistered;
  }
}
