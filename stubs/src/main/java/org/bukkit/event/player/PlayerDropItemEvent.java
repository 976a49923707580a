// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDropItemEvent extends Event {
	public PlayerDropItemEvent(Player player){ super(player); }
}
