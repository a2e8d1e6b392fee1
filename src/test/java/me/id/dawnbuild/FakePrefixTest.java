/*
 * Tests FakePrefix end to end. Before each test its compiled classes are packed into
 * FakePrefix.jar in a fresh plugins folder. Each test then starts a CraftServer with some of
 * Vault, PlaceholderAPI and TAB, feeds it console lines and compares what it printed. Every server
 * prints into one buffer, which start and run empty first, so each call returns only the output of
 * its own lines. The server field holds the server that start last made, so start must come before
 * run. Tests read and edit data files on disk under plugins/FakePrefix, and they run
 * FakePrefixReload after an edit.
 */
package me.id.dawnbuild;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs the plugin jar, built from target/classes, on the stand-in server from stubs/.
public class FakePrefixTest {
    /**
     * Names for start; any name CraftServer does not know makes start throw
     * IllegalArgumentException.
     */
    private static final String[] ALL = {"Vault", "PlaceholderAPI", "TAB"};
    private static final String VIP_SET = "[to Steve] §8[§eFakePrefix§8] §7Your fake group is now §aVIP\n";
    private static final String VIP_TAB = "[TAB] Steve TABPREFIX = &a[VIP] ";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * Autoflushing, and shared by every server a test creates, so all their output lands in bytes.
     */
    private final PrintStream out = new PrintStream(bytes, true);
    private File plugins;
    private CraftServer server;

