/*
 * Draws, at half scale, the team tag that TeamTagStorage holds for the rendered entity's UUID.
 */
package de.ixdelor.addon.tag;

import de.ixdelor.addon.IxdeLorAddon;

import net.labymod.api.client.entity.player.tag.tags.NameTag;
import net.labymod.api.client.render.font.RenderableComponent;

import org.jetbrains.annotations.Nullable;

public class TeamTagRenderer extends NameTag {


    private final TeamTagStorage teamTagStorage;

    public TeamTagRenderer(TeamTagStorage teamTagStorage) {
        this.teamTagStorage = teamTagStorage;
    }

    @Override
    protected @Nullable RenderableComponent getRenderableComponent() {
        // With staff tags switched off in the configuration, no component is returned, the same
        // result as a UUID with no stored tag.
        if (!IxdeLorAddon.instance().configuration().showStaffTags()) {
            return null;
        }

        return this.teamTagStorage.getTag(super.entity.getUniqueId());
    }

    @Override
    public float getScale() {
        return 0.5f;
    }
}
