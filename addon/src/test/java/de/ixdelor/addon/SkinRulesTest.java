/*
 * Tests SkinGameImageProcessor on images that are filled and edited pixel by pixel: square skins
 * are fixed in place, legacy skins are converted, hats are cleared, and wrong sizes are refused.
 * It also tests ProfileUtils against profiles carrying a base64 "textures" property, reading the
 * profile id there with a fallback and the original skin URL with its slim or classic model. The
 * static block starts the host through Harness before any image is made.
 */
package de.ixdelor.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.ixdelor.addon.skin.SkinGameImageProcessor;
import de.ixdelor.addon.skin.object.MojangSkinInfo;
import de.ixdelor.addon.util.ProfileUtils;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.labymod.api.Laby;
import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.resources.texture.GameImage;
import net.labymod.api.client.session.MinecraftServices;
import net.labymod.api.mojang.GameProfile;
import net.labymod.api.mojang.Property;
import org.junit.jupiter.api.Test;

/**
 * The rules skins rest on: SkinGameImageProcessor's conversion and ProfileUtils' reading of the
 * profile's textures property.
 */
class SkinRulesTest {

  /**
   * Fully opaque red.
   */
  private static final int RED = 0xFFFF0000;

  private final SkinGameImageProcessor processor = new SkinGameImageProcessor();

  static {
    // The host must be up: the processor takes its images from Laby.references().
    Harness.run("players");
  }

  /**
   * Fills every pixel with one ARGB value and wraps the image as a GameImage from the host's
   * provider.
   */
  private static GameImage image(int width, int height, int argb) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        image.setRGB(x, y, argb);
      }
    }
    return Laby.references().gameImageProvider().getImage(image);
  }

  @Test
  void squareSkinKeptWithOpaqueBaseAndTransparentHat() {
    GameImage skin = image(64, 64, 0x40000000);
    // A 64x64 skin comes back as the same object, changed in place.
    assertSame(skin, this.processor.processImage(skin));
    // The base layer (head at 8,8) is made opaque while keeping its color: 0x40000000 becomes
    // 0xFF000000.
    assertEquals(0xFF000000, skin.getARGB(8, 8));
    // The hat layer at 40,8 keeps its alpha of 0x40.
    assertEquals(0x40000000, skin.getARGB(40, 8));
  }

  @Test
  void legacySkinConvertedWithMirroredLeftLimbs() {
    GameImage legacy = image(64, 32, 0xFF000000);
    legacy.setARGB(44, 20, RED);
    legacy.setARGB(4, 20, RED);
    // The legacy skin's left limbs come from the right ones, mirrored within their face.
    GameImage skin = this.processor.processImage(legacy);
    assertEquals(64, skin.getHeight());
    assertEquals(RED, skin.getARGB(44, 20));
    // The right arm's front face starts at x 44; the left arm's front face is x 36 to 39, 32 rows
    // lower, so mirroring moves 44,20 to 39,52.
    assertEquals(RED, skin.getARGB(39, 52));
    // Likewise, the right leg at 4,20 maps to the left leg's last column, giving 23,52.
    assertEquals(RED, skin.getARGB(23, 52));
  }

  @Test
  void badSizesRefused() {
    // Each of these sizes is refused, including 2:1 ones that are not 64 wide.
    for (int[] size : new int[][] {{100, 50}, {32, 16}, {64, 48}}) {
      GameImage skin = image(size[0], size[1], 0);
      assertThrows(IllegalArgumentException.class, () -> this.processor.processImage(skin));
    }
  }

  @Test
  void legacyHatClearedOnlyWhenItsAreaIsOpaque() {
    GameImage opaque = image(64, 32, RED);
    // The transparent pixel at 60,30 lies outside the hat area, so the hat stays fully opaque and
    // is cleared to alpha 0 with its color kept, giving 0x00FF0000.
    opaque.setARGB(60, 30, 0);
    assertEquals(0x00FF0000, this.processor.processImage(opaque).getARGB(40, 8));

    GameImage seeThrough = image(64, 32, RED);
    // One half-transparent pixel inside the hat area keeps the whole hat, so 40,8 stays opaque
    // red.
    seeThrough.setARGB(60, 10, 0x7FFF0000);
    assertEquals(RED, this.processor.processImage(seeThrough).getARGB(40, 8));
  }

  /**
   * Puts the JSON, base64-encoded, in a "textures" property; null gives a profile with no
   * properties.
   */
  private static NetworkPlayerInfo player(UUID uniqueId, String texturesJson) {
    Map<String, Collection<Property>> properties = texturesJson == null ? Map.of() : Map.of("textures",
        List.of(new Property("textures", Base64.getEncoder().encodeToString(texturesJson.getBytes(StandardCharsets.UTF_8)))));
    return new NetworkPlayerInfo(new GameProfile(uniqueId, "Nick", properties),
        ResourceLocation.create("minecraft", "skin"), MinecraftServices.SkinVariant.CLASSIC);
  }

  @Test
  void profileIdReadFromTexturesPropertyElseFallback() {
    UUID own = UUID.randomUUID();
    UUID fallback = UUID.randomUUID();
    // An undashed id in mixed case parses to the same UUID as its dashed lowercase form.
    String json = "{\"profileId\": \"0123456789abcdef0123456789ABCDEF\"}";
    assertEquals(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"),
        ProfileUtils.extractUniqueIdFromProfile(player(own, json), fallback));
    // A non-hex id, like a missing property, gives the fallback rather than the profile's own id.
    assertEquals(fallback, ProfileUtils.extractUniqueIdFromProfile(player(own, "{\"profileId\": \"nick\"}"), fallback));
    assertEquals(fallback, ProfileUtils.extractUniqueIdFromProfile(player(own, null), fallback));
  }

  @Test
  void originalSkinSlimClassicOrAbsent() {
    UUID own = UUID.randomUUID();
    // %s takes the optional metadata part of the SKIN entry.
    String skin = "{\"textures\": {\"SKIN\": {\"url\": \"https://skins.example/a\"%s}}}";
    assertEquals(new MojangSkinInfo("https://skins.example/a", true),
        ProfileUtils.getOriginalInfo(player(own, skin.formatted(", \"metadata\": {\"model\": \"SLIM\"}"))));
    // Without metadata, the model counts as not slim.
    assertEquals(new MojangSkinInfo("https://skins.example/a", false), ProfileUtils.getOriginalInfo(player(own, skin.formatted(""))));
    // A textures property without a SKIN entry gives null, just as no property does.
    assertNull(ProfileUtils.getOriginalInfo(player(own, "{\"textures\": {}}")));
    assertNull(ProfileUtils.getOriginalInfo(player(own, null)));
  }
}
