package Ps.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Ps.server.PsInterface;

import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.console.VConsoleEvent;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PsToolTest {

    /** A service whose list the test sets; it counts the lists it gives. */
    static class TestService implements PsInterface {
	String list = "1 init root 0.0 10 20 09:00 0 /sbin/init\n";
	int rows = 1;
	/**
	 * Both flags are volatile because the tool's threads write them while the test thread polls
	 * them; the synchronized psList keeps calls++ from losing counts.
	 */
	volatile int calls = 0;
	volatile boolean onEventThread = false;

	public synchronized String psList() {
	    calls++;
	    onEventThread = SwingUtilities.isEventDispatchThread();
	    return list;
	}

	public int psListRows() {
	    return rows;
	}
    }

    private final TestService service = new TestService();
    private PsTool tool;

    /**
     * A service that is an Exception is thrown from the lookup to act as a failed lookup; any
     * other object is returned as it is, even one that is no PsInterface.
     */
    private PsTool toolWith(Object service) throws CriticalStopException {
	PsTool t = new PsTool();
	t.init(new ToolInfrastructure() {
	    public Object getServiceByName(String name) throws Exception {
		assertEquals("Ps.server.PsImpl", name);
		if (service instanceof Exception) {
		    throw (Exception) service;
		}
		return service;
	    }
	});
	return t;
    }

    /** Types c into the rate field; returns whether the field refused it. */
    private boolean type(char c) {
	// Typed events must carry VK_UNDEFINED. Calling the listeners directly needs no shown window
	// or focus, and a listener refuses a key by consuming the event.
	KeyEvent e = new KeyEvent(tool.textField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
	for (KeyListener l : tool.textField.getKeyListeners()) {
	    l.keyTyped(e);
	}
	return e.isConsumed();
    }

    @AfterEach
    void tearDown() {
	// The tool is null in tests that never build one or whose setup threw.
	if (tool != null) {
	    tool.stop();
	}
	PsTool.refreshRate = 5;
    }

    @Test
    void registersByToolInfo() throws Exception {
	PsToolInfo info = new PsToolInfo();
	ResourceBundle bundle = ResourceBundle.getBundle(info.getResourceClassName());
	Class<?> bean = Class.forName(info.getBeanClassName());

	assertEquals(PsTool.class, bean);
	assertEquals("Process Lister", bundle.getString(PsToolResources.BEANNAME));
	assertNotNull(bean.getResource(bundle.getString(PsToolResources.SMALLICON)));
	assertNotNull(bean.getResource(bundle.getString(PsToolResources.LARGEICON)));
    }

    @Test
    void showsThisMachinesProcessesFromTheServer() throws Exception {
	tool = new PsTool();
	tool.init(new ToolInfrastructure());
	tool.refresh();

	String pid = Long.toString(ProcessHandle.current().pid());
	String parent = Long.toString(ProcessHandle.current().parent().get().pid());
	int row = 0;
	// Finds this JVM's own row, which psList must have reported.
	while (!pid.equals(tool.model.getValueAt(row, 0))) {
	    row++;
	}
	assertEquals("ID", tool.model.getColumnName(0));
	assertEquals(parent, tool.model.getValueAt(row, 7));
	assertTrue(((String) tool.model.getValueAt(row, 8)).contains("java"));

	// Column widths are set by the first load only.
	tool.tbl.getColumnModel().getColumn(8).setPreferredWidth(500);
	tool.refresh();
	assertEquals(500, tool.tbl.getColumnModel().getColumn(8).getPreferredWidth());
    }

    @Test
    void loadDataSplitsEightFieldsAndJoinsTheCommand() throws Exception {
	tool = toolWith(service);
	// In the traced example, blank lines are skipped and runs of spaces count as one. The ninth
	// field is joined with single spaces after a leading space, giving " /bin/sh -c ls". The
	// second line has only eight fields, so its command stays null.
	service.list = "\n7  sh  root 0.1 5 6 10:00 1 /bin/sh  -c ls\n\n8 ps root 0 1 2 10:01 7\n";
	service.rows = 2;
	tool.loadData();

	assertEquals("7", tool.data[0][0]);
	assertEquals("1", tool.data[0][7]);
	assertEquals(" /bin/sh -c ls", tool.data[0][8]);
	assertEquals("7", tool.data[1][7]);
	assertNull(tool.data[1][8]);

	// Two parsed lines against a row count of 1 must stop the tool.
	service.rows = 1;
	assertThrows(CriticalStopException.class, tool::loadData);
    }

    @Test
    void initStopsOnFailedLookupOrWrongService() {
	assertThrows(CriticalStopException.class, () -> toolWith("not a service"));
	assertThrows(CriticalStopException.class, () -> toolWith(new Exception("no server")));
    }

    @Test
    void refreshesByItselfUntilStopped() throws Exception {
	tool = toolWith(service);
	// A rate of 0 refreshes with no pause. The loop then waits at most 100 × 20 ms = 2 s for three
	// loads.
	PsTool.refreshRate = 0;
	tool.start();
	for (int i = 0; i < 100 && service.calls < 3; i++) {
	    Thread.sleep(20);
	}
	assertTrue(service.calls >= 3);
	assertTrue(service.onEventThread);

	Throwable[] killedBy = new Throwable[1];
	// Records any exception that ends the thread, so stop must end it quietly.
	tool.psThread.setUncaughtExceptionHandler((thread, e) -> killedBy[0] = e);
	tool.stop();
	tool.psThread.join(2000);
	assertFalse(tool.psThread.isAlive());
	assertNull(killedBy[0]);
    }

    @Test
    void plusAndMinusStepFromTheTypedRate() throws Exception {
	tool = toolWith(service);
	// Up steps from the typed 12, not from the stored rate, and loads once.
	tool.textField.setText("12");
	tool.Up.doClick();
	assertEquals(13, PsTool.refreshRate);
	assertEquals("13", tool.textField.getText());
	assertEquals(1, service.calls);

	// Text that isn't a number falls back to the stored 13.
	tool.textField.setText("abc");
	tool.Up.doClick();
	assertEquals("14", tool.textField.getText());

	// Down doesn't go below 0.
	tool.textField.setText("0");
	tool.Down.doClick();
	assertEquals(0, PsTool.refreshRate);
	assertEquals("0", tool.textField.getText());

	// A negative typed rate ends at 1, the stored 0 plus one.
	tool.textField.setText("-3");
	tool.Up.doClick();
	assertEquals("1", tool.textField.getText());
    }

    @Test
    void enterTakesATypedRateOfAtMostFiveCharacters() throws Exception {
	tool = toolWith(service);
	tool.textField.setText("7");
	type('\n');
	assertEquals(7, PsTool.refreshRate);
	assertEquals(1, service.calls);

	// A refused rate puts the stored 7 back in the field.
	for (String wrong : new String[] {"-3", "abc"}) {
	    tool.textField.setText(wrong);
	    type('\n');
	    assertEquals("7", tool.textField.getText());
	}
	assertEquals(7, PsTool.refreshRate);

	// Four characters accept a fifth; five refuse a sixth.
	tool.textField.setText("1234");
	assertFalse(type('5'));
	tool.textField.setText("12345");
	assertTrue(type('6'));

	// A pasted rate passes the limit; the thread must still wait between refreshes.
	tool.textField.setText("3000000");
	type('\n');
	Thread.sleep(200);
	// TIMED_WAITING means the thread sleeps or waits with a timeout rather than looping.
	assertEquals(Thread.State.TIMED_WAITING, tool.psThread.getState());
    }

    @Test
    void consoleRefreshReloadsTheTable() throws Exception {
	tool = toolWith(service);
	// Only the "vconsole.refresh" id loads the table; other ids are ignored.
	tool.consoleAction(new VConsoleEvent("vconsole.other"));
	assertEquals(0, service.calls);
	tool.consoleAction(new VConsoleEvent("vconsole.refresh"));
	assertEquals(1, service.calls);
	assertEquals("init", tool.model.getValueAt(0, 1));
    }
}
