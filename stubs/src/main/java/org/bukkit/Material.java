// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit;

/**
 * Bukkit's Material has many more constants.
 */
public enum Material { AIR, STICK, CHEST, FIREWORK_CHARGE, FLINT_AND_STEEL, PAPER, BARRIER, STAINED_GLASS_PANE }
