/*
 * Handles an admin command that replaces the prefix of an existing fake group in the main config.
 * The first argument names the group, and all later arguments are joined into the new prefix. That
 * prefix is colour-translated, stored, saved and reloaded. Senders without FakePrefix.admin get a
 * refusal.
 */
package me.id.dawnbuild.Commands.cmd_For_Admin;

import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmdEditPrefix implements CommandExecutor{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("FakePrefix.admin")) {
            // With fewer than two arguments the group or the prefix is missing, so only the usage
            // line is sent.
            if (args.length == 0 || args.length == 1) {
                sender.sendMessage(dawn.translateColorCodes(dawn.prefix + "&6Usage: /EditFakePrefix" + " &8[&aGroup&8]" + " &8[New Prefix&8]"));
            } else if (args.length >= 2) {
                String group = args[0];
                // Each word is appended with a space after it, so the arguments ["vip", "&a[VIP]"]
                // give the prefix "&a[VIP] ", and that trailing space is stored too.
                StringBuilder builder = new StringBuilder();
                for (int i = 1; i < args.length; i++) {
                    builder.append(args[i] + " ");
                }
                String newPrefix = builder.toString();
                if (newPrefix == null) {
                    sender.sendMessage(dawn.translateColorCodes(dawn.prefix + "&6Usage: /EditFakePrefix" + " &8[&aGroup&8]" + " &8[New Prefix&8]"));
                }

                // A group counts as existing only if its prefix key holds a string, and unknown
                // groups are reported rather than created.
                if (FakePrefix.getMain().getConfig().getString("FakeGroup." + group + ".prefix") != null) {
                    // Colour codes are translated before storing, so the config holds the final
                    // formatted text.
                    FakePrefix.getMain().getConfig().set("FakeGroup." + group + ".prefix", dawn.translateColorCodes(newPrefix));
                    FakePrefix.getMain().saveConfig();
                    // Reloading after the save makes later getConfig reads reflect the file just
                    // written.
                    FakePrefix.getMain().reloadConfig();
                    sender.sendMessage(dawn.translateColorCodes(dawn.prefix + "&7Change Prefix For Group Named " + "&a" + group + "&7 To " + "&r" + newPrefix));
                } else {
                    sender.sendMessage(dawn.translateColorCodes(dawn.prefix + "&7Group Named " + "&a" + group + "&7 Not Found!"));
                }
            }
            // Returning true for every admin call stops Bukkit from also printing the command's
            // usage. The false below makes Bukkit show it for senders without the permission.
            return true;
        } else {
            sender.sendMessage(dawn.translateColorCodes(dawn.prefix + "&cSorry, No Perms!!"));
        }
        return false;
    }
}
