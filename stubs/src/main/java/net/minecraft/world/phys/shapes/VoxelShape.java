// Stand-in for Minecraft's VoxelShape: a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    /**
     * Returns the same shape unmerged, unlike Minecraft.
     */
    public VoxelShape optimize() {
        return this;
    }

    public AABB bounds() {
        return boxes.stream().reduce(AABB::minmax).orElseThrow(() -> new UnsupportedOperationException("No bounds for empty shape."));
    }

    public List<AABB> toAabbs() {
        return boxes;
    }
}
