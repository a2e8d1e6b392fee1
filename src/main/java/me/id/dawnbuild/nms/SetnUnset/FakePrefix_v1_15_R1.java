/*
 * Applies and reverts a player's fake group, keeping the shared dawn.map from player UUID to fake
 * group in step. setGroup reads the group's prefix and suffix from the plugin config and sends
 * them to the chat provider, to TAB, or to the player-list name and a scoreboard team. unsetGroup
 * drops the map entry and restores the prefix and suffix of the player's primary group in the chat
 * provider along the same routes. The fake-chat-format and changeplayerlistname settings decide
 * which routes run.
 */
package me.id.dawnbuild.nms.SetnUnset;

import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.nms.FakeRankManager;
import me.id.dawnbuild.utils.dawn;
import me.neznamy.tab.api.EnumProperty;
import me.neznamy.tab.api.TABAPI;
import me.neznamy.tab.api.TabPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class FakePrefix_v1_15_R1 implements FakeRankManager {
    @Override
    public void setGroup(Player p, String group) {
        // The old entry is dropped before the new group is stored, so the player keeps one entry.
        if (dawn.map.containsKey(p.getUniqueId())) {
            dawn.map.remove(p.getUniqueId());
        }

        dawn.map.put(p.getUniqueId(), group);

        // Lookups use the group just stored; for example, group "vip" reads FakeGroup.vip.prefix
        // and FakeGroup.vip.suffix, and a missing key yields null.
        final String prefix = FakePrefix.getMain().getConfig().getString("FakeGroup." +
                dawn.map.get(p.getUniqueId()) + ".prefix");

        final String suffix = FakePrefix.getMain().getConfig().getString("FakeGroup." +
                dawn.map.get(p.getUniqueId()) + ".suffix");


        // The player's own chat prefix and suffix are written only when fake-chat-format is empty.
        if(FakePrefix.getMain().getConfig().getString("fake-chat-format").equalsIgnoreCase("")) {
            FakePrefix.getChat().setPlayerPrefix((String) null, p.getName(), prefix);
            FakePrefix.getChat().setPlayerSuffix((String) null,
                    p.getName(), suffix);
        }

        // This route needs TAB installed and changeplayerlistname off. With TAB absent and that
        // setting off, neither branch runs, and only the chat step above applies.
        if (dawn.isServerContainPlugin("TAB") &&
                !FakePrefix.getMain().getConfig().getBoolean("changeplayerlistname")) {

            TabPlayer tabPlayer = TABAPI.getPlayer(p.getUniqueId());
            final int sortLvl = FakePrefix.getMain().getConfig().getInt("FakeGroup." + group + ".sorting-level");
            // The sorting level leads the forced team name. For example, level 5 for Steve gives
            // "5SteveA", and a missing level reads as 0, giving "0SteveA".
            tabPlayer.forceTeamName(sortLvl + p.getName() + "A");

            // With a chat format set, chat was not given the prefix, so TAB's list and name-tag
            // values carry it instead.
            if (!FakePrefix.getMain().getConfig().getString("fake-chat-format").equalsIgnoreCase("")){
                tabPlayer.setValueTemporarily(EnumProperty.TABPREFIX, prefix);
                tabPlayer.setValueTemporarily(EnumProperty.TAGPREFIX, prefix);
                tabPlayer.setValueTemporarily(EnumProperty.TABSUFFIX, suffix);
                tabPlayer.setValueTemporarily(EnumProperty.TAGSUFFIX, suffix);
            }

        } else if (FakePrefix.getMain().getConfig().getBoolean("changeplayerlistname")) {
            // The list name is prefix, display name and suffix joined, with colour codes
            // translated.
            p.setPlayerListName(dawn.translateColorCodes(prefix + p.getDisplayName() + suffix));
            final Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
            // An existing team of this name on the main scoreboard is reused; otherwise one is
            // registered, so repeat calls never register a name twice.
            final String teamName = dawn.listTeamName(p, group);
            (board.getTeam(teamName) != null ? board.getTeam(teamName) : board.registerNewTeam(teamName)).addEntry(p.getName());
        }
    }

    @Override
    public void unsetGroup(Player p, String group) {
        if (dawn.map.containsKey(p.getUniqueId())) {
            dawn.map.remove(p.getUniqueId());
        }

        // Restore values come from the player's primary group in the chat provider, not from the
        // config.
        final String vaultGroup = FakePrefix.getChat().getPrimaryGroup(p);
        final String prefix = FakePrefix.getChat().getGroupPrefix((String) null, vaultGroup);
        final String suffix = FakePrefix.getChat().getGroupSuffix((String) null, vaultGroup);

        // Null clears the player-level values, but only on the route where setGroup wrote them.
        if(FakePrefix.getMain().getConfig().getString("fake-chat-format").equalsIgnoreCase("")) {
            FakePrefix.getChat().setPlayerPrefix((String) null, p.getName(), null);
            FakePrefix.getChat().setPlayerSuffix((String) null,
                    p.getName(), null);
        }

        if (dawn.isServerContainPlugin("TAB") &&
                !FakePrefix.getMain().getConfig().getBoolean("changeplayerlistname")) {

            TabPlayer tabPlayer = TABAPI.getPlayer(p.getUniqueId());
            // Null drops the forced team name that setGroup set.
            tabPlayer.forceTeamName(null);

            if(!FakePrefix.getMain().getConfig().getString("fake-chat-format").equalsIgnoreCase("")) {
                tabPlayer.setValueTemporarily(EnumProperty.TABPREFIX, prefix);
                tabPlayer.setValueTemporarily(EnumProperty.TAGPREFIX, prefix);
                tabPlayer.setValueTemporarily(EnumProperty.TABSUFFIX, suffix);
                tabPlayer.setValueTemporarily(EnumProperty.TAGSUFFIX, suffix);
            }

        } else if (FakePrefix.getMain().getConfig().getBoolean("changeplayerlistname")) {
            p.setPlayerListName(dawn.translateColorCodes(prefix + p.getDisplayName() + suffix));
            // A named group leaves only its own list team. A null group leaves the team of every
            // top-level key under FakeGroup.
            if (group != null) {
                dawn.leaveListTeam(p, group);

            } else if (group == null) {
                for (String fakeGroup : FakePrefix.getMain().getConfig().getConfigurationSection("FakeGroup").getKeys(false)) {
                    dawn.leaveListTeam(p, fakeGroup);
                }

            }
        }
    }
}
