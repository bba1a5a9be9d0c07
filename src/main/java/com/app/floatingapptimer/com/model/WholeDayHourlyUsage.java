/*
 * Plain holder for one day's usage split by hour: a list of per-hour summaries and a map, keyed by
 * integer, of hours without usage. Callers fill it through the setters and read it back through
 * the getters.
 */
package com.app.floatingapptimer.com.model;

import app.blocking.AppUsageSummary;

import java.util.List;
import java.util.Map;

/**
 * data that holds the session times per hour for a single day
 */
public class WholeDayHourlyUsage {

	int hoursNoUsage;
	Map<Integer, AppUsageSummary> hoursNoUsageMap;
	List<AppUsageSummary> usagePerHourList;

	/**
	 * Derives the count from the map size, so setHoursNoUsageMap must be called first; a null map
	 * throws NullPointerException.
	 */
	public void countHoursNoUsage(){
		this.hoursNoUsage = hoursNoUsageMap.size();
	}

	public List<AppUsageSummary> getHourlySessionUsageList(){
		return usagePerHourList;
	}

	public int getHoursNoUsage(){
		return hoursNoUsage;
	}
	public Map<Integer, AppUsageSummary> getHoursNoUsageMap(){
		return hoursNoUsageMap;
	}
	public void setHourlySessionUsageList(List<AppUsageSummary> list){
		this.usagePerHourList = list;
	}
	public void setHoursNoUsage(int hoursNoUsage){
		this.hoursNoUsage = hoursNoUsage;
	}
	public void setHoursNoUsageMap(Map<Integer, AppUsageSummary> hoursNoUsageMap){
		this.hoursNoUsageMap = hoursNoUsageMap;
	}
}
