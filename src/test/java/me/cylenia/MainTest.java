package me.cylenia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Path.of("plugins/CyleNia/config.yml");
	private Server server;

	@Before
	public void enable() throws IOException {
		// Reverse order puts each path's children before the path itself, so every folder is
		// already empty when it is deleted.
		if (Files.exists(Path.of("plugins"))) Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		// This must happen before the Server is built, so that the onEnable output is captured in
		// out.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(new Main());
	}

	/** Runs console lines; returns what was printed since the last call. */
	private String run(String... lines) {
		for (String line : lines) server.console(line);
		String printed = out.toString(UTF_8);
		out.reset();
		return printed;
	}

	@Test
	public void enableWritesMissingFilesAndKeepsTheAdminsOwn() throws IOException {
		assertTrue(run().matches("(?s).*Join System is Enable.*Messages file does not exist.*"));
		Files.writeString(config, "enable-motd: false\n");
		// A second enable runs against the file written above, and the next assertions check that
		// the file was left as it was.
		new Server(new Main());
		assertFalse(run().contains("does not exist"));
		assertEquals("enable-motd: false\n", Files.readString(config));
	}

	@Test
	public void stopDisables() {
		assertFalse(server.console("stop"));
		assertTrue(run().contains("Join System is Disable"));
	}

	@Test
	public void joinSendsMotd() {
		assertTrue(run("join Alice Ally").contains("[Alice] §6Welcome, §eAlly§6!\n[Alice] §7Hi Alice, §a1 §7online.\n"));
	}

	@Test
	public void firstJoinThenLaterJoinMessage() {
		assertTrue(run("join Alice Ally").contains("\n§6Welcome, Ally! §7(1 online)\n"));
		// The second join reuses a name this server has already seen, so the player counts as
		// having played before and gets the later-join line.
		assertTrue(run("quit Alice", "join Alice").endsWith("\n§a+ Alice §7(1 online)\n[Alice] §a+ Alice §7(1 online)\n"));
	}

	@Test
	public void joinShowsTitle() {
		assertTrue(run("join Alice Ally").contains("[Alice] title §6Hi Ally / §eAlice, 1 online (5/80/5)\n"));
	}

	@Test
	public void quitShowsLeaveMessageWithDisplayName() {
		run("join Alice Ally", "join Bob");
		assertEquals("§c- Ally\n[Bob] §c- Ally\n", run("quit Alice"));
	}

	@Test
	public void reloadSwitchesEachPartOffAndOtherArgumentsShowUsage() throws IOException {
		run("join Alice");
		Files.writeString(config, "enable-motd: false\njoin-message: false\ntitel-enable: false\nleave-message: false\n");
		assertEquals("CyleNia: config.yml reloaded.\n", run("cylenia reload"));
		// With every part switched off, join and quit print nothing, not even the server's default
		// lines.
		assertEquals("", run("quit Alice", "join Alice", "join Bob"));
		// A bare cylenia and extra arguments both make onCommand return false, so the usage is
		// printed once for each.
		assertEquals("/cylenia reload\n/cylenia reload\n", run("cylenia", "cylenia help me"));
	}
}
