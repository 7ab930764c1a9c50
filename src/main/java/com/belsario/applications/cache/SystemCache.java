/*
 * Wraps OSCache's GeneralCacheAdministrator with a no-argument constructor using its default setup
 * and a constructor taking explicit Properties.
 */
package com.belsario.applications.cache;

import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Properties;

public class SystemCache extends GeneralCacheAdministrator{
	private static final long serialVersionUID = 1L;
	
	public SystemCache(){
		super();
	}
	
	public SystemCache(Properties properties){
		super(properties);
	}
	

}
