package net.fensalor.mc.plugins.Caliditas.collectors

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.PlayerData
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.entity.Player

/**
 * This class adds [Flag] elements to a [PlayerData] element's flags
 * according to player's status and general activity.
 *
 * @see FlagsCollector
 */
class PlayerActionsFlagsCollector : FlagsCollector
{

    /**
     * [Flag] collecting method.
     *
     * A player has assigned following flags:
     * - SWIMMING
     * - SNEAKING
     * - SLEEPING
     * - SPRINTING
     * - WALKING
     * - FLYING
     * - UPPER_BODY_IN_WATER
     * - LOWER_BODY_IN_WATER
     * - FLOATING_IN_WATER
     *
     * @param player Player's instance.
     * @see PlayerData
     */
    override fun collectFlags(player: Player)
    {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)

        // Water flags are collected before and apart from the activity chain, so they can coexist
        // with any activity flag.
        collectPlayerWaterFunFlags(player, pd)

        // The else-if order sets precedence: at most one activity flag is added. isWalking, which
        // refreshes lastLocation, is evaluated only when the player is not swimming, sprinting,
        // sneaking or sleeping.
        if (player.isSwimming)
        {
            pd.addFlag(Flag("SWIMMING", player.world))
        }
        else if (player.isSprinting)
        {
            pd.addFlag(Flag("SPRINTING", player.world))
        }
        else if (player.isSneaking)
        {
            pd.addFlag(Flag("SNEAKING", player.world))
        }
        else if (player.isSleeping)
        {
            pd.addFlag(Flag("SLEEPING", player.world))
        }
        else if (isWalking(player, pd))
        {
            pd.addFlag(Flag("WALKING", player.world))
        }
        else if (player.isFlying || player.isGliding)
        {
            pd.addFlag(Flag("FLYING", player.world))
        }
    }


    /**
     * Determines whether a player is walking: it should be on solid ground and should have moved on the XYZ axes.
     *
     * @param player a player instance.
     * @param pd [PlayerData] instance.
     *
     * @return true if is walking.
     */
    private fun isWalking(player: Player, pd: PlayerData): Boolean
    {
        // on solid ground the player's y matches the y of its block exactly
        return playerHasMoved(player, pd) && player.location.y == player.location.block.y.toDouble()
    }


    /**
     * Detects whether a player has moved through generic events like walking, sprinting...
     * but also teleporting around and more.
     *
     * @param player a player instance.
     * @param pd [PlayerData] instance.
     *
     * @return true if the player has moved.
     */
    private fun playerHasMoved(player: Player, pd: PlayerData): Boolean
    {
        // The first call has no lastLocation and reports no movement.
        val currentLocation = player.location
        var moved = false
        // if there is a lastLocation value in the playerData and if the world is the same
        // (btw on a different world the check on xyz could give a false positive)
        if (pd.lastLocation != null && currentLocation.world!!.uid == pd.lastLocation!!.world!!.uid)
        {
            // chain-if-else to reduce useless operations if the first if doesn't trigger
            moved = if (currentLocation.x != pd.lastLocation!!.x) true
            else if (currentLocation.z != pd.lastLocation!!.z) true
            // for y axis we should be aware that this might also be due to a
            // swimming/flying/floating movement
            else currentLocation.y != pd.lastLocation!!.y
        }

        // Updated whenever this is called, including when no comparison was made. The next call
        // then compares against this tick.
        pd.lastLocation = currentLocation // updating lastLocation stamp
        return moved
    }


    /**
     * A player interacts with water: his body might or might not be in water.
     *
     * @param player a player instance.
     * @param pd [PlayerData] instance.
     */
    private fun collectPlayerWaterFunFlags(player: Player, pd: PlayerData)
    {
        // The block containing the feet, and below it the block containing the eyes.
        val playerLowerBodyBlock: Block = player.location.block // gets player's location (block where lower body is)
        val playerUpperBodyBlock: Block = player.eyeLocation.block // gets player's eye location (block where upper body is)

        // we check if the player's upper body is in water
        if (playerUpperBodyBlock.blockData.material == Material.WATER)
        {
            pd.addFlag(Flag("UPPER_BODY_IN_WATER", player.world))
        }

        if (playerLowerBodyBlock.blockData.material == Material.WATER)
        {
            pd.addFlag(Flag("LOWER_BODY_IN_WATER", player.world))
            // A swimming player gets only LOWER_BODY_IN_WATER from this branch, never
            // FLOATING_IN_WATER.
            if (!player.isSwimming) // if player is swimming we add no other flag
            {
                // if the block below the lower body of the player is a WATER block this means that the player
                // is either swimming (and then an entry to the map has been already made) or floating on water
                // (and then we add the flag to the map).
                val playerBodyBottomBlock = playerLowerBodyBlock.getRelative(0, -1, 0)
                // Floating applies if water continues below. Otherwise it applies only when the
                // feet are above the block's integer y. For example, y = 64.3 in block 64 counts
                // as floating, while y = 64.0, standing on the floor, adds nothing.
                if (playerBodyBottomBlock.blockData.material == Material.WATER) // floating on surface
                {
                    pd.addFlag(Flag("FLOATING_IN_WATER", player.world))
                }
                else // if player's lower body is inside water though not on the bottom
                {
                    // we consider the floor below and check whether the player is above it
                    if (player.location.y > player.location.block.y) // if player's feet are "up"
                    {
                        // we add the 'floating in water' tag
                        pd.addFlag(Flag("FLOATING_IN_WATER", player.world))
                    }
                }
            }
        }
    }

}
