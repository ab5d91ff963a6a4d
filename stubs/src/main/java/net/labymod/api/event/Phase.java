// Stand-in for LabyMod (the host): an event's phase.
package net.labymod.api.event;

/** Before or after the game's work. */
public enum Phase { PRE, POST }
