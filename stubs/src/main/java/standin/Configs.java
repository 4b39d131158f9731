// Stand-in host: reads a mod's config file, or writes it with its defaults, as FML does at load.
package standin;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

public final class Configs {
    public static void load(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.fileName());
        try {
            if (Files.exists(file)) {
                CommentedConfig toml;
                try (Reader reader = Files.newBufferedReader(file)) {
                    toml = new TomlParser().parse(reader);
                }
                for (ConfigValue<?> value : config.spec().getValues()) {
                    read(value, toml.get(value.getPath()));
                }
            } else {
                CommentedConfig toml = TomlFormat.newConfig(LinkedHashMap::new);
                for (ConfigValue<?> value : config.spec().getValues()) {
                    toml.set(value.getPath(), value.getDefault());
                    if (value.getComment() != null) {
                        toml.setComment(value.getPath(), value.getComment());
                    }
                    read(value, null);
                }
                Files.createDirectories(file.getParent());
                new TomlWriter().write(toml, file, WritingMode.REPLACE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> void read(ConfigValue<T> value, Object raw) {
        T fallback = value.getDefault();
        if (raw instanceof Long l && fallback instanceof Integer && l == l.intValue()) {
            raw = l.intValue();
        }
        Class<?> type = fallback.getClass();
        @SuppressWarnings("unchecked")
        T read = type.isInstance(raw) ? (T) raw : fallback;
        value.set(read);
    }
}
