/*
 * Before each action runs, writes one info line describing the session's "user" object to the
 * log4j logger named "operation", then continues the invocation. ClassUtil.getProperties supplies
 * a list of maps, and one key from each map is appended with its value. This gives text such as
 * logline.separator{name:x,age:3}.
 */
package com.belsario.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.belsario.utils.ClassUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

import com.belsario.system.User;

/**
 * <p>
 * Title: 日志拦截器
 * </p>
 * <p>
 * Description: 记录当前用户的属性信息
 * </p>
 */
public class LogInterceptor extends AbstractInterceptor {

    private static final long serialVersionUID = 2781130055782853074L;

    @Override
    public String intercept(ActionInvocation ai) throws Exception {
        Map session = ai.getInvocationContext().getSession();
        // With no "user" in the session the cast yields null, which is handed on to
        // ClassUtil.getProperties.
        User user = (User) session.get("user");
        Logger logger = Logger.getLogger("operation");

        StringBuffer operationMessage = new StringBuffer();
        operationMessage.append("logline.separator{");
        ArrayList<HashMap<String, Object>> propsList = ClassUtil
                .getProperties(user);
        if (propsList != null && !propsList.isEmpty()) {
            Iterator<String> keyIt = null;
            String propName = null;
            for (HashMap<String, Object> oneProp : propsList) {
                keyIt = oneProp.keySet().iterator();
                // Only one key is read from each map, so an extra entry is ignored, and an empty
                // map would throw NoSuchElementException here.
                propName = keyIt.next();
                operationMessage.append(propName).append(":")
                        .append(oneProp.get(propName)).append(",");
            }
            // Drops the trailing comma; the non-empty check above guarantees at least one was
            // appended.
            operationMessage.deleteCharAt(operationMessage.lastIndexOf(","));
        }
        operationMessage.append("}");
        logger.info(operationMessage);
        return ai.invoke();
    }

    /**
     * Prints the current time with each run of whitespace turned into a single underscore;
     * intercept does not use it.
     */
    public static void main(String[] args) {
        System.out.println(Calendar.getInstance().getTime().toString()
                .replaceAll("\\s+", "_"));
    }

}
