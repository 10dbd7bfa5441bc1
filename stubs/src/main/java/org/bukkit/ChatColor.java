// Stand-in for Bukkit's ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    // altChar before a colour or format code becomes the section sign
    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
