// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.scoreboard;

public class Scoreboard {
	private Objective objective;

	/**
	 * Only the newest objective is kept; Bukkit keeps all.
	 */
	public Objective registerNewObjective(String name, String criteria){ return objective = new Objective(); }

	/** What the player sees: the sidebar objective, or nothing. */
	public String toString(){ return objective == null || objective.slot != DisplaySlot.SIDEBAR ? "" : objective.toString(); }
}
