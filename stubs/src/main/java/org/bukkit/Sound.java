// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit;

/**
 * Bukkit's Sound has many more constants.
 */
public enum Sound { ORB_PICKUP, ENDERMAN_TELEPORT, ENDERDRAGON_WINGS, ITEM_BREAK, ITEM_PICKUP, LEVEL_UP }
