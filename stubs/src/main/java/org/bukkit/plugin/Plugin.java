// Stand-in for Bukkit's Plugin interface.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    PluginDescriptionFile getDescription();

    File getDataFolder();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
