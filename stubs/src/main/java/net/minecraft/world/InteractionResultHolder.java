// Stand-in for Minecraft's InteractionResultHolder: a result with the stack left in hand.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> consume(T object) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public T getObject() {
        return object;
    }
}
