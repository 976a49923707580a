// Stand-in of the Minecraft 1.8.8 server (not the real server): no world, no network, no physics.
// It loads the plugin, keeps the state the plugin reads and writes, fires the events the plugin
// listens to, and prints what a player would see. Its main is the console start (README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the server software implements, while this class holds the
 * players, plugins and scheduler itself and prints what players would see.
 */
public class Server {
	static final String USAGE = "usage: join NAME [op] [PING] | quit NAME | NAME /COMMAND [ARGS...] | NAME move X Y Z [YAW PITCH]"
		+ " | NAME hit VICTIM | NAME hurt CAUSE | NAME hold SLOT | NAME use | NAME click SLOT | NAME drop | NAME break | NAME place"
		+ " | NAME respawn | NAME show | wait TICKS | reload | stop";

	final Map<String, Player> players = new LinkedHashMap<>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	/**
	 * Fixed at 20 here, while a real server reads the limit from its settings.
	 */
	final int maxPlayers = 20;
	private final File root;
	private final List<ClassLoader> loaders = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final StringBuilder seen = new StringBuilder();

	/** A server whose plugins keep their data in root/plugins/. */
	public Server(File root){
		this.root = root;
		Bukkit.server = this;
	}

	/** The console: loads every jar in plugins/, then carries out one action a line from standard input. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars){
			server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
			out.println("[server] loaded " + jar.getName());
		}
		out.print(server.flush());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null; ){
			out.print(server.run(line));
			if(line.trim().equals("stop")) break;
		}
	}

	/** Loads the plugin that plugin.yml names in this class loader, as a server loads a jar, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try(InputStream in = loader.getResource("plugin.yml").openStream()){
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(root, "plugins/" + yml.get("name"));
		for(String command : ((Map<String, Object>) yml.get("commands")).keySet()) commands.put(command, plugin);
		loaders.add(loader);
		pluginManager.plugins.put((String) yml.get("name"), plugin);
		plugin.onEnable();
	}

	private void disable(){
		for(JavaPlugin plugin : pluginManager.plugins.values()) plugin.onDisable();
		pluginManager.plugins.clear();
		commands.clear();
		pluginManager.handlers.clear();
		scheduler.tasks.clear();
	}

	/** Carries out one console line and returns what it made players see, a line each. */
	public String run(String line){
		String[] w = line.trim().split("\\s+");
		try{
			switch(w[0]){
				case "": break;
				case "join": join(w); break;
				case "quit": quit(player(w[1])); break;
				case "wait": for(int i = Integer.parseInt(w[1]); i > 0; i--) scheduler.tick(); break;
				case "reload": {
					disable();
					List<ClassLoader> again = new ArrayList<>(loaders);
					loaders.clear();
					for(ClassLoader loader : again) load(loader);
					break;
				}
				case "stop": disable(); break;
				default: act(player(w[0]), w);
			}
		}catch(Exception e){
			see("server", "cannot read \"" + line + "\"; " + USAGE);
		}
		return flush();
	}

	private String flush(){
		String s = seen.toString();
		seen.setLength(0);
		return s;
	}

	/** What the named player (or the server's log) shows, colour codes left out. */
	public void see(String name, String text){
		seen.append('[').append(name).append("] ").append(text.replaceAll("§.", "")).append('\n');
	}

	private void broadcast(String message){
		if(message != null) for(Player p : players.values()) p.see(message);
	}

	private Player player(String name){
		Player p = players.get(name);
		if(p == null) throw new IllegalArgumentException(name);
		return p;
	}

	/**
	 * Case-sensitive here, while Bukkit's getPlayerExact ignores case.
	 */
	public Player getPlayerExact(String name){ return players.get(name); }

	private void join(String[] w){
		String last = w[w.length - 1];
		Player p = new CraftPlayer(w[1], w.length > 2 && w[2].equals("op"), w.length > 2 && !last.equals("op") ? Integer.parseInt(last) : 0);
		players.put(p.name, p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, p.name + " joined the game");
		pluginManager.callEvent(e);
		broadcast(e.joinMessage);
	}

