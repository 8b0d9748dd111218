/*
 * Keeps a process-wide tally of call count, failure count and summed processing time for each name
 * a caller passes in. The invocation handlers feed it through addCallResult, and readers take the
 * live map from getStatistics.
 */
package com.ibm.icm.edc.api.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class tracks API performance data
 */
public class APIStatistics
{
   public static class Statistics {
	   public String apiName;
	   public int totalCalls;
	   public int failedCalls;
	   public double totalProcessingTime;
   }

   private static APIStatistics instance = new APIStatistics();
   private Map<String,Statistics>  mapStats = Collections.synchronizedMap(new HashMap<String,Statistics>());
   
   public static APIStatistics getInstance()
   {
       return instance;
   }

   private APIStatistics()
   {
   }  

   public synchronized void addCallResult(String apiName, double processingTime, boolean success) 
   {
	   Statistics stat = mapStats.get(apiName);
	   if(stat == null){
		   stat = new Statistics();
		   mapStats.put(apiName, stat);
	   }
	   stat.totalCalls++;
	   if(!success) stat.failedCalls++;
	   stat.apiName = apiName;
	   stat.totalProcessingTime +=  processingTime;
   }
   
   /**
    * Returns the live map, not a copy, so entries keep changing after the call. Iterating it
    * safely needs synchronizing on the returned map, as with any Collections.synchronizedMap.
    */
   public Map<String,Statistics> getStatistics() {
	   return mapStats;
   }
}
