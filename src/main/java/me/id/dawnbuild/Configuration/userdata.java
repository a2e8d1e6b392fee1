/*
 * Keeps userdata/userdata.yml as a static YAML configuration shared across the plugin. The chat
 * listener reads and checks playerdata entries in it on join and quit. saveDefault must run first
 * to set the path, copy the bundled default if the file is absent, and load it. Before that, get
 * returns null and save and reload have no file.
 */
package me.id.dawnbuild.Configuration;

import java.io.File;
import java.io.IOException;

import me.id.dawnbuild.FakePrefix;
import me.id.dawnbuild.utils.dawn;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class userdata {
    private static File file;
    private static FileConfiguration customFile;
    /**
     * Callers get the live configuration, and changes stay in memory until save writes them.
     */
    public static FileConfiguration get() {
        return customFile;
    }

    public static void save() {
        try {
            customFile.save(file);
        } catch (IOException e) {
            // Save failures are printed and swallowed, and nothing is thrown to the caller.
            System.out.println("Couldn't save file");
        }
    }

    public static void saveDefault() {
        // The file sits in a userdata subfolder of the plugin's data folder.
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("FakePrefix").getDataFolder(), "userdata/userdata.yml");
        if (!file.exists()) {
            System.out.println(dawn.translateColorCodes("&8[&eFakePrefix&8] &aCreating userdata.yml..."));
            FakePrefix.getMain().saveResource("userdata\\userdata.yml", false);
            System.out.println(dawn.translateColorCodes("&8[&eFakePrefix&8] &auserdata.yml Created!!"));
        } else {
            System.out.println(dawn.translateColorCodes("&8[&eFakePrefix&8] &auserdata.yml already created :)"));
        }
        // The configuration is loaded whether the file was just created or already existed.
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    public static void reload() {
        // Re-reads the file, dropping any unsaved in-memory changes.
        customFile = YamlConfiguration.loadConfiguration(file);
    }
}
