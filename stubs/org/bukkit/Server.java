// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, passes it events, and
// reads console lines (join NAME [DISPLAYNAME], quit NAME, the plug-in's commands, stop).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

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
	private final Set<String> joinedBefore = new HashSet<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private final JavaPlugin plugin;

	public Server(JavaPlugin plugin) {
		this.plugin = plugin;
		Bukkit.server = this;
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server((JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do line = in.readLine(); while (server.console(line == null ? "stop" : line));
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		Command command = plugin.getCommand(words[0]);
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], words[words.length > 2 ? 2 : 1], !joinedBefore.add(words[1]));
			online.put(player.getName(), player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
			call(event);
			broadcast(event.getJoinMessage());
		} else if (words[0].equals("quit") && words.length > 1 && online.containsKey(words[1])) {
			PlayerQuitEvent event = new PlayerQuitEvent(online.get(words[1]), words[1] + " left the game");
			call(event);
			online.remove(words[1]);
			broadcast(event.getQuitMessage());
		} else if (command != null) {
			command.execute(getConsoleSender(), Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("Try: join NAME [DISPLAYNAME], quit NAME, a command of the plug-in, stop");
		}
		return true;
	}

	private void call(Object event) {
		handlers.forEach(handler -> handler.accept(event));
	}

	private void broadcast(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println(message);
			online.values().forEach(player -> player.sendMessage(message));
		}
	}

	/** The stand-in has no separate plug-in manager: the server registers listeners itself. */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	public CommandSender getConsoleSender() {
		return System.out::println;
	}
}
