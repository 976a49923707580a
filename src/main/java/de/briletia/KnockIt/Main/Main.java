/*
 * Runs a knockback minigame: players fight in a height band with a knockback stick, die when they
 * fall below a death height, and earn coins to buy single gadgets from a chest menu. Per-player
 * data (kills, deaths, coins, build mode, pending teleport, owned item) is kept in the plugin
 * config under "player.<uuid>", next to the spawn point and two heights that admins set by
 * command. Command and event handlers read and write that config directly. They save after every
 * change because many paths call reloadConfig, which replaces in-memory values with the file's.
 * Hotbar slots are fixed (0 gadget, 4 stick, 8 shop chest or reset barrier), and handlers
 * recognise items by material or display name.
 */
package de.briletia.KnockIt.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

/**
 * The single instance is both the plugin and its own event listener, so every handler shares the
 * same config object and the public use field.
 */
public class Main extends JavaPlugin implements Listener{

/**
 * initConfig runs first so the prefix default exists before resetGadget builds item names from it.
 * The loop gives players who are already online the empty gadget slot and the shop chest when the
 * plugin is enabled.
 */
public void onEnable(){
	initConfig();
	PluginManager pm = Bukkit.getPluginManager();
	pm.registerEvents(this, this);
	for(Player all : Bukkit.getOnlinePlayers()){
		resetGadget(all);
	}
}

/**
 * Nothing is kept only in memory here, since every handler saves the config as it changes.
 */
public void onDisable(){}

/**
 * Reloads from disk, registers defaults, and with copyDefaults(true) copies only missing keys into
 * the config before saving, so existing values survive. The all-zero spawn defaults are what both
 * teleport methods treat as a spawn that has not been set.
 */
public void initConfig(){
	reloadConfig();
	getConfig().addDefault("plugin.prefix", "§eKnockIT §8➟ ");
	getConfig().addDefault("spawn.x", 0);
	getConfig().addDefault("spawn.y", 0);
	getConfig().addDefault("spawn.z", 0);
	getConfig().addDefault("spawn.yaw", 0);
	getConfig().addDefault("spawn.pitch", 0);
	getConfig().addDefault("player.default.kills", "");
	getConfig().addDefault("player.default.deaths", "");
	getConfig().addDefault("player.default.coins", "");
	getConfig().addDefault("player.default.canBuild", "");
	getConfig().addDefault("player.default.isPorting", "");
	getConfig().addDefault("plugin.height1", "");
	getConfig().addDefault("plugin.height2", "");
	getConfig().options().copyDefaults(true);
	saveConfig();
}

/**
 * All commands share this method. Each block tests the command name on its own and falls through
 * to the final return true, so the usage text always comes from the messages below. A sender that
 * is not a player gets no reply from any block.
 */
@SuppressWarnings("deprecation")
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
//Hilfe Befehl

	if(cmd.getName().equalsIgnoreCase("knockit")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			
			// Admins get the longer list that includes the setup commands. The list is only text;
			// each admin command checks the permission again in its own block.
			if(p.hasPermission("knockit.admin")){
			p.sendMessage(getConfig().getString("plugin.prefix") + "§4§lAdmin§8-§7Hilfe");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/setspawn -> §7Setze den Spawnpunkt");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/spawn -> §7Teleportiere dich zum Spawn");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/setfirstheight -> §7Setze die PvP Höhe.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/setsecondheight -> §7Setze die Todes Höhe.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/build -> §7Aktiviere/Deaktiviere den Baumodus.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/addcoins -> §7Füge einem Spieler Coins hinzu.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/ping -> §7Zeige deinen Ping an.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/stats -> §7Zeige deine Stats an.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/coins -> §7Zeige deine Coins an.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/msg -> §7Sende einen Spieler eine Privatnachricht.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7KnockIT by ExampleDev");
			}else{
			p.sendMessage(getConfig().getString("plugin.prefix") + "§f§lSpieler-Hilfe");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/spawn -> §7Teleportiere dich zum Spawn");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/stats -> §7Zeige deine Stats an.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/ping -> §7Zeige deinen Ping an.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/msg -> §7Sende einen Spieler eine Privatnachricht.");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§e/coins -> §7Zeige deine Coins an.");
			p.sendMessage(" ");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7KnockIT by ExampleDev");
			}
		}
	}
	
	
//Setze Spawn Befehl
	if(cmd.getName().equalsIgnoreCase("setspawn")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(p.hasPermission("knockit.admin")){
				// The whole location, position plus facing, is stored together and later read back
				// by tpSpawn and tpSpawnWithoutDelay.
				Location loc = p.getLocation();	
				reloadConfig();
				
				double x = loc.getX();
				double y = loc.getY();
				double z = loc.getZ();
				double yaw = loc.getYaw();
				double pitch = loc.getPitch();
						
				getConfig().set("spawn.x", x);
				getConfig().set("spawn.y", y);
				getConfig().set("spawn.z", z);
				getConfig().set("spawn.yaw", yaw);
				getConfig().set("spawn.pitch", pitch);
				saveConfig();
				
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast den §eSpawn §7erfolgreich gesetzt.");
			}else{
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast nicht genug §eRechte §7um diesen Befehl auszuführen.");
			}
		}
	}
	
//Spawn befehl
	if(cmd.getName().equalsIgnoreCase("spawn")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Uses the five-second delayed teleport with a confirmation message; moving or being
			// hit before it fires cancels it.
			tpSpawn(p, true);
		}
	}
	
