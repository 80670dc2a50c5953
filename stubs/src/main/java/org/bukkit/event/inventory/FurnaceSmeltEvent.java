// Stand-in for the Bukkit server API: a furnace smelts an item.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockEvent;

public class FurnaceSmeltEvent extends BlockEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public FurnaceSmeltEvent(Block furnace) {
        super(furnace);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
