// Stand-in for LabyMod: a resource location (namespace:path).
package net.labymod.api.client.resources;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A location {@code namespace:path}, equal by both; carries mutable metadata. */
public final class ResourceLocation {
  private final String namespace;
  private final String path;
  private final Metadata metadata = new Metadata();

  private ResourceLocation(String namespace, String path) {
    this.namespace = namespace;
    this.path = path;
  }

  public static @NotNull ResourceLocation create(@NotNull String namespace, @NotNull String path) {
    return new ResourceLocation(namespace, path);
  }

  public @NotNull String getNamespace() {
    return this.namespace;
  }

  public @NotNull Metadata metadata() {
    return this.metadata;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ResourceLocation l && l.namespace.equals(this.namespace) && l.path.equals(this.path);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.namespace, this.path);
  }

  @Override
  public String toString() {
    return this.namespace + ":" + this.path;
  }

  /** Key/value metadata of a location. */
  public static final class Metadata {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void set(@NotNull String key, @NotNull Object value) {
      this.values.put(key, value);
    }

    public @Nullable Object get(@NotNull String key) {
      return this.values.get(key);
    }
  }
}
