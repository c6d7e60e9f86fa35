// Stand-in for the console framework's tool information, which can't be had here: only what this project calls.
package com.sun.management.viper;

/**
 * Describes a tool to the console: the bean class that implements it and its resource bundle.
 */
public class ToolInfo {

    private final String beanClass;
    private final String resourceClass;

    /**
     * Only the bean and resource class names are kept; the console reads no other argument.
     */
    public ToolInfo(String beanClass, String resourceClass, String helpName, String version,
		    String frameworkVersion, Object extra, String[] scopes, String[] contexts) {
	this.beanClass = beanClass;
	this.resourceClass = resourceClass;
    }

    public String getBeanClassName() {
	return beanClass;
    }

    public String getResourceClassName() {
	return resourceClass;
    }
}
