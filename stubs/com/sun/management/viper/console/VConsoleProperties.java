// Stand-in for the console framework's properties, which can't be had here: a type only.
package com.sun.management.viper.console;

/**
 * The console's properties, handed to each tool.
 */
public class VConsoleProperties {
}
