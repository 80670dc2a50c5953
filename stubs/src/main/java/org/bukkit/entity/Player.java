// Stand-in for the Bukkit server API: an online player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender, Entity {
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private String locale = "en_us";
    private boolean op;
    private boolean swimming;
    private boolean sprinting;

    public Player(Server server, String name, UUID uniqueId, Location location) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /** A copy of the player's location. */
    @Override
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public Location getEyeLocation() {
        return location.add(0, 1.62, 0);
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    /** Moves the player; fires PlayerChangedWorldEvent when the world changes. */
    public boolean teleport(Location to) {
        // No PlayerTeleportEvent is fired and the result is always true, unlike Bukkit, where a
        // cancelled teleport returns false.
        World from = location.getWorld();
        location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
        if (from != to.getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    // The stand-in's players never sneak, sleep, fly or glide.
    public boolean isSneaking() {
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    public boolean isFlying() {
        return false;
    }

    public boolean isGliding() {
        return false;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    /** Stores the effect by its type, replacing any earlier one. */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /** Keeps the message and prints "[name] message" to standard output. */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /** The messages sent so far (the live list, so tests can clear it). */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Grants a permission by name. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /** True for an op or a granted permission. */
    @Override
    public boolean hasPermission(Permission permission) {
        // Ignores the permission's default, unlike Bukkit: an op passes even a permission whose
        // default is false, and a non-op fails one whose default is true unless it was added by
        // name.
        return op || permissions.contains(permission.getName());
    }
}
