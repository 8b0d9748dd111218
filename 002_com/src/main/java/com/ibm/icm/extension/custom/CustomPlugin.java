package com.ibm.icm.extension.custom;

import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginAction;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginService;
import com.ibm.icm.filters.HRMSupportClassResponseFilter;
import com.ibm.icm.filters.InbasketResponseFilter;
import com.ibm.icm.upladsevices.AttachDocumentstoCaseService;
import com.ibm.icm.upladsevices.CustomReassignService;
import com.ibm.icm.upladsevices.EmailOperationsService;
import com.ibm.icm.upladsevices.GenerateDocSeqNumber;
import com.ibm.icm.upladsevices.GetServerDate;
import com.ibm.icm.upladsevices.InsertDateDataBaseService;
import com.ibm.icm.upladsevices.LdapUserBasedServices;
import com.ibm.icm.upladsevices.ServiceActions;

import java.util.Locale;

/**
 * Registers the client script, the three menu actions, eight services and two response filters for
 * this plugin.
 */
public class CustomPlugin extends Plugin {

	@Override
    public String getId() 
    {
    	// must be unique amongst other plugins
    	return "CustomPluginId";
    }


    @Override
    public String getName(Locale locale) 
    {
    	// Name of plugin
        return "JSW_CustomPlugin";
    }
    
    
    @Override
    public String getVersion() 
    {
    	// version of the plugin
        return "1.0";
    }
    
    
    /**
     * The array length must equal the number of slots filled; an unfilled slot would reach the
     * framework as null.
     */
    @Override
    public PluginAction[] getActions() 
    {
    	// Plug in actions
        PluginAction[] actions = new PluginAction[3];
        actions[0] = new CustomReassignAction(); 
        actions[1] = new CustomReturnItemAction();
        actions[2] = new CustomToDoCompleteAction();
        return actions;
    }
        
    @Override
    public String getScript() 
    {
    	// JavaScript file to load
       return "SampleCustomPlugin.js";
    }
    
    
    @Override
    public PluginService[] getServices() 
    {
    	// plugin services
	    PluginService[] services = new PluginService[8];
	    services[0] = new InsertDateDataBaseService();
	    services[1] = new GetServerDate();
	    services[2] = new ServiceActions();
	    services[3] = new EmailOperationsService();
	    services[4] = new LdapUserBasedServices();
	    services[5] = new CustomReassignService();
	    services[6] = new GenerateDocSeqNumber();
	    services[7] = new AttachDocumentstoCaseService();
	    return services;
    }
    
    
    @Override
    public PluginResponseFilter[] getResponseFilters() 
    {
    	// The in-basket filter and the support-class filter, each for its own service path.
    	PluginResponseFilter[] filters = new PluginResponseFilter[2];
    	filters[0] = new InbasketResponseFilter();
    	filters[1] = new HRMSupportClassResponseFilter();
		return filters;
	}
}
