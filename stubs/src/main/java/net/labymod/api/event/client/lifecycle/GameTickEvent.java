// Stand-in for LabyMod: the game tick event.
package net.labymod.api.event.client.lifecycle;

import net.labymod.api.event.Phase;

/** Posted twice every game tick, PRE then POST. */
public record GameTickEvent(Phase phase) {
}
