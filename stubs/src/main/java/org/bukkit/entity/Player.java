// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/** A player's state; what the player would see goes to the server's output. */
public class Player implements CommandSender {
	public final String name;
	public final boolean op;
	public Location location = new Location(0, 64, 0, 0, 0);
	public double health = 20, maxHealth = 20;
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean canPickupItems = true;
	public final PlayerInventory inventory = new PlayerInventory();
	public int heldSlot;
	public Inventory openInventory;
	/** The last player whose hit on this one went through. */
	public Player killer;

	public Player(String name, boolean op){
		this.name = name;
		this.op = op;
	}

	public void see(String text){ Bukkit.getServer().see(name, text); }

	public void sendMessage(String message){ see(message); }

	/** Operators have every permission. */
	public boolean hasPermission(String permission){ return op; }

	public Location getLocation(){ return location.clone(); }

	/** As on a server in offline mode, the UUID comes from the name. */
	public UUID getUniqueId(){ return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

	public Server getServer(){ return Bukkit.getServer(); }

	public String getDisplayName(){ return name; }

	public void setGameMode(GameMode mode){ gameMode = mode; see("game mode " + mode); }

	public void setCanPickupItems(boolean pickup){ canPickupItems = pickup; }

	public void playSound(Location location, Sound sound, float volume, float pitch){ see("sound " + sound); }

	public void setMaxHealth(double max){ maxHealth = max; health = Math.min(health, max); }

	public PlayerInventory getInventory(){ return inventory; }

	/**
	 * Always succeeds here, while Bukkit first fires a PlayerTeleportEvent and returns false when
	 * a listener cancels it.
	 */
	public boolean teleport(Location to){
		location = to.clone();
		see("teleported to " + to);
		return true;
	}

	public double getMaxHealth(){ return maxHealth; }

	/** Health from 0 to the maximum, else refused as the server does; dropping to 0 kills the player. */
	public void setHealth(double h){
		if(h < 0 || h > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but is " + h);
		boolean alive = health > 0;
		health = h;
		if(alive && health <= 0) getServer().die(this);
	}

	/**
	 * Ignored here, while on a server it sets the hunger bar.
	 */
	public void setFoodLevel(int food){}

	public Player getKiller(){ return killer; }

	public ItemStack getItemInHand(){
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	/**
	 * Only reports the vector here, and nothing moves.
	 */
	public void setVelocity(Vector v){ see("velocity " + v); }

	/**
	 * Bukkit's openInventory first fires an InventoryOpenEvent and returns the opened
	 * InventoryView, while this one returns nothing.
	 */
	public void openInventory(Inventory inv){
		openInventory = inv;
		see("opens " + inv.show());
	}

	public void closeInventory(){
		openInventory = null;
		see("inventory closed");
	}

	public void setScoreboard(Scoreboard board){ see("sidebar " + board); }
}
