/*
 * Shared string constants, with identifiers built from the addon namespace prefix.
 */
package de.ixdelor.addon.util;

public interface Constants {

    String IXDELOR_NAMESPACE = "ixdelor";

    /**
     * Yields "ixdelor-invite-point".
     */
    String INVITE_BULLET_POINT_ID = IXDELOR_NAMESPACE + "-invite-point";

}