//Stats Command
	if(cmd.getName().equalsIgnoreCase("stats")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			reloadConfig();
			
			int kills = getConfig().getInt("player." + p.getUniqueId() + ".kills");
			int deaths = getConfig().getInt("player." + p.getUniqueId() + ".deaths");
			int coins = getConfig().getInt("player." + p.getUniqueId() + ".coins");
			// K/D is split into cases so there is never a division by zero. With no deaths the
			// ratio shown is the kill count itself, e.g. 7 kills and 0 deaths shows 7.
			if(kills == 0 && deaths == 0){
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Deine Stats:");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Kills: §e0");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Tode: §e0");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7K/D: §e0");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Coins: §e" + coins);
			}else if(kills == 0){
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Deine Stats:");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Kills: §e0");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Tode: §e" + deaths);
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7K/D: §e0");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Coins: §e" + coins);
			}else if(deaths == 0){
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Deine Stats:");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Kills: §e" + kills);
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Tode: §e0");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7K/D: §e" + kills);
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Coins: §e" + coins);
			}else{
				// Truncates to two decimals instead of rounding: 7 kills and 3 deaths gives
				// 2.333..., times 100 is 233.33, the int cast makes 233, and dividing by 100.0
				// gives 2.33.
				double kd = (double) kills / deaths;
				kd = (int) (kd * 100) / 100.0;
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Deine Stats:");
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Kills: §e" + kills);
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Tode: §e" + deaths);
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7K/D: §e" + kd);
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Coins: §e" + coins);
			}
		}
	}

//Setze die erste Höhe (von der man kämpfen kann)
	if(cmd.getName().equalsIgnoreCase("setfirstheight")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(p.hasPermission("knockit.admin")){
				Location loc = p.getLocation();
				// Only Y is stored. onDamage treats positions at or above this height as the zone
				// where damage is cancelled.
				double locY1 = loc.getY();
				
				getConfig().set("plugin.height1", locY1);
				saveConfig();
				
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast §eHöhe 1 §7gesetzt.");
			}else{
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast nicht genug §eRechte §7um diesen Befehl auszuführen.");
			}
		}
	}
	
//Setze die andere Höhe (ab der der Spieler sterben soll)
	if(cmd.getName().equalsIgnoreCase("setsecondheight")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(p.hasPermission("knockit.admin")){
				Location loc = p.getLocation();
				// Stored as the death height: onDamage kills at or below it, and onMove teleports
				// to spawn and kills there.
				double locY2 = loc.getY();
				
				getConfig().set("plugin.height2", locY2);
				saveConfig();
				
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast §cHöhe 2 §7gesetzt.");
			}else{
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast nicht genug §eRechte §7um diesen Befehl auszuführen.");
			}
		}
	}
	
//Ping Command
	if(cmd.getName().equalsIgnoreCase("ping")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Casts to the server implementation's player class to read the latency field it keeps
			// for the connection, which ties this command to that server version's package.
			int ping = ((CraftPlayer)p).getHandle().ping;
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7Dein Ping: §e"+ ping);
		}
	}
	
//Privat Nachricht
	if(cmd.getName().equalsIgnoreCase("msg")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(args.length >= 2){
				// Only an exact name match finds the target; any other name gets the offline
				// message.
				Player target = p.getServer().getPlayerExact(args[0]);
				String message = "";
				if(target != null){
					// Joins the words from index 1 with a space after each one, so "/msg name hi
					// there" sends "hi there " with a trailing space.
					for(int i = 1; i < args.length; i++){
						message += (args[i] + " ");
					}
			        p.sendMessage("§eDu §f-> §e" + target.getDisplayName() + "§7: " + message);
			        target.sendMessage("§e" + p.getDisplayName() + " §8-> §eDir§7: " + message);
			        return true;
				}else{
					p.sendMessage(getConfig().getString("plugin.prefix") + "§7Der Spieler §e" + args[0] + " §7ist zurzeit nicht online."); 
				}
			}else{
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Verwendung: §e/msg <Spieler> <Nachricht>");
			}
		}
	}
	
//Bau Modus
	if(cmd.getName().equalsIgnoreCase("build")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(p.hasPermission("knockit.admin")){
				// Toggles canBuild. That flag alone decides block breaking and placing, item
				// drops, whether inventory clicks are cancelled, and whether the chest opens the
				// shop. The else-if re-reads the same flag, so exactly one branch runs.
				if(!getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild")){
					getConfig().set("player." + p.getUniqueId() + ".canBuild", true);
					saveConfig();
					// Build mode also switches to creative and allows item pickup; leaving it
					// restores survival and blocks pickup again.
					p.setGameMode(GameMode.CREATIVE);
					p.setCanPickupItems(true);
					p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du kannst jetzt §ebauen§7.");
				}else if(getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild")){
					getConfig().set("player." + p.getUniqueId() + ".canBuild", false);
					saveConfig();
					p.sendMessage(getConfig().getString("plugin.prefix") + "§fDu kannst jetzt nicht mehr §ebauen§7.");
					p.setGameMode(GameMode.SURVIVAL);
					p.setCanPickupItems(false);
				}
			}else{
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast nicht genug §7Rechte §7um diesen Befehl auszuführen.");
			}
		}
	}
	
