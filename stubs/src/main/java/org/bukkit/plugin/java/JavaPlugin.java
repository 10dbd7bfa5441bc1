// Stand-in for Bukkit's JavaPlugin: its commands, and its config at plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Yaml yaml = new Yaml();
    private final Map<String, Command> commands = new HashMap<>();
    private File file;
    private Map<String, Map<String, Object>> values;

    public abstract void onEnable();

    public abstract void onDisable();

    // Called on loading, with the name and commands of plugin.yml
    public void init(String name, Set<?> commandNames) throws IOException {
        commandNames.forEach(command -> commands.put((String) command, new Command()));
        file = new File("plugins/" + name, "config.yml");
        values = file.exists() ? yaml.load(new FileInputStream(file)) : new LinkedHashMap<>();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Config getConfig() {
        return new Config();
    }

    public void saveConfig() {
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            yaml.dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class Config {
        public Config options() {
            return this;
        }

        // Fills in what the file lacks from the plug-in's config.yml
        public void copyDefaults(boolean copy) {
            if (copy) {
                Map<String, Map<String, Object>> defaults = yaml.load(
                        JavaPlugin.this.getClass().getClassLoader().getResourceAsStream("config.yml"));
                // Defaults show only after copyDefaults(true), while Bukkit's config reads the
                // jar's config.yml as defaults even without it.
                defaults.forEach((section, keys) -> keys.forEach(values.computeIfAbsent(section, s -> keys)::putIfAbsent));
            }
        }

        public String getString(String path) {
            return Objects.toString(get(path), null);
        }

        public int getInt(String path) {
            return ((Number) get(path)).intValue();
        }

        // A section and a key, such as redis.port
        private Object get(String path) {
            String[] keys = path.split("\\.");
            // A missing section throws NullPointerException here, and getInt throws on a missing
            // key, whereas Bukkit gives null or 0.
            return values.get(keys[0]).get(keys[1]);
        }
    }
}
