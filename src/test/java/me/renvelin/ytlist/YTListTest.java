/*
 * Drives the plugin through the stub server: each test enables it over a JUnit temporary folder,
 * sends commands as named players, and compares the replies with the message texts from the
 * plugin's configuration. Calling onDisable and then enabling again over the same folder checks
 * what survives a restart.
 */
package me.renvelin.ytlist;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class YTListTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private JavaPlugin plugin;

    private List<String> run(String player, String command, String... args) {
        List<String> messages = new ArrayList<>();
        // Every player except Guest is passed as an operator, and the stub gives operators every
        // permission, so only Guest is refused.
        plugin.onCommand(JavaPluginLoader.player(player, !player.equals("Guest"), messages::add), new Command(command), command, args);
        return messages;
    }

    private List<String> message(String key) {
        // The expected reply is the configured text with & colour codes turned into § codes, so a
        // change to the message texts needs no change here.
        return List.of(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key)));
    }

    @Test
    public void setsListsAndRemovesLinksKeptAcrossRestart() throws Exception {
        plugin = JavaPluginLoader.enable(plugins.getRoot());
        assertEquals(message("link-set"), run("Alice", "setlink", "youtube.com/alice"));
        run("Al", "setlink", "youtube.com/al");
        assertEquals(message("channel-removed"), run("Al", "removelink"));
        plugin.onDisable();

        plugin = JavaPluginLoader.enable(plugins.getRoot());
        // Al's link was removed before the restart, so Alice's entry is the only line.
        assertEquals(List.of("\u00a7cAlice: youtube.com/alice"), run("Al", "yt"));
    }

    @Test
    public void refusesWithEachOwnMessage() throws Exception {
        plugin = JavaPluginLoader.enable(plugins.getRoot());
        assertEquals(message("no-links"), run("Alice", "yt"));
        assertEquals(message("channel-not-added"), run("Alice", "removelink"));
        assertEquals(message("no-permission"), run("Guest", "yt"));
        assertEquals(message("invalid-args"), run("Alice", "setlink"));
        assertEquals(message("not-youtube"), run("Alice", "setlink", "example.com"));
        run("Alice", "setlink", "youtube.com/alice");
        assertEquals(message("already-has-channel"), run("Alice", "setlink", "youtube.com/bob"));
        plugin.onDisable();

        // Overwriting config.yml while the plugin is disabled sets max-channels to 1 for the next
        // enable, and every other key still falls back to the packaged defaults.
        Files.writeString(plugins.getRoot().toPath().resolve("YTList/config.yml"), "max-channels: 1");
        plugin = JavaPluginLoader.enable(plugins.getRoot());
        assertEquals(message("max-channels-met"), run("Bob", "setlink", "youtube.com/bob"));
    }
}
