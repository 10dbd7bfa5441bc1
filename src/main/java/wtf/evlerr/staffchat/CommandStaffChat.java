/*
 * Handles the staffchat command by checking the sender's permission, joining the arguments into
 * one message and publishing it, tagged with the sender's name and server name, to the Redis
 * "staffchat" channel. Showing the message to players is left to the subscriber that StaffChat
 * starts on enable.
 */
package wtf.evlerr.staffchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

import redis.clients.jedis.Jedis;

public class CommandStaffChat implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!commandSender.hasPermission(StaffChat.getInstance().getPermissionNeeded())) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', StaffChat.getInstance().getPermission()));
        } else {
            if (args.length < 1) {
                commandSender.sendMessage("§cError» /staffchat <message>");
            } else {
                StringBuilder sb = new StringBuilder();
                for (String arg : args) {
                    // Each argument gets a trailing space, so "/staffchat hi there" publishes the
                    // text "hi there " with the final space kept.
                    sb.append(arg).append(" ");
                }
                // Wire format: sender///server///message
                String msg = commandSender.getName() + "///" + Bukkit.getServerName() + "///" + sb.toString();
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Publishing runs in a Bukkit async task so the network call stays off the
                        // server thread, and try-with-resources hands the connection back to the
                        // pool.
                        try (Jedis jedis = StaffChat.getInstance().getJedisPool().getResource()) {
                            jedis.publish("staffchat", msg);
                        }
                    }
                }.runTaskAsynchronously(StaffChat.getInstance());
            }
        }

        return true;
    }
}
