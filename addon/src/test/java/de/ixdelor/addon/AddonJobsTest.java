/*
 * Tests the addon end to end through the shared Harness: host console commands go in with run,
 * relay commands with relay, and expect or until wait for each program's printed output. The tests
 * cover what starting the addon registers, the new login after a core authentication event, how
 * relay notifications become toasts and chat lines, and which pages the service buttons open. All
 * tests share one host and one relay per JVM. Each test therefore uses its own player names, and
 * expect reads only past the text earlier expectations consumed.
 */
package de.ixdelor.addon;

import static de.ixdelor.addon.Harness.HOST;
import static de.ixdelor.addon.Harness.RELAY;
import static de.ixdelor.addon.Harness.join;
import static de.ixdelor.addon.Harness.relay;
import static de.ixdelor.addon.Harness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixdelor.addon.report.ReportSkinBulletPoint;
import java.util.List;
import java.util.UUID;
import net.labymod.api.Laby;
import net.labymod.api.util.OrderedRegistry;
import org.junit.jupiter.api.Test;

/**
 * Start, connect, server notifications and the settings' service buttons.
 */
class AddonJobsTest {

  @Test
  void startRegistersSettingsListenersMenuEntryTagsAndBadge() {
    // Only the start of the dump is fixed, with the three switches in this order; entries after
    // reloadSkins, such as the role-dependent onlineStatus, are left free.
    assertTrue(run("settings").startsWith("enabled: on\nstaffTags: on\nreloadSkins: button\n"));
    // The tag ids must come in exactly this order, the online tag before the role tag.
    assertEquals(List.of("ixdelor_online_tag", "ixdelor_role"),
        Laby.labyAPI().tagRegistry().entries().stream().map(OrderedRegistry.Entry::id).toList());
    assertEquals(List.of("ixdelor_online_badge"),
        Laby.references().badgeRegistry().entries().stream().map(OrderedRegistry.Entry::id).toList());
    // The report entry is found by its type alone.
    assertTrue(Laby.labyAPI().interactionMenuRegistry().entries().stream().anyMatch(ReportSkinBulletPoint.class::isInstance));
  }

  @Test
  void coreEventConnectsThenReloadsSkinsAndDropsStaleInvite() throws InterruptedException {
    UUID carl = join("Carl");
    // Joining makes the addon tell the relay the player came into view.
    RELAY.expect("view-enter " + carl);
    relay("invites 1");
    // The invite entry appears only after the announcement arrives, so the menu is polled.
    Harness.until("menu Carl", "Invite to IxdeLor");
    // Posts the core's authenticated event, so the client logs in again and answers the relay's
    // challenge with the token instead of the session join.
    run("core auth secret");
    RELAY.expect("login Player LabyMod_4.2.0 1.20.4 via token: accepted");
    // A second view-enter for Carl after the new login shows the skins were asked for again.
    RELAY.expect("view-enter " + carl);
    // The invite entry from before the reconnect must be dropped.
    assertFalse(run("menu Carl").contains("Invite"));
  }

  @Test
  void serverNotificationsShowToastAndChatLines() throws InterruptedException {
    relay("achievement Level up | You reached level 2");
    // Title and text, split at " | ", become one notification.
    HOST.expect("[notification] Level up: You reached level 2");
    relay("chat Visit the shop | open_url https://shop.example/");
    // The lowercase click type is matched as OPEN_URL, and the link gets a hover text.
    HOST.expect("[chat] Visit the shop {click OPEN_URL https://shop.example/} {hover Click to open}");
  }

  @Test
  void clickTypeMatchesIgnoringCaseAndUnknownOneDropsTheLine() throws InterruptedException {
    relay("chat Copy me | COPY_TO_CLIPBOARD code");
    HOST.expect("[chat] Copy me {click COPY_TO_CLIPBOARD code}");
    relay("chat Beam me | teleport spawn");
    // The unknown click type only logs a warning; the check below proves the line is not shown.
    HOST.expect("[ixdelor/WARN] Got notification with unknown click action: teleport");
    relay("chat Plain line");
    // A line without " | " has no click part; the trailing newline proves nothing follows the
    // text.
    HOST.expect("[chat] Plain line\n");
    assertFalse(HOST.text().contains("Beam me"));
  }

  @Test
  void dashboardButtonOpensRelayUrlAndDiscordButtonItsOwn() throws InterruptedException {
    // The dashboard address comes from the relay.
    relay("dashboard https://dashboard.example/me");
    run("press openDashboard");
    HOST.expect("[browser] https://dashboard.example/me");
    run("press openDiscord");
    // The second button opens a fixed address rather than one from the relay.
    HOST.expect("[browser] https://discord.texturehub.example/");
  }
}