//Addcoins Command
	if(cmd.getName().equalsIgnoreCase("addcoins")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(p.hasPermission("knockit.admin")){
				// With no arguments the usage is shown here. With one argument the lookup still
				// runs, and the usage then comes from the length check below.
				if(args.length < 1){
					p.sendMessage(getConfig().getString("plugin.prefix") + "§7Verwendung: §e/addcoins <Spieler> <Anzahl>");
					return true;
				}
				Player target = p.getServer().getPlayerExact(args[0]);
				if(target != null){
					// Exactly two arguments are required; extra words fall to the usage message.
					if(args.length == 2){
						int coinsbefore = getConfig().getInt("player." + target.getUniqueId() + ".coins");
						int coinsadd = 0;
						// If the amount does not parse, the usage is shown and nothing changes.
						// Negative numbers parse and lower the balance.
						try{
							coinsadd = Integer.parseInt(args[1]);
						}catch(Exception e){
							p.sendMessage(getConfig().getString("plugin.prefix") + "§7Verwendung: §e/addcoins <Spieler> <Anzahl>");
							return true;
						}
						
						// Plain int addition: a balance of 20 with "/addcoins name 30" stores 50.
						int coinsafter = (coinsbefore + coinsadd);
						getConfig().set("player." + target.getUniqueId() + ".coins", coinsafter);
						saveConfig();
						
						p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast dem Spieler §e" + target.getDisplayName() + " §7Coins geschenkt. §8[§6+" + coinsadd + " Coins§8]");
						target.sendMessage(getConfig().getString("plugin.prefix") + "§7Der Spieler §e" + p.getDisplayName() + " §7hat dir Coins geschenkt. §8[§6+" + coinsadd + " Coins§8]");
						target.playSound(target.getLocation(), Sound.ORB_PICKUP, 1, 1);
						// Only the target's sidebar is rebuilt, since only their coins changed.
						updateScoreboard(target);
					}else{
						p.sendMessage(getConfig().getString("plugin.prefix") + "§7Verwendung: §e/addcoins <Spieler> <Anzahl>");
					}
				}else{
					p.sendMessage(getConfig().getString("plugin.prefix") + "§7Der Spieler §e" + args[0] + " §7ist zurzeit nicht online."); 
				}
			}else{
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast nicht genug §eRechte §7um diesen Befehl auszuführen.");
			}
		}
	}

//Coins Command
	if(cmd.getName().equalsIgnoreCase("coins")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Read without reloadConfig; the in-memory value matches the file because every coin
			// change is saved right away.
			int coins = getConfig().getInt("player." + p.getUniqueId() + ".coins");
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7Deine Coins: §e" + coins);
		}
	}
	
return true;
}

//Respawn
@EventHandler
public void onRespawn(PlayerRespawnEvent e){
	// The respawn point is the player's location at respawn time. onMove teleports a falling
	// player to spawn before killing them, so this normally returns them to spawn.
	Player p = e.getPlayer();
	Location loc = p.getLocation();
	e.setRespawnLocation(loc);
	
	// Restores the empty gadget in slot 0 and the shop chest in slot 8, since a death can happen
	// while a gadget or reset barrier is held.
	resetGadget(p);
}

//Join EVent
@EventHandler
public void onJoin(PlayerJoinEvent e){
	Player p = e.getPlayer();
	reloadConfig();
	// Max health is fixed at 2, one heart. onDamage zeroes all damage anyway, so deaths come from
	// the height rules.
	p.setMaxHealth(2.0);
	
	// get returns null only for a missing key, so each stat is created once per new UUID and
	// existing values survive later joins.
	if(getConfig().get("player." + p.getUniqueId() + ".kills") == null){
		getConfig().set("player." + p.getUniqueId() + ".kills",0);
		saveConfig();
	}
	
	if(getConfig().get("player." + p.getUniqueId() + ".deaths") == null){
		getConfig().set("player." + p.getUniqueId() + ".deaths",0);
		saveConfig();
	}
	
	if(getConfig().get("player." + p.getUniqueId() + ".coins") == null){
		getConfig().set("player." + p.getUniqueId() + ".coins",0);
		saveConfig();
	}
	
	if(getConfig().get("player." + p.getUniqueId() + ".canBuild") == null){
		getConfig().set("player." + p.getUniqueId() + ".canBuild", false);
		saveConfig();
	}
	
	if(getConfig().get("player." + p.getUniqueId() + ".isPorting") == null){
		getConfig().set("player." + p.getUniqueId() + ".isPorting", false);
		saveConfig();
	}
	
	// The hotbar is rebuilt first, then the player goes to spawn at once without a message, so
	// joining never starts the five-second countdown.
	setInv(p);
	tpSpawnWithoutDelay(p, false);
	e.setJoinMessage(getConfig().getString("plugin.prefix") + "§7Der Spieler §e" + p.getDisplayName() + " §7hat den Server betreten.");
	resetGadget(p);
	// Pickup stays off outside build mode; /build turns it on.
	p.setCanPickupItems(false);
	
	// Every online player's sidebar is rebuilt because the online count shown on each one changes
	// with this join.
	for(Player all : Bukkit.getOnlinePlayers()){
		updateScoreboard(all);
	}
}

public void setInv(Player p){
	ItemStack Stick = new ItemStack(Material.STICK);
	ItemMeta MStick = Stick.getItemMeta();
	MStick.setDisplayName(getConfig().getString("plugin.prefix") + "§fStick");
	ArrayList<String> LStick = new ArrayList<String>();
	LStick.add("§7Wirf andere Spieler aus der Welt.");
	MStick.setLore(LStick);
	MStick.addEnchant(Enchantment.KNOCKBACK, 1, true);
	Stick.setItemMeta(MStick);
	
	ItemStack Chest = new ItemStack(Material.CHEST);
	ItemMeta MChest = Chest.getItemMeta();
	MChest.setDisplayName(getConfig().getString("plugin.prefix") + "§fShop");
	ArrayList<String> LChest = new ArrayList<String>();
	LChest.add("§7Kaufe dir Upgrades von deinen verdienten Coins.");
	MChest.setLore(LChest);
	Chest.setItemMeta(MChest);
	
	ItemStack noGadget = new ItemStack(Material.FIREWORK_CHARGE);
	ItemMeta MnoGadget = noGadget.getItemMeta();
	MnoGadget.setDisplayName(getConfig().getString("plugin.prefix") + "§7Kein §eGadget §7gekauft");
	ArrayList<String> LnoGadget = new ArrayList<String>();
	LnoGadget.add("§7Kaufe dir ein Gadget im Shop");
	MnoGadget.setLore(LnoGadget);
	noGadget.setItemMeta(MnoGadget);
	
	// Clearing first, and nulling the armor, leaves only these three items.
	p.getInventory().clear();
	p.getInventory().setItem(4, Stick);
	p.getInventory().setItem(8, Chest);
	p.getInventory().setItem(0, noGadget);
	p.getInventory().setArmorContents(null);
	
}


