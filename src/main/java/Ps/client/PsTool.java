package Ps.client;

import Ps.server.PsInterface;

import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VTool;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.gui.VTableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This is the client side of the Ps tool.
 *
 * <BR>To change the refresh rate of the tool, the user can use one
 * of the buttons 'Up' and 'Down', or input a new refresh rate directly.
 */
public class PsTool extends VTool 
implements VConsoleActionListener, ActionListener {

    /**
     * The reference to the interface defined in PsInterface.java
     */
    protected PsInterface psService = null;
    /**
     * The table where processes are displayed.
     */
    protected JTable tbl = null;
    /**
     * A table sorter.
     */
    protected VTableSorter sorter = null;
    /**
     * A scroll pane containing the table.
     */
    protected JScrollPane scrollPane = null;
    /**
     * A scroll pane for a message text field.
     */
    protected JScrollPane textPane = null;
    /**
     * A text field for input refresh rate directly.
     */
    protected JTextField textField = null;
    /**
     * The reference to the table structure and value.
     */
    protected psTableModel model = null;

    // Used to increase or decrease the refresh rate.
    JButton Up;
    JButton Down;

    public String[][] data;
    String rowInfo;
    boolean runStat = false;
    boolean columnStat = false;
    /**
     * Shared by every instance. The model's getRowCount reads it, and loadData sizes data to it.
     */
    public static int rowCount = 0;
    /**
     * Seconds between refreshes. The thread sleeps refreshRate * 1000 ms, so 5 gives 5000 ms and 0
     * refreshes with no pause.
     */
    public static int refreshRate = 5;
    protected Thread psThread = null;
    int columnCount = 0;

    /**
     * Set up the display panel.
     */
    public PsTool() {
	super();

	model = new psTableModel(this);
	tbl = new JTable(model);
	Container gui = new JPanel();

	JLabel rateLabel = new JLabel("Refresh Rate (sec):");
	textField = new JTextField(4);
	textField.setText(Integer.toString(refreshRate));
	Up = new JButton("+");
	Up.addActionListener(this);

	Down = new JButton("-");
	Down.addActionListener(this);

	// Prevent the refresh rate text field from having more than five
	// digits.
	textField.addKeyListener(new KeyListener() {
	    public void keyPressed(KeyEvent e) {
	    }
	    public void keyReleased(KeyEvent e) {
	    }
	    public void keyTyped(KeyEvent e) {
		String textFieldContent = textField.getText();

		// The length is checked before the typed character is inserted, so typing stops at five
		// characters. Control keys still pass, so editing and Enter keep working.
		if (textFieldContent.length() >= 5
		    && !Character.isISOControl(e.getKeyChar())
		    && e.getKeyCode() != KeyEvent.VK_BACK_SPACE
		    && e.getKeyCode() != KeyEvent.VK_DELETE
		    && e.getKeyCode() != KeyEvent.VK_ENTER) {
		    e.consume();
		    Toolkit.getDefaultToolkit().beep();
		}
		// On Enter, a negative or non-numeric entry puts the current rate back in the field.
		// Either way the thread is restarted, so the table refreshes at once with the current
		// rate.
		if (e.getKeyChar() == '\n') {
		    try {
			int rate = Integer.parseInt(textFieldContent);
			if (rate >= 0) {
			    refreshRate = rate;
			} else
			    textField.setText(Integer.toString(refreshRate));
		    } catch (NumberFormatException err) {
			textField.setText(Integer.toString(refreshRate));
		    }
		    stop();
		    start();
		}
	    }
	});

	gui.add(rateLabel);
	gui.add(textField);
	gui.add(Up);
	gui.add(Down);

	tbl.setShowGrid(false);
	setLayout(new BorderLayout());
	scrollPane = new JScrollPane(tbl);

	this.add(gui, BorderLayout.NORTH);

	this.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Implements the add and subtract buttons for refresh rate.
     */
    public void actionPerformed(ActionEvent e) {

	Object source = e.getSource();
	String textFieldContent = textField.getText().trim();

	// Text typed but not confirmed with Enter becomes the base for + and -. For example, "12" in
	// the field and "+" gives 13. A negative or non-numeric entry keeps the current rate.
	try {
	    int rate = Integer.parseInt(textFieldContent);
	    if (rate >= 0) {
		refreshRate = rate;
	    }
	} catch (NumberFormatException er) {
	    textField.setText(Integer.toString(refreshRate));
	}

	if (source == Up) {
	    refreshRate++;
	} else if (source == Down && refreshRate > 0) {
	    refreshRate--;
	}

	textField.setText(Integer.toString(refreshRate));

	// The restart refreshes at once and resets the wait to the new rate. Without it the old thread
	// would pick up the rate only after its current sleep ends.
	stop();
	start();
    }
    
    /**
     * This callback is issued by the console
     * to notify the current tool of console activity.
     * @param event a VConsoleEvent containing the console activity
     *        that occurred.
     */
    public void consoleAction(VConsoleEvent event) {

	// If the console refresh button is pressed, refresh the table
	if (event.getID().equals("vconsole.refresh")) {
	    refresh();
	}
    }

    /**
     * Get a reference to the Ps server object which defines a simple
     * operation 'psList'.
     * @param infra the ToolInfrastructure for this tool
     */
    public void init(ToolInfrastructure infra) throws CriticalStopException {
	super.init(infra);
	try {
	    // Any lookup failure or wrong service type stops the tool with a CriticalStopException.
	    psService = (PsInterface)(
		infra.getServiceByName(
		    "Ps.server.PsImpl"));
	} catch (Exception e){ throw new CriticalStopException( e.toString());}
    }

    /**
     * This method sets the column sizes.
     */
    private void initColumnSizes(JTable table, psTableModel model) {
	Object[] longValues = model.longValues;
	Component comp = null;
	int headerWidth = 0;
	int cellWidth = 0;

	int i = 0;
	TableColumn column = null;
	// Each width comes from rendering the sample in longValues, so a column is as wide as its
	// sample text.
	for (i = 0; i < psTableModel.columnCount; i++) {
	    column = table.getColumnModel().getColumn(i);

	    TableCellRenderer headerRenderer = column.getHeaderRenderer();
	    if (headerRenderer == null) {
		headerRenderer = table.getTableHeader().getDefaultRenderer();
	    }
	    comp = headerRenderer.getTableCellRendererComponent(
		table, longValues[i], false, false, 0, i);
	    headerWidth = comp.getPreferredSize().width;

	    comp = table.getDefaultRenderer(model.getColumnClass(i))
		.getTableCellRendererComponent(
		    table, longValues[i], false, false, 0, i);
	    cellWidth = comp.getPreferredSize().width;
	    column.setPreferredWidth(cellWidth);
	}
    }

    /**
     * This method loads data from the server to the table model.
     */
    public void loadData() throws CriticalStopException {
	try {
	    int rows = 0;
	    rowInfo = psService.psList();
	    // The row count comes from a separate call and must not be lower than the number of
	    // non-empty lines. An extra line overruns data, and the failure becomes a
	    // CriticalStopException.
	    rowCount = psService.psListRows();
	    data = new String[rowCount][psTableModel.columnCount];

	    StringTokenizer lineTokenizer = new StringTokenizer(rowInfo, "\n");
	    while (lineTokenizer.hasMoreTokens()) {
		// Used to connect the command and its arguments.
		String command = "";
		// Set when the line has a command column.
		int numOfColumns = 0;
		int i = 0;

		String longLine = lineTokenizer.nextToken();
		// Runs of spaces count as one separator, and empty lines are skipped.
		StringTokenizer fieldTokenizer = new StringTokenizer(longLine, " ");

		while (fieldTokenizer.hasMoreTokens()) {
		    // The first eight fields fill columns 0 to 7. Everything after them is joined into
		    // column 8, each word with a leading space. For example, "... 1 /bin/sh -c ls" gives "
		    // /bin/sh -c ls".
		    if (i < 8) {
			data[rows][i] = fieldTokenizer.nextToken();
		    } else {
			numOfColumns = 1;
			command = command + " " + fieldTokenizer.nextToken();
		    }
		    i++;
		}
		// A line with eight fields or fewer leaves the command cell null.
		if (numOfColumns != 0 ){
		    data[rows][8] = command;
		}
		rows++;
	    }
	} catch (Exception e) { 
	    throw new CriticalStopException(e.toString()); 
	}
    }

    /**
     * refresh the contents of the table.
     */
    protected void refresh() {
	// Any failure is dropped here, so a failed load shows no error.
	try {
	    loadData();
	    // Install the modified model into the table.
	    tbl.setModel(model);
	    // Do this only once.
	    if (!columnStat) {
		initColumnSizes(tbl, model);
		columnStat = true;
	    }
	    // Lay out and repaint to reflect the changes of the table contents.
	    revalidate();
	    repaint();
	} catch (Exception e) {}
    }

    /**
     * Set a reference to the a table containing the properties.
     */
    public void setProperties(VConsoleProperties props) {
	super.setProperties(props);
    }

    /**
     * Set a reference to the tool context.
     */
    public void setToolContext(ToolContext tc) { 	
    }

    /**
     * This is invoked when the tool is about to be displayed and should start
     * doing real work.
     *
     * @see VTool#start()
     */
    public void start() {
	// Do an immediate refresh.
	refresh();

	// Start refreshing the table.
	psThread = new Thread() {
	    public void run() {
		while (runStat) {
		    try {
			sleep(refreshRate * 1000L);
			// The table is read on the Swing event thread, so it is loaded there too.
			SwingUtilities.invokeAndWait(PsTool.this::refresh);
		    } catch (InterruptedException e) {
			// stop() interrupts the wait; the thread ends here.
			return;
		    } catch (Exception e) {
			System.out.println(
			    "Caught a thread error" + e.toString());
		    }
		}
	    }
	};
	// This must be set before the thread starts. Otherwise the loop could read false and end at
	// once.
	runStat = true;
	psThread.start();
    }

    /**
     * This is invoked when the tool is about to be closed and should stop 
     * doing real work.
     *
     * @see VTool#stop()
     */
    public void stop() {
	// psThread is null until start runs, so without this check calling stop first would fail.
	if (runStat) {
	    runStat = false;
	    psThread.interrupt();
	}
    }

    /**
     * ps Table Model Class.
     */
    static class psTableModel extends AbstractTableModel {

	/**
	 * Reference to the enclosing class
	 */
	private final PsTool tool;

	/**
	 * The longest value of each column.
	 */
	public final Object[] longValues;

	/**
	 * Constructor.
	 * @param t The enclosing tool
	 */
	psTableModel(PsTool t) {
	    // The model is a static class, so it keeps an explicit reference to read the tool's data.
	    tool = t;
	    // The order must match tblTitles and the column layout built in loadData.
	    longValues = new Object[] {
		"IDID", "Name", "Owner", "CPU", "RAM", 
	        "SWAP", "Started", "Parent", oneToTwenty};
	    tblTitles = new String[] { 
		"ID", "Name", "Owner", "CPU%", "RAM", 
		"SWAP","Started", "Parent", "Command"};
	}

	/**
	 * Column names for the table
	 */
	public String[] tblTitles;

	/**
	 *     The maximum number of columns.
	 */
	final static int columnCount = 9;

	/**
	 * Sample value used to size the command column.
	 */
	final static String oneToTwenty = "1234567890 1234567890 1234";

	/**
	 * Returns the number of columns.
	 */
	public int getColumnCount() {
	    // This must equal the length of longValues and tblTitles, eight split fields plus the
	    // command.
	    return columnCount;
	}

	/**
	 * Gets the column name.
	 * @return The column name as a string
	 */
	public String getColumnName(int columnIndex) {
	    return tblTitles[columnIndex];
	}

	/**
	 * Returns the maximum number of rows.
	 */
	public int getRowCount() {
	    return rowCount;
	}

	/**
	 * The method returns the value in the cell with index (rowIndex, columnIndex).
	 * @param rowIndex The index of the row.
	 * @param columnIndex The index of the column.
	 * @return The value in the cell with index (rowIndex, columnIndex).
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
	    return tool.data[rowIndex][columnIndex];
	}

	/**
	 * Set the value in the cell with index (rowIndex, columnIndex).
	 * @param cell The cell value
	 * @param rowIndex The index of the row.
	 * @param columnIndex The index of the column.
	 */
    
	public void setValueAt(String cell, int rowIndex, int columnIndex) {
	    // This takes a String, so it overloads AbstractTableModel.setValueAt(Object, int, int)
	    // rather than overriding it.
	    tool.data[rowIndex][columnIndex] = cell;
	    // Advise the table that a cell has changed contents
	    fireTableCellUpdated(rowIndex, columnIndex);
	}

    }

}
