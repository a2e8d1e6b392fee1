// Stand-in for Bukkit's Player: an online player of the stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final Set<String> permissions;
    private String playerListName;

    public Player(Server server, String name, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = permissions;
        this.playerListName = name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase());
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }

    @Override
    public void sendMessage(String message) {
        // Writes to the console with a "[to name]" prefix, while Bukkit sends the message to the
        // player's client.
        server.getConsoleSender().sendMessage("[to " + name + "] " + message);
    }

    public void openBook(ItemStack book) {
        BookMeta meta = (BookMeta) book.getItemMeta();
        // This only logs the title and author, while Bukkit opens the book on the player's screen.
        server.getConsoleSender().sendMessage("[book] " + name + " reads '" + meta.getTitle() + "' by " + meta.getAuthor());
    }
}
