package Ps.client;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Ps tool.
 */
public class PsToolResources extends ListResourceBundle {
    
    /** locale file version **/
    private final static String LOCALE_FILE_VERSION = "locale_file_version";
    /** the current locale file version **/
    private final static String CURRENT_LOCALE_FILE_VERSION = "1.0";

    /** Tool's banner icon file name. **/
    public final static String LARGEICON = "LARGEICON";
    /** Tool's folder icon file name. **/
    public final static String SMALLICON = "SMALLICON";
    /** Tool's name. **/
    public final static String BEANNAME = "BEANNAME";
    /** Tool's description. **/
    public final static String DESCRIPTION = "DESCRIPTION";
    /** Tool's version. **/
    public final static String VERSION = "VERSION";
    /** Tool's vendor. **/
    public final static String VENDOR = "VENDOR";
    
    /** End of resources. **/
    private final static String END_OF_RESOURCES = "_end_";

    /** Tool's resources. **/
    final static Object[][] contents = {
	{ LOCALE_FILE_VERSION, CURRENT_LOCALE_FILE_VERSION }, 
	{ LARGEICON, "images/icon_32.gif" },
	{ SMALLICON, "images/icon_18.gif" },
	{ BEANNAME, "Process Lister"},
	{ DESCRIPTION, "Display System Processes"},
	{ VERSION, "1.0" },
	{ VENDOR, "Solaris Management Console" },
	{ END_OF_RESOURCES, END_OF_RESOURCES } 
    };
  
    /** getContents method required by ListResourceBundle. **/
    public Object[][] getContents (){
	// Every call returns the same static array, so all callers share it. Each row is a key and
	// value pair, and each key must appear only once in the bundle.
	return contents;
    }
}
