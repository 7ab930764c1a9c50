/*
 * Holds shared static settings and code-table maps and picks the directory for saved files. It
 * uses the configured FileSavePathConfiguration path when that path exists or can be created, and
 * otherwise an xgfileupload folder beside the webapps folder of Sytem.ContextPath.
 */
package com.belsario.system;

import com.belsario.system.model.BmKeyModel;
import com.belsario.system.model.BmModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统初始化数据
 * @see java.util.Map
 * @see com.belsario.system.model.BmModel
 */
public class SystemInit {
	
	public final static String USER = "user";
	
	public static HashMap<String, String> systemInitProperties = new HashMap<String, String>();
	
	public static Map<String, BmModel> bmContainer = new HashMap<String, BmModel>();

	public static Map<BmKeyModel, BmModel> bmFirstChildContainer = new HashMap<BmKeyModel, BmModel>();
	
	/**
	 * 获取文件保存地址，配置路径不可用时使用默认上传路径
	 */
	public static String getFileSavePath(){
		String result = null;
		String systemInitFileSavePath = systemInitProperties.get("FileSavePathConfiguration");
		String systemContextPath = systemInitProperties.get("Sytem.ContextPath");
		if(systemInitFileSavePath != null){
			File fPath = new File(systemInitFileSavePath);
			if(!fPath.exists()){
				// mkdir creates only the last level, so a configured path with missing parent
				// folders falls back to the default.
				if(!fPath.mkdir()){
					return makeDefaultFileUploadPath(systemContextPath);
				}else{
					result = systemInitFileSavePath;
				}
			}else{
				result = systemInitFileSavePath;
			}
		}else{
			return makeDefaultFileUploadPath(systemContextPath);
		}
		return result;
	}
	
	private static String makeDefaultFileUploadPath(String systemContextPath){
		// Example: the context path /opt/server/webapps/app gives /opt/server/xgfileupload. A path
		// without webapps makes lastIndexOf return -1 and substring throw, and a null path throws
		// NullPointerException.
		File defaultFileUploadPath = new File(systemContextPath.substring(0, systemContextPath.lastIndexOf("webapps")) + "xgfileupload");
		if(!defaultFileUploadPath.exists()){
			defaultFileUploadPath.mkdir();
		}
		return systemContextPath.substring(0, systemContextPath.lastIndexOf("webapps")) + "xgfileupload";
	}
	
	public static void main(String[] args){}
}