    @Before
    public void installPlugin() throws IOException {
        plugins = tmp.newFolder("plugins");
        // Relative to the working directory; Files.walk throws if the folder is missing, so the
        // main classes must be built first.
        Path classes = Paths.get("target", "classes");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(plugins, "FakePrefix.jar")));
             Stream<Path> files = Files.walk(classes)) {
            // The cast turns the stream's iterator method into an Iterable for the for-each;
            // directories get no entry of their own.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names use '/', so on Windows me\id\dawnbuild\FakePrefix.class becomes
                // me/id/dawnbuild/FakePrefix.class.
                jar.putNextEntry(new JarEntry(classes.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, jar);
            }
        }
    }

    private String start(String... standIns) throws Exception {
        return start(new CraftServer(plugins, out), standIns);
    }

    /**
     * For example, v1_15_R1 loads org.bukkit.craftbukkit.v1_15_R1.CraftServer; the cast works only
     * for classes that extend the imported v1_16_R3 one, as that class does.
     */
    private CraftServer server(String version) throws Exception {
        return (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
                .getConstructor(File.class, PrintStream.class).newInstance(plugins, out);
    }

    private String start(CraftServer server, String... standIns) throws Exception {
        // Stored so later run calls reach this server; its constructor has already made it the
        // server that Bukkit's static methods return.
        this.server = server;
        bytes.reset();
        server.start(Arrays.asList(standIns));
        return bytes.toString();
    }

    private String run(String... lines) {
        bytes.reset();
        for (String line : lines) {
            server.line(line);
        }
        return bytes.toString().replace(System.lineSeparator(), "\n");
    }

    /**
     * Joins Steve anew, grants FakePrefix.use and runs /FakePrefix with the group, returning the
     * output of all three lines.
     */
    private String steveUses(String group) {
        return run("join Steve", "perm Steve FakePrefix.use", "as Steve /FakePrefix " + group);
    }

    private File data(String name) {
        return new File(plugins, "FakePrefix/" + name);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Plain text replace: if from is absent, the file is rewritten unchanged and only a later
     * assertion shows it.
     */
    private void edit(String name, String from, String to) throws IOException {
        Files.write(data(name).toPath(), read(name).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * part is a regex; limit -1 keeps trailing empty pieces, so count("xteam = null", "team =
     * null") splits into [x, ] and gives 1, where a plain split would give 0.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void startWritesTheDataFiles() throws Exception {
        start(ALL);
        for (String name : new String[] {"config.yml", "lang.yml", "userdata/userdata.yml"}) {
            assertTrue(name, data(name).isFile());
        }
    }

    @Test
    public void withoutVaultOrItsChatThePluginWarnsAndItsCommandsDoNotRun() throws Exception {
        // Vault is left out, so the plugin warns at start and its commands then report it
        // disabled.
        assertThat(start("PlaceholderAPI", "TAB"), containsString("[FakePrefix] §cPlease Install Plugin Named: §aVault"));
        assertThat(steveUses("VIP"), endsWith("Cannot execute command 'FakePrefix' in plugin FakePrefix - plugin is disabled.\n"));
        server.stop();
        start(ALL);
        // FakePrefix is disabled and Vault's services are removed so that, when plugins are
        // enabled again, Vault is present but, as asserted, offers no Chat provider.
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("FakePrefix"));
        server.getServicesManager().unregisterAll(server.getPluginManager().getPlugin("Vault"));
        bytes.reset();
        server.getPluginManager().enablePlugins();
        assertThat(bytes.toString(), containsString("[FakePrefix] §cVault Has No Chat Provider"));
        assertThat(steveUses("VIP"), endsWith("plugin is disabled.\n"));
    }

    @Test
    public void fakeGroupThenOff() throws Exception {
        start(ALL);
        String set = steveUses("VIP");
        assertThat(set, containsString(VIP_TAB));
        assertThat(set, endsWith(VIP_SET));
        assertThat(read("userdata/userdata.yml"), containsString(": VIP"));
        String off = run("as Steve /FakePrefix off");
        assertThat(off, endsWith("[to Steve] §8[§eFakePrefix§8] §7You are using your own group again\n"));
        // Off makes the TAB player log exactly one forced team of null.
        assertEquals(1, count(off, "team = null"));
        assertThat(read("userdata/userdata.yml"), not(containsString("VIP")));
    }

    @Test
    public void editPrefixAndSuffix() throws Exception {
        start(ALL);
        // Admin holds only FakePrefix.admin; & codes become §, and #ff0000 becomes §x§f§f§0§0§0§0
        // with a space appended, as the config check below shows.
        assertThat(run("join Admin", "perm Admin FakePrefix.admin", "as Admin /EditFakePrefix VIP &b#ff0000[V]"),
                containsString("Change Prefix For Group Named §aVIP"));
        run("as Admin /EditFakeSuffix VIP none");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
        assertEquals("§b§x§f§f§0§0§0§0[V] ", config.getString("FakeGroup.VIP.prefix"));
        assertEquals("", config.getString("FakeGroup.VIP.suffix"));
    }

    @Test
    public void reloadReadsEditedLang() throws Exception {
        start(ALL);
        edit("lang.yml", "FakePrefix files reloaded", "Read again from disk");
        assertThat(run("FakePrefixReload"), containsString("Read again from disk"));
    }

    @Test
    public void infoAndGui() throws Exception {
        start(ALL);
        String info = run("join Steve", "perm Steve FakePrefix.use", "as Steve /FakePrefixInfo");
        assertThat(info, containsString("[to Steve] §a Plugin Author: [northvale]\n[to Steve] §a Plugin Version: 1.0\n"));
        // The last line is the usage, which PluginCommand.execute prints after the info when the
        // executor does not return true.
        assertThat(info, endsWith("[to Steve] /FakePrefixInfo\n"));
        assertEquals("[book] Steve reads '§e§lFakePrefix' by §e§lFakePrefix\n[to Steve] /FakePrefixGui\n", run("as Steve /FakePrefixGui"));
    }

    @Test
    public void tabCompletion() throws Exception {
        start(ALL);
        run("join Steve", "perm Steve FakePrefix.use", "join Admin", "perm Admin FakePrefix.admin");
        // A trailing space gives one empty argument, since tab lines split with limit -1; Admin
        // lacks FakePrefix.use and gets null, and EditFakeSuffix with VIP typed offers only none.
        assertEquals("[VIP, MVP, off]\nnull\n[VIP, MVP]\n[none]\n",
                run("tab Steve /FakePrefix ", "tab Admin /FakePrefix ", "tab Admin /EditFakePrefix ", "tab Admin /EditFakeSuffix VIP "));
    }

    @Test
    public void chatFollowsFakeChatFormat() throws Exception {
        start(ALL);
        steveUses("VIP");
        // The 100% checks that the message arrives whole: the server passes the event format to
        // String.format, where a bare % would throw.
        assertEquals("§a[VIP] Steve §a*§7: §fhi 100%\n", run("chat Steve hi 100%"));
    }

    @Test
    public void groupComesBackAfterRejoinReloadAndStop() throws Exception {
        start(ALL);
        steveUses("VIP");
        // Checked after quit and join, after a reload that disables and enables every plugin, and
        // after a stop and a new server on the same folder.
        assertThat(run("quit Steve", "join Steve"), containsString(VIP_TAB));
        assertThat(run("reload"), containsString(VIP_TAB));
        server.stop();
        start(ALL);
        assertThat(run("join Steve"), containsString(VIP_TAB));
    }

    @Test
    public void placeholdersWithAndWithoutFakeGroup() throws Exception {
        start(ALL);
        steveUses("VIP");
        // Alex gets Vault group Admin with prefix &c[Admin] and suffix &7!; the group line splits
        // on spaces, so these values cannot contain one.
        run("join Alex", "group Alex Admin &c[Admin] &7!");
        String text = "%FakePrefix_group%|%FakePrefix_prefix%|%FakePrefix_suffix%";
        assertEquals("VIP|&a[VIP] | &a*\nAdmin|&c[Admin]|&7!\n", run("papi Steve " + text, "papi Alex " + text));
    }

    @Test
    public void usageWithoutPermissionFromConsoleAndForUnknownGroup() throws Exception {
        start(ALL);
        run("join Steve");
        assertEquals("[to Steve] /FakePrefix <group|off>\n", run("as Steve /FakePrefix VIP"));
        assertThat(run("as Steve /EditFakePrefix VIP &b"), containsString("§cSorry, No Perms!!"));
        // Through the alias fakerank the label replaces <command> in the usage; the console gets
        // the usage even though its sender holds every permission.
        assertEquals("/fakerank <group|off>\n", run("fakerank VIP"));
        run("perm Steve FakePrefix.use");
        assertEquals("[to Steve] §8[§eFakePrefix§8] §6Usage: /FakeRank §8[§aGroup§8|§cOFF§8]\n"
                + "[to Steve] §8[§eFakePrefix§8] §cThere is no fake group named §eGold\n", run("as Steve /FakePrefix", "as Steve /FakePrefix Gold"));
    }

    @Test
    public void groupInOtherCaseAndOffWithoutGroup() throws Exception {
        start(ALL);
        // Lowercase vip still selects VIP, and Steve gets one message; the bracket is escaped
        // because count takes a regex.
        String set = steveUses("vip");
        assertThat(set, containsString(VIP_TAB));
        assertEquals(1, count(set, "\\[to Steve]"));
        run("as Steve /FakePrefix off");
        // A second off, after the group was already cleared, logs two team = null lines.
        assertEquals(2, count(run("as Steve /FakePrefix off"), "team = null"));
    }

    @Test
    public void changePlayerListNameOnEachVersion() throws Exception {
        for (String version : new String[] {"v1_15_R1", "v1_16_R3", "v1_17_R1"}) {
            start(server(version), ALL);
            edit("config.yml", "changeplayerlistname: false", "changeplayerlistname: true");
            // Level 2, the 15-character name and A make 17 characters, as in 2Steve_the_MinerA.
            String miner = "Steve_the_Miner"; // with the sorting level and "A", longer than a 16-character team name
            run("FakePrefixReload", "group " + miner + " Member &7[M] &7.", "join " + miner, "perm " + miner + " FakePrefix.use");
            // Setting VIP twice must resend the message; list then shows the name wrapped in the
            // fake prefix and suffix, with & turned into §.
            assertThat(version, run("as " + miner + " /FakePrefix VIP", "as " + miner + " /FakePrefix VIP", "list"),
                    endsWith(VIP_SET.replace("Steve", miner) + miner + " §a[VIP] " + miner + " §a*\n"));
            Scoreboard board = server.getScoreboardManager().getMainScoreboard();
            assertTrue(version, board.getEntryTeam(miner) != null);
            assertThat(version, run("as " + miner + " /FakePrefix off", "list"), endsWith(miner + " §7[M]" + miner + "§7.\n"));
            assertEquals(version, null, board.getEntryTeam(miner));
            server.stop();
        }
    }

    @Test
    public void withoutTab() throws Exception {
        start("Vault", "PlaceholderAPI");
        String set = steveUses("VIP") + run("chat Steve hi");
        assertThat(set, not(containsString("[TAB]")));
        assertThat(set, endsWith(VIP_SET + "§a[VIP] Steve §a*§7: §fhi\n"));
    }

    @Test
    public void emptyFakeChatFormatSetsTheVaultPrefixOnEachVersion() throws Exception {
        for (String version : new String[] {"v1_15_R1", "v1_16_R3", "v1_17_R1"}) {
            start(server(version), ALL);
            // An empty chat format moves the fake prefix into Vault's player prefix and leaves
            // chat as <Steve> hi.
            edit("config.yml", "'{FAKE_PREFIX}{PLAYER}{FAKE_SUFFIX}&7: &f{MESSAGES}'", "''");
            run("FakePrefixReload");
            assertThat(version, steveUses("VIP"), containsString("[Vault] Steve prefix = &a[VIP] "));
            assertEquals(version, "<Steve> hi\n", run("chat Steve hi"));
            assertThat(version, run("as Steve /FakePrefix off"), containsString("[Vault] Steve prefix = null"));
            server.stop();
        }
    }

    @Test
    public void serversV1_15AndV1_17RunTheirOwnRankManager() throws Exception {
        for (String version : new String[] {"v1_15_R1", "v1_17_R1"}) {
            start(server(version), ALL);
            // The group line needs only Vault, so Steve gets group Member before he joins.
            run("group Steve Member &7[M] &7.");
            // v1_16_R3 gives TAB the values before the team, and clears them at off
            assertThat(version, steveUses("VIP"), containsString("[TAB] Steve team = 2SteveA\n" + VIP_TAB));
            assertThat(version, run("as Steve /FakePrefix off"), containsString("[TAB] Steve TABPREFIX = &7[M]"));
            server.stop();
        }
    }
}
