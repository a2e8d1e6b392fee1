/*
 * Binds the plugin's commands to their executors and tab completers. Each name must be declared in
 * the plugin description, or getCommand returns null. getMain must already be set, which onEnable
 * does before it builds this class.
 */
package me.id.dawnbuild.Commands;

import me.id.dawnbuild.Commands.cmd_For_Admin.TabCompletionEditPrefix;
import me.id.dawnbuild.Commands.cmd_For_Admin.TabCompletionEditSuffix;
import me.id.dawnbuild.Commands.cmd_For_Admin.cmdEditPrefix;
import me.id.dawnbuild.Commands.cmd_For_Admin.cmdEditSuffix;
import me.id.dawnbuild.FakePrefix;

import org.bukkit.command.PluginCommand;

public class CommandManager {
    public void registerCommand() {
        getCmd("EditFakePrefix").setExecutor(new cmdEditPrefix());
        getCmd("EditFakeSuffix").setExecutor(new cmdEditSuffix());
        getCmd("FakePrefix").setExecutor(new cmdFakeUse());
        getCmd("FakePrefixReload").setExecutor(new cmdReload());
        getCmd("FakePrefixInfo").setExecutor(new cmdInfo());
        getCmd("FakePrefixGui").setExecutor(new cmdGui());
        getCmd("FakePrefix").setTabCompleter(new TabCompletionFakeUse());
        getCmd("EditFakePrefix").setTabCompleter(new TabCompletionEditPrefix());
        getCmd("EditFakeSuffix").setTabCompleter(new TabCompletionEditSuffix());
    }

    /**
     * Lookup goes through the main plugin instance, so this only works after onEnable has assigned
     * it.
     */
    public PluginCommand getCmd(final String name) {
        return FakePrefix.getMain().getCommand(name);
    }
}
