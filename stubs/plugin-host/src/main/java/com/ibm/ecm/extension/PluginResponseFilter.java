/*
 * Stand-in for the web client's plug-in API (com.ibm.ecm.extension), which cannot be had here.
 * The host stand-in runs each filter whose getFilteredServices() names the service it answers.
 */
package com.ibm.ecm.extension;

import javax.servlet.http.HttpServletRequest;

import com.ibm.json.java.JSONObject;

public abstract class PluginResponseFilter
{
    public abstract String[] getFilteredServices();

    public abstract void filter(String serverType, PluginServiceCallbacks callbacks, HttpServletRequest request,
            JSONObject jsonResponse) throws Exception;
}
