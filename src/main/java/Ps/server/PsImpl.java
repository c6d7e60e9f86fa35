package Ps.server;

import java.io.IOException;

/**
 * The server side of the Ps tool: runs this machine's ps.
 */
public class PsImpl implements PsInterface {

    /** The fields in the order of the tool's columns, the command last. */
    private static final String[] PS_COMMAND = {
	"ps", "-eo", "pid,fname,user,pcpu,rss,vsz,stime,ppid,args", "--no-headers"};

    /** The number of lines of the list that psList last returned. */
    private int rows = 0;

    public synchronized String psList() throws Exception {
	Process ps = new ProcessBuilder(PS_COMMAND)
	    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
	// The output is read to its end before waitFor; otherwise a ps whose output fills the pipe
	// would block, and so would this call.
	String list = new String(ps.getInputStream().readAllBytes());
	int status = ps.waitFor();
	if (status != 0) {
	    throw new IOException("ps exited with status " + status);
	}
	// Set only after a zero status, so a failed run keeps the count of the last good list.
	rows = (int) list.lines().count();
	return list;
    }

    public synchronized int psListRows() {
	return rows;
    }
}
