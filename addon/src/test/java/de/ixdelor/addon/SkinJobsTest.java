/*
 * Tests how relay skins reach players in the host: applied on join or when pushed, kept applied,
 * removed with texture id 0, and asked for again on request. A Harness helper registers a blank
 * PNG with the relay under a fresh id, and "players" prints each player's skin resource, variant
 * and image size. It also covers role tags and views ending on leave and disconnect, and the HD
 * loader that serves matching texture URLs only after the relay configures it.
 */
package de.ixdelor.addon;

import static de.ixdelor.addon.Harness.RELAY;
import static de.ixdelor.addon.Harness.join;
import static de.ixdelor.addon.Harness.relay;
import static de.ixdelor.addon.Harness.run;
import static de.ixdelor.addon.Harness.texture;
import static de.ixdelor.addon.Harness.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import net.labymod.api.Laby;
import net.labymod.api.client.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/**
 * Skins from the relay on join, pushed live, reloaded, through the HD texture loader, and the view
 * ending on leave and disconnect.
 */
class SkinJobsTest {

  /**
   * Base of the relay's texture URLs; a texture id follows it.
   */
  private static final String TEXTURE_URL = "https://textures.texturehub.example/textures/";

  @Test
  void joiningPlayerGetsRelaySkinLegacySizeConvertedAndKeptApplied() throws Exception {
    UUID uniqueId = UUID.randomUUID();
    // A 64x32 texture is a legacy skin, which the addon must convert.
    int skin = texture(64, 32);
    relay("skin " + uniqueId + " " + skin + " slim");
    run("join Jane " + uniqueId);
    // The relay skin is registered as ixdelor:textures plus the id, with the slim flag as SLIM and
    // the image grown to 64x64.
    until("players", "Jane " + uniqueId + " skin=ixdelor:textures" + skin + " variant=SLIM image=64x64");

    // Replaces the skin from outside; the addon must put its own skin back.
    Laby.labyAPI().minecraft().getClientPacketListener().getNetworkPlayerInfo(uniqueId).getSkin()
        .setSkinTexture(ResourceLocation.create("minecraft", "skins/other"));
    until("players", "Jane " + uniqueId + " skin=ixdelor:textures" + skin);
  }

  @Test
  void pushedSkinIsAppliedAndIdZeroRestoresMojangOrDefaultSkin() throws Exception {
    int mojang = texture(64, 64);
    UUID withMojang = UUID.randomUUID();
    // Mona's profile carries a skin URL; Paul, joined below, has none.
    run("join Mona " + withMojang + " " + TEXTURE_URL + mojang);
    UUID plain = join("Paul");
    int skin = texture(64, 64);
    relay("skin " + withMojang + " " + skin);
    relay("skin " + plain + " " + skin);
    until("players", "Mona " + withMojang + " skin=ixdelor:textures" + skin + " variant=CLASSIC");
    until("players", "Paul " + plain + " skin=ixdelor:textures" + skin);

    // Id 0 takes the relay skin away: Mona gets her profile skin under minecraft:skins/, and Paul
    // gets the default player texture.
    relay("skin " + withMojang + " 0");
    relay("skin " + plain + " 0");
    until("players", "Mona " + withMojang + " skin=minecraft:skins/");
    until("players", "Paul " + plain + " skin=minecraft:textures/entity/player/");
  }

  @Test
  void unknownTextureIdLeavesTheSkin() throws Exception {
    UUID uniqueId = join("Ursula");
    relay("skin " + uniqueId + " 88888");
    // The relay logs the missing texture; the pause gives the addon time to act on the 404 before
    // the skin is checked as unchanged.
    RELAY.expect("http GET /textures/88888 404");
    Thread.sleep(300);
    assertTrue(run("players").contains("Ursula " + uniqueId + " skin=minecraft:textures/entity/player/"));
  }

  @Test
  void leaveEndsViewAndDropsTagAndDisconnectClearsAllTags() throws Exception {
    UUID uniqueId = join("Lea");
    // The section-sign color code is dropped from the shown text "Mod".
    relay("tag " + uniqueId + " §cMod");
    until("tags Lea", "text \"Mod\"");
    run("leave Lea");
    RELAY.expect("view-leave " + uniqueId);
    run("join Lea " + uniqueId);
    // After leaving and joining again, no tag is left, so leaving dropped it.
    assertEquals("no tags\n", run("tags Lea"));

    relay("tag " + uniqueId + " §cMod");
    until("tags Lea", "text \"Mod\"");
    // Disconnecting tells the relay and clears every tag, not just those of players who left.
    run("disconnect");
    RELAY.expect("server-disconnect Player");
    run("join Lea " + uniqueId);
    assertEquals("no tags\n", run("tags Lea"));
  }

  @Test
  void reloadSkinsButtonAsksForEverySkinAgain() throws InterruptedException {
    UUID uniqueId = join("Rolf");
    RELAY.expect("view-enter " + uniqueId);
    // The button makes a fresh view-enter for each player in view.
    run("press reloadSkins");
    RELAY.expect("view-enter " + uniqueId);
  }

  @Test
  void hdLoaderServesMatchingUrlsOnceConfiguredAndHandsOthersOn() throws Exception {
    // The URL ends in "?player=" so that an undashed player id can be appended to match the loader
    // pattern below.
    String url = TEXTURE_URL + texture(64, 32) + "?player=";
    UUID known = UUID.randomUUID();
    UUID broken = UUID.randomUUID();
    relay("skin " + known + " " + texture(64, 64) + " slim");
    relay("skin " + broken + " 99999");
    String knownUrl = url + known.toString().replace("-", "");
    // Before the loader is configured, the plain 64x32 texture comes back with no variant.
    assertTrue(run("texture " + knownUrl).endsWith(": 64x32 variant=none\n"));

    // The pattern's groups capture the texture id and the 32-hex-digit player id.
    relay("loader on 2 2 https://textures\\.texturehub\\.example/textures/(\\d+)\\?player=(\\p{XDigit}{32})");
    // Once configured, the loader serves the known player's relay skin, 64x64 and slim, in place
    // of the URL's own texture.
    until("texture " + knownUrl, ": 64x64 variant=slim");
    // A player with no relay skin is handed on and gets the URL's own texture.
    assertTrue(run("texture " + url + UUID.randomUUID().toString().replace("-", "")).endsWith(": 64x32 variant=none\n"));
    // A relay skin whose texture is missing is handed on in the same way.
    assertTrue(run("texture " + url + broken.toString().replace("-", "")).endsWith(": 64x32 variant=none\n"));
  }
}
