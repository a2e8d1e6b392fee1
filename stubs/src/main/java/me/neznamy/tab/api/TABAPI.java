// Stand-in for the TAB plugin and its TABAPI: hands out the TabPlayer of an online player.
package me.neznamy.tab.api;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TABAPI extends JavaPlugin {
    public static TabPlayer getPlayer(UUID id) {
        TABAPI tab = (TABAPI) Bukkit.getPluginManager().getPlugin("TAB");
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return new TabPlayer(tab.getLogger(), player.getName());
            }
        }
        return null;
    }
}
