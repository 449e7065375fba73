// Stand-in for a Bukkit player: prints what it is sent, with its name.
package org.bukkit.entity;

public class Player {

	private final String name;
	private final String displayName;
	private final boolean playedBefore;

	public Player(String name, String displayName, boolean playedBefore) {
		this.name = name;
		this.displayName = displayName;
		this.playedBefore = playedBefore;
	}

	public String getName() { return name; }
	public String getDisplayName() { return displayName; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	/**
	 * This stub prints the title as a chat line, unlike Bukkit, which shows it on screen.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		sendMessage("title " + title + " / " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + ")");
	}
}
