/*
 * For ModelDriven actions, registers a pre-result listener and then runs the rest of the
 * invocation. Just before the result renders, the listener removes the action's model from the
 * value stack root and from the context map. Unless the stack holds false under
 * ACTION_MODEL_INIT_NULL, or setModelNull is off, it then copies the properties of a freshly
 * constructed instance onto the model.
 */
package com.belsario.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.interceptor.ModelDrivenInterceptor;
import com.opensymphony.xwork2.interceptor.PreResultListener;
import com.opensymphony.xwork2.util.ValueStack;
import com.belsario.base.ActionBase;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 继承自struts2自带的ModelDrivenInterceptor，在result之前将Model从valuestack和contextmap中去掉，
 * 并按需将Model的属性重置为初始值
 * 
 */
public class LocalModelDrivenInterceptor extends ModelDrivenInterceptor{

    private static final long serialVersionUID = 5553984879131002287L;

    /**
     * Defaults to true. The setter lets configuration turn the property reset off while the model
     * is still removed from the stack.
     */
    protected boolean setModelNull=true;
    
    public String intercept(ActionInvocation invocation) throws Exception {
        Object action = invocation.getAction();

        if (action instanceof ModelDriven) {
            ModelDriven modelDriven = (ModelDriven) action;
            // The listener is added before invoke, so it fires after the action has run but before
            // the result. Actions that are not ModelDriven go straight through.
            invocation.addPreResultListener(new InitModelBeforeResult(modelDriven,this));
        }
        return invocation.invoke();
    }

    protected static class InitModelBeforeResult implements PreResultListener{
        protected ModelDriven action;
        protected LocalModelDrivenInterceptor interceptor;
        public InitModelBeforeResult(ModelDriven action,LocalModelDrivenInterceptor interceptor) {
            this.action=action;
            this.interceptor=interceptor;
        }

        /**
         * 移除并重置Action的Model对象
         */
        public void beforeResult(ActionInvocation invocation, String resultCode) {
          ValueStack stack=invocation.getStack();
          Object model=action.getModel();
          // List.remove matches by equals, so if the model is not on the root nothing is removed
          // and no error is raised.
          stack.getRoot().remove(model);
          Map contextMap = invocation.getInvocationContext().getContextMap();
          contextMap.remove(model);
          Boolean isModelInitNull = (Boolean) stack.findValue(ActionBase.ACTION_MODEL_INIT_NULL);
          // Only an explicit Boolean false stops the reset; a missing value or true lets it go
          // ahead. The model has already been removed from the stack either way.
          if (isModelInitNull != null && isModelInitNull == false) {
              return;
          }
          if(interceptor.isSetModelNull()){
              Object tempModelInstance;
              try {
                  // The model class needs an accessible no-arg constructor. Properties are copied
                  // from the new instance onto the existing model, so the object the action holds
                  // is reset in place. Any failure is printed and the result still proceeds.
                  tempModelInstance = model.getClass().newInstance();
                  BeanUtils.copyProperties(model, tempModelInstance);
              } catch (InstantiationException e) {
                  e.printStackTrace();
              } catch (IllegalAccessException e) {
                  e.printStackTrace();
              } catch (InvocationTargetException e) {
                  e.printStackTrace();
              }
          }
        }
    }
    public boolean isSetModelNull() {
        return setModelNull;
    }
    public void setSetModelNull(boolean setModelNull) {
        this.setModelNull = setModelNull;
    }

}
