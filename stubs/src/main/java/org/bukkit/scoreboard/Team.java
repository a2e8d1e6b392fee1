// Stand-in for Bukkit's Team: the entries it holds.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
    private final Set<String> entries = new HashSet<>();

    public void addEntry(String entry) {
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }
}
