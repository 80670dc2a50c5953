// Stand-in for the Bukkit server API: a world, keeping its blocks, biomes, time and weather.
package org.bukkit;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class World {
    /** Temperature of each biome, as getTemperature reports it. */
    private static final Map<Biome, Double> TEMPERATURES = new EnumMap<>(Biome.class);

    static {
        TEMPERATURES.put(Biome.DESERT, 2.0);
        TEMPERATURES.put(Biome.NETHER_WASTES, 2.0);
        TEMPERATURES.put(Biome.JUNGLE, 0.95);
        TEMPERATURES.put(Biome.PLAINS, 0.8);
        TEMPERATURES.put(Biome.SWAMP, 0.8);
        TEMPERATURES.put(Biome.FOREST, 0.7);
        TEMPERATURES.put(Biome.OCEAN, 0.5);
        TEMPERATURES.put(Biome.THE_END, 0.5);
        TEMPERATURES.put(Biome.TAIGA, 0.25);
        TEMPERATURES.put(Biome.SNOWY_PLAINS, 0.0);
    }

    public enum Environment { NORMAL, NETHER, THE_END }

    private record BlockKey(int x, int y, int z) {
    }

    private final Server server;
    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Environment environment;
    private final Map<BlockKey, Block> blocks = new LinkedHashMap<>();
    private final Map<Long, Biome> biomes = new HashMap<>();
    private long time;
    private boolean storm;
    private boolean thundering;

    public World(Server server, String name, Environment env) {
        this.server = server;
        this.name = name;
        this.environment = env;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xffffffffL);
    }

    public String getName() {
        return name;
    }

    public UUID getUID() {
        return uid;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stores the value as given, so getTime returns it unchanged (30000 stays 30000), unlike a
     * real server, which keeps the time of day in 0 to 23999.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    /** The temperature of the biome in that column. */
    public double getTemperature(int x, int z) {
        return TEMPERATURES.get(getBiome(x, z));
    }

    /**
     * Fixed -64 and 320 for every environment, unlike a real server, where nether and end worlds
     * report their own heights.
     */
    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    /** Always the same Block object for the same coordinates. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new BlockKey(x, y, z), k -> new Block(this, x, y, z));
    }

    /**
     * A column never set reads as PLAINS, unlike a real world, whose biomes come from generation.
     */
    public Biome getBiome(int x, int z) {
        return biomes.getOrDefault(column(x, z), Biome.PLAINS);
    }

    public void setBiome(int x, int z, Biome biome) {
        biomes.put(column(x, z), biome);
    }

    /** A chunk for every distinct (x &gt;&gt; 4, z &gt;&gt; 4) of the blocks this world holds. */
    public Chunk[] getLoadedChunks() {
        Set<Long> seen = new LinkedHashSet<>();
        List<Chunk> result = new ArrayList<>();
        for (BlockKey k : blocks.keySet()) {
            if (seen.add(column(k.x() >> 4, k.z() >> 4))) {
                result.add(new Chunk(this, k.x() >> 4, k.z() >> 4));
            }
        }
        return result.toArray(new Chunk[0]);
    }

    /** The blocks this world holds within chunk (cx, cz), for Chunk. */
    List<Block> blocksInChunk(int cx, int cz) {
        List<Block> result = new ArrayList<>();
        for (Map.Entry<BlockKey, Block> e : blocks.entrySet()) {
            if (e.getKey().x() >> 4 == cx && e.getKey().z() >> 4 == cz) {
                result.add(e.getValue());
            }
        }
        return result;
    }
}
