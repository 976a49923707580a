// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public String getDisplayName(){ return displayName; }

	public void setDisplayName(String displayName){ this.displayName = displayName; }

	public void setLore(List<String> lore){ this.lore = lore; }

	/**
	 * Ignores the level flag; Bukkit also returns true for a changed level.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction){
		return enchants.put(enchantment, level) == null;
	}

	public String toString(){
		return (displayName == null ? "" : " \"" + displayName + "\"") + (enchants.isEmpty() ? "" : " " + enchants);
	}
}
