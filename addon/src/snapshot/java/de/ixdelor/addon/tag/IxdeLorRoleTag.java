/*
 * Shows the player's team tag, taken from the render snapshot, as a half-size name tag. The tag
 * appears only while the showStaffTags setting is on.
 */
package de.ixdelor.addon.tag;

import de.ixdelor.addon.IxdeLorAddon;
import de.ixdelor.addon.api.snapshot.IxdeLorExtraKeys;
import de.ixdelor.addon.api.snapshot.IxdeLorUserSnapshot;

import java.util.List;

import net.labymod.api.client.component.Component;
import net.labymod.api.client.entity.player.tag.tags.ComponentNameTag;
import net.labymod.api.client.render.state.entity.EntitySnapshot;

import org.jetbrains.annotations.NotNull;

public class IxdeLorRoleTag extends ComponentNameTag {

  @Override
  @NotNull
  protected List<Component> buildComponents(EntitySnapshot target) {
    // Entities without the addon snapshot keep the superclass's behaviour.
    if (!target.has(IxdeLorExtraKeys.IXDELOR_USER)) {
      return super.buildComponents(target);
    }

    IxdeLorUserSnapshot userSnapshot = target.get(IxdeLorExtraKeys.IXDELOR_USER);
    Component tag = userSnapshot.tag();

    // An empty list draws no tag for players whose snapshot captured none.
    if (tag == null) {
      return List.of();
    }

    return List.of(tag);
  }

  @Override
  public boolean isVisible() {
    return super.isVisible() && IxdeLorAddon.instance().configuration().showStaffTags();
  }

  @Override
  public float getScale() {
    // Fixed at half the normal name-tag size.
    return 0.5F;
  }

}
