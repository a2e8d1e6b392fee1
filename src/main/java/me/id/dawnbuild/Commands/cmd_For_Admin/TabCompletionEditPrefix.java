/*
 * Offers tab completion for the prefix-editing command to holders of the FakePrefix.admin
 * permission. On the first argument it suggests every key directly under the FakeGroup section of
 * the main config.
 */
package me.id.dawnbuild.Commands.cmd_For_Admin;

import java.util.ArrayList;
import java.util.List;

import me.id.dawnbuild.FakePrefix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCompletionEditPrefix implements TabCompleter{
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("FakePrefix.admin")) {
            List<String> commands = new ArrayList<>();
            if (args.length == 1) {
                // getKeys(false) returns only the top-level group names, not the prefix and suffix
                // entries nested under each group.
                FakePrefix.getMain().getConfig().getConfigurationSection("FakeGroup").getKeys(false).forEach(group -> {
                    commands.add(group);
                });

                return commands;
            }
        }
        // When null is returned, Bukkit falls back to its default completion, which is the names
        // of online players.
        return null;
    }
}
