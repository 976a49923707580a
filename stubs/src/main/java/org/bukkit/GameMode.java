// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit;

/**
 * Bukkit also has ADVENTURE and SPECTATOR.
 */
public enum GameMode { SURVIVAL, CREATIVE }
