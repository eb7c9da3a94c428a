/*
 * A Bukkit plugin that keeps one shared list of players' YouTube links and stores it in
 * youtubers.yml in the plugin's data folder. onEnable writes the default config and loads the list
 * into memory. The setlink, yt and removelink commands then read and change only that in-memory
 * list. onDisable writes it back to the file. Every reply is a config message whose & colour codes
 * are translated.
 */
package me.renvelin.ytlist;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class YTList extends JavaPlugin {

    File file;
    FileConfiguration data;
    /**
     * Holds ready-to-show entries in the form colour + name + ": " + link, with colour codes
     * already translated; the file gets these changes only in onDisable.
     */
    List<String> channels;

    @Override
    public void onEnable() {
        // Fills any keys missing from the config file with the bundled defaults, so the message
        // lookups below find a value, and saveConfig writes them to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        setupFile();
    }

    @Override
    public void onDisable() {
        // Commands change only channels, not data, so the list is copied back under "youtubers"
        // before saving.
        data.set("youtubers", channels);
        try {
            data.save(file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        saveConfig();
    }

    private void setupFile() {
        file = new File(getDataFolder(), "youtubers.yml");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
        }
        data = YamlConfiguration.loadConfiguration(file);

        // A new or empty file has no "youtubers" key, so an empty list is stored and saved right
        // away.
        if (!data.contains("youtubers")) {
            data.set("youtubers", new ArrayList<>());
            channels = data.getStringList("youtubers");
            try {
                data.save(file);
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
        } else {

            channels = data.getStringList("youtubers");

        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Senders that are not players get no reply; returning true stops Bukkit from printing the
        // usage text.
        if (!(sender instanceof Player)) {
            return true;
        }

        Player p = (Player) sender;

        if (cmd.getName().equalsIgnoreCase("setlink")) {

            if (p.hasPermission("ytlist.setlink")) {

                // The cap counts every entry, not each player's own: with max-channels 10 and ten
                // stored links, no player can add one.
                if (channels.size() >= getConfig().getInt("max-channels")) {

                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("max-channels-met")));
                    return true;
                }

                for (String channel : channels) {

                    if (ChatColor.stripColor(channel).startsWith(p.getName() + ": ")) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("already-has-channel")));
                        return true;
                    }
                }

                if (args.length != 1) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("invalid-args")));
                    return true;
                }

                // Any argument containing the text "youtube.com" anywhere is accepted.
                if (!args[0].contains("youtube.com")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("not-youtube")));
                    return true;
                }

                // The yt-link-color value is placed before the name so its & codes are turned into
                // colour along with the rest.
                channels.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("yt-link-color") + p.getName() + ": " + args[0]));

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("link-set")));

                return true;
            }
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission")));
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("yt")) {

            if (p.hasPermission("ytlist.viewlinks")) {

                if (channels.isEmpty()) {

                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-links")));
                    return true;
                }

                for (String channel : channels) {
                    p.sendMessage(channel);
                }
                return true;
            }
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission")));
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("removelink")) {

            if (p.hasPermission("ytlist.removelink")) {

                for (String channel : channels) {

                    if (ChatColor.stripColor(channel).startsWith(p.getName() + ": ")) {

                        // The method returns right after the removal, so the loop never steps on
                        // once the list has changed.
                        channels.remove(channel);

                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("channel-removed")));

                        return true;
                    }
                }
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("channel-not-added")));
                return true;
            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission")));

                return true;
            }
        }
        // Command names not handled above also return true.
        return true;
    }
}