//Teleportiere zum Spawn ohne Verzögerung
public void tpSpawnWithoutDelay(Player p, boolean msg){
	// Teleports at once. loc starts as the player's current location and is changed only when a
	// spawn is stored; otherwise the teleport leaves the player where they are and they are told
	// the spawn is unset.
	Location loc = p.getLocation();
	reloadConfig();
	double x = getConfig().getDouble("spawn.x");
	double y = getConfig().getDouble("spawn.y");
	double z = getConfig().getDouble("spawn.z");
	double yaw = getConfig().getDouble("spawn.yaw");
	double pitch = getConfig().getDouble("spawn.pitch");
	
	// Unset means every stored value is zero. A spawn at 0, 64, 0 with yaw and pitch 0 still
	// counts as set because y is 64.
	if(x == 0 && y == 0 && z == 0 && yaw == 0 && pitch == 0){
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Der §eSpawn §7wurde noch nicht gesetzt.");
	}else{
		loc.setX(x);
		loc.setY(y);
		loc.setZ(z);
		loc.setYaw((float) yaw);
		loc.setPitch((float) pitch);
	}
	
	p.teleport(loc);
	// Callers pass false on join and on falling to death, so those teleports stay silent.
	if(msg){
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast dich zum §eSpawn §7teleportiert.");
		p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
	}
}

// Teleportiere zum Spawn
public void tpSpawn(final Player p, boolean msg){
	// Sets isPorting and schedules the teleport 100 ticks later, five seconds at the normal 20
	// ticks per second. onMove and onDamage clear the flag meanwhile, and the task teleports only
	// if it is still set; that is how moving or being hit cancels the countdown.
	p.sendMessage(getConfig().getString("plugin.prefix") + "§7Bitte warte §c5 Sekunden§7.");
	// Saved at once so the reloadConfig inside the task reads the flag back from disk.
	getConfig().set("player." + p.getUniqueId() + ".isPorting", true);
	saveConfig();
	
	Bukkit.getScheduler().runTaskLater(this, new Runnable(){
	public void run(){
	Location loc = p.getLocation();
	// Spawn and flag are read when the task runs, not when it was scheduled, so a cancel or a new
	// spawn in the meantime is seen.
	reloadConfig();
	double x = getConfig().getDouble("spawn.x");
	double y = getConfig().getDouble("spawn.y");
	double z = getConfig().getDouble("spawn.z");
	double yaw = getConfig().getDouble("spawn.yaw");
	double pitch = getConfig().getDouble("spawn.pitch");
	
	// With no spawn set, only the message is sent and isPorting is left as it was.
	if(x == 0 && y == 0 && z == 0 && yaw == 0 && pitch == 0){
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Der §eSpawn §7wurde noch nicht gesetzt.");
	}else{
		loc.setX(x);
		loc.setY(y);
		loc.setZ(z);
		loc.setYaw((float) yaw);
		loc.setPitch((float) pitch);
		if(getConfig().getBoolean("player." + p.getUniqueId() + ".isPorting")){
			p.teleport(loc);
			// Clearing the flag after the teleport stops a later move from printing a cancel
			// message.
			getConfig().set("player." + p.getUniqueId() + ".isPorting", false);
			saveConfig();	
		
		if(msg){
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast dich zum §eSpawn §7teleportiert.");
		p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
		}
		}
	}
	}
	}, 100);
}

/**
 * Records a kill: deaths plus one and 2 coins off for the victim, kills plus one and 10 coins for
 * the killer, then both sidebars are rebuilt. Here the victim loses 2 coins whatever the balance,
 * so 0 becomes -2. Each step saves right away.
 */
public void setStats(Player p, Player k){
	int deaths = getConfig().getInt("player." + p.getUniqueId() + ".deaths");
	getConfig().set("player." + p.getUniqueId() + ".deaths", (deaths+1));
	saveConfig();
	
	p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du wurdest von §e" + k.getDisplayName() + " §7getötet. §8[§c-2 Coins§8]");
	k.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast §e" + p.getDisplayName() + " §7getötet. §8[§e+10 Coins§8]");
	
	int kills = getConfig().getInt("player." + k.getUniqueId() + ".kills");
	getConfig().set("player." + k.getUniqueId() + ".kills", (kills+1));
	saveConfig();
	
	int coins = getConfig().getInt("player." + k.getUniqueId() + ".coins");
	getConfig().set("player." + k.getUniqueId() + ".coins", (coins+10));
	saveConfig();
	
	int coins2 = getConfig().getInt("player." + p.getUniqueId() + ".coins");
	getConfig().set("player." + p.getUniqueId() + ".coins", (coins2-2));
	saveConfig();
	
	updateScoreboard(k);
	updateScoreboard(p);
}

//Death Event
@EventHandler
public void onDeath(PlayerDeathEvent e){
	// The death is counted before the try, so it is recorded even with no killer. getKiller
	// returns null when no player caused the death; the first call on k then throws, and the empty
	// catch ends the handler. In that case only the kept inventory and the hidden death message
	// take effect from the try block.
	reloadConfig();
	Player p = e.getEntity();
	Player k = p.getKiller();
	int deaths = getConfig().getInt("player." + p.getUniqueId() + ".deaths");
	getConfig().set("player." + p.getUniqueId() + ".deaths", (deaths+1));
	saveConfig();
	updateScoreboard(p);
	
	try{
		// Keeping the inventory means the hotbar survives death; resetGadget below then puts back
		// the placeholder and chest.
		e.setKeepInventory(true);
		e.setDeathMessage(null);
		k.playSound(k.getLocation(), Sound.ORB_PICKUP, 1, 1);
		resetGadget(p);
		
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du wurdest von §e" + k.getDisplayName() + " §fgetötet. §8[§c-2 Coins§8]");
		k.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast §e" + p.getDisplayName() + " §7getötet. [§e+10 Coins§8]");
		
		int kills = getConfig().getInt("player." + k.getUniqueId() + ".kills");
		getConfig().set("player." + k.getUniqueId() + ".kills", (kills+1));
		saveConfig();
		
		int coins = getConfig().getInt("player." + k.getUniqueId() + ".coins");
		getConfig().set("player." + k.getUniqueId() + ".coins", (coins+10));
		saveConfig();
		
		
		// Coins are taken only while the balance is positive, and the full 2 is subtracted: 5
		// becomes 3, 1 becomes -1.
		if(getConfig().getInt("player." + p.getUniqueId() + ".coins") > 0){
			int coins2 = getConfig().getInt("player." + p.getUniqueId() + ".coins");
			getConfig().set("player." + p.getUniqueId() + ".coins", (coins2-2));
			saveConfig();	
		}else{
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7Da du §e0 Coins §7hast, wurden dir §ekeine Coins §7abgezogen.");	
		}
		
		// The victim's sidebar was rebuilt above, before the coin change; only the killer's is
		// rebuilt here.
		updateScoreboard(k);
	}catch(Exception e1){}
}

