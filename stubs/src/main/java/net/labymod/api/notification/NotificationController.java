// Stand-in for LabyMod: shows notifications.
package net.labymod.api.notification;

import org.jetbrains.annotations.NotNull;

/** Shows notifications (the host prints {@code [notification] <title>: <text>}). */
public interface NotificationController {
  void push(@NotNull Notification notification);
}
