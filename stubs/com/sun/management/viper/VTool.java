// Stand-in for the console framework's tool base, which can't be had here: only what this project calls.
package com.sun.management.viper;

import com.sun.management.viper.console.VConsoleProperties;

import javax.swing.JPanel;

/**
 * The base of a tool bean: a Swing panel that the console shows, sets up and starts.
 */
public abstract class VTool extends JPanel {

    /**
     * Called by the console before the tool starts.
     */
    public void init(ToolInfrastructure infra) throws CriticalStopException {
    }

    /**
     * Called by the console with its properties.
     */
    public void setProperties(VConsoleProperties props) {
    }

    /** Called by the console when the tool is shown. */
    public abstract void start();

    /** Called by the console when the tool is closed. */
    public abstract void stop();
}