//Damage Event
@EventHandler
public void onDamage(EntityDamageEvent e){
	// Damage is zeroed for every player, so hits never lower health. A hit during a pending spawn
	// teleport only clears the flag. Otherwise two heights decide, e.g. height1 100 and height2
	// 60: y 105 is cancelled, y 80 lets only entity attacks through with their knockback, y 50
	// sets health to 0.
	if(e.getEntity() instanceof Player){
		Player p = (Player) e.getEntity();
		e.setDamage(0);
		Location loc = p.getLocation();
		// This branch skips the height rules for the hit that cancels the countdown.
		if(getConfig().getBoolean("player." + p.getUniqueId() + ".isPorting")){
			getConfig().set("player." + p.getUniqueId() + ".isPorting", false);
			saveConfig();
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7Der Contdown wurde §eabgebrochen§7, da du dich §egeschlagen §7wurdest.");
			}else{
				double locY1 = getConfig().getDouble("plugin.height1");
				double locY2 = getConfig().getDouble("plugin.height2");
				
				// At or above height1 everything is cancelled, so the area above the fighting band
				// takes no hits at all.
				if(loc.getY() >= locY1){
					e.setCancelled(true);
				}else if(loc.getY() <= locY1 && loc.getY() >= locY2){
					p.setHealth(p.getMaxHealth());
					p.setFoodLevel(20);
					// Inside the band, falls and every other non-attack cause are cancelled; only
					// player or mob attacks go through, for their knockback.
					if(e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK){
						e.setCancelled(true);
					}else if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK){
						p.setHealth(p.getMaxHealth());
						p.setFoodLevel(20);
						e.setCancelled(false);
					}
				}else if(loc.getY() <= locY2){
					// At or below the death height the player dies at once.
					p.setHealth(0);
				}
			}
		}
	}
	
//Move Event
@EventHandler
public void onMove(PlayerMoveEvent e){
	// Food is refilled on every move so hunger never drains. Any move event while a spawn teleport
	// is pending cancels it. Otherwise a player at or below height2 is teleported to spawn first
	// and then killed, so the death location, and with it the respawn point chosen in onRespawn,
	// is the spawn.
	Player p = e.getPlayer();
	Location first = e.getFrom();
	Location second = e.getTo();
	
	if(getConfig().getBoolean("player." + p.getUniqueId() + ".isPorting") && first != second){
		p.setFoodLevel(20);
		getConfig().set("player." + p.getUniqueId() + ".isPorting", false);
		saveConfig();
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Der Contdown wurde §eabgebrochen§7, da du dich §ebewegt §7hast.");
	}else{
		p.setFoodLevel(20);
		Location loc = p.getLocation();
		double locY2 = getConfig().getDouble("plugin.height2");
		if(loc.getY() <= locY2){
			tpSpawnWithoutDelay(p, false);
			p.setHealth(0);
		}
	}
}

//Block break Event
@EventHandler
public void onBlockBreak(BlockBreakEvent e){
	// Outside build mode every break is cancelled and the player is told on each attempt.
	Player p = e.getPlayer();
	boolean canBuild = getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild");
	
	if(!canBuild){
		e.setCancelled(true);
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du darfst keine Blöcke abbauen.");
	}
}

//Block place Event
@EventHandler
public void onBlockPlace(BlockPlaceEvent e){
	// Same rule as breaking: placing needs canBuild set.
	Player p = e.getPlayer();
	boolean canBuild = getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild");
	
	if(!canBuild){
		e.setCancelled(true);
		p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du darfst keine Blöcke §eplatzieren§7.");
	}
}

/**
 * Shared by all players, not kept per player. onClick writes the next remaining-use count into it
 * just before passing it to setJetPackUse.
 */
public int use = 4;

