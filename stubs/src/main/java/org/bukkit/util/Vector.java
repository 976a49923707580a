// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z){ this.x = x; this.y = y; this.z = z; }

	public Vector multiply(double m){ x *= m; y *= m; z *= m; return this; }

	public Vector setY(double y){ this.y = y; return this; }

	public String toString(){ return round(x) + " " + round(y) + " " + round(z); }

	private static double round(double d){ return Math.round(d * 100) / 100.0; }
}
