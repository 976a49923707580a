// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(String title, int size){ this.title = title; items = new ItemStack[size]; }

	public String getTitle(){ return title; }

	public ItemStack getItem(int slot){ return items[slot]; }

	public void setItem(int slot, ItemStack item){ items[slot] = item; }

	public void clear(){ Arrays.fill(items, null); }

	/** The title, then each filled slot: "4 STICK "name" {KNOCKBACK=1}". */
	public String show(){
		String s = title + ":";
		for(int i = 0; i < items.length; i++){
			if(items[i] != null) s += " | " + i + " " + items[i];
		}
		return s;
	}
}
