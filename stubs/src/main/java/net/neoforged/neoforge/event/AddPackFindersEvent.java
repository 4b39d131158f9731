// Stand-in for NeoForge's AddPackFindersEvent: mods offer packs to the pack repository.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.bus.api.Event;

public class AddPackFindersEvent extends Event {
    private final List<RepositorySource> sources;

    public AddPackFindersEvent(List<RepositorySource> sources) {
        this.sources = sources;
    }

    public void addRepositorySource(RepositorySource source) {
        sources.add(source);
    }
}
