/*
 * Drives the KnockIt plugin through the stub Server's console lines and checks two things: the
 * text players would see and the stats saved in plugins/KnockIt/config.yml. Before each test,
 * start builds a new Server over a fresh temporary folder and loads the plugin, so every test
 * begins with a newly enabled plugin and only the defaults on disk. play joins the output of its
 * lines, and has looks for pieces of that output. config, path and stat reread the file on every
 * call.
 */
package de.briletia.KnockIt.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of shared/JOBS.md, played on the server stand-in with the console's lines. */
public class KnockItTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	private Server server;

	/** The server loads the plugin from plugin.yml on the class path and enables it. */
	@Before
	public void start() throws Exception {
		server = new Server(dir.getRoot());
		// load finds plugin.yml on the test class path, keeps the plugin's data under the
		// temporary folder and runs onEnable. The constructor above has already made this server
		// the one that static Bukkit calls reach.
		server.load(getClass().getClassLoader());
	}

	/** Plays the console lines and returns what the players saw. */
	private String play(String... lines){
		String seen = "";
		// Each run returns and clears the server's buffer, so seen holds only what these lines
		// printed. A line the server cannot read prints a usage line instead of throwing.
		for(String line : lines) seen += server.run(line);
		return seen;
	}

	private static void has(String seen, String... parts){
		for(String part : parts) assertTrue(part + " in:\n" + seen, seen.contains(part));
	}

	private FileConfiguration config(){
		return new FileConfiguration(new File(dir.getRoot(), "plugins/KnockIt/config.yml"));
	}

	private String path(String name, String key){
		// The stub derives the UUID from the name, so the key stays the same across a restart. The
		// player must be online, because getPlayerExact otherwise gives null and this line throws.
		return "player." + server.getPlayerExact(name).getUniqueId() + "." + key;
	}

	private int stat(String name, String key){
		// A missing value or one that is not a number also reads as 0, so this cannot tell an
		// absent stat from a stat of 0.
		return config().getInt(path(name, key));
	}

	/** The admin alice sets the spawn at 10 64 10, the PvP height at 60 and the death height at 50. */
	private String arena(){
		// The spawn sits above both heights. The tests treat 55, between the heights, as the place
		// where hits go through, and 50 or below as falling out. The last move takes alice back to
		// the spawn.
		return play("join alice op", "alice move 10 64 10", "alice /setspawn", "alice move 0 60 0", "alice /setfirstheight",
			"alice move 0 50 0", "alice /setsecondheight", "alice move 10 64 10");
	}

	@Test
	public void enableWritesTheDefaultsAndResetsOnlinePlayers(){
		FileConfiguration c = config();
		assertEquals("§eKnockIT §8➟ ", c.getString("plugin.prefix"));
		// get returns the raw YAML value, so these checks also fix the type: pitch is the Integer
		// 0 and an unset height is the empty string.
		assertEquals(0, c.get("spawn.pitch"));
		assertEquals("", c.get("plugin.height2"));
		assertEquals("", c.get("player.default.isPorting"));
		// Held slot 0 is the default, so the drop in build mode empties slot 0. Only re-enabling
		// on reload can bring the firework charge back.
		play("join alice op", "alice /build", "alice drop", "alice /build", "reload");
		has(play("alice show"), "| 0 FIREWORK_CHARGE", "| 8 CHEST");
	}

	@Test
	public void helpDependsOnRights(){
		play("join alice op", "join bob");
		has(play("alice /knockit"), "Admin-Hilfe", "/setfirstheight -> Setze die PvP Höhe.", "/setsecondheight -> Setze die Todes Höhe.");
		String seen = play("bob /knockit");
		has(seen, "Spieler-Hilfe", "/stats");
		assertFalse(seen, seen.contains("/build"));
	}

	@Test
	public void setSpawnSavesWhereTheAdminStands(){
		play("join alice op", "alice move 10 64 -5 90 45");
		// Output drops colour codes, so the prefix appears as "KnockIT ➟ ".
		has(play("alice /setspawn"), "[alice] KnockIT ➟ Du hast den Spawn erfolgreich gesetzt.");
		FileConfiguration c = config();
		assertEquals(-5.0, c.getDouble("spawn.z"), 0);
		assertEquals(90.0, c.getDouble("spawn.yaw"), 0);
		assertEquals(45.0, c.getDouble("spawn.pitch"), 0);
	}

	@Test
	public void adminCommandsRefuseOthers(){
		play("join bob", "bob move 5 70 5");
		for(String command : new String[]{"setspawn", "setfirstheight", "setsecondheight", "build", "addcoins bob 5"}){
			has(play("bob /" + command), "[bob] KnockIT ➟ Du hast nicht genug Rechte um diesen Befehl auszuführen.");
		}
		FileConfiguration c = config();
		// Everything is still at its default. bob's entries come from his join, and he has no
		// rights to change them.
		assertEquals(0, c.get("spawn.x"));
		assertEquals("", c.get("plugin.height1"));
		assertEquals("", c.get("plugin.height2"));
		assertEquals(false, c.get(path("bob", "canBuild")));
		assertEquals(0, c.get(path("bob", "coins")));
	}

	@Test
	public void spawnTeleportsAfterFiveSeconds(){
		play("join alice op", "alice move 10 64 10 90 0", "alice /setspawn", "join bob", "bob move 0 70 0");
		// 99 ticks is one short of 5 seconds at 20 ticks a second, so no teleport may have
		// happened yet.
		String waiting = play("bob /spawn", "wait 99");
		has(waiting, "[bob] KnockIT ➟ Bitte warte 5 Sekunden.");
		assertFalse(waiting, waiting.contains("teleported"));
		has(play("wait 1"), "[bob] teleported to 10.0 64.0 10.0 90.0 0.0", "[bob] KnockIT ➟ Du hast dich zum Spawn teleportiert.",
			"[bob] sound ENDERMAN_TELEPORT");
	}

	@Test
	public void spawnCountdownNeedsASpawnAndStopsOnAMoveOrAHit(){
		play("join alice op", "join bob");
		has(play("bob /spawn", "wait 100"), "[bob] KnockIT ➟ Der Spawn wurde noch nicht gesetzt.");
		play("alice move 10 64 10", "alice /setspawn");
		// The move and the hit both come before the 100 ticks end, so each must cancel its
		// countdown. The texts must match exactly, "Contdown" included.
		String moved = play("bob /spawn", "bob move 1 64 1", "wait 100");
		has(moved, "Der Contdown wurde abgebrochen, da du dich bewegt hast.");
		String hit = play("bob /spawn", "alice hit bob", "wait 100");
		has(hit, "Der Contdown wurde abgebrochen, da du dich geschlagen wurdest.");
		assertFalse(moved + hit, (moved + hit).contains("[bob] teleported"));
	}

	@Test
	public void statsShowKillsDeathsKdAndCoins(){
		play("join alice op", "alice /addcoins alice 50");
		has(play("alice /stats"), "Kills: 0", "Tode: 0", "K/D: 0", "Coins: 50");
		int[][] cases = {{0, 3}, {2, 3}, {5, 0}};
		// 2 kills over 3 deaths is 0.666…, expected as 0.66, so the ratio is cut to two decimals
		// rather than rounded. 0 deaths show the kills alone, and 0 kills show 0. The newline
		// keeps "K/D: 0" from matching the start of "K/D: 0.66".
		String[] kd = {"K/D: 0\n", "K/D: 0.66\n", "K/D: 5\n"};
		for(int i = 0; i < cases.length; i++){
			FileConfiguration c = config();
			c.set(path("alice", "kills"), cases[i][0]);
			c.set(path("alice", "deaths"), cases[i][1]);
			c.save();
			has(play("alice /stats"), "Kills: " + cases[i][0] + "\n", "Tode: " + cases[i][1] + "\n", kd[i], "Coins: 50");
		}
	}

	@Test
	public void heightsAreSavedWhereTheAdminStands(){
		has(arena(), "[alice] KnockIT ➟ Du hast Höhe 1 gesetzt.", "[alice] KnockIT ➟ Du hast Höhe 2 gesetzt.");
		assertEquals(60.0, config().getDouble("plugin.height1"), 0);
		assertEquals(50.0, config().getDouble("plugin.height2"), 0);
	}

	@Test
	public void pingComesFromTheServersPlayer(){
		has(play("join bob 42", "bob /ping"), "[bob] KnockIT ➟ Dein Ping: 42");
	}

	@Test
	public void privateMessageReachesBothOrExplains(){
		play("join alice", "join bob");
		has(play("alice /msg bob hi there"), "[alice] Du -> bob: hi there", "[bob] alice -> Dir: hi there");
		has(play("alice /msg bob"), "[alice] KnockIT ➟ Verwendung: /msg <Spieler> <Nachricht>");
		has(play("alice /msg carol hi"), "[alice] KnockIT ➟ Der Spieler carol ist zurzeit nicht online.");
	}

	@Test
	public void buildModeToggles(){
		play("join alice op");
		has(play("alice /build"), "[alice] game mode CREATIVE", "Du kannst jetzt bauen.");
		has(play("alice show"), "CREATIVE, pickup true");
		assertTrue(config().getBoolean(path("alice", "canBuild")));
		has(play("alice /build"), "[alice] game mode SURVIVAL", "Du kannst jetzt nicht mehr bauen.");
		has(play("alice show"), "SURVIVAL, pickup false");
		assertFalse(config().getBoolean(path("alice", "canBuild")));
	}

	@Test
	public void addCoinsGivesOrExplains(){
		play("join alice op", "join bob");
		has(play("alice /addcoins bob 25"), "[alice] KnockIT ➟ Du hast dem Spieler bob Coins geschenkt. [+25 Coins]",
			"[bob] KnockIT ➟ Der Spieler alice hat dir Coins geschenkt. [+25 Coins]", "[bob] sound ORB_PICKUP",
			"[bob] sidebar » KnockIT « | Kills: | 0 | Tode: | 0 | Coins: | 25 |");
		// No arguments, no amount, or an amount that is not a number each give only the usage
		// line, with no gift and no sound.
		for(String wrong : new String[]{"", " bob", " bob abc"}){
			String seen = play("alice /addcoins" + wrong);
			has(seen, "[alice] KnockIT ➟ Verwendung: /addcoins <Spieler> <Anzahl>");
			assertFalse(seen, seen.contains("geschenkt") || seen.contains("sound"));
		}
		has(play("alice /addcoins carol 5"), "[alice] KnockIT ➟ Der Spieler carol ist zurzeit nicht online.");
		assertEquals(25, stat("bob", "coins"));
	}

	@Test
	public void coinsShowTheBalance(){
		has(play("join alice op", "alice /addcoins alice 7", "alice /coins"), "[alice] KnockIT ➟ Deine Coins: 7");
	}

	@Test
	public void joinGivesTheHotbarAndSendsToSpawn(){
		play("join alice op", "alice move 10 64 10", "alice /setspawn");
		// bob is sent to the spawn on joining. The sidebar's 2/20 counts alice and bob against the
		// stub's fixed limit of 20.
		has(play("join bob"), "[bob] teleported to 10.0 64.0 10.0", "[alice] KnockIT ➟ Der Spieler bob hat den Server betreten.",
			"[alice] sidebar » KnockIT « | Kills: | 0 | Tode: | 0 | Coins: | 0 | Spieler Online: | 2/20");
		has(play("bob show"), "health 2.0/2.0", "pickup false", "| 0 FIREWORK_CHARGE", "| 4 STICK \"KnockIT ➟ Stick\" {KNOCKBACK=1}", "| 8 CHEST");
		assertEquals(0, config().get(path("bob", "kills")));
		assertEquals(false, config().get(path("bob", "isPorting")));
	}

	@Test
	public void quitIsAnnounced(){
		play("join alice", "join bob");
		has(play("quit bob"), "[alice] KnockIT ➟ Der Spieler bob hat den Server verlassen.");
	}

	@Test
	public void statsOutlastARestart() throws Exception {
		play("join alice op", "alice /addcoins alice 30", "stop");
		start();
		has(play("join alice", "alice /coins"), "Deine Coins: 30");
	}

	@Test
	public void aKillRewardsTheKillerAndChargesTheVictim(){
		arena();
		// bob joins at the spawn and steps to 55, between the heights. There alice's hit passes
		// with 0 damage, so in the stub it only sets her as his killer. The step to 50 then counts
		// as falling out.
		play("join bob", "bob move 0 55 0", "alice hit bob");
		String seen = play("bob move 0 50 0");
		// No real death takes place: bob goes back to the spawn and alice gets 10. bob holds 0
		// coins, so he loses none, though the message names 2.
		has(seen, "[bob] teleported to 10.0 64.0 10.0", "[bob] KnockIT ➟ Du wurdest von alice getötet. [-2 Coins]",
			"[alice] KnockIT ➟ Du hast bob getötet. [+10 Coins]", "[alice] sound ORB_PICKUP",
			"[bob] KnockIT ➟ Da du 0 Coins hast, wurden dir keine Coins abgezogen.", "[alice] sidebar » KnockIT « | Kills: | 1 | Tode: | 0 | Coins: | 10 |");
		assertFalse(seen, seen.contains("died"));
		has(play("bob show"), "| 4 STICK");
		// In the second round bob has 5 coins, loses 2 and keeps 3. alice reaches 2 kills and 10 +
		// 10 = 20 coins.
		play("alice /addcoins bob 5", "bob respawn", "bob move 0 55 0", "alice hit bob", "bob move 0 50 0");
		assertEquals(2, stat("bob", "deaths"));
		assertEquals(3, stat("bob", "coins"));
		assertEquals(2, stat("alice", "kills"));
		assertEquals(20, stat("alice", "coins"));
	}

	@Test
	public void fallingOutSendsToSpawnAndKillsWithoutAKiller(){
		arena();
		play("join bob");
		// 49 is below the death line of 50 and no hit came first, so there is no killer and the
		// coins stay at 0.
		String seen = play("bob move 0 49 0");
		has(seen, "[bob] teleported to 10.0 64.0 10.0", "[bob] sidebar » KnockIT « | Kills: | 0 | Tode: | 1 |");
		assertFalse(seen, seen.contains("getötet") || seen.contains("died"));
		assertEquals(0, stat("bob", "coins"));
		has(play("bob show"), "| 4 STICK");
	}

	@Test
	public void respawnIsWhereThePlayerStandsWithTheGadgetReset(){
		play("join alice op", "alice /build", "alice drop", "alice /build", "alice move 3 64 3");
		// The stub offers 0 64 0 as the respawn point, so a teleport to 3 64 3 means the plugin
		// respawns alice where she stood. The respawn also refills the slot 0 that the drop
		// emptied.
		has(play("alice respawn"), "[alice] teleported to 3.0 64.0 3.0");
		has(play("alice show"), "| 0 FIREWORK_CHARGE");
	}

	@Test
	public void heightZonesDecideWhatDamageDoes(){
		arena();
		play("join bob");
		has(play("bob hurt FALL", "alice hit bob"), "[bob] FALL damage cancelled", "[bob] ENTITY_ATTACK damage cancelled");
		play("bob move 0 55 0");
		// At 55, between the heights, a hit goes through with 0 damage while fall damage stays
		// cancelled.
		has(play("bob hurt FALL", "alice hit bob"), "[bob] FALL damage cancelled", "[bob] ENTITY_ATTACK damage 0.0");
		// A death height of 56 puts bob's 55 below it, so a fall alone must now count a death.
		play("alice move 0 56 0", "alice /setsecondheight", "bob hurt FALL");
		assertEquals(1, stat("bob", "deaths"));
	}

	@Test
	public void buildModeAllowsWhatIsOtherwiseCancelled(){
		play("join alice op");
		has(play("alice break", "alice place", "alice drop", "alice click 4"), "Du darfst keine Blöcke abbauen.", "break cancelled",
			"Du darfst keine Blöcke platzieren.", "place cancelled", "drop cancelled", "click cancelled");
		play("alice /build");
		String seen = play("alice break", "alice place", "alice click 4", "alice drop");
		has(seen, "break allowed", "place allowed", "click allowed", "drop allowed");
		assertFalse(seen, seen.contains("darfst"));
	}

	@Test
	public void chestOpensTheShopOutsideBuildMode(){
		play("join alice op", "alice hold 8");
		String shop = play("alice use");
		has(shop, "[alice] opens KnockIT ➟ Shop:", "| 10 FLINT_AND_STEEL \"KnockIT ➟ JetPack\"", "| 13 STICK \"KnockIT ➟ Stick lvl 2\"",
			"| 16 PAPER \"Instant Telepotation zum Spawn\"", "[alice] sound ITEM_PICKUP");
		// split with limit -1 keeps empty trailing pieces, so the piece count minus one is how
		// often the pane appears: 24 times.
		assertEquals(24, shop.split("STAINED_GLASS_PANE", -1).length - 1);
		play("alice /build");
		String refused = play("alice use");
		has(refused, "Bitte deaktiviere den Baumodus, bevor du den Shop öffnest.");
		assertFalse(refused, refused.contains("opens"));
	}

	@Test
	public void buyingTakesThePriceAndTheBarrierResetsTheGadget(){
		play("join alice op", "join bob", "alice /addcoins bob 350", "bob hold 8", "bob use");
		has(play("bob click 10"), "[bob] inventory closed", "[bob] sound LEVEL_UP", "Coins: | 200 |");
		has(play("bob show"), "| 0 FLINT_AND_STEEL \"KnockIT ➟ JetPack - Benutzungen: 4\"", "| 8 BARRIER");
		has(play("bob use"), "[bob] KnockIT ➟ Du hast dein Gadget zurückgesetzt.", "[bob] sound ORB_PICKUP");
		has(play("bob show"), "| 0 FIREWORK_CHARGE", "| 8 CHEST");
		play("bob use", "bob click 13", "bob use", "bob use", "bob click 16");
		has(play("bob show"), "| 0 PAPER", "| 4 STICK \"KnockIT ➟ Stick lvl 2\" {KNOCKBACK=2}", "| 8 BARRIER");
		assertEquals(0, stat("bob", "coins"));
		has(play("bob use", "bob use", "bob click 10"), "[bob] KnockIT ➟ Dir fehlen 150 Coins, um dieses Item zu kaufen.");
	}

	@Test
	public void jetPackBoostsFourTimes(){
		// Yaw 270 and pitch 0 make getDirection point along +x, since -sin 270° is 1. The expected
		// push leans along that axis.
		play("join alice op", "alice /addcoins alice 150", "alice hold 8", "alice use", "alice click 10", "alice hold 0", "alice move 0 64 0 270 0");
		for(int left = 3; left >= 1; left--){
			has(play("alice use"), "[alice] velocity 0.1 1.5 0.0", "[alice] sound ENDERDRAGON_WINGS");
			has(play("alice show"), "Benutzungen: " + left + "\"");
		}
		has(play("alice use"), "[alice] velocity 0.1 1.5 0.0", "[alice] sound ITEM_BREAK");
		has(play("alice show"), "| 0 FIREWORK_CHARGE", "| 8 CHEST");
	}

	@Test
	public void paperTeleportsToSpawnAtOnce(){
		play("join alice op", "alice move 10 64 10", "alice /setspawn", "alice /addcoins alice 100", "alice hold 8", "alice use",
			"alice click 16", "alice hold 0", "alice move 0 64 0");
		has(play("alice use"), "[alice] teleported to 10.0 64.0 10.0", "[alice] KnockIT ➟ Du hast dich zum Spawn teleportiert.");
		has(play("alice show"), "| 0 FIREWORK_CHARGE", "| 8 CHEST");
	}

	@Test
	public void setStatsCountsAKillForOtherPlugins(){
		play("join alice", "join bob");
		Main plugin = (Main) Bukkit.getPluginManager().getPlugin("KnockIt");
		// bob is the victim and alice the killer. play("") runs nothing and only flushes what this
		// call printed.
		plugin.setStats(server.getPlayerExact("bob"), server.getPlayerExact("alice"));
		has(play(""), "[bob] KnockIT ➟ Du wurdest von alice getötet. [-2 Coins]", "[alice] KnockIT ➟ Du hast bob getötet. [+10 Coins]",
			"[alice] sidebar » KnockIT « | Kills: | 1 | Tode: | 0 | Coins: | 10 |", "[bob] sidebar » KnockIT « | Kills: | 0 | Tode: | 1 | Coins: | -2 |");
	}
}
