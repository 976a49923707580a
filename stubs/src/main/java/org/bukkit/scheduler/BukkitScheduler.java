// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	public final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	/**
	 * A repeated Runnable replaces its earlier time; Bukkit runs it twice.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay){ tasks.put(task, tick + delay); }

	/** One server tick: runs the tasks that are due. */
	public void tick(){
		tick++;
		for(Map.Entry<Runnable, Long> t : new ArrayList<>(tasks.entrySet())){
			if(t.getValue() <= tick){
				tasks.remove(t.getKey());
				t.getKey().run();
			}
		}
	}
}
