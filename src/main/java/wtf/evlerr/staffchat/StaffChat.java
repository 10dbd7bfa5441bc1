/*
 * Plugin entry point that reads its config, builds a Redis connection pool, registers the
 * staffchat command and starts an async task that subscribes to the "staffchat" channel. Each
 * incoming message is split into sender, server and text, then shown in the configured format to
 * online players who hold the required permission. The command executor reads the static instance,
 * the pool and the permission strings, so onEnable sets them before the command can run. onDisable
 * ends the subscription, which lets the blocked task finish, and then closes the pool.
 */
package wtf.evlerr.staffchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;

public class StaffChat extends JavaPlugin {
    private static StaffChat instance;
    private JedisPool jedisPool;
    private JedisPubSub jedisPubSub;
    private String permissionNeeded, permission;

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        instance = this;
        permissionNeeded = getConfig().getString("messages.permissionNeeded");
        permission = getConfig().getString("messages.permission");
        jedisPool = new JedisPool(getConfig().getString("redis.host"), getConfig().getInt("redis.port"));
        getCommand("staffchat").setExecutor(new CommandStaffChat());

        new BukkitRunnable() {
            @Override
            public void run() {
                jedisPubSub = new JedisPubSub() {
                    @Override
                    public void onMessage(String channel, String message) {
                        if (channel.equalsIgnoreCase("staffchat")) {
                            // The limit of 3 keeps any "///" inside the chat text in the last
                            // part, so "a///s///x///y" gives the message "x///y".
                            String[] input = message.split("///", 3);
                            String sender = input[0];
                            String server = input[1];
                            String msg = input[2];
                            Bukkit.getOnlinePlayers().stream()
                                    .filter(player -> player.hasPermission(getPermissionNeeded()))
                                    .forEach(player -> player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                            getConfig().getString("messages.format")).replace("%message%", msg)
                                            .replace("%sender%", sender)
                                            .replace("%server%", server)));
                        }
                    }
                };
                // Blocks this async task for as long as the subscription lives
                try (Jedis jedis = jedisPool.getResource()) {
                    jedis.subscribe(jedisPubSub, "staffchat");
                }
            }
        }.runTaskAsynchronously(this);
    }

    @Override
    public void onDisable() {
        // The null check covers the async task not having created the listener yet, and
        // unsubscribing makes the blocking subscribe call return.
        if (jedisPubSub != null && jedisPubSub.isSubscribed()) {
            jedisPubSub.unsubscribe();
        }
        jedisPool.close();
    }

    public static StaffChat getInstance() {
        return instance;
    }

    public JedisPool getJedisPool() {
        return jedisPool;
    }

    public String getPermissionNeeded() {
        return permissionNeeded;
    }

    public String getPermission() {
        return permission;
    }
}
