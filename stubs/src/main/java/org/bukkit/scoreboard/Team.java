// Stand-in for Bukkit's Team: the entries it holds; an entry is on one team of a scoreboard at a time.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
    private final Scoreboard scoreboard;
    private final Set<String> entries = new HashSet<>();

    Team(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void addEntry(String entry) {
        Team old = scoreboard.getEntryTeam(entry);
        if (old != null) {
            old.removeEntry(entry);
        }
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }
}
