// Stand-in for LabyMod: a component's hover action.
package net.labymod.api.client.component.event;

import net.labymod.api.client.component.Component;

/** What hovering a component shows. */
public record HoverEvent(Action action, Component value) {
  /** The kinds of hover action. */
  public enum Action { SHOW_TEXT }
}
