// Stand-in for Bukkit's PluginManager: plugins by name, their enabling and their event listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final ServicesManager services;

    public PluginManager(ServicesManager services) {
        this.services = services;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugins() {
        for (Plugin plugin : plugins.values()) {
            run(plugin, () -> plugin.setEnabled(true));
        }
    }

    public void disablePlugins() {
        List<Plugin> reversed = new ArrayList<>(plugins.values());
        Collections.reverse(reversed);
        reversed.forEach(this::disablePlugin);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            run(plugin, () -> plugin.setEnabled(false));
            // Drops only the plugin's listeners and services, while Bukkit's disabling also
            // cancels its scheduled tasks.
            listeners.values().removeIf(plugin::equals);
            services.unregisterAll(plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Object event) {
        for (Map.Entry<Listener, Plugin> entry : new ArrayList<>(listeners.entrySet())) {
            for (Method method : entry.getKey().getClass().getMethods()) {
                // Matches only public methods, and any event their parameter type accepts, in
                // registration order; Bukkit also finds non-public handlers and orders them by
                // priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    run(entry.getValue(), () -> method.invoke(entry.getKey(), event));
                }
            }
        }
    }

    private interface Task {
        void run() throws Exception;
    }

    private void run(Plugin plugin, Task task) {
        try {
            task.run();
        } catch (Exception | LinkageError e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            Bukkit.getServer().getConsoleSender().sendMessage("Error in plugin " + plugin.getDescription().getName() + ": " + cause);
            cause.printStackTrace();
        }
    }
}
