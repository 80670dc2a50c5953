/*
 * Tags a player with surroundings flags on their player data: UNDER_ROOF when a non-air block is
 * anywhere straight above the eyes, exactly one of IN_OPEN_SPACE or IN_CLOSED_SPACE, and an
 * altitude flag at the extremes of height. The open-space test casts rays from the eye block along
 * a fixed set of near-unit directions. It adds up the air each ray passes before its first other
 * block and compares that sum with the radius times the ray count.
 */
package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.PlayerData
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.util.BlockIterator
import org.bukkit.util.Vector

class PlayerSurroundingsFlagsCollector : FlagsCollector {
    companion object {
        /**
         * Any other material, liquids included, blocks a ray and counts as a roof.
         */
        private val airMaterials = hashSetOf(
            Material.AIR,
            Material.CAVE_AIR
        )

        private const val openSpaceRadius = 12
        private const val openSpaceThresholdPercentage = 0.38    // at least x% of air around the player
        /**
         * Climbs from the eye block and returns true at the first block that is not AIR or
         * CAVE_AIR; reaching VOID_AIR, which Bukkit reports outside the world's height range,
         * returns false.
         */
        fun playerUnderRoof(player: Player): Boolean {
            var block = player.eyeLocation.block
            while (block.blockData.material != Material.VOID_AIR) {
                if (block.blockData.material !in airMaterials) {
                    return true
                }
                block = block.getRelative(0, 1, 0)

            }
            return false
        }
    }

    override fun collectFlags(player: Player) {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)

        if (playerUnderRoof(player)) {
            pd.addFlag(Flag("UNDER_ROOF", player.world))
        }

        if (playerInOpenSpace(player)) {
            pd.addFlag(Flag("IN_OPEN_SPACE", player.world))
        } else {
            pd.addFlag(Flag("IN_CLOSED_SPACE", player.world))
        }

        this.collectFlagsFromAltitude(player, pd)
    }

    private fun collectFlagsFromAltitude(player: Player, pd: PlayerData) {
        val altitude = player.location.blockY
        // Heights from 46 to 99 add no altitude flag: blockY 70 adds nothing, 100 adds
        // HIGH_ALTITUDE and 45 adds LOW_ALTITUDE.
        if (altitude >= 100) {
            pd.addFlag(Flag("HIGH_ALTITUDE", player.world))
        } else if (altitude <= 45) {
            pd.addFlag(Flag("LOW_ALTITUDE", player.world))
        }
    }


    private fun playerInOpenSpace(player: Player): Boolean {
        val vectors = this.calculateVectors()
        val eyeLocation = player.eyeLocation
        val blockIterators = this.calculateBlockIterators(eyeLocation, vectors)
        val visibleBlocks = this.sumLengthsOfTransparentBlocks(blockIterators)
        val openSpacePercentage = visibleBlocks.toDouble() / (openSpaceRadius * blockIterators.size)
        // Example: with 40 rays the denominator is 480, so more than 182.4 air blocks, that is at
        // least 183, are needed to beat 0.38.
        return openSpaceThresholdPercentage < openSpacePercentage
    }

    private fun sumLengthsOfTransparentBlocks(blockIterators: MutableList<BlockIterator>): Int {
        var visibleBlocks = 0
        for (bi in blockIterators) {
            visibleBlocks += calculateLengthOfTransparentBlocksUntilSolidBlock(bi)
        }
        return visibleBlocks
    }

    /**
     * Stops at the first non-air block, so air behind a wall is never counted.
     */
    private fun calculateLengthOfTransparentBlocksUntilSolidBlock(bi: BlockIterator): Int {
        var visibleBlocks = 0
        while (bi.hasNext()) {
            val b = bi.next()
            val blockData = b.blockData
            if (blockData.material !in airMaterials) {
                break
            }
            visibleBlocks += 1
        }
        return visibleBlocks
    }

    private fun calculateBlockIterators(location: Location, vectors: MutableList<Vector>): MutableList<BlockIterator> {
        val blockIterators = mutableListOf<BlockIterator>()
        val startVector = Vector(location.blockX, location.blockY, location.blockZ)
        for (v in vectors) {
            val bi = BlockIterator(location.world!!, startVector, v, 0.0, openSpaceRadius)
            blockIterators.add(bi)
        }
        return blockIterators
    }

    // grid of directions whose squared length lies close to 1
    private fun calculateVectors(): MutableList<Vector> {
        val vectors = mutableListOf<Vector>()
        var x = -1.0
        while (x <= 1) {
            val x2 = x * x
            var y = -1.0
            while (y <= 1) {
                val y2 = y * y
                var z = -1.0
                while (z <= 1) {
                    val c = x2 + y2 + z * z
                    // With 0.2 steps, (0.4, 0.4, 0.8) sums to about 0.96 and is kept, while (0.6,
                    // 0.6, 0.6) sums to about 1.08 and is dropped.
                    if (c in 0.9..1.0) {
                        vectors.add(Vector(x, y, z))
                    }
                    z += 0.2
                }
                y += 0.2
            }
            x += 0.2
        }
        return vectors
    }
}
