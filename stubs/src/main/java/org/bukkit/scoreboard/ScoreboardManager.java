// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard(){ return new Scoreboard(); }
}
