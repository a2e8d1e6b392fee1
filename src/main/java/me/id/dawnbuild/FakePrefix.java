/*
 * Bukkit plugin entry point that gives players a configurable fake chat group. When Vault is
 * present, onEnable gets Vault's Chat provider and loads the userdata and lang files. It picks a
 * version-specific FakeRankManager, registers the commands and the chat listener, and hooks
 * PlaceholderAPI when that plugin is present. It then re-applies stored groups to players already
 * online. onDisable saves and unsets the group of each player who has no stored entry. Static
 * fields expose the instance, rank manager and chat provider to the rest of the plugin.
 */
package me.id.dawnbuild;

import me.id.dawnbuild.Commands.CommandManager;
import me.id.dawnbuild.Configuration.lang;
import me.id.dawnbuild.Configuration.userdata;
import me.id.dawnbuild.PlaceholderExpansion.FakePrefixExpansion;
import me.id.dawnbuild.listener.whenChat;
import me.id.dawnbuild.nms.FakeRankManager;
import me.id.dawnbuild.nms.SetnUnset.FakePrefix_v1_15_R1;
import me.id.dawnbuild.nms.SetnUnset.FakePrefix_v1_16_R3;
import me.id.dawnbuild.nms.SetnUnset.FakePrefix_v1_17_R1;
import me.id.dawnbuild.utils.dawn;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FakePrefix extends JavaPlugin {

    /**
     * Assigned in onEnable; getMain returns null before then, so any class that calls getMain
     * while being constructed must be created after this is set.
     */
    private static FakePrefix main;
    /**
     * Stays null unless setupNms recognises the server version; every setGroup and unsetGroup call
     * goes through it.
     */
    public static FakeRankManager rankManager = null;
    public static Chat chat = null;
    private static PluginDescriptionFile pdf;

    @Override
    public void onEnable() {
        // Without Vault none of the setup below runs and the plugin disables itself in the else
        // branch.
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") != null) {
            if (!setupChat()) {
                this.getLogger().warning(dawn.translateColorCodes("&cVault Has No Chat Provider"));
                Bukkit.getServer().getPluginManager().disablePlugin(this);
                return;
            }
            pdf = getDescription();
            new dawn(this);
            // Must come before the files are saved and CommandManager is built, since they call
            // getMain.
            main = this;
            userdata.saveDefault();
            // copyDefaults(true) lets keys missing from the file fall back to the bundled defaults
            // and be written out on save.
            userdata.get().options().copyDefaults(true);
            lang.saveDefault();
            lang.get().options().copyDefaults(true);
            setupNms();
            saveDefaultConfig();
            new CommandManager().registerCommand();
            getConfig().options().copyDefaults(true);
            getServer().getPluginManager().registerEvents(new whenChat(), this);
            if (dawn.isServerContainPlugin("PlaceholderAPI")) {
                new FakePrefixExpansion().register();
                System.out.println(dawn.translateColorCodes("&8[&e&lFakePrefix&8] &a/ &7Hooked Up With: &fPlaceholderAPI"));
            }
            if (dawn.isServerContainPlugin("TAB")) {
                System.out.println(dawn.translateColorCodes("&8[&e&lFakePrefix&8] &a/ &7Hooked Up With: &fTAB"));
            }
            if (!setupNms()) {
                System.out.println(dawn.translateColorCodes("&8[&e&lFakePrefix&8] &a/ &cServer Version Not Support"));
                Bukkit.getPluginManager().disablePlugin(this);
                return;
            }
            getLogger().info("Plugin Enabled!");
            getLogger().info("Author: " + getPdf().getAuthors());
            getLogger().info("Plugin Version: " + getPdf().getVersion());
            reloadConfig();
            // Players online at enable time, for example after a server reload, get back the group
            // stored as a string under playerdata.<uuid>; players without that key are left
            // untouched.
            for (Player p : Bukkit.getOnlinePlayers()) {
                FileConfiguration config = userdata.get();
                if (config.contains("playerdata." + p.getUniqueId().toString())) {
                    if (config.getString("playerdata." + p.getUniqueId()) != null) {
                        FakePrefix.getRankManager().setGroup(p, config.getString("playerdata." + p.getUniqueId().toString()));
                        dawn.resetPlayerData(p);
                    }
                }
            }
        } else if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
            this.getLogger().warning(dawn.translateColorCodes("&cPlease Install Plugin Named: &aVault"));
            Bukkit.getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Only players using a fake group who have no playerdata entry yet are saved and then
            // stripped of the group that getFakeGroup reports.
            if (dawn.isPlayerUsingFakeGroup(p) && !userdata.get().contains("playerdata." + p.getUniqueId().toString())) {
                dawn.savePlayerData(p);
                FakePrefix.getRankManager().unsetGroup(p, dawn.getFakeGroup(p));
            }
        }
    }

    public static FakePrefix getMain() {
        return main;
    }

    /**
     * Stores Vault's registered Chat provider, or null when there is none, in the static chat field
     * that getChat returns; onEnable disables the plugin when the result is false.
     */
    private boolean setupChat() {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        chat = rsp == null ? null : rsp.getProvider();
        return chat != null;
    }

    public static Chat getChat() {
        return chat;
    }

    /**
     * Takes the fourth dot-separated segment of the server class's package name. For
     * org.bukkit.craftbukkit.v1_16_R3 the segments are org, bukkit, craftbukkit, v1_16_R3, which
     * selects FakePrefix_v1_16_R3.
     */
    private boolean setupNms() {
        String version = "N/A";
        try {
            // NMS version is the fourth segment of the server implementation's package name
            version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reached when the package has fewer than four segments; version stays "N/A", matches
            // no case, and the method returns false.
            getLogger().info(dawn.translateColorCodes("&cServer With Version &a" + version + "&C Not Support!!"));
        }
        switch (version) {
            case "v1_15_R1":
                rankManager = new FakePrefix_v1_15_R1();
                break;
            case "v1_17_R1":
                rankManager = new FakePrefix_v1_17_R1();
                break;
            case "v1_16_R3":
                rankManager = new FakePrefix_v1_16_R3();
                break;
        }
        return rankManager != null;
    }

    public static FakeRankManager getRankManager() {
        return rankManager;
    }

    private PluginDescriptionFile getPdf() {
        return pdf;
    }
}
