package me.cylenia;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

	/*
	 * /cylenia reload: Liest die config.yml neu ein.
	 * Any other arguments return false, so the server shows the usage from plugin.yml.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
			Main.plugin.reloadConfig();
			sender.sendMessage("CyleNia: config.yml reloaded.");
			return true;
		}
		return false;
	}

}
