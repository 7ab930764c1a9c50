/*
 * Declares a Struts 2 component registered under the tag name "iterator" with the tag class
 * TableListTag. It only passes the value stack to Component and evaluates no parameters.
 */
package com.belsario.components;

import com.opensymphony.xwork2.util.ValueStack;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.annotations.StrutsTag;

@StrutsTag(name = "iterator",
        tldTagClass = "com.belsario.views.jsp.TableListTag",
        description = "table list")
public class TableListComponent extends Component {

    public TableListComponent(ValueStack stack) {
        super(stack);
    }

    public void evaluateParams() {
    }

}
