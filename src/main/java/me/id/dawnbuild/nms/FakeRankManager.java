/*
 * Contract for applying and removing a player's fake group display.
 */
package me.id.dawnbuild.nms;

import org.bukkit.entity.Player;

public interface FakeRankManager {
    void setGroup(Player p, String group);
    void unsetGroup(Player p, String group);
}
