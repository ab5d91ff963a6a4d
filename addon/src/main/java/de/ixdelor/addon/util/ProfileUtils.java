/*
 * Reads the first textures property of a player's profile, Base64-decodes it and parses the JSON
 * inside. One method takes the profile id from that JSON with a fallback UUID; the other builds a
 * MojangSkinInfo from the SKIN entry. Neither keeps state.
 */
package de.ixdelor.addon.util;

import com.google.gson.JsonObject;

import de.ixdelor.addon.skin.object.MojangSkinInfo;

import java.util.Base64;
import java.util.Collection;
import java.util.UUID;

import net.labymod.api.client.network.NetworkPlayerInfo;
import net.labymod.api.mojang.Property;
import net.labymod.api.util.GsonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProfileUtils {

    /**
     * Returns the fallback when there is no textures property or parseUndashedUUID yields null;
     * the JSON must hold a profileId string.
     */
    public static @NotNull UUID extractUniqueIdFromProfile(@NotNull NetworkPlayerInfo playerInfo, @NotNull UUID fallback) {
        Collection<Property> textureProperty = playerInfo.profile().getProperties().get("textures");
        if (textureProperty == null || textureProperty.isEmpty()) {
            return fallback;
        }

        // Only the first textures value is decoded, into a string in the platform default charset.
        String base64DecodedJson = new String(Base64.getDecoder().decode(textureProperty.stream().toList().get(0).getValue()));
        JsonObject jsonObject = GsonUtil.parse(base64DecodedJson).getAsJsonObject();
        UUID uniqueId = UUIDUtils.parseUndashedUUID(jsonObject.get("profileId").getAsString());

        if (uniqueId != null) {
            return uniqueId;
        }

        return fallback;
    }

    /**
     * Returns null when the textures property, the textures object or its SKIN entry is missing.
     */
    public static @Nullable MojangSkinInfo getOriginalInfo(@NotNull NetworkPlayerInfo playerInfo) {
        Collection<Property> textureProperty = playerInfo.profile().getProperties().get("textures");
        if (textureProperty == null || textureProperty.isEmpty()) {
            return null;
        }

        String base64DecodedJson = new String(Base64.getDecoder().decode(textureProperty.stream().toList().get(0).getValue()));
        JsonObject jsonObject = GsonUtil.parse(base64DecodedJson).getAsJsonObject();

        if (!jsonObject.has("textures")) {
            return null;
        }

        JsonObject textures = jsonObject.get("textures").getAsJsonObject();

        if (!textures.has("SKIN")) {
            return null;
        }

        JsonObject skin = textures.get("SKIN").getAsJsonObject();
        // Defaults to the classic model; only a metadata model equal to slim in any case sets it,
        // so SLIM gives true and default gives false.
        boolean slim = false;

        if (skin.has("metadata")) {
            JsonObject metaData = skin.get("metadata").getAsJsonObject();

            if (metaData.has("model")) {
                slim = metaData.get("model").getAsString().equalsIgnoreCase("slim");
            }
        }

        return new MojangSkinInfo(skin.get("url").getAsString(), slim);
    }
}
