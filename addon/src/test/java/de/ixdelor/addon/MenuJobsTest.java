/*
 * Tests the player menu's report entry, which players with a relay skin get, and its invite entry,
 * offered while the relay announces invites. It also checks the chat and notification text for
 * success, refusal, silence and a lost connection. "menu <name>" lists the entries numbered from
 * 1, and "menu <name> <n>" picks one.
 */
package de.ixdelor.addon;

import static de.ixdelor.addon.Harness.HOST;
import static de.ixdelor.addon.Harness.RELAY;
import static de.ixdelor.addon.Harness.join;
import static de.ixdelor.addon.Harness.offline;
import static de.ixdelor.addon.Harness.relay;
import static de.ixdelor.addon.Harness.run;
import static de.ixdelor.addon.Harness.texture;
import static de.ixdelor.addon.Harness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;
import org.junit.jupiter.api.Test;

/**
 * The report and invite entries of the player menu.
 */
class MenuJobsTest {

  /**
   * Every invite message in chat starts with this prefix.
   */
  private static final String PREFIX = "[chat] [IxdeLor Invites] ";

  @Test
  void reportOfferedOnIxdelorSkinsSendsReportAndNotifies() throws Throwable {
    UUID uniqueId = join("Rita");
    // Without a relay skin, no report entry is offered.
    assertEquals("no entries\n", run("menu Rita"));
    relay("skin " + uniqueId + " " + texture(64, 64));
    until("menu Rita", "1. Report skin");
    run("menu Rita 1");
    RELAY.expect("report " + uniqueId + " SKIN");
    HOST.expect("[notification] Skin report: You reported the skin of Rita.");

    // offline stops the relay and waits for the client to drop, so the report cannot be sent.
    offline(() -> {
      run("menu Rita 1");
      HOST.expect("[notification] Skin report: You are not connected to the IxdeLor network.");
    });
  }

  @Test
  void inviteEntryAppearsOnAnnouncementAndGoesAfterSuccess() throws InterruptedException {
    join("Ivan");
    relay("invites 1");
    until("menu Ivan", "1. Invite to IxdeLor");
    run("menu Ivan 1");
    RELAY.expect("invite-request Ivan");
    HOST.expect(PREFIX + "Ivan has been invited.");
    // After a successful invite, the entry is gone from the menu.
    assertEquals("no entries\n", run("menu Ivan"));
  }

  @Test
  void inviteFailureSilenceAndLostConnectionAreToldInChat() throws Throwable {
    join("Ines");
    relay("invites 1");
    until("menu Ines", "1. Invite to IxdeLor");
    // The entry stays after the count drops to 0, so picking it now gets a refusal from the relay.
    relay("invites 0");
    run("menu Ines 1");
    HOST.expect(PREFIX + "You have no invites left.");

    // While muted, the relay answers no query; the client completes it with null after 5 seconds,
    // which the addon reports as no response.
    relay("mute on");
    try {
      run("menu Ines 1");
      HOST.expect(PREFIX + "An error occurred while sending the invite request. The server did not respond.");
      // This request is left pending; going offline cancels every pending query, which gives the
      // "cancelled" message.
      run("menu Ines 1");
      offline(() -> {
        HOST.expect(PREFIX + "An error occurred while sending the invite request. The request was cancelled.");
        // With no connection, the addon reports that at once rather than sending.
        run("menu Ines 1");
        HOST.expect(PREFIX + "You are not connected to the IxdeLor network.");
      });
    } finally {
      // Unmutes even on failure, so other tests get answers.
      relay("mute off");
    }
  }
}
