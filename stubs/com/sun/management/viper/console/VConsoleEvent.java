// Stand-in for the console framework's event, which can't be had here: only what this project calls.
package com.sun.management.viper.console;

/**
 * A console action, named by its id (for example "vconsole.refresh").
 */
public class VConsoleEvent {

    private final String id;

    public VConsoleEvent(String id) {
	this.id = id;
    }

    public String getID() {
	return id;
    }
}
