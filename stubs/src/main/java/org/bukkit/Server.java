// Stand-in for Bukkit's Server interface.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares six of the many methods of Bukkit's Server.
 */
public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    Collection<? extends Player> getOnlinePlayers();

    ScoreboardManager getScoreboardManager();

    PluginCommand getPluginCommand(String name);

    CommandSender getConsoleSender();
}