//Click Event
@EventHandler
public void onClick(PlayerInteractEvent e){
	// Right clicks are dispatched by the held material: the chest opens the shop, flint and steel
	// is the jetpack, paper teleports to spawn, and the barrier resets the gadget.
	Player p = e.getPlayer();
	if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
		// Cancelling keeps the chest from being placed as a block when clicking a block.
		if(p.getItemInHand().getType() == Material.CHEST){
			if(!getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild")){
				e.setCancelled(true);
				openShop(p);
			}else if(getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild")){
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Bitte deaktiviere den §eBaumodus§7, bevor du den Shop öffnest.");
				e.setCancelled(true);
			}
		}else if(p.getItemInHand().getType() == Material.FLINT_AND_STEEL){
			
			// Velocity takes the look direction scaled to a tenth, then overwrites Y with 1.5, so
			// it is mostly an upward launch; looking along (1, 0, 0) gives (0.1, 1.5, 0).
			Vector v = p.getLocation().getDirection().multiply(0.1).setY(1.5);
			// Remaining uses are read from a digit in the whole display name, prefix included,
			// testing 4 first. Each branch writes the next lower count back with setJetPackUse: 4
			// becomes 3, 3 becomes 2, 2 becomes 1.
			if(p.getItemInHand().getItemMeta().getDisplayName().contains("4")){
				use = 3;
				if(use >= 0){
					setJetPackUse(p, use);
					p.setVelocity(v);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 1);
				}else{
				resetGadget(p);
				p.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				}
			}else if(p.getItemInHand().getItemMeta().getDisplayName().contains("3")){
				use = 2;
				if(use >= 0){
					setJetPackUse(p, use);
					p.setVelocity(v);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 1);
				}else{
					resetGadget(p);
					p.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				}
			}else if(p.getItemInHand().getItemMeta().getDisplayName().contains("2")){
				use = 1;
				if(use >= 0){
					setJetPackUse(p, use);
					p.setVelocity(v);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 1);
				}else{
					resetGadget(p);
					p.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				}
			}else if(p.getItemInHand().getItemMeta().getDisplayName().contains("1")){
				// The last use rewrites the item with 1, boosts, then resetGadget replaces it with
				// the placeholder. Counting from 4, the player gets four boosts in all.
				use = 1;
				if(use >= 0){
					setJetPackUse(p, use);
					p.setVelocity(v);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1, 1);
					resetGadget(p);
					p.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				}
			}
		}else if(p.getItemInHand().getType() == Material.PAPER){
			// Teleports with a message, then resetGadget overwrites slot 0, which uses up the
			// paper.
			tpSpawnWithoutDelay(p, true);
			resetGadget(p);
		}else if(p.getItemInHand().getType() == Material.BARRIER){
			// Resetting puts the placeholder back in slot 0 and the shop chest back in slot 8; the
			// paid gadget is gone. Cancelling stops the barrier from being placed.
			p.sendMessage(getConfig().getString("plugin.prefix") + "§7Du hast dein §eGadget zurückgesetzt§7.");
			resetGadget(p);
			p.playSound(p.getLocation(), Sound.ORB_PICKUP, 1, 1);
			e.setCancelled(true);
		}
	}
}

//Shop öffnen
public void openShop(Player p){
	// Builds a 27-slot menu titled with the prefix plus "§eShop". onInvClick finds the shop by
	// this exact title and each offer by its display name, so the names here and there must stay
	// equal. Filler panes go into every slot first; the three offers then go to slots 10, 13 and
	// 16 in the middle row.
	Inventory Shop = Bukkit.createInventory(null, 27, getConfig().getString("plugin.prefix") + "§eShop");
	
	ItemStack JetPack = new ItemStack(Material.FLINT_AND_STEEL);
	ItemMeta MJetPack = JetPack.getItemMeta();
	MJetPack.setDisplayName(getConfig().getString("plugin.prefix") + "§7JetPack");
	ArrayList<String> LJetPack = new ArrayList<String>();
	LJetPack.add("§8× §fBoote dich nach vorne");
	LJetPack.add("§8× §c4 Malige Nutzung");
	LJetPack.add("§8× §fPreis: §e150");
	MJetPack.setLore(LJetPack);
	JetPack.setItemMeta(MJetPack);
	
	ItemStack Stick = new ItemStack(Material.STICK);
	ItemMeta MStick = Stick.getItemMeta();
	MStick.setDisplayName(getConfig().getString("plugin.prefix") + "§7Stick §elvl 2");
	ArrayList<String> LStick = new ArrayList<String>();
	LStick.add("§8× §fRückstoß II");
	LStick.add("§8× §c1 Malige Nutzung");
	LStick.add("§8× §fPreis: §e100");
	
	MStick.setLore(LStick);
	Stick.setItemMeta(MStick);
	
	ItemStack Instant = new ItemStack(Material.PAPER);
	ItemMeta MInstant = Instant.getItemMeta();
	MInstant.setDisplayName("§7Instant Telepotation zum §eSpawn");
	ArrayList<String> LInstant = new ArrayList<String>();
	LInstant.add("§8× §fTeleportiere dich Instant zum Spawn");
	LInstant.add("§8× §c1 Malige Nutzung");
	LInstant.add("§8× §fPreis: §e100");
	MInstant.setLore(LInstant);
	Instant.setItemMeta(MInstant);
	
	ItemStack Platzhalter = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
	ItemMeta MPlatzhalter = Platzhalter.getItemMeta();
	MPlatzhalter.setDisplayName("§c");
	Platzhalter.setItemMeta(MPlatzhalter);
	
	// i <= 26 covers slots 0 to 26, all 27.
	for(int i=0; i<=26; i++){
		Shop.setItem(i, Platzhalter);
	}
	
	Shop.setItem(10, JetPack);
	Shop.setItem(13, Stick);
	Shop.setItem(16, Instant);
	
	p.openInventory(Shop);
	p.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 1);
}

