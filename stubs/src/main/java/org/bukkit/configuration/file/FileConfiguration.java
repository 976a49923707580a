// Stand-in of the Minecraft server's API (not the real server): only what the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file whose dotted paths are nested sections. */
public class FileConfiguration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	/** Reads the file, where there is one. */
	public FileConfiguration(File file){
		this.file = file;
		if(!file.exists()) return;
		try(Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)){
			Map<String, Object> read = new Yaml().load(in);
			if(read != null) root = read;
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			if(!(value instanceof Map)) return null;
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++){
			Object child = section.get(keys[i]);
			if(!(child instanceof Map)) section.put(keys[i], child = new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public void addDefault(String path, Object value){ defaults.put(path, value); }

	public FileConfiguration options(){ return this; }

	/** With true, saving writes the defaults whose paths the file lacks. */
	public void copyDefaults(boolean copyDefaults){ this.copyDefaults = copyDefaults; }

	/**
	 * Bukkit's save takes the file as an argument, while this one writes to the file it was built
	 * with.
	 */
	public void save(){
		if(copyDefaults){
			for(Map.Entry<String, Object> d : defaults.entrySet()){
				if(get(d.getKey()) == null) set(d.getKey(), d.getValue());
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(root, out);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
