// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer();

	/**
	 * CraftBukkit wraps an EntityPlayer made by the server, while this one makes its own.
	 */
	public CraftPlayer(String name, boolean op, int ping){
		super(name, op);
		handle.ping = ping;
	}

	public EntityPlayer getHandle(){ return handle; }
}
