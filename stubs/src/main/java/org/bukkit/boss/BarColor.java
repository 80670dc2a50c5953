// Stand-in for the Bukkit server API: boss bar colours.
package org.bukkit.boss;

public enum BarColor {
    BLUE,
    YELLOW,
    WHITE
}
