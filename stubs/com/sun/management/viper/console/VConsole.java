// Stand-in for the management console, which can't be had here: the program's start. It loads one
// tool by its tool info class, shows it in a window and drives it as the console does.
package com.sun.management.viper.console;

import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ToolInfo;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VTool;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Usage: VConsole toolInfoClass, for example Ps.client.PsToolInfo.
 */
public class VConsole {

    public static void main(String[] args) throws Exception {
	ToolInfo info = (ToolInfo) Class.forName(args[0]).getDeclaredConstructor().newInstance();
	ResourceBundle resources = ResourceBundle.getBundle(info.getResourceClassName());
	VTool tool = (VTool) Class.forName(info.getBeanClassName())
	    .getDeclaredConstructor().newInstance();

	tool.setProperties(new VConsoleProperties());
	try {
	    tool.init(new ToolInfrastructure());
	} catch (CriticalStopException e) {
	    System.err.println(e.getMessage());
	    System.exit(1);
	}

	// The window is built and the tool started on the event thread, as the console's own GUI does.
	SwingUtilities.invokeLater(() -> show(tool, resources));
    }

    private static void show(VTool tool, ResourceBundle resources) {
	JFrame frame = new JFrame(resources.getString("BEANNAME") + " "
				  + resources.getString("VERSION"));
	frame.setIconImage(new ImageIcon(
	    tool.getClass().getResource(resources.getString("SMALLICON"))).getImage());
	if (tool instanceof VConsoleActionListener) {
	    JButton refresh = new JButton("Refresh");
	    refresh.addActionListener(e -> ((VConsoleActionListener) tool)
				      .consoleAction(new VConsoleEvent("vconsole.refresh")));
	    frame.add(refresh, BorderLayout.NORTH);
	}
	frame.add(tool, BorderLayout.CENTER);
	frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		tool.stop();
		System.exit(0);
	    }
	});
	frame.setSize(900, 600);
	frame.setVisible(true);
	tool.start();
    }
}
