/*
 * Reloads the main config, lang and userdata files for senders with FakePrefix.admin, then sends
 * the lang reload-messages text. The message is read after lang.reload, so edited text shows at
 * once. Without permission it returns false and Bukkit shows the usage.
 */
package me.id.dawnbuild.Commands;

import me.id.dawnbuild.Configuration.lang;
import me.id.dawnbuild.Configuration.userdata;
import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmdReload implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender.hasPermission("FakePrefix.admin")) {
            FakePrefix.getMain().reloadConfig();
            lang.reload();
            userdata.reload();
            commandSender.sendMessage(dawn.translateColorCodes(dawn.prefix + lang.get().getString("reload-messages")));
            return true;
        }
        return false;
    }
}
