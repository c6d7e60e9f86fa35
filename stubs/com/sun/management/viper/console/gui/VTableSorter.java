// Stand-in for the console framework's table sorter, which can't be had here: a type only.
package com.sun.management.viper.console.gui;

/**
 * Sorts a table by its columns.
 */
public class VTableSorter {
}
