// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
	public String quitMessage;

	public PlayerQuitEvent(Player player, String quitMessage){ super(player); this.quitMessage = quitMessage; }

	public void setQuitMessage(String quitMessage){ this.quitMessage = quitMessage; }
}
