// Stand-in for PlaceholderAPI's PlaceholderExpansion.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister() {
        return true;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        Plugin api = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (!(api instanceof PlaceholderAPI) || !canRegister()) {
            return false;
        }
        ((PlaceholderAPI) api).register(this);
        return true;
    }
}
