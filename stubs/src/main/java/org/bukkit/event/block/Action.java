// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
