// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** A plugin's main class; the server sets its data folder, plugins/<name>/, before enabling it. */
public abstract class JavaPlugin {
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable(){}

	public void onDisable(){}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){ return false; }

	public FileConfiguration getConfig(){
		if(config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml again; what was set but not saved is dropped. */
	public void reloadConfig(){ config = new FileConfiguration(new File(dataFolder, "config.yml")); }

	public void saveConfig(){ getConfig().save(); }
}
