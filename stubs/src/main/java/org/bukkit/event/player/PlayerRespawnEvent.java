// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
	public Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation){ super(player); this.respawnLocation = respawnLocation; }

	public void setRespawnLocation(Location respawnLocation){ this.respawnLocation = respawnLocation; }
}
