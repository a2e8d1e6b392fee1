// Stand-in for TAB's TabPlayer: shows each value and team it is given.
package me.neznamy.tab.api;

import java.util.logging.Logger;

public class TabPlayer {
    private final Logger logger;
    private final String name;

    public TabPlayer(Logger logger, String name) {
        this.logger = logger;
        this.name = name;
    }

    public void setValueTemporarily(EnumProperty property, String value) {
        logger.info(name + " " + property + " = " + value);
    }

    public void forceTeamName(String team) {
        logger.info(name + " team = " + team);
    }
}
