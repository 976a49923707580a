// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type){ this.type = type; }

	public ItemStack(Material type, int amount){ this(type); }

	public ItemStack(Material type, int amount, short damage){ this(type); }

	public Material getType(){ return type; }

	/**
	 * Returns the live meta; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta(){ return meta; }

	public boolean setItemMeta(ItemMeta meta){ this.meta = meta; return true; }

	public String toString(){ return type + meta.toString(); }
}
