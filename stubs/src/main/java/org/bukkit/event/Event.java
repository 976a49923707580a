// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** What the stand-in's events share: the player they are about, and whether a listener cancelled them. */
public class Event {
	protected final Player player;
	private boolean cancelled;

	public Event(Player player){ this.player = player; }

	public Player getPlayer(){ return player; }

	/**
	 * Every stub event is cancellable; in Bukkit only Cancellable events are.
	 */
	public boolean isCancelled(){ return cancelled; }

	public void setCancelled(boolean cancelled){ this.cancelled = cancelled; }
}
