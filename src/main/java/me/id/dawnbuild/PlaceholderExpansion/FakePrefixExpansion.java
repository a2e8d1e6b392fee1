/*
 * Registers a PlaceholderAPI expansion that reports a player's group, prefix and suffix. For a
 * player with an entry in dawn.map, the values come from that fake group's entry under FakeGroup
 * in the main config. Otherwise they come from the chat provider returned by FakePrefix.getChat,
 * which gives the player's real group and affixes.
 */
package me.id.dawnbuild.PlaceholderExpansion;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.entity.Player;

public class FakePrefixExpansion extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        // The identifier becomes the placeholder's leading part, so requests look like
        // %FakePrefix_prefix%.
        return "FakePrefix";
    }

    @Override
    public String getAuthor() {
        return "northvale";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean canRegister(){
        // Registration is unconditional, since this method returns true in every case.
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, String params){

        // %FakePrefix_group%
        // %FakePrefix_prefix%
        // %FakePrefix_suffix%
        if (params.equals("group")) {
            // dawn.map maps a player's UUID to the name of the fake group they use.
            if (dawn.isPlayerUsingFakeGroup(player)) {
                return dawn.map.get(player.getUniqueId());
            }
            return FakePrefix.getChat().getPrimaryGroup(player);
        }

        if (params.equals("prefix")) {
            // The prefix is read from FakeGroup.<group>.prefix, so a group name absent from the
            // config yields null.
            if (dawn.map.containsKey(player.getUniqueId())) {
                return FakePrefix.getMain().getConfig().getString("FakeGroup." + dawn.map.get(player.getUniqueId()) + ".prefix");
            }
            return FakePrefix.getChat().getPlayerPrefix(player);
        }

        if (params.equals("suffix")) {
            // As with the prefix, a mapped player gets FakeGroup.<group>.suffix, which may be ""
            // after a suffix was cleared with "none".
            if (dawn.map.containsKey(player.getUniqueId())) {
                return FakePrefix.getMain().getConfig().getString("FakeGroup." + dawn.map.get(player.getUniqueId()) + ".suffix");
            }
            return FakePrefix.getChat().getPlayerSuffix(player);
        }
        // Any other parameter returns null, which PlaceholderAPI treats as an unknown placeholder
        // and leaves unreplaced.
        return null;
    }
}
