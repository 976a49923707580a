// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	public PlayerInventory(){ super("Inventory", 36); }

	/** The stand-in's players wear no armour, so there is nothing to set. */
	public void setArmorContents(ItemStack[] items){}
}
