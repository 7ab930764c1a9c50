package com.belsario.base;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.util.ValueStack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts2.ServletActionContext;

/**
 * @desc: Action基类，特殊的Action请继承自此基类，自己扩展
 */
public abstract class ActionBase extends ActionSupport {

    private static final long serialVersionUID = 8057752400957815394L;
    public static final String TBODY_DATA = "tbodydata";
    public static final String THEAD_DATA = "theaddata";
    public static final String TBODY_SUB_DATA = "subtbodydata";
    public static final String ACTION_MODEL = "actionModel";

    //值栈中该值为false时，result之前不重置Action的Model
    public static final String ACTION_MODEL_INIT_NULL = "actionModelInitNull";

    /**
     * action模型类
     */
    public ActionModel am = null;

    /**
     * Reads the ActionContext bound to the current thread, so this only works while a request is
     * being handled.
     */
    public ValueStack getValueStack() {
        return ActionContext.getContext().getValueStack();
    }

    public ActionContext getActionContext() {
        return ServletActionContext.getContext();
    }

    /**
     * 请求对象
     * 
     * @return
     */
    public HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

    /**
     * session对象
     * 
     * @return
     */
    public HttpSession getSession() {
        // The no-argument getSession creates a session when none exists.
        return getRequest().getSession();
    }

    /**
     * 取得返回响应对象
     */
    public HttpServletResponse getResponse() {
        return ServletActionContext.getResponse();
    }

    /**
     * 将值栈中的值传递给Action中的Model，
     * 
     * @param am 从值栈中获取到的Model
     * @param clazz 扩重Model
     */
    protected void initModel(ActionModel am, Class clazz) {
        ValueStack vs = getValueStack();
        // The value must be an ActionModel. With none on the stack am is left as it is.
        ActionModel actionModel = (ActionModel) vs.findValue(ACTION_MODEL);

        // Any non-null ActionModel on the stack passes this test, so its properties are always
        // copied into am.
        if (actionModel != null && (actionModel.getClass().getName().equalsIgnoreCase(clazz.getName())
                || actionModel instanceof ActionModel)) {
            try {
                // Failures are only printed. am may then be left partly filled.
                BeanUtils.copyProperties(am, actionModel);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 将请求参数中的值赋值给QueryModel
     * 
     */
    @SuppressWarnings("unchecked")
    protected void initQueryModel(QueryModel qm) {
        Map params = getActionContext().getParameters();
        // 查询实际字段
        Field[] fields = qm.getClass().getDeclaredFields();
        // Only fields declared directly on qm's class are used, not inherited ones. Each name is
        // lower-cased for the parameter lookup, so a field pageIndex is looked up as "pageindex",
        // and set under its own name.
        for (Field f : fields) {
            String fName = f.getName().toLowerCase();
            Object value = params.get(fName);
            if (value != null) {
                try {
                    // A request parameter is a String array: its first value is converted to the field's type.
                    PropertyUtils.setProperty(qm, f.getName(), value instanceof String[] ? ConvertUtils.convert(((String[]) value)[0], f.getType()) : value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ActionModel getAm() {
        return am;
    }

    public void setAm(ActionModel am) {
        this.am = am;
    }

}
