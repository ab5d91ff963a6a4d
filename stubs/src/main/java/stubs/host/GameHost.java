// Stand-in for LabyMod: the game host program and its console.
package stubs.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.ixdelor.core.api.event.CoreAuthenticatedEvent;
import de.ixdelor.core.api.event.CoreUnauthenticatedEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import net.labymod.api.Laby;
import net.labymod.api.LabyAPI;
import net.labymod.api.References;
import net.labymod.api.addon.LabyAddon;
import net.labymod.api.client.Minecraft;
import net.labymod.api.client.component.Component;
import net.labymod.api.client.entity.player.interaction.AbstractBulletPoint;
import net.labymod.api.client.gui.screen.widget.widgets.input.ButtonWidget;
import net.labymod.api.client.gui.screen.widget.widgets.input.SwitchWidget;
import net.labymod.api.client.network.ClientPacketListener;
import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.client.render.matrix.Stack;
import net.labymod.api.client.resources.ResourceLocation;
import net.labymod.api.client.resources.texture.CompletableTextureImage;
import net.labymod.api.client.resources.texture.GameImage;
import net.labymod.api.client.resources.texture.GameImageProvider;
import net.labymod.api.client.resources.texture.TextureRepository;
import net.labymod.api.client.session.MinecraftServices.SkinVariant;
import net.labymod.api.configuration.loader.property.ConfigProperty;
import net.labymod.api.configuration.settings.annotation.SettingSection;
import net.labymod.api.event.client.network.playerinfo.PlayerInfoAddEvent;
import net.labymod.api.event.client.network.playerinfo.PlayerInfoRemoveEvent;
import net.labymod.api.event.client.network.server.ServerDisconnectEvent;
import net.labymod.api.mojang.GameProfile;
import net.labymod.api.mojang.Property;
import net.labymod.api.mojang.texture.MojangTextureService;
import net.labymod.api.mojang.texture.MojangTextureType;
import net.labymod.api.reference.ReferenceStorageAccessor;
import net.labymod.api.util.MethodOrder;
import net.labymod.api.util.OrderedRegistry;
import net.labymod.api.util.logging.Logging;
import org.jetbrains.annotations.NotNull;

/** The game host: installs the host, loads an addon and runs console commands, one a line. */
public final class GameHost {
  private final PrintStream out;
  private final LabyAPI api;
  private final Logging log;
  private LabyAddon<?> addon;
  private int textures;

