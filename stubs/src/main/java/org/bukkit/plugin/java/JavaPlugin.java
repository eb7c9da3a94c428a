// Stand-in for Bukkit's JavaPlugin: a data folder and its config.yml over the plugin's own.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    File dataFolder;
    FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Returns whatever the loader assigned, which is null before enable, unlike Bukkit, which
     * loads config.yml on the first call.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
