// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private double x, y, z;
	private float yaw, pitch;

	/**
	 * Bukkit's constructor also takes the World first, but locations here have no world.
	 */
	public Location(double x, double y, double z, float yaw, float pitch){
		this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
	}

	public double getX(){ return x; }
	public double getY(){ return y; }
	public double getZ(){ return z; }
	public float getYaw(){ return yaw; }
	public float getPitch(){ return pitch; }
	public void setX(double x){ this.x = x; }
	public void setY(double y){ this.y = y; }
	public void setZ(double z){ this.z = z; }
	public void setYaw(float yaw){ this.yaw = yaw; }
	public void setPitch(float pitch){ this.pitch = pitch; }

	public Location clone(){ return new Location(x, y, z, yaw, pitch); }

	/** The unit vector the yaw and pitch look along: yaw 0 looks to +z, yaw 90 to -x, pitch 90 down. */
	public Vector getDirection(){
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public String toString(){ return x + " " + y + " " + z + " " + yaw + " " + pitch; }
}
