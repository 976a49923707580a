// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	public final Map<Method, Listener> handlers = new LinkedHashMap<>();

	/** The enabled plugin of that name in plugin.yml, for other plugins to call. */
	public JavaPlugin getPlugin(String name){ return plugins.get(name); }

	public void registerEvents(Listener listener, JavaPlugin plugin){
		// Only public methods; Bukkit also registers private ones.
		for(Method m : listener.getClass().getMethods()){
			if(m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
		}
	}

	/** Hands the event to every handler that takes its type; a handler's failure is logged, as a server does. */
	public void callEvent(Event event){
		// Handlers run in registration order; Bukkit sorts them by priority.
		for(Map.Entry<Method, Listener> h : handlers.entrySet()){
			if(!h.getKey().getParameterTypes()[0].isInstance(event)) continue;
			try{
				h.getKey().invoke(h.getValue(), event);
			}catch(InvocationTargetException | IllegalAccessException e){
				Bukkit.getServer().see("server", "Could not pass " + event.getClass().getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}
}
