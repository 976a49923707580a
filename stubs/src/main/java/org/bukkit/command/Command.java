// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.command;

/**
 * Bukkit's Command is abstract, while this one can be built directly.
 */
public class Command {
	private final String name;

	public Command(String name){ this.name = name; }

	public String getName(){ return name; }
}
