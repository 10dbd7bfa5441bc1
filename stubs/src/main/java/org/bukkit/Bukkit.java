// Stand-in for the Bukkit server, not a Minecraft server: loads the plug-in, runs console commands.
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static String serverName;
    private static Collection<CommandSender> onlinePlayers;
    private static JavaPlugin plugin;

    /**
     * Gives whatever name load was passed, not a name from server configuration as Bukkit does.
     */
    public static String getServerName() {
        return serverName;
    }

    public static Collection<CommandSender> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static JavaPlugin load(String server, CommandSender... players) throws Exception {
        serverName = server;
        // Online players stay fixed from here on, unlike Bukkit, where they change as players join
        // and leave.
        onlinePlayers = Arrays.asList(players);
        Map<String, ?> yml = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
        plugin.init((String) yml.get("name"), ((Map<?, ?>) yml.get("commands")).keySet());
        plugin.onEnable();
        return plugin;
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        Command command = plugin.getCommand(words[0]);
        return command != null
                && command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Arguments: the server's name, a player's name, then that player's permissions
    public static void main(String[] args) throws Exception {
        CommandSender player = new CommandSender(args[1], Arrays.copyOfRange(args, 2, args.length));
        load(args[0], player);
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            dispatchCommand(player, console.nextLine());
        }
        plugin.onDisable();
    }
}
