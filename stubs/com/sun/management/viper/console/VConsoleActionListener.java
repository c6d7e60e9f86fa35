// Stand-in for the console framework's listener, which can't be had here: only what this project calls.
package com.sun.management.viper.console;

/**
 * A tool that is told of the console's actions.
 */
public interface VConsoleActionListener {

    void consoleAction(VConsoleEvent event);
}
