// Stand-in for LabyMod: a Mojang profile property.
package net.labymod.api.mojang;

/** A named profile property. */
public record Property(String name, String value) {
  public String getValue() {
    return this.value;
  }
}
