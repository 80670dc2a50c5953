// Stand-in for the Bukkit server API: the blocks a ray passes through, in order (3D DDA voxel traversal).
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {
    private final World world;
    private final double maxDistance;
    private final boolean still;
    private int x;
    private int y;
    private int z;
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    /** Distance along the ray at which it enters the next block on each axis. */
    private double tMaxX;
    private double tMaxY;
    private double tMaxZ;
    /** Distance along the ray between two block boundaries on each axis. */
    private final double tDeltaX;
    private final double tDeltaY;
    private final double tDeltaZ;
    private boolean started;

    /**
     * Walks from (start.x, start.y + yOffset, start.z) along the normalised direction; the first block is the
     * start block, and it stops once entering the next block would take more than maxDistance.
     */
    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        // Bukkit reads 0 as no limit; here it is a distance of 0.
        this.maxDistance = maxDistance;
        double ox = start.getX();
        double oy = start.getY() + yOffset;
        double oz = start.getZ();
        x = (int) Math.floor(ox);
        y = (int) Math.floor(oy);
        z = (int) Math.floor(oz);
        double len = direction.length();
        still = len == 0;
        double dx = still ? 0 : direction.getX() / len;
        double dy = still ? 0 : direction.getY() / len;
        double dz = still ? 0 : direction.getZ() / len;
        stepX = (int) Math.signum(dx);
        stepY = (int) Math.signum(dy);
        stepZ = (int) Math.signum(dz);
        tDeltaX = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dx);
        tDeltaY = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dy);
        tDeltaZ = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dz);
        tMaxX = firstBoundary(ox, x, dx);
        tMaxY = firstBoundary(oy, y, dy);
        tMaxZ = firstBoundary(oz, z, dz);
    }

    /** Distance along the ray from origin o (in block b) to the first boundary crossed on one axis. */
    private static double firstBoundary(double o, int b, double d) {
        if (d > 0) {
            return (b + 1 - o) / d;
        }
        if (d < 0) {
            return (o - b) / -d;
        }
        return Double.POSITIVE_INFINITY;
    }

    @Override
    public boolean hasNext() {
        if (!started) {
            return true;
        }
        return !still && Math.min(tMaxX, Math.min(tMaxY, tMaxZ)) <= maxDistance;
    }

    @Override
    public Block next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (!started) {
            started = true;
        } else if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
            x += stepX;
            tMaxX += tDeltaX;
        } else if (tMaxY <= tMaxZ) {
            y += stepY;
            tMaxY += tDeltaY;
        } else {
            z += stepZ;
            tMaxZ += tDeltaZ;
        }
        return world.getBlockAt(x, y, z);
    }
}
