// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Objective {
	/**
	 * Bukkit starts the title as the objective's name; here it is empty.
	 */
	private String displayName = "";
	DisplaySlot slot;
	private final Map<String, Integer> scores = new HashMap<>();

	public void setDisplayName(String displayName){ this.displayName = displayName; }

	public void setDisplaySlot(DisplaySlot slot){ this.slot = slot; }

	public Score getScore(String entry){
		return score -> scores.put(entry, score);
	}

	/** The title, then the entries from the highest score down. */
	public String toString(){
		List<Map.Entry<String, Integer>> lines = new ArrayList<>(scores.entrySet());
		lines.sort((a, b) -> b.getValue() - a.getValue());
		String s = displayName;
		for(Map.Entry<String, Integer> line : lines) s += " | " + line.getKey();
		return s;
	}
}
