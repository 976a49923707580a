// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Inventory clicked;
	private final ItemStack current;

	public InventoryClickEvent(Player player, Inventory clicked, ItemStack current){ super(player); this.clicked = clicked; this.current = current; }

	public Player getWhoClicked(){ return player; }

	public Inventory getClickedInventory(){ return clicked; }

	public ItemStack getCurrentItem(){ return current; }
}
