/*
 * Keeps lang.yml from the plugin's data folder as a static YAML configuration shared across the
 * plugin. saveDefault must run first: it sets the file path, copies the bundled default when the
 * file is absent, and loads it. get, save and reload all use the file and configuration it sets,
 * and they hold null until then.
 */
package me.id.dawnbuild.Configuration;

import java.io.File;
import java.io.IOException;

import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class lang {
    private static File file;
    private static FileConfiguration customFile;
    /**
     * Returns the live in-memory configuration, so edits stay in memory until save is called.
     */
    public static FileConfiguration get() {
        return customFile;
    }

    public static void save() {
        try {
            customFile.save(file);
        } catch (IOException e) {
            // A failed save is only printed and then swallowed, so callers cannot tell that the
            // write did not happen.
            System.out.println("Couldn't save file");
        }
    }

    public static void saveDefault() {
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("FakePrefix").getDataFolder(), "lang.yml");
        if (!file.exists()) {
            System.out.println(dawn.translateColorCodes("&8[&eFakePrefix&8] &aCreating lang.yml..."));
            // With false, saveResource copies the bundled lang.yml out of the plugin jar without
            // overwriting an existing file.
            FakePrefix.getMain().saveResource("lang.yml", false);
            System.out.println(dawn.translateColorCodes("&8[&eFakePrefix&8] &alang.yml Created!!"));
        } else {
            System.out.println(dawn.translateColorCodes("&8[&eFakePrefix&8] &alang.yml already created :)"));
        }
        // The file is loaded in both branches, whether it was just copied or already existed.
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    public static void reload() {
        // Replaces the in-memory configuration with a fresh read, which discards any edits that
        // were not saved.
        customFile = YamlConfiguration.loadConfiguration(file);
    }
}