  /** Installs the host (player name from the {@code host.name} property, default "Player"), printing to {@code out}. */
  public GameHost(@NotNull PrintStream out) {
    this.out = out;
    this.log = new Logging("host", out);
    String name = System.getProperty("host.name", "Player");
    this.api = new LabyAPI(out, new Minecraft.Session(name, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8))));
    // The controller given here only prints each notification as one console line of its plain
    // title and text and ignores its icon, type and duration, whereas LabyMod shows notifications
    // as toasts on screen.
    Laby.install(this.api, new References(new OrderedRegistry<>(), new GameImageProvider(), new TextureRepository(),
        new MojangTextureService(), n -> out.println("[notification] " + n.title().plainText() + ": " + n.text().plainText())));
  }

  /** Usage: {@code GameHost <addon-jar>}; reads commands from standard input until quit or its end. */
  public static void main(String[] args) throws Exception {
    GameHost host = new GameHost(System.out);
    host.load(new URLClassLoader(new URL[] {Path.of(args[0]).toUri().toURL()}, GameHost.class.getClassLoader()));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line = in.readLine();
    while (line != null && host.execute(line)) {
      line = in.readLine();
    }
    System.exit(0);
  }

  /** Loads and enables the addon named by the loader's addon.json, with its i18n and references. */
  public void load(@NotNull ClassLoader loader) throws Exception {
    JsonObject json;
    try (InputStream in = loader.getResourceAsStream("addon.json")) {
      json = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(in, "addon.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }
    String namespace = json.get("namespace").getAsString();
    String mainClass = json.get("mainClass").getAsString();
    try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/i18n/en_us.json")) {
      if (in != null) {
        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
            .forEach(e -> Component.addTranslation(e.getKey(), e.getValue().getAsString()));
      }
    }
    this.addon = (LabyAddon<?>) loader.loadClass(mainClass).getDeclaredConstructor().newInstance();
    this.addon.load(new Logging(namespace, this.out), ServiceLoader.load(ReferenceStorageAccessor.class, loader).findFirst().orElseThrow());
    this.out.println("host: loaded " + namespace + " (" + mainClass + ")");
  }

  /** Runs one console line; false at {@code quit}. */
  public boolean execute(@NotNull String line) {
    String[] a = line.trim().split("\\s+");
    try {
      switch (a[0]) {
        case "" -> { }
        case "quit" -> {
          return false;
        }
        case "core" -> {
          if (a.length == 1) {
            this.api.eventBus().fire(new CoreUnauthenticatedEvent());
          } else if (a.length == 3 && a[1].equals("auth")) {
            this.api.eventBus().fire(new CoreAuthenticatedEvent(serverId -> a[2]));
          } else {
            throw new IllegalArgumentException();
          }
        }
        case "wait" -> Thread.sleep(Long.parseLong(a[1]));
        case "texture" -> this.texture(a[1]);
        case "join", "leave", "disconnect", "players", "tags", "menu", "settings", "set", "press" -> {
          FutureTask<Void> task = new FutureTask<>(() -> {
            this.game(a);
            return null;
          });
          this.api.minecraft().executeOnRenderThread(task);
          try {
            task.get();
          } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
          }
        }
        default -> this.out.println("unknown command: " + line);
      }
    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
      this.out.println("wrong arguments: " + line);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (RuntimeException e) {
      this.log.error("Command failed: {}", line, e);
    }
    return true;
  }

  private void game(String[] a) throws ReflectiveOperationException {
    Minecraft minecraft = this.api.minecraft();
    switch (a[0]) {
      case "join" -> this.join(a, minecraft);
      case "leave" -> {
        NetworkPlayerInfo player = this.player(a[1]);
        this.tabList().remove(player);
        this.api.eventBus().fire(new PlayerInfoRemoveEvent(player));
      }
      case "disconnect" -> {
        this.api.eventBus().fire(new ServerDisconnectEvent());
        minecraft.setClientPacketListener(null);
      }
      case "players" -> this.tabList().forEach(this::printPlayer);
      case "tags" -> {
        NetworkPlayerInfo player = this.player(a[1]);
        int drawn = 0;
        for (var tag : this.api.tagRegistry().entries()) {
          String what = tag.value().draw(player);
          if (what != null) {
            this.out.println(tag.id() + " " + tag.position() + ": " + what);
            drawn++;
          }
        }
        if (drawn == 0) {
          this.out.println("no tags");
        }
      }
      case "menu" -> {
        NetworkPlayerInfo player = this.player(a[1]);
        List<AbstractBulletPoint> entries = this.api.interactionMenuRegistry().entries().stream().filter(e -> e.isVisible(player)).toList();
        if (a.length > 2) {
          entries.get(Integer.parseInt(a[2]) - 1).execute(player);
        } else if (entries.isEmpty()) {
          this.out.println("no entries");
        } else {
          for (int i = 0; i < entries.size(); i++) {
            this.out.println((i + 1) + ". " + entries.get(i).getTitle().plainText());
          }
        }
      }
      case "settings" -> this.settings();
      default -> this.change(a);
    }
  }

  private void join(String[] a, Minecraft minecraft) {
    UUID uniqueId = UUID.fromString(a[2]);
    String url = a.length > 3 ? a[3] : null;
    if (a.length > 4 && !a[4].equals("slim")) {
      throw new IllegalArgumentException();
    }
    String textures = "{\"profileId\": \"" + uniqueId.toString().replace("-", "") + "\"" + (url == null ? "" : ", \"textures\": "
        + "{\"SKIN\": {\"url\": \"" + url + "\"" + (a.length > 4 ? ", \"metadata\": {\"model\": \"slim\"}" : "") + "}}") + "}";
    if (minecraft.getClientPacketListener() == null) {
      minecraft.setClientPacketListener(new ClientPacketListener());
    }
    this.tabList().stream().filter(p -> p.getName().equals(a[1])).findFirst().ifPresent(old -> {
      this.tabList().remove(old);
      this.api.eventBus().fire(new PlayerInfoRemoveEvent(old));
    });
    MojangTextureService mojang = Laby.references().mojangTextureService();
    ResourceLocation skin = mojang.getDefaultTexture(uniqueId, MojangTextureType.SKIN);
    String value = Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8));
    NetworkPlayerInfo player = new NetworkPlayerInfo(new GameProfile(uniqueId, a[1],
        Map.of("textures", List.of(new Property("textures", value)))), skin, mojang.getVariant(skin));
    this.tabList().add(player);
    if (url != null) {
      mojang.applySkinTexture(uniqueId, a.length > 4 ? SkinVariant.SLIM : SkinVariant.CLASSIC, url);
    }
    this.api.eventBus().fire(new PlayerInfoAddEvent(player));
  }

  private void printPlayer(NetworkPlayerInfo player) {
    GameImage image = Laby.references().textureRepository().getImage(player.skinTexture());
    List<String> badges = new ArrayList<>();
    for (var badge : Laby.references().badgeRegistry().entries()) {
      Stack stack = new Stack();
      if (badge.value().renderIfVisible(stack, 0, 0, player)) {
        badges.add(badge.id() + ": " + String.join(", ", stack.drawn()));
      }
    }
    this.out.println(player.getName() + " " + player.getUniqueId() + " skin=" + player.skinTexture() + " variant=" + player.getSkin().getSkinVariant()
        + " image=" + (image == null ? "none" : image.getWidth() + "x" + image.getHeight()) + " badges=" + badges);
  }

  private Collection<NetworkPlayerInfo> tabList() {
    ClientPacketListener listener = this.api.minecraft().getClientPacketListener();
    return listener == null ? List.of() : listener.getNetworkPlayerInfos();
  }

  private NetworkPlayerInfo player(String name) {
    return this.tabList().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow(IllegalArgumentException::new);
  }

  /** The config's switches and buttons in MethodOrder order; none before registerSettingCategory(). */
  private List<AccessibleObject> entries() {
    List<AccessibleObject> rest = new ArrayList<>();
    List<AccessibleObject> sorted = new ArrayList<>();
    if (this.addon == null || !this.addon.isSettingCategoryRegistered()) {
      return sorted;
    }
    Class<?> type = this.addon.configuration().getClass();
    for (Field field : type.getDeclaredFields()) {
      if (field.isAnnotationPresent(SwitchWidget.SwitchSetting.class)) {
        rest.add(field);
      }
    }
    for (Method method : type.getDeclaredMethods()) {
      if (method.isAnnotationPresent(ButtonWidget.ButtonSetting.class)) {
        rest.add(method);
      }
    }
    for (String previous = null; !rest.isEmpty(); ) {
      String after = previous;
      AccessibleObject next = rest.stream().filter(e -> Objects.equals(after, e.isAnnotationPresent(MethodOrder.class)
          ? e.getAnnotation(MethodOrder.class).after() : null)).findFirst().orElse(rest.get(0));
      rest.remove(next);
      next.setAccessible(true);
      sorted.add(next);
      previous = ((Member) next).getName();
    }
    return sorted;
  }

  private void settings() throws IllegalAccessException {
    for (AccessibleObject entry : this.entries()) {
      String name = ((Member) entry).getName();
      if (entry instanceof Field field) {
        ConfigProperty<?> property = (ConfigProperty<?>) field.get(this.addon.configuration());
        if (!property.isVisible()) {
          continue;
        }
        name += Boolean.TRUE.equals(property.get()) ? ": on" : ": off";
      } else {
        name += ": button";
      }
      SettingSection section = entry.getAnnotation(SettingSection.class);
      if (section != null) {
        this.out.println("[" + section.value() + "]");
      }
      this.out.println(name);
    }
  }

  /** {@code set <switch> on|off} and {@code press <button>}. */
  @SuppressWarnings("unchecked")
  private void change(String[] a) throws ReflectiveOperationException {
    AccessibleObject entry = this.entries().stream().filter(e -> ((Member) e).getName().equals(a[1])).findFirst().orElseThrow(IllegalArgumentException::new);
    if (a[0].equals("press") && entry instanceof Method method) {
      method.invoke(this.addon.configuration());
    } else if (a[0].equals("set") && entry instanceof Field field && (a[2].equals("on") || a[2].equals("off"))) {
      ((ConfigProperty<Boolean>) field.get(this.addon.configuration())).set(a[2].equals("on"));
    } else {
      throw new IllegalArgumentException();
    }
  }

  /** Loads the URL through the texture repository and prints its size and variant metadata, or failed. */
  private void texture(String url) throws InterruptedException {
    ResourceLocation location = ResourceLocation.create("host", "textures/" + ++this.textures);
    CompletableTextureImage target = new CompletableTextureImage();
    CompletableFuture.runAsync(() -> Laby.references().textureRepository().executeTextureLoader(url, location, target));
    try {
      GameImage image = target.get(15, TimeUnit.SECONDS).image();
      this.out.println("texture " + url + ": " + image.getWidth() + "x" + image.getHeight()
          + " variant=" + Objects.requireNonNullElse(location.metadata().get("variant"), "none"));
    } catch (ExecutionException | TimeoutException e) {
      this.out.println("texture " + url + ": failed");
    }
  }
}
