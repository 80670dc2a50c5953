package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager
import org.bukkit.ChatColor
import org.bukkit.entity.Player

/**
 * Body temperature states from coldest to hottest; thresholds in temp_states.json rise in this
 * order.
 */
enum class TemperatureState(val chatColor: ChatColor, val isBelowNormal: Boolean, val isAboveNormal: Boolean) {
    /**
     * Each constant's name is also a locale key (STATE_FREEZING to STATE_MELTING); renaming one
     * needs its locale entries renamed.
     */
    FREEZING(ChatColor.DARK_BLUE, true, false),
    COLD(ChatColor.BLUE, true, false),
    CHILL(ChatColor.AQUA, true, false),
    NORMAL(ChatColor.GREEN, false, false),
    WARM(ChatColor.YELLOW, false, true),
    HOT(ChatColor.GOLD, false, true),
    MELTING(ChatColor.RED, false, true);

    /**
     * The state's name in the player's language.
     */
    fun toString(player: Player): String = LocaleManager.getLocale("STATE_$name", player)
}
