// Stand-in for the Minecraft server (CraftBukkit v1_16_R3): loads the plugin jars in plugins/ and runs console lines.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;
import me.neznamy.tab.api.TABAPI;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private static final Map<String, Class<? extends JavaPlugin>> STAND_INS = new HashMap<>();

    static {
        STAND_INS.put("Vault", Vault.class);
        STAND_INS.put("PlaceholderAPI", PlaceholderAPI.class);
        STAND_INS.put("TAB", TABAPI.class);
    }

    private final File pluginsFolder;
    private final PrintStream out;
    private final ServicesManager servicesManager = new ServicesManager();
    private final PluginManager pluginManager = new PluginManager(servicesManager);
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public CraftServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        List<String> standIns = new ArrayList<>(Arrays.asList(args));
        File plugins = new File("plugins");
        CraftServer server = standIns.remove("v1_15_R1") ? new org.bukkit.craftbukkit.v1_15_R1.CraftServer(plugins, System.out)
                : standIns.remove("v1_17_R1") ? new org.bukkit.craftbukkit.v1_17_R1.CraftServer(plugins, System.out)
                : new CraftServer(plugins, System.out);
        server.start(standIns);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.line(line)) {
            // server.line has run it
        }
        server.stop();
    }

    public void start(List<String> standIns) throws Exception {
        for (String name : standIns) {
            if (!STAND_INS.containsKey(name)) {
                throw new IllegalArgumentException("No stand-in plugin named " + name + "; there are " + STAND_INS.keySet());
            }
            JavaPlugin plugin = STAND_INS.get(name).getDeclaredConstructor().newInstance();
            plugin.init(this, new PluginDescriptionFile(Collections.singletonMap("name", name)), new File(pluginsFolder, name), null);
            pluginManager.addPlugin(plugin);
        }
        File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            // Orders jars by file name; Bukkit orders plugin loading by their depend and
            // softdepend entries.
            Arrays.sort(jars);
            for (File jar : jars) {
                load(jar);
            }
        }
        pluginManager.enablePlugins();
        out.println("Done; type a console line, or stop");
    }

    private void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                try {
                    return findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
        };
        PluginDescriptionFile description;
        // A jar without plugin.yml fails here with a NullPointerException; Bukkit rejects it with
        // an InvalidDescriptionException.
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(new Yaml().<Map<?, ?>>load(in));
        }
        JavaPlugin plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        pluginManager.addPlugin(plugin);
        for (Map.Entry<?, ?> entry : description.getCommands().entrySet()) {
            Map<?, ?> options = entry.getValue() instanceof Map ? (Map<?, ?>) entry.getValue() : Collections.emptyMap();
            // Reads only usage and aliases; Bukkit also applies the command's description,
            // permission and permission-message.
            PluginCommand command = new PluginCommand(entry.getKey().toString(), (String) options.get("usage"), plugin);
            // Only bare labels are mapped; Bukkit also registers each one with the plugin name as
            // a prefix, as in pluginname:label.
            commands.put(command.getName().toLowerCase(), command);
            Object aliases = options.get("aliases");
            if (aliases instanceof List) {
                for (Object alias : (List<?>) aliases) {
                    commands.put(alias.toString().toLowerCase(), command);
                }
            }
        }
    }

    public boolean line(String line) {
        String[] words = line.split(" ", 3);
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    players.put(words[1], new Player(this, words[1], permissions.computeIfAbsent(words[1], name -> new HashSet<>())));
                    pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                    players.remove(words[1]);
                    break;
                case "perm":
                    player(words[1]).addPermission(words[2]);
                    break;
                case "group":
                    String[] group = words[2].split(" ");
                    RegisteredServiceProvider<Chat> vault = servicesManager.getRegistration(Chat.class);
                    if (vault == null) {
                        throw new IllegalStateException("Vault is not enabled");
                    }
                    vault.getProvider().setGroup(words[1], group[0], group[1], group.length > 2 ? group[2] : null);
                    break;
                case "chat":
                    PlayerChatEvent event = new PlayerChatEvent(player(words[1]), words[2]);
                    pluginManager.callEvent(event);
                    out.println(String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage()));
                    break;
                case "as":
                    dispatch(player(words[1]), words[2], false);
                    break;
                case "tab":
                    dispatch(player(words[1]), words[2], true);
                    break;
                case "papi":
                    out.println(PlaceholderAPI.setPlaceholders(player(words[1]), words[2]));
                    break;
                case "list":
                    for (Player player : players.values()) {
                        out.println(player.getName() + " " + player.getPlayerListName());
                    }
                    break;
                case "reload":
                    // Re-enables the same plugin objects; Bukkit's reload loads the jars again
                    // into new class loaders.
                    pluginManager.disablePlugins();
                    pluginManager.enablePlugins();
                    break;
                case "stop":
                    return false;
                default:
                    dispatch(console, line, false);
            }
        } catch (RuntimeException e) {
            out.println("Could not run '" + line + "': " + e);
        }
        return true;
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    private void dispatch(CommandSender sender, String text, boolean tab) {
        String[] words = text.replaceFirst("^/", "").split(" ", tab ? -1 : 0);
        PluginCommand command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            out.println(command.tabComplete(sender, words[0], args));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy; Bukkit returns an unmodifiable live view.
        return new ArrayList<>(players.values());
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }
}
