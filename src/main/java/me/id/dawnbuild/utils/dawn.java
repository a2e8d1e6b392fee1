/*
 * Keeps each player's fake group in a static UUID-keyed map, persists it to the userdata file
 * under "playerdata.<uuid>" with savePlayerData and removes it with resetPlayerData. The
 * constructor loads the configured prefix into a static field. Chat colour translation, plugin
 * lookup and player-list team naming share this class.
 */
package me.id.dawnbuild.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.id.dawnbuild.Configuration.userdata;
import me.id.dawnbuild.FakePrefix;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class dawn {

    /**
     * Stays null until a dawn instance has been constructed.
     */
    public static String prefix = null;

    public dawn(FakePrefix main){
        prefix = main.getConfig().getString("prefix");
    }

    /**
     * Current fake group per player UUID; getFakeGroup reads it and savePlayerData writes its
     * value to disk.
     */
    public static Map<UUID, String> map = new HashMap<>();

    private static String hexColorCode = "#[a-fA-F0-9]{6}";
    private static Pattern pattern = Pattern.compile(hexColorCode);

    // Replaces every #rrggbb hex code with its chat colour, then applies the & codes
    public static String translateColorCodes(String messages) {
        Matcher match = pattern.matcher(messages);
        while (match.find())
        {
            String color = messages.substring(match.start(), match.end());
            String hex = color.replace("&", "");
            // Replaces every occurrence of the same code at once.
            messages = messages.replace(color, "" + ChatColor.of(hex));
            // The string has changed, so the matcher is rebuilt to scan the new text.
            match = pattern.matcher(messages);
        }
        return ChatColor.translateAlternateColorCodes('&', messages);
    }

    public static boolean isServerContainPlugin(String plugin){
        if (Bukkit.getPluginManager().getPlugin(plugin) != null)
            return true;
        return false;
    }

    public static boolean isPlayerUsingFakeGroup(Player p){

        // True if either the in-memory map or the saved userdata has an entry, so getFakeGroup may
        // still return null.
        if (!map.containsKey(p.getUniqueId()) && userdata.get().getString("playerdata." + p.getUniqueId().toString()) == null)
            return false;
        else
            return true;

    }

    public static String getFakeGroup(Player p){
        return map.get(p.getUniqueId());
    }

    // The player-list team of a fake group, cut to the 16 characters a team name may hold
    public static String listTeamName(Player p, String group){
        final int sortLvl = FakePrefix.getMain().getConfig().getInt("FakeGroup." + group + ".sorting-level");
        // Level 3 with "Steve" gives "33SteveA"; with a 16-letter name the 19 characters are cut
        // to 16.
        return String.format("%.16s", sortLvl + "" + sortLvl + p.getName() + "A");
    }

    public static void leaveListTeam(Player p, String group){
        // The group must match the one used when the player joined, since it decides the team
        // name.
        final Team team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(listTeamName(p, group));
        if (team != null) {
            team.removeEntry(p.getName());
        }
    }

    public static void savePlayerData(Player p){
        String path = "playerdata." + p.getUniqueId().toString();
        userdata.get().set(path, getFakeGroup(p));
        userdata.save();
    }

    public static void resetPlayerData(Player p){
        String path = "playerdata." + p.getUniqueId().toString();
        // Setting null removes the key from the file.
        userdata.get().set(path, null);
        userdata.save();
    }

}
