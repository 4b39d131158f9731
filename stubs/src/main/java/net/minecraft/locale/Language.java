// Stand-in for Minecraft's Language: the client's translations, read from the lang files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> translations = new HashMap<>();

    public static void load(Map<String, String> loaded) {
        translations.putAll(loaded);
    }

    public static String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
