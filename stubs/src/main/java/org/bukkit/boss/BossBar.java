// Stand-in for the Bukkit server API: a boss bar shown to players (made by Server.createBossBar).
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;
    private BarColor color;

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    /**
     * Prints to standard output instead of showing a bar.
     */
    private void show(Player player) {
        System.out.println("[" + player.getName() + "] [bar] " + title);
    }

    public String getTitle() {
        return title;
    }

    /** A changed title is printed for each player of the bar. */
    public void setTitle(String title) {
        boolean changed = !Objects.equals(title, this.title);
        this.title = title;
        if (changed) {
            for (Player p : players) {
                show(p);
            }
        }
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Takes any value, unlike Bukkit, which throws IllegalArgumentException outside 0.0 to 1.0.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public BarColor getColor() {
        return color;
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        show(player);
    }

    public void removeAll() {
        players.clear();
    }

    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }
}
