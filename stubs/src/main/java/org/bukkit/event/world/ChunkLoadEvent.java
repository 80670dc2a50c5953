// Stand-in for the Bukkit server API: a chunk is loaded.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.HandlerList;

/**
 * Lacks isNewChunk, which Bukkit's event has.
 */
public class ChunkLoadEvent extends WorldEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Chunk chunk;

    public ChunkLoadEvent(Chunk chunk) {
        super(chunk.getWorld());
        this.chunk = chunk;
    }

    public Chunk getChunk() {
        return chunk;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
