// Stand-in for LabyMod: an editable image.
package net.labymod.api.client.resources.texture;

import java.awt.image.BufferedImage;
import org.jetbrains.annotations.NotNull;

/** An ARGB image with the block operations skin processing needs. */
public final class GameImage {
  private final BufferedImage image;

  GameImage(BufferedImage image) {
    this.image = image;
  }

  public int getWidth() {
    return this.image.getWidth();
  }

  public int getHeight() {
    return this.image.getHeight();
  }

  public int getARGB(int x, int y) {
    return this.image.getRGB(x, y);
  }

  public void setARGB(int x, int y, int argb) {
    this.image.setRGB(x, y, argb);
  }

  /** Copies the w*h block at (sx,sy) of src to (dx,dy) of this image. */
  public void drawImage(@NotNull GameImage src, int dx, int dy, int sx, int sy, int w, int h) {
    this.image.setRGB(dx, dy, w, h, src.image.getRGB(sx, sy, w, h, null, 0, w), 0, w);
  }

  /** Makes the block fully opaque. */
  public void setNoAlpha(int x, int y, int w, int h) {
    for (int j = y; j < y + h; j++) {
      for (int i = x; i < x + w; i++) {
        this.image.setRGB(i, j, this.image.getRGB(i, j) | 0xFF000000);
      }
    }
  }

  /** Mirrors the block left-right in place. */
  public void flipHorizontally(int x, int y, int w, int h) {
    for (int j = y; j < y + h; j++) {
      int[] row = this.image.getRGB(x, j, w, 1, null, 0, w);
      for (int i = 0; i < w; i++) {
        this.image.setRGB(x + w - 1 - i, j, row[i]);
      }
    }
  }

  /** Swaps two w*h blocks. */
  public void swap(int x1, int y1, int x2, int y2, int w, int h) {
    int[] first = this.image.getRGB(x1, y1, w, h, null, 0, w);
    this.image.setRGB(x1, y1, w, h, this.image.getRGB(x2, y2, w, h, null, 0, w), 0, w);
    this.image.setRGB(x2, y2, w, h, first, 0, w);
  }
}
