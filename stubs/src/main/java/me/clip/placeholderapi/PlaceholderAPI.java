// Stand-in for the PlaceholderAPI plugin: its registered expansions fill %identifier_params% in text.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public void register(PlaceholderExpansion expansion) {
        expansions.put(expansion.getIdentifier(), expansion);
    }

    public static String setPlaceholders(Player player, String text) {
        PlaceholderAPI api = (PlaceholderAPI) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // The identifier is looked up case-sensitively; PlaceholderAPI lowercases identifiers,
            // so any casing of an identifier resolves there.
            PlaceholderExpansion expansion = api == null ? null : api.expansions.get(matcher.group(1));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(result).toString();
    }
}
