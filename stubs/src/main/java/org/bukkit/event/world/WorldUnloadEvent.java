// Stand-in for the Bukkit server API: a world is unloaded.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.HandlerList;

public class WorldUnloadEvent extends WorldEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public WorldUnloadEvent(World world) {
        super(world);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
