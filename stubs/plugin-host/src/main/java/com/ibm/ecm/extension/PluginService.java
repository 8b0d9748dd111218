/*
 * Stand-in for the web client's plug-in API (com.ibm.ecm.extension), which cannot be had here.
 * The host stand-in runs a service by its id through execute.
 */
package com.ibm.ecm.extension;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PluginService
{
    public abstract String getId();

    public abstract void execute(PluginServiceCallbacks callbacks, HttpServletRequest request,
            HttpServletResponse response) throws Exception;
}
