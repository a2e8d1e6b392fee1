// Stand-in for the Vault plugin: registers its Chat service at enable.
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    private Chat chat;

    @Override
    public void onEnable() {
        if (chat == null) {
            chat = new Chat(getLogger());
        }
        getServer().getServicesManager().register(Chat.class, chat, this);
    }
}
