// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
	public String deathMessage;
	public boolean keepInventory;

	public PlayerDeathEvent(Player player, String deathMessage){ super(player); this.deathMessage = deathMessage; }

	public Player getEntity(){ return player; }

	public void setDeathMessage(String deathMessage){ this.deathMessage = deathMessage; }

	public void setKeepInventory(boolean keepInventory){ this.keepInventory = keepInventory; }
}
