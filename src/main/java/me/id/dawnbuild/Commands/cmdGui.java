/*
 * Command executor that, for a player with FakePrefix.use and no arguments, builds a written book
 * item, sets its author and title to the colour-coded plugin name and opens it for the player.
 * The method always returns false, so Bukkit also replies with the command's usage text.
 */
package me.id.dawnbuild.Commands;

import me.id.dawnbuild.utils.dawn;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class cmdGui implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("FakePrefix.use")) {
                if (args.length == 0) {
                    ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
                    // The item meta of a WRITTEN_BOOK stack is a BookMeta, so this cast holds.
                    final BookMeta bookMeta = (BookMeta) book.getItemMeta();
                    bookMeta.setAuthor(dawn.translateColorCodes("&e&lFakePrefix"));
                    bookMeta.setTitle(dawn.translateColorCodes("&e&lFakePrefix"));
                    book.setItemMeta(bookMeta);
                    p.openBook(book);
                }
            }
        }
        return false;
    }
}
