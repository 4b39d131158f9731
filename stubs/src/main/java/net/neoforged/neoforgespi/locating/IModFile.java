// Stand-in for NeoForge's IModFile: the folder or jar a mod was loaded from.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... path);
}
