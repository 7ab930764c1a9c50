/*
 * Lazily creates one shared SystemCache from the properties file found through
 * StringUtil.decodeURIPath. A missing or unreadable file is printed, and the cache is built from
 * empty Properties.
 */
package com.belsario.applications.cache;

import com.belsario.utils.StringUtil;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class SystemCacheManager {
	
	private static SystemCache instance = null;
	private static Object lock = new Object();
	
	public static SystemCache getInstance(){
		// Every call takes the lock, so concurrent first calls create only one instance.
		synchronized(lock){
			if(instance == null){
				Properties p = new Properties();
				try {
					FileReader reader = new FileReader(StringUtil.decodeURIPath("oscache.properties"));
					p.load(reader);
					reader.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				instance = new SystemCache(p);
			}
		}
		return instance;
	}
}
