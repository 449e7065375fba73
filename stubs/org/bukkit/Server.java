// Stand-in for the Minecraft server: loads the plug-in, hands it events, reads console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> online = new LinkedHashMap<>();
	private final Set<String> joined = new HashSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final JavaPlugin plugin;

	public Server(JavaPlugin plugin) {
		this.plugin = plugin;
		Bukkit.server = this;
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server((JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance());
		Scanner in = new Scanner(System.in);
		while (server.console(in.hasNextLine() ? in.nextLine() : "stop"));
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		String name = words.length > 1 ? words[1] : "";
		Command command = plugin.getCommand(words[0]);
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("join") && words.length > 1) {
			// Played-before is kept only in this server object, so a new Server forgets it, unlike
			// Bukkit, which keeps it in saved player data.
			Player player = new Player(name, words[words.length - 1], !joined.add(name));
			online.put(name, player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
			call(event);
			broadcast(event.getJoinMessage());
		} else if (words[0].equals("quit") && online.containsKey(name)) {
			PlayerQuitEvent event = new PlayerQuitEvent(online.remove(name), name + " left the game");
			call(event);
			broadcast(event.getQuitMessage());
		} else if (command != null) {
			command.execute(getConsoleSender(), Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("Try: join NAME [DISPLAYNAME], quit NAME, a command of the plug-in, stop");
		}
		return true;
	}

	private void call(Object event) {
		handlers.forEach((method, listener) -> {
			try {
				if (method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		});
	}

	private void broadcast(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println(message);
			online.values().forEach(player -> player.sendMessage(message));
		}
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here, unlike Bukkit, which ties each listener to its plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
		}
	}

	public CommandSender getConsoleSender() {
		return System.out::println;
	}
}
