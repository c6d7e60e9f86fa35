// Stand-in for the console framework's tool context, which can't be had here: a type only.
package com.sun.management.viper;

/**
 * The context a tool runs in.
 */
public interface ToolContext {
}
