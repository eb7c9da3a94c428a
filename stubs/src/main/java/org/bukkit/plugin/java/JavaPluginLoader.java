// Stand-in for the server: enables the plugin that plugin.yml names and runs typed commands.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader {

    private static Map<String, Object> description;

    private static Map<String, Object> read(Class<?> type, String resource) throws IOException {
        try (InputStream in = type.getResourceAsStream(resource)) {
            return new Yaml().load(in);
        }
    }

    public static JavaPlugin enable(File pluginsFolder) throws Exception {
        description = read(JavaPluginLoader.class, "/plugin.yml");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.config = YamlConfiguration.loadConfiguration(new File(plugin.dataFolder, "config.yml"));
        plugin.config.setDefaults(read(plugin.getClass(), "/config.yml"));
        plugin.onEnable();
        return plugin;
    }

    public static Player player(String name, boolean operator, Consumer<String> messages) {
        return new Player() {
            public void sendMessage(String message) {
                messages.accept(message);
            }

            // Every permission name gets the same answer, the operator flag, unlike Bukkit, which
            // checks each node against the player's permissions.
            public boolean hasPermission(String permission) {
                return operator;
            }

            public String getName() {
                return name;
            }
        };
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable(new File("plugins"));
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            String name = words[0];
            // A leading slash is dropped, and only labels listed under commands in plugin.yml
            // reach the plugin, because aliases are not matched here, unlike Bukkit.
            String label = words[1].replaceFirst("^/", "");
            if (!commands.containsKey(label)) {
                System.out.println("Unknown command");
                continue;
            }
            plugin.onCommand(player(name, List.of(args).contains(name), message -> System.out.println("[" + name + "] " + message)), new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
        }
        plugin.onDisable();
    }
}
