/*
 * Stand-in for the web client's plug-in API (com.ibm.ecm.extension), which cannot be had here.
 * Only the members that 002_com overrides or calls; the host stand-in reads a plug-in through them.
 */
package com.ibm.ecm.extension;

import java.util.Locale;

public abstract class Plugin
{
    public abstract String getId();

    public abstract String getName(Locale locale);

    public abstract String getVersion();

    public PluginAction[] getActions()
    {
        return new PluginAction[0];
    }

    public String getScript()
    {
        return null;
    }

    public PluginService[] getServices()
    {
        return new PluginService[0];
    }

    public PluginResponseFilter[] getResponseFilters()
    {
        return new PluginResponseFilter[0];
    }
}
