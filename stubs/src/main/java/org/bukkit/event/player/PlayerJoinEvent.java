// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
	public String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage){ super(player); this.joinMessage = joinMessage; }

	public void setJoinMessage(String joinMessage){ this.joinMessage = joinMessage; }
}
