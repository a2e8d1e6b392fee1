// Stand-in for Bukkit's Scoreboard: its teams by name, which on these server versions is at most 16 characters.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Team> teams = new HashMap<>();

    public Team registerNewTeam(String name) {
        if (name.length() > 16 || teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is longer than 16 characters or already in use");
        }
        Team team = new Team(this);
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team getEntryTeam(String entry) {
        for (Team team : teams.values()) {
            if (team.hasEntry(entry)) {
                return team;
            }
        }
        return null;
    }
}
