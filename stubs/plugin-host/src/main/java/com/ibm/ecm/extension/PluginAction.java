/*
 * Stand-in for the web client's plug-in API (com.ibm.ecm.extension), which cannot be had here.
 * Only the members that 002_com overrides; the host stand-in describes an action through them.
 */
package com.ibm.ecm.extension;

import java.util.Locale;

import com.ibm.json.java.JSONObject;

public abstract class PluginAction
{
    public abstract String getId();

    public abstract String getName(Locale locale);

    public abstract String getIcon();

    public abstract String getPrivilege();

    public abstract boolean isMultiDoc();

    public abstract String getActionFunction();

    public abstract String getServerTypes();

    public String getActionModelClass()
    {
        return null;
    }

    public JSONObject getAdditionalConfiguration(Locale locale)
    {
        return null;
    }
}
