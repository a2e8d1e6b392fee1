// Stand-in for the Minecraft server (CraftBukkit v1_17_R1): the v1_16_R3 stand-in under this version's package.
package org.bukkit.craftbukkit.v1_17_R1;

import java.io.File;
import java.io.PrintStream;

public class CraftServer extends org.bukkit.craftbukkit.v1_16_R3.CraftServer {
    public CraftServer(File pluginsFolder, PrintStream out) {
        super(pluginsFolder, out);
    }
}
