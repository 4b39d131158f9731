// Stand-in host: the connection between the integrated client and its server; each payload passes through its stream codec to its handler on the other side.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class Network {
    private static final Map<ResourceLocation, Registration<?>> payloads = new HashMap<>();
    static ServerLevel server;

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        payloads.put(type.id(), new Registration<>(codec, handler));
    }

    public static void toServer(CustomPacketPayload payload) {
        String name = Minecraft.getInstance().player.getScoreboardName();
        deliver(payload, server.players().stream().filter(player -> player.getScoreboardName().equals(name)).findFirst().orElseThrow());
    }

    public static void toClient(ServerPlayer player, CustomPacketPayload payload) {
        LocalPlayer client = client(player);
        if (client == null) player.sentPayloads.add(payload);
        else deliver(payload, client);
    }

    public static void openScreen(ServerPlayer player, AbstractContainerMenu menu, Component title, BlockPos pos) {
        LocalPlayer client = client(player);
        if (client == null) return;
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf();
        data.writeBlockPos(pos);
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, client.getInventory(), data);
        client.containerMenu = clientMenu;
        menu.setSynchronizer((serverMenu, id, value) -> clientMenu.setData(id, value));
        Minecraft.getInstance().setScreen(MenuScreens.create(clientMenu, client.getInventory(), title));
    }

    static LocalPlayer client(Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null && minecraft.player != null && minecraft.player.getScoreboardName().equals(player.getScoreboardName()) ? minecraft.player : null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Player receiver) {
        Registration<T> registration = (Registration<T>) payloads.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec.encode(buffer, payload);
        registration.handler.handle(registration.codec.decode(buffer), new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the calling thread, unlike NeoForge, which queues it
                // for the main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
