// Stand-in for LabyMod: the service registration annotation.
package net.labymod.api.service.annotation;

/** Names the service interface the class provides. */
public @interface AutoService {
  Class<?> value();
}
