package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.HeatSource
import net.fensalor.mc.plugins.Caliditas.PlayerData
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.entity.Player

/**
 * This class analyses the player environment and adds [Flag] elements to a [PlayerData] element's
 * flags according to player's surrounding heat sources.
 *
 * @see Flag
 */
class HeatSourceFlagsCollector : FlagsCollector
{
    /*
        Due to the fact that more than one [Flag] may be detected at one time (and we should consider always the
        most "important" one), all the flags detected while collecting them are placed in a set and only the
        most "important" one is kept - basing on the order in [importanceList].
        Array's flags order represents the importance value of each
        (a smaller index means a bigger importance).
    */

    private val importanceList = arrayOf(
        Flag("STANDING_IN_LAVA", 1),
        Flag("STANDING_NEAR_LAVA", 1),
        Flag("STANDING_ON_HEAT_SOURCE", 1),
        Flag("STANDING_NEAR_HEAT_SOURCE", 1),
        Flag("STANDING_AROUND_HEAT_SOURCE", 1),
        Flag("HEAT_FROM_TORCH", 1)
    )

    /**
     * [Flag] collecting method.
     *
     * A player has assigned following flags:
     * - STANDING_IN_LAVA
     * - STANDING_NEAR_LAVA
     * - STANDING_ON_HEAT_SOURCE
     * - STANDING_NEAR_HEAT_SOURCE
     * - STANDING_AROUND_HEAT_SOURCE
     * - HEAT_FROM_TORCH
     *
     * @param player Player's instance.
     * @see PlayerData
     */
    override fun collectFlags(player: Player)
    {
        val heatSources = LoadersManagerHelper.getHeatSourceLoader(player.world).sources
        // if there are no heat sources inside the world where the player is, we will collect no flag
        if (heatSources.isEmpty()) return

        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        // Only one of the tiered flags collected in this set is added at the end, after ranking
        // against importanceList.
        val flagsSet = HashSet<Flag>()
        val heatSourceDistancesMap = distanceFromHeatSourcesInRadius(player, heatSources)
        val heatSourceRadiusMap = HashMap<Material, Int>()
        // Keyed by material, so if two heat sources share a material, the one iterated last sets
        // the radius.
        heatSources.forEach { heatSourceRadiusMap[it.material] = it.radius }

        // we take every element from the map [heatSourceDistancesMap]
        heatSourceDistancesMap.forEach { (material: Material, distanceFromHeatSource: Double) ->
            // if distance is not -1.0 and within the source's own radius then we are close to that heat source
            if (distanceFromHeatSource != -1.0 && distanceFromHeatSource <= heatSourceRadiusMap[material]!!)
            {
                // Added straight to the player data, outside the ranking, so it sits alongside
                // whichever tiered flag wins. It is added again for each material found nearby.
                pd.addFlag(Flag("INFLUENCED_BY_ANY_HEAT_SOURCE", player.world))
                // Torches have no distance tiers: any torch found in range gives HEAT_FROM_TORCH.
                if (material == Material.TORCH || material == Material.WALL_TORCH) // torches
                {
                    flagsSet.add(Flag("HEAT_FROM_TORCH", player.world)) // we add the flag to the helper set
                }
                else // campfires, furnaces and lava
                {
                    // 1 because having some distance between us and the heat source (even if marginal)
                    // does not seem to be apart of the whole possibility to get a heat damage
                    if (distanceFromHeatSource < 1) // standing on the heat source
                    {
                        if (material == Material.LAVA)
                        {
                            flagsSet.add(Flag("STANDING_IN_LAVA", player.world)) // we add the flag to the helper set
                        }
                        else
                        {
                            flagsSet.add(Flag("STANDING_ON_HEAT_SOURCE", player.world)) // we add the flag to the helper set
                        }
                    }
                    else if (distanceFromHeatSource < heatSourceRadiusMap[material]!! * 0.65) // near heat source
                    {
                        // Reached when 1 <= distance < radius * 0.65. With radius 10, a distance
                        // of 4.0 is "near" and 7.0 falls through to "around".
                        if (material == Material.LAVA)
                        {
                            flagsSet.add(Flag("STANDING_NEAR_LAVA", player.world)) // we add the flag to the helper set
                        }
                        else
                        {
                            flagsSet.add(Flag("STANDING_NEAR_HEAT_SOURCE", player.world)) // we add the flag to the helper set
                        }
                    }
                    else // around heat source
                    {
                        // Lava has no separate "around" flag, so distant lava shares this flag
                        // with the other sources.
                        flagsSet.add(Flag("STANDING_AROUND_HEAT_SOURCE", player.world)) // we add the flag to the helper set
                    }
                }
            }
        }

        // Null when nothing in range was found, and then no tiered flag is added.
        val flag = getMostImportantFlag(flagsSet)
        if (flag != null)
            pd.addFlag(flag) // we add just the most "important flag"
    }


