package Ps.server;

/**
 * The Ps service: lists the processes of the machine it runs on.
 */
public interface PsInterface {

    /**
     * Returns one line per process, no header: pid, name, owner, CPU%, resident size, virtual
     * size, start time, parent pid, then the command with its arguments.
     */
    String psList() throws Exception;

    /**
     * Returns the number of lines of the list that psList last returned.
     */
    int psListRows();
}
