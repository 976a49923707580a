// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package net.minecraft.server.v1_8_R3;

/** The server's own player object: the client's ping in ms. */
public class EntityPlayer {
	public int ping;
}
