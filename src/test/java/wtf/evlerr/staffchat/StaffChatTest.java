/*
 * Runs the StaffChat plug-in through the Bukkit stub on server lobby with two players: Bob with no
 * permissions and Alice with staffchat.use, each queuing the messages sent to them for checks.
 * roundTrip needs a Redis server on Jedis's default local port, and refusals checks replies that
 * come back at once.
 */
package wtf.evlerr.staffchat;

import static org.junit.Assert.*;

import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.*;

import redis.clients.jedis.Jedis;

public class StaffChatTest {
    static class Player extends CommandSender {
        BlockingQueue<String> got = new LinkedBlockingQueue<>();

        Player(String name, String... permissions) {
            super(name, permissions);
        }

        @Override
        public void sendMessage(String message) {
            got.add(message);
        }
    }

    // Bob is served before Alice
    static Player bob = new Player("Bob"), alice = new Player("Alice", "staffchat.use");
    static StaffChat plugin;

    @BeforeClass
    public static void enable() throws Exception {
        plugin = (StaffChat) Bukkit.load("lobby", bob, alice);
    }

    @Test
    public void roundTrip() throws Exception {
        try (Jedis jedis = new Jedis()) {
            // Waits up to 99 × 50 ms, about five seconds, until the plug-in subscribes to the
            // staffchat channel, because Redis drops messages published while nobody listens.
            for (int i = 0; i < 99 && jedis.pubsubNumSub("staffchat").get("staffchat") < 1; i++) {
                Thread.sleep(50);
            }
            assertTrue(Bukkit.dispatchCommand(alice, "/staffchat hello all"));
            // Delivery goes through Redis, so this waits up to five seconds, and the expected text
            // ends in a space.
            assertEquals("§c[Staff] §7lobby Alice: §fhello all ", alice.got.poll(5, TimeUnit.SECONDS));
            assertTrue(bob.got.isEmpty());
            plugin.onDisable();
            assertTrue(plugin.getJedisPool().isClosed());
            assertTrue(jedis.pubsubNumSub("staffchat").get("staffchat") < 1);
        }
    }

    @Test
    public void refusals() {
        Bukkit.dispatchCommand(bob, "/staffchat hi");
        assertEquals("§cNo permission.", bob.got.poll());
        Bukkit.dispatchCommand(alice, "/staffchat");
        assertEquals("§cError» /staffchat <message>", alice.got.poll());
    }
}
