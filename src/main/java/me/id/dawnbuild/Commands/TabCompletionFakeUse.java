/*
 * Completes the first argument for senders holding FakePrefix.use with the group keys directly
 * under FakeGroup in the config, then off, as in [VIP, MVP, off]; any other case returns null.
 */
package me.id.dawnbuild.Commands;

import java.util.ArrayList;
import java.util.List;

import me.id.dawnbuild.FakePrefix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCompletionFakeUse implements TabCompleter{
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("FakePrefix.use") && args.length == 1) {
            List<String> commands = new ArrayList<>(FakePrefix.getMain().getConfig().getConfigurationSection("FakeGroup").getKeys(false));
            commands.add("off");
            return commands;
        }
        return null;
    }
}
