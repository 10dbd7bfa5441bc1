// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altChar, String text) {
        // Unlike Bukkit, the code letter after § keeps its case instead of being lowered.
        return text.replaceAll(altChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
