// Stand-in for the IxdeLor protocol library: the common type of all packets.
package de.ixdelor.protocol;

/** A packet; every one is listed in {@link de.ixdelor.protocol.packets.IxdeLorPacketRegistrar}. */
public interface PacketBase {
}