//Shop bearbeiten
@EventHandler
public void onInvClick(InventoryClickEvent e){
	// Every click outside build mode is cancelled, which locks the hotbar and stops items from
	// being taken out of the shop. The purchase checks below still run on the cancelled click. A
	// purchase checks the balance, subtracts the price, sets hasItem, saves, closes the menu and
	// hands out the item.
	Player p = (Player) e.getWhoClicked();
	if(!getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild")){
		e.setCancelled(true);
	}
	
	//Shop Bearbeiten 
	if(e.getClickedInventory() != null && e.getClickedInventory().getTitle().equalsIgnoreCase(getConfig().getString("plugin.prefix") + "§eShop")){
		// The shop offer's name, prefix plus "§7JetPack", differs from the bought item's name,
		// which carries the use count that onClick reads.
		if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(getConfig().getString("plugin.prefix") + "§7JetPack")){
			int coins = getConfig().getInt("player." + p.getUniqueId() + ".coins");
			// Costs 150. With too few coins the shortfall is shown, e.g. 120 coins gives 30
			// missing.
			if(coins >= 150){
				getConfig().set("player." + p.getUniqueId() + ".coins", (coins-150));
				getConfig().set("player." + p.getUniqueId() + ".hasItem", true);
				saveConfig();
				p.closeInventory();
				ItemStack JetPack = new ItemStack(Material.FLINT_AND_STEEL);
				ItemMeta MJetPack = JetPack.getItemMeta();
				MJetPack.setDisplayName(getConfig().getString("plugin.prefix") + "§7JetPack - Benutzungen: §e4");
				ArrayList<String> LJetPack = new ArrayList<String>();
				LJetPack.add("§7Boostet dich einige Blöcke in deine Blickrichtung");
				LJetPack.add("§cVorsicht, du darfst dieses Item nur 4 mal benutzen.");
				MJetPack.setLore(LJetPack);
				
				JetPack.setItemMeta(MJetPack);
				
				// The bought jetpack starts with 4 in its name. setReset then replaces the chest
				// in slot 8 with the barrier, so the shop cannot be opened again until the gadget
				// is reset.
				p.getInventory().setItem(0, JetPack);
				setReset(p);
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
				updateScoreboard(p);
			}else{
				int rest = 150 - coins;
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Dir fehlen §e" + rest + " §7Coins, um dieses Item zu kaufen.");
			}
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(getConfig().getString("plugin.prefix") + "§7Stick §elvl 2")){
			int coins = getConfig().getInt("player." + p.getUniqueId() + ".coins");
			if(coins >= 100){
				getConfig().set("player." + p.getUniqueId() + ".coins", (coins-100));
				getConfig().set("player." + p.getUniqueId() + ".hasItem", true);
				saveConfig();
				p.closeInventory();
				ItemStack Stick = new ItemStack(Material.STICK);
				ItemMeta MStick = Stick.getItemMeta();
				MStick.setDisplayName(getConfig().getString("plugin.prefix") + "§7Stick §elvl 2");
				ArrayList<String> LStick = new ArrayList<String>();
				LStick.add("§7Wirf andere Spieler mit diesem verbesserten Stick aus der Welt.");
				MStick.setLore(LStick);
				MStick.addEnchant(Enchantment.KNOCKBACK, 2, true);
				Stick.setItemMeta(MStick);
				
				// The knockback II stick replaces the base stick in slot 4. resetGadget only
				// rewrites slots 0 and 8, so this upgrade stays until setInv runs on the next
				// join.
				p.getInventory().setItem(4, Stick);
				setReset(p);
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
				updateScoreboard(p);
			}else{
				int rest = 100 - coins;
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Dir fehlen §e" + rest + " §7Coins, um dieses Item zu kaufen.");
			}
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§7Instant Telepotation zum §eSpawn")){
			int coins = getConfig().getInt("player." + p.getUniqueId() + ".coins");
			if(coins >= 100){
				getConfig().set("player." + p.getUniqueId() + ".coins", (coins-100));
				getConfig().set("player." + p.getUniqueId() + ".hasItem", true);
				saveConfig();
				p.closeInventory();
				ItemStack Instant = new ItemStack(Material.PAPER);
				ItemMeta MInstant = Instant.getItemMeta();
				MInstant.setDisplayName("§7Instant Telepotation zum §eSpawn");
				ArrayList<String> LInstant = new ArrayList<String>();
				LInstant.add("§7Instant Telepotation zum §eSpawn");
				LInstant.add("§7Preis: §e100");
				MInstant.setLore(LInstant);
				Instant.setItemMeta(MInstant);
				
				// The paper takes the gadget slot; onClick uses it up on the first right click.
				p.getInventory().setItem(0, Instant);
				setReset(p);
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
				updateScoreboard(p);
			}else{
				int rest = 100 - coins;
				p.sendMessage(getConfig().getString("plugin.prefix") + "§7Dir fehlen §e" + rest + " §7Coins, um dieses Item zu kaufen.");
			}
		}
	}
}

//Gadget zurücksetzen
public void resetGadget(Player p){
	// Puts the placeholder in slot 0 and the shop chest in slot 8, and clears hasItem. It is
	// called on enable, join, respawn and death, and after a gadget is used up or reset. Slot 4 is
	// left alone.
	ItemStack noGadget = new ItemStack(Material.FIREWORK_CHARGE);
	ItemMeta MnoGadget = noGadget.getItemMeta();
	MnoGadget.setDisplayName(getConfig().getString("plugin.prefix") + "§7Kein §eGadget §7gekauft");
	ArrayList<String> LnoGadget = new ArrayList<String>();
	LnoGadget.add("§7Kaufe dir ein Gadget im Shop");
	MnoGadget.setLore(LnoGadget);
	noGadget.setItemMeta(MnoGadget);
	
	ItemStack Chest = new ItemStack(Material.CHEST);
	ItemMeta MChest = Chest.getItemMeta();
	MChest.setDisplayName(getConfig().getString("plugin.prefix") + "§7Shop");
	ArrayList<String> LChest = new ArrayList<String>();
	LChest.add("§7Kaufe dir Upgrades von deinen verdienten Coins.");
	MChest.setLore(LChest);
	Chest.setItemMeta(MChest);
	
	getConfig().set("player." + p.getUniqueId() + ".hasItem", false);
	saveConfig();
	
	p.getInventory().setItem(0, noGadget);
	p.getInventory().setItem(8, Chest);
}

