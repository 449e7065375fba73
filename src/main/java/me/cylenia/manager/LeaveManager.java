/*
 * Replaces the quit message with the leave-message text from messages.yml, which is reloaded on
 * every quit, or with an empty string when the config flag is off.
 */
package me.cylenia.manager;

import java.io.File;

import me.cylenia.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveManager implements Listener{
	
	/*
	 * Control Leave-Message.
	 * 
	 * {player}: Player Display Name.
	 *  
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		
		Player player = event.getPlayer();
		
		File messagesfile = new File("plugins/CyleNia/messages.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(messagesfile);
		
		if(Main.plugin.getConfig().getBoolean("leave-message") == true){
			// Unlike on join, {player} is filled with the display name here, and it is the only
			// placeholder. The key must exist in messages.yml, or replace throws on null.
			event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', yaml.getString("leave-message").replace("{player}", player.getDisplayName())));
		}else{
			event.setQuitMessage("");
		}
		
	}

}
