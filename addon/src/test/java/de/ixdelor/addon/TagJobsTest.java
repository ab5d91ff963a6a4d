/*
 * Tests the role tag above the name and the online staff icon tag and badge, as the relay sets and
 * revokes them. It checks how the enabled, staffTags and onlineStatus switches hide them, and
 * restores the switches in finally blocks because the host is shared.
 */
package de.ixdelor.addon;

import static de.ixdelor.addon.Harness.join;
import static de.ixdelor.addon.Harness.relay;
import static de.ixdelor.addon.Harness.run;
import static de.ixdelor.addon.Harness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;
import org.junit.jupiter.api.Test;

/**
 * Team tags and the staff online status, with the switches that hide them.
 */
class TagJobsTest {

  /**
   * The icon tag right of the name, at size 8.
   */
  private static final String ONLINE_TAG = "ixdelor_online_tag RIGHT_TO_NAME: icon ixdelor:textures/icon.png size 8.0";

  @Test
  void teamTagShownAtHalfSizeUntilRevokedOrSwitchedOff() throws InterruptedException {
    UUID uniqueId = join("Tim");
    relay("tag " + uniqueId + " §4§lAdmin §7Team");
    // Color and format codes are dropped and the tag is drawn at half scale.
    until("tags Tim", "ixdelor_role ABOVE_NAME: text \"Admin Team\" scale 0.5");
    try {
      run("set staffTags off");
      assertEquals("no tags\n", run("tags Tim"));
      // staffTags goes back on first, so the next check depends on the enabled switch alone.
      run("set staffTags on");
      run("set enabled off");
      assertEquals("no tags\n", run("tags Tim"));
    } finally {
      run("set enabled on");
      run("set staffTags on");
    }
    // A tag command with no text revokes the tag.
    relay("tag " + uniqueId);
    until("tags Tim", "no tags");
  }

  @Test
  void onlineStaffGetIconTagAndBadgeWhileRoleAndSwitchesAllow() throws InterruptedException {
    relay("role off");
    // Without the role, no onlineStatus switch follows reloadSkins.
    until("settings", "reloadSkins: button\n[services]");
    relay("role on");
    until("settings", "reloadSkins: button\nonlineStatus: on\n");

    UUID uniqueId = join("Olga");
    relay("online " + uniqueId + " on");
    until("tags Olga", ONLINE_TAG);
    // Online staff get the badge too, shown in the player list.
    until("players", "badges=[ixdelor_online_badge: icon ixdelor:textures/icon.png size 8.0]");
    try {
      run("set onlineStatus off");
      assertFalse(run("tags Olga").contains(ONLINE_TAG));
      run("set onlineStatus on");
      run("set enabled off");
      assertFalse(run("players").contains("ixdelor_online_badge"));
    } finally {
      run("set enabled on");
      run("set onlineStatus on");
    }
    // Going offline removes the icon tag.
    relay("online " + uniqueId + " off");
    until("tags Olga", "no tags");
  }
}
