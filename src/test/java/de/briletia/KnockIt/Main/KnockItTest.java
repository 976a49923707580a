package de.briletia.KnockIt.Main;

import static org.junit.Assert.assertEquals;

import java.io.File;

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
		server.load(getClass().getClassLoader());
	}

	private FileConfiguration config(){
		return new FileConfiguration(new File(dir.getRoot(), "plugins/KnockIt/config.yml"));
	}

	@Test
	public void enableWritesTheDefaults(){
		FileConfiguration c = config();
		assertEquals("§eKnockIT §8➟ ", c.getString("plugin.prefix"));
		assertEquals(0, c.get("spawn.pitch"));
		assertEquals("", c.get("plugin.height2"));
		assertEquals("", c.get("player.default.isPorting"));
	}
}
