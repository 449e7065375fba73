/*
 * Handles player joins by reloading messages.yml from disk on each event, so edits apply without a
 * restart. If the flags in config.yml allow it, it sends motd.txt line by line to the joining
 * player, sets the broadcast join message and shows a title. Each text has & colour codes
 * translated and the placeholders {player}, {displayname} and {online} filled in.
 */
package me.cylenia.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import me.cylenia.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinManager implements Listener {
			
	/*
	 *  Control Join-Message. 
	 * 
	 * Player: Player Name
	 * Online: Players who are online.
	 * Displayname: Displayname of the player.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) throws IOException {
		
		Player player = event.getPlayer();
		
		// Read again for every join rather than cached.
		File messagesfile = new File("plugins/CyleNia/messages.yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(messagesfile);
		
		//Motd
		if(Main.plugin.getConfig().getBoolean("enable-motd")){
			try {
				BufferedReader br = new BufferedReader(new FileReader("plugins/CyleNia/motd.txt"));
			      
			       // Colour codes are translated before the placeholders are replaced, so & inside
			       // a player's name is left as is. IOExceptions other than FileNotFoundException
			       // leave the handler through its throws clause.
			       String s; while((s = br.readLine()) != null){
			    	   player.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("{player}", player.getName()).replace("{displayname}", player.getDisplayName()).replace("{online}", ""+Bukkit.getOnlinePlayers().size()));
			       } br.close();
			    } catch (FileNotFoundException e) { e.printStackTrace();
			    }
		}
			
		//AkTriggern des eigentlichen Events!
		if(!player.hasPlayedBefore()){
			// One config flag governs both branches; when it is false, the message becomes an
			// empty string. The key first-join must exist in messages.yml, because a missing key
			// gives null and replace would throw.
			if(Main.plugin.getConfig().getBoolean("join-message") == true){
				event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', yaml.getString("first-join")
						.replace("{player}", player.getName())
						.replace("{displayname}", player.getDisplayName())
						.replace("{online}", ""+Bukkit.getOnlinePlayers().size())));
			}else{
				event.setJoinMessage("");
			}
		}else{
			// The same name is a boolean in config.yml and a text key in messages.yml.
			if(Main.plugin.getConfig().getBoolean("join-message") == true){
				event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', yaml.getString("join-message")
						.replace("{player}", player.getName())
						.replace("{displayname}", player.getDisplayName())
						.replace("{online}",""+Bukkit.getOnlinePlayers().size())));
			}else{
				event.setJoinMessage("");
			}
		}
		
		//Sobald ein Spieler gejoint ist bekommt er folgende Titelanzeige
		if(Main.plugin.getConfig().getBoolean("titel-enable")){
			// The timings are in ticks, 20 per second: a 5-tick fade in, then 80 ticks (4 seconds)
			// on screen, then a 5-tick fade out. The keys titel and sub-titel must both exist.
			player.sendTitle(ChatColor.translateAlternateColorCodes('&', yaml.getString("titel").replace("{player}", player.getName())
					.replace("{displayname}", player.getDisplayName()).replace("{online}", ""+Bukkit.getOnlinePlayers().size())),
					ChatColor.translateAlternateColorCodes('&', yaml.getString("sub-titel").replace("{player}", player.getName())
							.replace("{displayname}", player.getDisplayName()).replace("{online}", ""+Bukkit.getOnlinePlayers().size())),
					5, 80, 5);
		}
	}
	
}
