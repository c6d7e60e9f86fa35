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
	assertTrue(list.lines().allMatch(
	    line -> line.trim().matches("\\d+ .*") && line.trim().split(" +").length >= 9), list);
	assertTrue(list.lines().anyMatch(
	    line -> line.trim().startsWith(ProcessHandle.current().pid() + " ")), list);
    }
}
