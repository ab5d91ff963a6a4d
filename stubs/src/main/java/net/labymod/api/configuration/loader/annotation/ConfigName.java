// Stand-in for LabyMod: the config name annotation.
package net.labymod.api.configuration.loader.annotation;

/** Names a config. */
public @interface ConfigName {
  String value();
}
