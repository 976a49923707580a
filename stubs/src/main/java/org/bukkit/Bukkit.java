// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The running server, reached from anywhere. */
public class Bukkit {
	static Server server;

	public static Server getServer(){ return server; }

	public static PluginManager getPluginManager(){ return server.pluginManager; }

	public static BukkitScheduler getScheduler(){ return server.scheduler; }

	/** The players online, a joining player included during the join event. */
	public static Collection<Player> getOnlinePlayers(){ return server.players.values(); }

	public static int getMaxPlayers(){ return server.maxPlayers; }

	/**
	 * The owner is dropped here, while in Bukkit it becomes the inventory's holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title){ return new Inventory(title, size); }

	public static ScoreboardManager getScoreboardManager(){ return new ScoreboardManager(); }
}
