/*
 * Handles the player-only fake-group command for holders of FakePrefix.use. With one argument, it
 * applies a FakeGroup key matched case-insensitively, saves the player data and sends the lang
 * confirmation. "off" removes the fake group instead, and a name that is not found gets the
 * group-not-found message. No arguments shows usage, and two or more arguments do nothing but
 * still return true.
 */
package me.id.dawnbuild.Commands;

import me.id.dawnbuild.Configuration.lang;
import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmdFakeUse implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            final Player p = (Player) sender;
            if (p.hasPermission("FakePrefix.use")) {
                if (args.length == 0) {
                    p.sendMessage(dawn.translateColorCodes(dawn.prefix + "&6Usage: /FakeRank &8[&aGroup&8|&cOFF&8]"));
                }
                if (args.length == 1) {
                    final String theGroup = args[0];
                    // Runs through every key under FakeGroup; setGroup receives the configured key,
                    // so "vip" applies the key "VIP".
                    for (String group : FakePrefix.getMain().getConfig().getConfigurationSection("FakeGroup").getKeys(false)) {
                        if (theGroup.equalsIgnoreCase(group)) {
                            FakePrefix.getRankManager().setGroup(p, group);
                            dawn.savePlayerData(p);
                            p.sendMessage(dawn.translateColorCodes(dawn.prefix + lang.get().getString("group-change-msg").replace("{group}", group)));
                            return true;
                        }
                    }
                    if (theGroup.equalsIgnoreCase("off")) {
                        // If dawn.map has an entry for this player, only that group is unset.
                        // Otherwise every configured group is unset, which covers a group applied
                        // without a map entry.
                        if (dawn.map.containsKey(p.getUniqueId())) {
                            FakePrefix.getRankManager().unsetGroup(p, dawn.map.get(p.getUniqueId()));
                            dawn.resetPlayerData(p);
                            p.sendMessage(dawn.translateColorCodes(dawn.prefix + lang.get().getString("using-default-group")));
                        } else {
                            for (String group : FakePrefix.getMain().getConfig().getConfigurationSection("FakeGroup").getKeys(false)) {
                                FakePrefix.getRankManager().unsetGroup(p, group);
                                dawn.resetPlayerData(p);
                            }
                            p.sendMessage(dawn.translateColorCodes(dawn.prefix + lang.get().getString("using-default-group")));
                        }
                    }
                    if (FakePrefix.getMain().getConfig().getString("FakeGroup." + theGroup) == null && !theGroup.equalsIgnoreCase("off")) {
                        p.sendMessage(dawn.translateColorCodes(dawn.prefix + lang.get().getString("group-not-found").replace("{group}", args[0])));
                    }
                }
                return true;
            } else {
                // Returning false makes Bukkit send the command's usage text to a player lacking
                // the permission; console senders also get false.
                return false;
            }
        }
        return false;
    }
}
