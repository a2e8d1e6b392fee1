// Stand-in for Vault's Chat: each player's own prefix and suffix, and the group the console put them in.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * Concrete here, logging each player prefix or suffix it is given; Vault's Chat is abstract, and a
 * chat plugin supplies how values are kept.
 */
public class Chat {
    private final Logger logger;
    private final Map<String, String> values = new HashMap<>();

    public Chat(Logger logger) {
        this.logger = logger;
    }

    private void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void setGroup(String player, String group, String prefix, String suffix) {
        put("player." + player + ".group", group);
        put("group." + group + ".prefix", prefix);
        put("group." + group + ".suffix", suffix);
    }

    public void setPlayerPrefix(String world, String player, String prefix) {
        put("player." + player + ".prefix", prefix);
        logger.info(player + " prefix = " + prefix);
    }

    public void setPlayerSuffix(String world, String player, String suffix) {
        put("player." + player + ".suffix", suffix);
        logger.info(player + " suffix = " + suffix);
    }

    public String getPrimaryGroup(Player player) {
        return values.get("player." + player.getName() + ".group");
    }

    public String getGroupPrefix(String world, String group) {
        return values.get("group." + group + ".prefix");
    }

    public String getGroupSuffix(String world, String group) {
        return values.get("group." + group + ".suffix");
    }

    public String getPlayerPrefix(Player player) {
        String own = values.get("player." + player.getName() + ".prefix");
        return own != null ? own : getGroupPrefix(null, getPrimaryGroup(player));
    }

    public String getPlayerSuffix(Player player) {
        String own = values.get("player." + player.getName() + ".suffix");
        return own != null ? own : getGroupSuffix(null, getPrimaryGroup(player));
    }
}
