// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause { ENTITY_ATTACK, FALL, FIRE, LAVA, VOID }

	private final DamageCause cause;
	public double damage;

	public EntityDamageEvent(Player player, DamageCause cause, double damage){ super(player); this.cause = cause; this.damage = damage; }

	/**
	 * Always a player here; Bukkit's returns any damaged Entity.
	 */
	public Player getEntity(){ return player; }

	public DamageCause getCause(){ return cause; }

	public void setDamage(double damage){ this.damage = damage; }
}
