/*
 * Extends Spring's SqlMapClientFactoryBean so the SqlMapClient can be rebuilt from its config
 * files: setConfigLocations also keeps the locations in a static field, and reload turns each into
 * a FileSystemResource and calls afterPropertiesSet again.
 */
package com.belsario.spring;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;

public class LocalSqlMapClientFactoryBean extends SqlMapClientFactoryBean {
	private static Resource[] localConfigLocations;
	
	public void reload(){
		// Throws NullPointerException if setConfigLocations has never run; failures inside the
		// try, such as a location that has no file, are only printed.
		Resource[] resources = new Resource[localConfigLocations.length];
		try {
			for(int i = 0; i < resources.length; i++){
				resources[i] = new FileSystemResource(localConfigLocations[i].getFile().getPath());
			}
			setConfigLocations(resources);
			afterPropertiesSet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setConfigLocations(Resource[] configLocations) {
		super.setConfigLocations(configLocations);
		LocalSqlMapClientFactoryBean.localConfigLocations = configLocations;
	}

	
}
