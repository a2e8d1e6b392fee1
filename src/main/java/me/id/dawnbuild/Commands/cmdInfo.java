/*
 * Sends the plugin's author list and version, read from its description, between coloured divider
 * lines when called with no arguments; with arguments it sends nothing. It always returns false,
 * so Bukkit also shows the usage text.
 */
package me.id.dawnbuild.Commands;

import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmdInfo implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(dawn.translateColorCodes("&8&m------&8&l[ FakePrefix &8&l]&8&m------"));
            sender.sendMessage(dawn.translateColorCodes(""));
            // getAuthors returns a list, so it prints in list form, for example [name].
            sender.sendMessage(dawn.translateColorCodes("&a Plugin Author: " + FakePrefix.getMain().getDescription().getAuthors()));
            sender.sendMessage(dawn.translateColorCodes("&a Plugin Version: " + FakePrefix.getMain().getDescription().getVersion()));
            sender.sendMessage(dawn.translateColorCodes(""));
            sender.sendMessage(dawn.translateColorCodes("--------------------------"));
        }
        return false;
    }
}
