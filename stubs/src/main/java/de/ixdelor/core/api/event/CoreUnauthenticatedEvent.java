// Stand-in for the IxdeLor core addon: the event it posts when it runs without a sign-in.
package de.ixdelor.core.api.event;

/**
 * Posted when the core addon is not authenticated; the relay is then joined through the session.
 */
public class CoreUnauthenticatedEvent {
}
