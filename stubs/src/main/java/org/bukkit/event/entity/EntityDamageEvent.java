// Stand-in for the Bukkit server API: an entity is damaged.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public EntityDamageEvent(Entity entity) {
        super(entity);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
