// Stand-in for NeoForge's DeferredRegister: collects entries and registers them on their RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<ResourceLocation, Entry<T, ? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>((ResourceKey<? extends Registry<T>>) registry.key(), namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static DataComponents createDataComponents(String namespace) {
        return new DataComponents(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(registryKey, id);
        if (entries.putIfAbsent(id, new Entry<>(holder, supplier)) != null) throw new IllegalArgumentException("Duplicate registration " + id);
        return holder;
    }

    /**
     * Calling this a second time adds another listener here, so each entry would register twice,
     * unlike NeoForge, which throws when a DeferredRegister is attached to more than one event
     * bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        seenRegisterEvent = true;
        Registry<T> registry = BuiltInRegistries.byKey(registryKey);
        entries.forEach((id, entry) -> entry.register(registry, id));
    }

    private record Entry<T, I extends T>(DeferredHolder<T, I> holder, Supplier<? extends I> supplier) {
        void register(Registry<T> registry, ResourceLocation id) {
            holder.bind(registry.register(id, supplier.get()));
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        protected DataComponents(String namespace) {
            super(BuiltInRegistries.DATA_COMPONENT_TYPE.key(), namespace);
        }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(String name, UnaryOperator<DataComponentType.Builder<D>> builder) {
            return register(name, () -> builder.apply(DataComponentType.builder()).build());
        }
    }
}
