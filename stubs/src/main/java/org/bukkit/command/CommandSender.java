// Stand-in for Bukkit's CommandSender: a player with a name and permissions.
package org.bukkit.command;

import java.util.Arrays;

public class CommandSender {
    private final String name;
    private final String[] permissions;

    public CommandSender(String name, String... permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    /**
     * Only nodes passed in exactly count, unlike Bukkit, where operator status and plug-in
     * defaults can also grant a node.
     */
    public boolean hasPermission(String node) {
        return Arrays.asList(permissions).contains(node);
    }

    public void sendMessage(String message) {
        System.out.println(name + "> " + message);
    }
}
