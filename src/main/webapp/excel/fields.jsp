<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.util.List,com.belsario.applications.database.model.ColumnModel"%>
<html>
<head><title>选择导出字段</title></head>
<body>
<form action="<%=request.getContextPath()%>/excel/DataManiServlet" method="post"
      onsubmit="var f=[],c=this.querySelectorAll('input[name=field]:checked');for(var i=0;i&lt;c.length;i++)f.push(c[i].value);this.fieldsStr.value=f.join('!#');">
    <input type="hidden" name="method" value="export"/>
    <input type="hidden" name="fieldsStr" value=""/>
<% List<ColumnModel> tableColumns = (List<ColumnModel>) request.getAttribute("tableColumns");
   if (tableColumns != null) for (ColumnModel c : tableColumns) { %>
    <label><input type="checkbox" name="field" value="<%=c.getName()%>" checked="checked"/><%=c.getComments()%></label>
<% } %>
    <input type="submit" value="导出"/>
</form>
</body>
</html>
