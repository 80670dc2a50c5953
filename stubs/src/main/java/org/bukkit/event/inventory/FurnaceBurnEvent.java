// Stand-in for the Bukkit server API: a furnace burns a fuel item.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockEvent;

public class FurnaceBurnEvent extends BlockEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public FurnaceBurnEvent(Block furnace) {
        super(furnace);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
