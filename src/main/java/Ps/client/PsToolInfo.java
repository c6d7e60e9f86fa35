package Ps.client;

import com.sun.management.viper.ToolInfo;

/**
 * This is the information for the Ps tool.
 */
public class PsToolInfo extends ToolInfo {

    /** The bean that implements the tool. */
    private static String beanClass = "Ps.client.PsTool";

    /** The property resource bundle for this tool. */
    private static String resourceClass = "Ps.client.PsToolResources"; 

    /** The online-help associated with this tool. */
    private static String helpName = null;

    /** The version string just for the tool (not the framework version). */
    private static String version = "1.0";

    /** The types of files this tool works with. **/
    private static String[] scopes = {"file"};

    /** The contexts this tool should run in. **/
    private static String[] contexts = {
	"ToolContext.APPLICATION_GUI",
	"ToolContext.APPLET_GUI"
    };
	
    /**
     * beanClass and resourceClass hold fully qualified class names as strings. Renaming or moving
     * PsTool or PsToolResources means updating them here.
     */
    public PsToolInfo() {
	super(beanClass, resourceClass, helpName, 
	      version, "1.0", null, scopes, contexts);
    }

}
