/*
 * Reacts to chat, join and quit events. For chat from a player using a fake group, the chat format
 * is rebuilt from the fake-chat-format template in the main config. On join, a group stored for
 * the player's UUID under playerdata in userdata.yml is applied through the rank manager. On quit,
 * a fake-group player with no stored entry has data written through dawn.savePlayerData.
 */
package me.id.dawnbuild.listener;

import me.clip.placeholderapi.PlaceholderAPI;
import me.id.dawnbuild.Configuration.userdata;
import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class whenChat implements Listener {
    @EventHandler
    public void onChat(PlayerChatEvent e) {
        Player p = e.getPlayer();

        // An empty fake-chat-format leaves the server's normal chat format untouched.
        if (!FakePrefix.getMain().getConfig().getString("fake-chat-format").equalsIgnoreCase("")) {
            if (dawn.isPlayerUsingFakeGroup(p)) {
                String prefix = FakePrefix.getMain().getConfig().getString("FakeGroup." + dawn.map.get(p.getUniqueId()) + ".prefix");
                String suffix = FakePrefix.getMain().getConfig().getString("FakeGroup." + dawn.map.get(p.getUniqueId()) + ".suffix");
                String format = FakePrefix.getMain().getConfig().getString("fake-chat-format");
                // With the template "{FAKE_PREFIX} {PLAYER}: {MESSAGES}" and the prefix "[VIP]", a
                // player named Alex saying "hi" ends up with "[VIP] Alex: hi".
                format = format.replace("{PLAYER}", p.getDisplayName());
                format = format.replace("{FAKE_PREFIX}", prefix);
                format = format.replace("{FAKE_SUFFIX}", suffix);
                // Other PlaceholderAPI placeholders in the template are resolved only when that
                // plugin is installed.
                if (dawn.isServerContainPlugin("PlaceholderAPI")) {
                    format = PlaceholderAPI.setPlaceholders(p, format);
                }
                // Colour codes are translated before the message is inserted, so & codes the
                // player typed in the message itself are not converted.
                format = dawn.translateColorCodes(format);
                format = format.replace("{MESSAGES}", e.getMessage());
                // setFormat treats its text as a format pattern, so every % is doubled to keep
                // percent signs in the prefix, name or message from being read as specifiers. The
                // message is already in the text, so no %2$s slot is needed.
                e.setFormat(format.replace("%", "%%"));
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        FileConfiguration config = userdata.get();
        // Only a player with a playerdata.<uuid> entry holding a string is restored.
        if (config.contains("playerdata." + p.getUniqueId().toString())) {
            if (config.getString("playerdata." + p.getUniqueId()) != null) {
                FakePrefix.getRankManager().setGroup(p, config.getString("playerdata." + p.getUniqueId().toString()));
                // The stored group is applied before the record is reset, because reading it
                // afterwards could find it gone.
                dawn.resetPlayerData(p);
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        FileConfiguration config = userdata.get();
        if (dawn.isPlayerUsingFakeGroup(p)) {
            // Data is written only when no entry exists yet, so an existing record for this UUID
            // is not overwritten on quit.
            if (config.getString("playerdata." + p.getUniqueId().toString()) == null) {
                dawn.savePlayerData(p);
            }
        }
    }
}
