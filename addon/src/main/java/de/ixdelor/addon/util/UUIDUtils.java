package de.ixdelor.addon.util;

import java.util.UUID;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * Parses player ids as they come in profile texture properties and texture URLs.
 */
public class UUIDUtils {

    /**
     * \p{XDigit} accepts upper- and lower-case hex digits.
     */
    private static final Pattern UNDASHED = Pattern.compile("\\p{XDigit}{32}");
    private static final Pattern DASHED = Pattern.compile("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");

    /**
     * Returns null unless the input is a UUID with or without dashes.
     */
    public static @Nullable UUID parseUniqueId(@Nullable String input) {
        if (input != null && DASHED.matcher(input).matches()) {
            return UUID.fromString(input);
        }

        return parseUndashedUUID(input);
    }

    /**
     * Returns null unless the input is exactly 32 hex digits.
     */
    public static @Nullable UUID parseUndashedUUID(@Nullable String input) {
        if (input == null || !UNDASHED.matcher(input).matches()) {
            return null;
        }

        // The first 16 hex digits become the most significant 64 bits and the rest the least
        // significant. parseUnsignedLong accepts values above Long.MAX_VALUE, e.g.
        // ffffffffffffffff becomes -1.
        return new UUID(Long.parseUnsignedLong(input.substring(0, 16), 16), Long.parseUnsignedLong(input.substring(16), 16));
    }
}
