// Stand-in for LabyMod: a component's click action.
package net.labymod.api.client.component.event;

/** What clicking a component does, with its value. */
public record ClickEvent(Action action, String value) {
  /** The kinds of click action. */
  public enum Action { OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD }
}
