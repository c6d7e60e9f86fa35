// Stand-in for the console framework's exception, which can't be had here: only what this project calls.
package com.sun.management.viper;

/**
 * Thrown by a tool that can't go on.
 */
public class CriticalStopException extends Exception {

    public CriticalStopException(String message) {
	super(message);
    }
}
