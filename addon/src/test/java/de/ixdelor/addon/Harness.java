package de.ixdelor.addon;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.function.Executable;
import stubs.host.GameHost;
import stubs.relay.RelayServer;

/**
 * The program as it joins itself, once per test JVM: the relay stand-in, and the game host stand-in
 * with the addon loaded from its addon.json and connected to the relay.
 */
final class Harness {

  /**
   * Shared by every test class in the JVM, as is each Output's read position.
   */
  static final Output HOST = new Output();
  static final Output RELAY = new Output();
  private static final RelayServer RELAY_SERVER = new RelayServer(new PrintStream(RELAY, true, StandardCharsets.UTF_8));
  private static final GameHost GAME_HOST = new GameHost(new PrintStream(HOST, true, StandardCharsets.UTF_8));
  /**
   * Texture ids count up from 101, so they never meet 0 (skin reset) or the unserved ids 88888 and
   * 99999.
   */
  private static int textures = 100;

  static {
    // The relay must be listening before the host loads, or the first "core" login has nothing to
    // connect to.
    try {
      RELAY_SERVER.start();
      GAME_HOST.load(Harness.class.getClassLoader());
      run("core");
      RELAY.expect("login Player");
    } catch (Throwable throwable) {
      // After a failed static init, each later use of Harness throws NoClassDefFoundError, so all
      // dependent tests fail.
      throw new ExceptionInInitializerError(throwable);
    }
  }

  /** Runs a host console command and returns what it printed meanwhile. */
  static String run(String command) {
    // Anything another thread prints during execute is returned as well.
    int from = HOST.text().length();
    GAME_HOST.execute(command);
    return HOST.text().substring(from);
  }

  static void relay(String command) {
    RELAY_SERVER.execute(command);
  }

  /** Repeats the host command until its output holds the text, 12 seconds at most. */
  static void until(String command, String text) throws InterruptedException {
    // The check runs after each failed attempt, polling every 200 ms until the 12-second deadline.
    for (long end = System.currentTimeMillis() + 12_000; !run(command).contains(text); Thread.sleep(200)) {
      assertTrue(System.currentTimeMillis() < end, command + " never printed " + text);
    }
  }

  static UUID join(String name) {
    // A random UUID per join keeps players from different tests apart in the shared host.
    UUID uniqueId = UUID.randomUUID();
    run("join " + name + " " + uniqueId);
    return uniqueId;
  }

  /** Gives the relay a blank PNG of that size under a new texture id. */
  static int texture(int width, int height) throws IOException {
    Path png = Files.createTempFile("texture", ".png");
    ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
    // Pre-increment: the first texture gets id 101.
    relay("texture " + ++textures + " " + png);
    return textures;
  }

  /** Runs the action while the relay is down, then starts it again and reconnects. */
  static void offline(Executable action) throws Throwable {
    RELAY_SERVER.stop();
    // Waits without a limit until the client has noticed the loss; otherwise the action could
    // still run connected.
    while (IxdeLorAddon.instance().references().network().getClient().isConnected()) {
      Thread.sleep(50);
    }
    try {
      action.execute();
    } finally {
      RELAY_SERVER.start();
      run("core");
      RELAY.expect("login Player");
    }
  }

  /** Output of one program; expect() reads it in order. */
  static final class Output extends ByteArrayOutputStream {

    /**
     * Read position: one expected line is consumed once, so expecting the same text twice needs
     * two prints.
     */
    private int read;

    String text() {
      return this.toString(StandardCharsets.UTF_8);
    }

    /** Waits up to 12 seconds for the text after the last one expected, and reads past it. */
    synchronized void expect(String text) throws InterruptedException {
      // wait releases the monitor that ByteArrayOutputStream's synchronized writes need; sleeping
      // here would block the writers.
      for (long end = System.currentTimeMillis() + 12_000; ; this.wait(100)) {
        int at = this.text().indexOf(text, this.read);
        if (at >= 0) {
          this.read = at + text.length();
          return;
        }
        if (System.currentTimeMillis() > end) {
          fail("never printed: " + text + "\n" + this.text().substring(this.read));
        }
      }
    }
  }
}
