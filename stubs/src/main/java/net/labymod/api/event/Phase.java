// Stand-in for LabyMod: an event's phase.
package net.labymod.api.event;

/** Before or after the game's work. */
public enum Phase { PRE, POST }
