// Stand-in for FML's ModList: the loaded mods' files by mod id.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModList {
    private static final ModList instance = new ModList();
    private final Map<String, IModFileInfo> files = new HashMap<>();

    public static ModList get() {
        return instance;
    }

    public void add(String modId, IModFileInfo file) {
        files.put(modId, file);
    }

    public IModFileInfo getModFileById(String modId) {
        return files.get(modId);
    }
}
