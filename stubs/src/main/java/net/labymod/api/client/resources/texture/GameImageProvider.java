// Stand-in for LabyMod: creates game images.
package net.labymod.api.client.resources.texture;

import java.awt.image.BufferedImage;
import org.jetbrains.annotations.NotNull;

/** Creates ARGB game images. */
public final class GameImageProvider {
  /** A copy of the image as ARGB. */
  public @NotNull GameImage getImage(@NotNull BufferedImage image) {
    int w = image.getWidth();
    int h = image.getHeight();
    BufferedImage argb = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    argb.setRGB(0, 0, w, h, image.getRGB(0, 0, w, h, null, 0, w), 0, w);
    return new GameImage(argb);
  }

  /** A transparent image. */
  public @NotNull GameImage createImage(int width, int height) {
    return new GameImage(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
  }
}
