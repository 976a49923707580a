// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
	public BlockPlaceEvent(Player player){ super(player); }
}
