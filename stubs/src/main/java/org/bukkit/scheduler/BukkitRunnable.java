// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    // A daemon thread lets the process end while the Redis subscriber blocks in it
    public void runTaskAsynchronously(JavaPlugin plugin) {
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }
}
