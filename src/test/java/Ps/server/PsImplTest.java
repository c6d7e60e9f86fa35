/*
 * Runs the real ps and checks three things: the row count matches the returned lines, every line
 * has at least nine fields led by a numeric pid, and this JVM's pid starts some line.
 */
package Ps.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PsImplTest {

    @Test
    void listsThisMachinesProcessesWithoutHeaderAndCountsTheLines() throws Exception {
	PsImpl ps = new PsImpl();
	String list = ps.psList();

	assertEquals(list.lines().count(), ps.psListRows());
	assertTrue(list.lines().map(line -> line.trim().split(" +")).allMatch(
	    fields -> fields.length >= 9 && fields[0].matches("\\d+")), list);
	assertTrue(list.lines().anyMatch(
	    line -> line.trim().startsWith(ProcessHandle.current().pid() + " ")), list);
    }
}