    /**
     * Gets the "most important" flag (basing on the [importanceList]) from a [flagsSet].
     *
     * @param flagsSet a [Set] of [Flag] elements.
     * @return the "most important" flag in [flagsSet].
     */
    private fun getMostImportantFlag(flagsSet: Set<Flag>): Flag?
    {
        // Stays null for an empty set. Otherwise the set's iteration order decides between flags
        // of equal rank.
        var result: Flag? = null

        flagsSet.forEach {
            if (result == null)
                result = it // we got the first element
            else
            {
                if (isMoreImportant(it, result as Flag))
                {
                    result = it // we got a more important elements
                }
            }
        }

        return result
    }


    /**
     * Determines whether a [newf] flag is more important than a [oldf] flag.
     *
     * @param newf a [Flag] element.
     * @param oldf a [Flag] element.
     * @return true if [newf] is more important than [oldf] otherwise false.
     */
    private fun isMoreImportant(newf: Flag, oldf: Flag): Boolean
    {
        // A flag not found in importanceList keeps index 0, so it ranks as most important.
        var indexOfNewf = 0
        var indexOfOldf = 0

        importanceList.forEachIndexed { counter: Int, f: Flag ->
            if (f == newf) indexOfNewf = counter
            if (f == oldf) indexOfOldf = counter
        }

        // Because of "<=", a flag of equal rank replaces the current result.
        return indexOfNewf <= indexOfOldf
    }


    /**
     * A distance checker method.
     *
     * Gets every 'interesting' blocks surrounding the player and for each block type,
     * finds and returns the distance from the nearest block of the block type under consideration.
     *
     * @param player A player's instance.
     * @param heatSources A set of [HeatSource] elements that represents the heat sources inside the world.
     * @return a [Map] containing the distances from each [HeatSource] material if is in the world representing the
     * smallest distance between the player and that kind of [HeatSource] material.
     * If there is no [HeatSource] of that material type near to the player, [Map]'s entry value is -1.0.
     */
    private fun distanceFromHeatSourcesInRadius(player: Player, heatSources: Set<HeatSource>): Map<Material, Double>
    {
        val playerLocation: Location = player.location // gets player's location
        val distances = HashMap<Material, Double>() // we memorize the distances
        // -1.0 means no heat source of that type near to the player
        val hsMaterialsSet = HashSet<Material>() // we need a Set of the materials as well
        heatSources.forEach { hs: HeatSource ->
            distances[hs.material] = -1.0
            hsMaterialsSet.add(hs.material)
        }

        // The caller returns early on an empty set, so max() does not throw here.
        val maxRadius = heatSources.map { hs: HeatSource -> hs.radius }.max()

        // for each block in a cube of size 2*maxRadius+1 (the max distance between the 'interesting'
        // blocks in the loaded heat sources list and the player)
        for (x in -maxRadius..maxRadius)
            // The cube has (2 * maxRadius + 1)^3 blocks. With maxRadius 5 that is 1331 block
            // lookups per call, whatever each source's own radius is.
            for (y in -maxRadius..maxRadius)
                for (z in -maxRadius..maxRadius)
                {
                    // we take the block relative to player's position
                    val b: Block = playerLocation.block.getRelative(x, y, z)

                    if (hsMaterialsSet.contains(b.blockData.material))
                    {
                        // Euclidean distance from the player's exact position to the block's
                        // minimum corner. Both are in the player's world.
                        val distance = playerLocation.distance(b.location)
                        // The sentinel -1.0 is never greater than a real distance, so the second
                        // condition is what records the first block found.
                        if (distance < distances[b.blockData.material]!!
                            || distances[b.blockData.material] == -1.0 // assigning the first not -1.0 distance
                        )
                        {
                            // The burning state is checked only when the block would improve the
                            // distance. An unlit furnace is skipped and never counts.
                            if (b.blockData.material == Material.FURNACE &&
                                !Config.pluginInstance.burningFurnacesListener!!.isFurnaceBurning(b.location)
                            )
                                continue
                            distances[b.blockData.material] = distance
                        }
                    }
                }

        // Every heat source material is a key here, with -1.0 when no matching block was in the
        // cube.
        return distances.toMap()
    }

}