//Nachladen der Jetpack benutzungen
public void setJetPackUse(Player p, int useleft){
	// Writes a jetpack showing the remaining count into slot 0. Only 1 to 4 are handled; any other
	// value leaves the slot as it is. The lore is the same for every count.
	if(useleft == 4){
		ItemStack JetPack = new ItemStack(Material.FLINT_AND_STEEL);
		ItemMeta MJetPack = JetPack.getItemMeta();
		MJetPack.setDisplayName(getConfig().getString("plugin.prefix") + "§7JetPack - Benutzungen: §e" + useleft);
		ArrayList<String> LJetPack = new ArrayList<String>();
		LJetPack.add("§8× §fBoote dich nach vorne");
		LJetPack.add("§8× §c4 Malige Nutzung");
		LJetPack.add("§8× §fPreis: §e150");
		MJetPack.setLore(LJetPack);
		
		JetPack.setItemMeta(MJetPack);
		
		p.getInventory().setItem(0, JetPack);
	}else if(useleft == 3){
		ItemStack JetPack = new ItemStack(Material.FLINT_AND_STEEL);
		ItemMeta MJetPack = JetPack.getItemMeta();
		MJetPack.setDisplayName(getConfig().getString("plugin.prefix") + "§7JetPack - Benutzungen: §e" + useleft);
		ArrayList<String> LJetPack = new ArrayList<String>();
		LJetPack.add("§8× §fBoote dich nach vorne");
		LJetPack.add("§8× §c4 Malige Nutzung");
		LJetPack.add("§8× §fPreis: §e150");
		MJetPack.setLore(LJetPack);
		
		JetPack.setItemMeta(MJetPack);
		
		p.getInventory().setItem(0, JetPack);
	}else if(useleft == 2){
		ItemStack JetPack = new ItemStack(Material.FLINT_AND_STEEL);
		ItemMeta MJetPack = JetPack.getItemMeta();
		MJetPack.setDisplayName(getConfig().getString("plugin.prefix") + "§7JetPack - Benutzungen: §e" + useleft);
		ArrayList<String> LJetPack = new ArrayList<String>();
		LJetPack.add("§8× §fBoote dich nach vorne");
		LJetPack.add("§8× §c4 Malige Nutzung");
		LJetPack.add("§8× §fPreis: §e150");
		MJetPack.setLore(LJetPack);
		
		JetPack.setItemMeta(MJetPack);
		
		p.getInventory().setItem(0, JetPack);
	}else if(useleft == 1){
		ItemStack JetPack = new ItemStack(Material.FLINT_AND_STEEL);
		ItemMeta MJetPack = JetPack.getItemMeta();
		MJetPack.setDisplayName(getConfig().getString("plugin.prefix") + "§7JetPack - Benutzungen: §e" + useleft);
		ArrayList<String> LJetPack = new ArrayList<String>();
		LJetPack.add("§8× §fBoote dich nach vorne");
		LJetPack.add("§8× §c4 Malige Nutzung");
		LJetPack.add("§8× §fPreis: §e150");
		MJetPack.setLore(LJetPack);
		
		JetPack.setItemMeta(MJetPack);
		
		p.getInventory().setItem(0, JetPack);
	}
}

//Drop Item Event
@EventHandler
public void onDrop(PlayerDropItemEvent e){
	// Outside build mode drops are cancelled, so the fixed hotbar items cannot be thrown away.
	Player p = e.getPlayer();
	
	if(!getConfig().getBoolean("player." + p.getUniqueId() + ".canBuild")){
		e.setCancelled(true);
	}
}

//Aktualisiere Scoreboard
public void updateScoreboard(Player p){
	// Reloads so counts saved by other handlers are read from disk before the sidebar is rebuilt.
	reloadConfig();
	
	int kills = getConfig().getInt("player." + p.getUniqueId() + ".kills");
	int deaths = getConfig().getInt("player." + p.getUniqueId() + ".deaths");
	int coins = getConfig().getInt("player." + p.getUniqueId() + ".coins");
	
	setScoreboard(p, kills, deaths, coins);
}


//Setze Scoreboard
@SuppressWarnings("deprecation")
public void setScoreboard(Player p, int kills, int deaths, int coins){
	// A fresh scoreboard is made on every call and replaces the old one, so registering the same
	// objective name never collides. The sidebar lists entries by score from highest to lowest, so
	// scores 8 down to 1 fix the line order from top to bottom.
	ScoreboardManager sm = Bukkit.getScoreboardManager();
	Scoreboard board = sm.getNewScoreboard();
	Objective obj = board.registerNewObjective("sidebar", "dummy");
	
	obj.setDisplayName("§8» §eKnockIT §8«");
	obj.setDisplaySlot(DisplaySlot.SIDEBAR);
	
	int online = Bukkit.getOnlinePlayers().size();
	int max = Bukkit.getMaxPlayers();
	
	obj.getScore("§7Kills:").setScore(8);
	// Entries are keyed by their text, so the differing prefixes keep the kills, deaths and coins
	// lines apart even when two numbers are equal, e.g. 5 kills and 5 deaths.
	obj.getScore("§a§e" + kills).setScore(7);
	obj.getScore("§7Tode:").setScore(6);
	obj.getScore("§e" + deaths).setScore(5);
	obj.getScore("§7Coins:").setScore(4);
	obj.getScore("§b§e" + coins).setScore(3);
	obj.getScore("§7Spieler Online:").setScore(2);
	// The online and maximum counts are taken when the board is built; onJoin rebuilds every board
	// so this stays current as players join.
	obj.getScore("§e" + online + "§7/§e" + max).setScore(1);
	
	p.setScoreboard(board);
}

//Einzigen Reset erstellen
public void setReset(Player p){
	// The barrier takes slot 8 in place of the shop chest; clicking it runs onClick's barrier
	// branch, which calls resetGadget and brings the chest back.
	ItemStack reset = new ItemStack(Material.BARRIER, 1);
	ItemMeta Mreset = reset.getItemMeta();
	Mreset.setDisplayName(getConfig().getString("plugin.prefix") + "§7Gadget §ezurücksetzen");
	reset.setItemMeta(Mreset);
	
	p.getInventory().setItem(8, reset);
}

//Quit Event
@EventHandler
public void onQuit(PlayerQuitEvent e){
	// Only the quit message is replaced; the player's saved data stays in the config.
	Player p = e.getPlayer();
	e.setQuitMessage(getConfig().getString("plugin.prefix") + "§7Der Spieler §e" + p.getDisplayName() + " §7hat den Server verlassen.");
}
}
