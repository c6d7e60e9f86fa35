// Stand-in for the console framework's tool infrastructure, which can't be had here: only what this project calls.
package com.sun.management.viper;

/**
 * Gives a tool the services it asks for. The real framework reaches them on the management
 * server; this stand-in creates the named class in this process.
 */
public class ToolInfrastructure {

    /**
     * Returns a new instance of the class with the given name; a name that is no class, or a class
     * that can't be created, throws.
     */
    public Object getServiceByName(String name) throws Exception {
	return Class.forName(name).getDeclaredConstructor().newInstance();
    }
}
