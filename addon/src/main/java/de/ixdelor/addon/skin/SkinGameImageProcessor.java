/*
 * Normalises downloaded skin images before they are used as textures. A square image is kept as it
 * is, and its base-layer areas are made opaque. A 2:1 image is first converted to the square
 * layout: the head and body rows are copied, and the left arm and left leg are built from mirrored
 * copies of the right ones. The field holds the most recent input image, and the transparency
 * check and isResolutionValid read that field, so they see whatever processImage last received.
 */
package de.ixdelor.addon.skin;

import net.labymod.api.Laby;
import net.labymod.api.client.resources.texture.GameImage;
import net.labymod.api.client.resources.texture.GameImageProcessor;
import net.labymod.api.util.math.MathHelper;

import org.jetbrains.annotations.NotNull;

public class SkinGameImageProcessor implements GameImageProcessor {
    private GameImage image;

    @Override
    public @NotNull GameImage processImage(@NotNull GameImage image) {
        this.image = image;

        GameImage in = this.image;
        // Square images skip the resolution check entirely, so a 100x100 image is also accepted
        // unchanged.
        if(in.getWidth() == in.getHeight()) {
            this.removeTransparency(in, false);
            return in;
        }

        // A non-square image must have a width that is a power of two, at least 64, and exactly
        // twice its height. For example, 128x64 passes, while 64x48 throws.
        if(!this.isResolutionValid())
            throw new IllegalArgumentException("Invalid image dimensions for skin: " + in.getWidth() + "x" + in.getHeight());

        GameImage out = Laby.references().gameImageProvider().createImage(in.getWidth(), in.getWidth());

        // The scale factor relative to the 64-pixel base layout: a 64x32 input gives f=1, and a
        // 128x64 input gives f=2, doubling every offset and size.
        int f = in.getWidth() / 64; // Factor used for all operations

        // Copying head
        out.drawImage(in, 0, 0, 0, 0, 64 * f, 16 * f);

        // Copying body over
        out.drawImage(in, 16 * f, 16 * f, 16 * f, 16 * f, 24 * f, 16 * f);    //Upper body
        out.drawImage(in, 40 * f, 16 * f, 40 * f, 16 * f, 16 * f, 16 * f);    //Right arm

        // The right arm block at (40f,16f) is copied to the left-arm slot at (32f,48f), then
        // mirrored.
        this.drawFlipped16by16(out, in, 32 * f, 48 * f, 40 * f, 16 * f, f); // Mirrored right arm as left arm
        out.drawImage(in, 0, 16 * f, 0, 16 * f, 16 * f, 16 * f);              // Right leg
        this.drawFlipped16by16(out, in, 16 * f, 48 * f, 0, 16 * f, f);        // Mirrored right leg as left leg

        this.removeTransparency(out, true);
        return out;
    }

    /**
     * Uses fixed coordinates that are not multiplied by f: the head base area (0,0, 32x16), the
     * body row (0,16, 64x16) and the lower limb area (16,48, 32x16).
     */
    private void removeTransparency(GameImage out, boolean legacySkin) {
        // Make the base layer regions opaque
        out.setNoAlpha(0, 0, 32, 16);

        // Only converted 2:1 skins get the overlay check; square inputs keep their head overlay
        // pixels as they are.
        if (legacySkin) {
            this.doNotchTransparencyHack(out, 32, 0, 64, 16);
        }

        out.setNoAlpha(0, 16, 64, 16);
        out.setNoAlpha(16, 48, 32, 16);
    }

    /**
     * The end bounds are exclusive. If any pixel of the input image in the area has an alpha below
     * 128, the method returns without changes; for example, 0x7F alpha stops it, while 0x80 counts
     * as opaque.
     */
    private void doNotchTransparencyHack(GameImage out, int startX, int startY, int endX, int endY) {
        for (int x = startX; x < endX; ++x) {
            for (int y = startY; y < endY; ++y) {
                if ((this.image.getARGB(x, y) >> 24 & 0xFF) < 128) {
                    return;
                }
            }
        }

        for (int x = startX; x < endX; ++x) {
            for (int y = startY; y < endY; ++y) {
                // Masking with 0xFFFFFF keeps the RGB value but sets alpha to 0, so a fully opaque
                // overlay area becomes fully transparent.
                out.setARGB(x, y, this.image.getARGB(x, y) & 0xFFFFFF);
            }
        }
    }

    /**
     * Copies a 16f by 16f limb block, mirrors the four 4f-wide side faces (the rows from 4f down)
     * and the two 4f by 4f top and bottom squares in place, and then swaps the first and third
     * side faces. The result is a mirrored copy of the limb.
     */
    private void drawFlipped16by16(GameImage out, GameImage in, int dx, int dy, int sx, int sy, int f) {
        out.drawImage(in, dx, dy, sx, sy, 16 * f, 16 * f);
        out.flipHorizontally(dx, dy + 4 * f, 4 * f, 12 * f);
        out.flipHorizontally(dx + 4 * f, dy + 4 * f, 4 * f, 12 * f);
        out.flipHorizontally(dx + 8 * f, dy + 4 * f, 4 * f, 12 * f);
        out.flipHorizontally(dx + 12 * f, dy + 4 * f, 4 * f, 12 * f);
        out.flipHorizontally(dx + 4 * f, dy, 4 * f, 4 * f);
        out.flipHorizontally(dx + 8 * f, dy, 4 * f, 4 * f);
        out.swap(dx, dy + 4 * f, dx + 8 * f, dy + 4 * f, 4 * f, 12 * f);
    }

    /**
     * Reads the stored image, so it is meaningful only after processImage has set it.
     */
    public boolean isResolutionValid() {
        if (!MathHelper.isPowerOfTwo(this.image.getWidth())) {
            return false;
        } else if (this.image.getWidth() < 64) {
            return false;
        } else {
            return this.image.getWidth() == this.image.getHeight() || this.image.getWidth() == this.image.getHeight() * 2;
        }
    }
}
