/*
 * Calls the getWjcfInfo operation of a local SOAP service once through an Apache Axis dynamic Call
 * and prints how many elements the reply holds. WjcfModel is registered as a bean type first, so
 * the reply can be deserialized into it.
 */
package com.belsario.all;

import com.belsario.wjcf.WjcfModel;

import java.lang.reflect.Array;
import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class TestWebService{
	public static void main(String[] args) {   
        try {   
            String endPointUrl = "http://127.0.0.1:8080/test/services/WjcfExchangeService?wsdl";   
            String nameSpaceUri = "http://127.0.0.1:8080/test/services/WjcfExchangeService";  
      
            Service service = new Service();   
            Call call = null;   
            //创建无参数的Call对象   
            call = (Call) service.createCall();  
            
            //注册复杂类型的映射   
            QName qn = new QName("urn:WjcfExchangeService", "WjcfModel");  
            
            // Binds the XML type urn:WjcfExchangeService/WjcfModel to WjcfModel in both
            // directions.
            call.registerTypeMapping(WjcfModel.class,   
                    qn,   
                    new BeanSerializerFactory(WjcfModel.class, qn),   
                    new BeanDeserializerFactory(WjcfModel.class, qn));
            
            //写你需要调用得WebService地址   
            call.setTargetEndpointAddress(new URL(endPointUrl));   
            //设置命令空间+你要调用得方法名称   
            call.setOperationName(new QName(nameSpaceUri, "getWjcfInfo"));   
            Object[] params = {"3060002101"};
            // The single argument is sent as the operation's only parameter.
            Object res = call.invoke(params);   
            // Array.getLength throws IllegalArgumentException if the reply is not an array. The
            // catch below then prints it.
            System.out.println(Array.getLength(res));
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
              
    } 
}
