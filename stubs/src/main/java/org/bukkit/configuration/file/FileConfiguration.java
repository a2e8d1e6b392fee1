// Stand-in for Bukkit's FileConfiguration; options().copyDefaults(true) is accepted.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * Does nothing; Bukkit copies defaults into the saved config.
     */
    public FileConfiguration copyDefaults(boolean copy) {
        return this;
    }

    public abstract void save(File file) throws IOException;
}