	private void quit(Player p){
		PlayerQuitEvent e = new PlayerQuitEvent(p, p.name + " left the game");
		pluginManager.callEvent(e);
		players.remove(p.name);
		broadcast(e.quitMessage);
	}

	/** Health 0: the death event, its message to everyone unless removed, the inventory lost unless kept. */
	public void die(Player p){
		PlayerDeathEvent e = new PlayerDeathEvent(p, p.name + " died");
		pluginManager.callEvent(e);
		p.killer = null;
		broadcast(e.deathMessage);
		// A real server drops the lost items into the world, while here they are just cleared.
		if(!e.keepInventory) p.inventory.clear();
	}

	private void damage(Player victim, DamageCause cause, Player attacker){
		// Every hit or hurt deals a fixed 1 damage here. A hit also fires a plain
		// EntityDamageEvent, where Bukkit fires an EntityDamageByEntityEvent naming the attacker.
		EntityDamageEvent e = new EntityDamageEvent(victim, cause, 1);
		pluginManager.callEvent(e);
		victim.see(cause + " damage " + (e.isCancelled() ? "cancelled" : e.damage));
		if(e.isCancelled() || victim.health <= 0) return;
		if(attacker != null) victim.killer = attacker;
		victim.setHealth(victim.health - e.damage);
	}

	private void act(Player p, String[] w){
		if(w[1].startsWith("/")){
			String label = w[1].substring(1);
			JavaPlugin plugin = commands.get(label.toLowerCase());
			if(plugin == null) p.see("Unknown command");
			else plugin.onCommand(p, new Command(label.toLowerCase()), label, Arrays.copyOfRange(w, 2, w.length));
			return;
		}
		Event e;
		switch(w[1]){
			case "move": {
				Location from = p.getLocation();
				boolean look = w.length > 6;
				p.location = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					look ? Float.parseFloat(w[5]) : from.getYaw(), look ? Float.parseFloat(w[6]) : from.getPitch());
				e = new PlayerMoveEvent(p, from, p.getLocation());
				pluginManager.callEvent(e);
				if(e.isCancelled()) p.location = from;
				return;
			}
			case "hit": damage(player(w[2]), DamageCause.ENTITY_ATTACK, p); return;
			case "hurt": damage(p, DamageCause.valueOf(w[2]), null); return;
			case "hold": {
				int slot = Integer.parseInt(w[2]);
				if(slot < 0 || slot > 8) throw new IllegalArgumentException(w[2]);
				p.heldSlot = slot;
				return;
			}
			case "use": pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR)); return;
			case "respawn": {
				// The proposed respawn point is fixed at 0 64 0, while a real server proposes the
				// bed or world spawn.
				PlayerRespawnEvent r = new PlayerRespawnEvent(p, new Location(0, 64, 0, 0, 0));
				pluginManager.callEvent(r);
				p.health = p.maxHealth;
				p.teleport(r.respawnLocation);
				return;
			}
			case "show":
				p.see("at " + p.location + ", health " + p.health + "/" + p.maxHealth + ", " + p.gameMode
					+ ", pickup " + p.canPickupItems + ", " + p.inventory.show());
				return;
			case "click": {
				Inventory inv = p.openInventory != null ? p.openInventory : p.inventory;
				e = new InventoryClickEvent(p, inv, inv.getItem(Integer.parseInt(w[2])));
				break;
			}
			case "drop": e = new PlayerDropItemEvent(p); break;
			case "break": e = new BlockBreakEvent(p); break;
			case "place": e = new BlockPlaceEvent(p); break;
			default: throw new IllegalArgumentException(w[1]);
		}
		pluginManager.callEvent(e);
		if(!e.isCancelled() && e instanceof PlayerDropItemEvent) p.inventory.setItem(p.heldSlot, null);
		p.see(w[1] + (e.isCancelled() ? " cancelled" : " allowed"));
	}
}
