/*
 * Bukkit plugin entry point: onEnable stores the instance in a static field, registers the join
 * and quit listeners, binds the cylenia command and prints a console banner. It then copies the
 * bundled config.yml, motd.txt and messages.yml into plugins/CyleNia wherever they are missing.
 * The listeners read their on/off flags through Main.plugin.getConfig() while events run.
 */
package me.cylenia;

import java.io.File;
import java.io.IOException;

import me.cylenia.manager.JoinManager;
import me.cylenia.manager.LeaveManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Static handle the listeners use to reach the config; it is null until onEnable runs.
	 */
	public static Main plugin;

	/*
	 *  Wenn das Plugin angeschlatet wird.
	 */
	@Override
	public void onEnable() { 
		// Assigned first, so Main.plugin is set before anything registered below can run.
		plugin = this;
		getServer().getPluginManager().registerEvents(new JoinManager(), this);
		getServer().getPluginManager().registerEvents(new LeaveManager(), this);
		
		// The command must be declared in plugin.yml, or getCommand yields null and this line
		// throws.
		getCommand("cylenia").setExecutor(new Commands());
		
		getServer().getConsoleSender().sendMessage("-+----------[ Join System ]----------+-");
		getServer().getConsoleSender().sendMessage("- ");
		getServer().getConsoleSender().sendMessage("- Join System is Enable and ready for use!");
		getServer().getConsoleSender().sendMessage("- ");
		getServer().getConsoleSender().sendMessage("- Author: PluginDev");
		getServer().getConsoleSender().sendMessage("- Spigot: PluginDev");
		getServer().getConsoleSender().sendMessage("- Version: V1.1");
		getServer().getConsoleSender().sendMessage("- Website: https://www.server.example/");
		getServer().getConsoleSender().sendMessage("- ");
		getServer().getConsoleSender().sendMessage("-+----------[ Join System ]----------+-");
		
		try {
			
			// Paths are relative to the server's working directory.
			File motd = new File("plugins/CyleNia/motd.txt");
			File cfg = new File("plugins/CyleNia/config.yml");
			File msg = new File("plugins/CyleNia/messages.yml");
			
			if(!cfg.exists()){
				getServer().getConsoleSender().sendMessage("ERROR: Config file does not exist. Making one for you!");
				// With replace set to false, saveResource copies the bundled file without
				// overwriting.
				plugin.saveResource("config.yml", false);
			}
			
			if(!motd.exists()){
				// The config step above ensures the folder exists here, because config.yml either
				// already sits in it or saveResource just created it. The empty file made here is
				// then overwritten from the jar, which is why replace is true.
				motd.createNewFile();
				plugin.saveResource("motd.txt", true);
				getServer().getConsoleSender().sendMessage("ERROR: MOTD file does not exist. Making one for you!");
			}
			
			if(!msg.exists()){
				getServer().getConsoleSender().sendMessage("ERROR: Messages file does not exist. Making one for you!");
				plugin.saveResource("messages.yml", false);
			}
			
		} catch (IOException e) {
			// Only createNewFile throws here; the error is printed and startup carries on.
			e.printStackTrace();
		}
	}
	
	/*
	 * Wenn das Plugin ausgeschlatet wird.
	 */
	@Override
	public void onDisable() { 
		getServer().getConsoleSender().sendMessage("-+----------[ Join System ]----------+-");
		getServer().getConsoleSender().sendMessage("- ");
		getServer().getConsoleSender().sendMessage("- Join System is Disable");
		getServer().getConsoleSender().sendMessage("- ");
		getServer().getConsoleSender().sendMessage("- Author: PluginDev");
		getServer().getConsoleSender().sendMessage("- Spigot: PluginDev");
		getServer().getConsoleSender().sendMessage("- Version: V1.1");
		getServer().getConsoleSender().sendMessage("- Website: https://www.server.example/");
		getServer().getConsoleSender().sendMessage("- ");
		getServer().getConsoleSender().sendMessage("-+----------[ Join System ]----------+-");
	}

}
