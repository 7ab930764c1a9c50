<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.util.*,com.belsario.applications.database.model.ColumnModel"%>
<%
    List<HashMap<String, String>> excelTitle = (List<HashMap<String, String>>) request.getAttribute("excelTitle");
    List<ColumnModel> tableColumns = (List<ColumnModel>) request.getAttribute("tableColumns");
    List<HashMap<String, String>> pairs = (List<HashMap<String, String>>) request.getAttribute("pairs");
    StringBuilder pairsStr = new StringBuilder();
%>
<html>
<head><title>Excel列与表字段对应</title></head>
<body>
<table border="1">
    <tr><th>Excel列</th><th>表字段</th></tr>
<% if (pairs != null) for (HashMap<String, String> pair : pairs) for (Map.Entry<String, String> e : pair.entrySet()) {
       pairsStr.append(pairsStr.length() > 0 ? "!#" : "").append(e.getKey()); %>
    <tr><td><%=e.getKey()%></td><td><%=e.getValue()%></td></tr>
<% } %>
</table>
<p>Excel列：
<% if (excelTitle != null) for (HashMap<String, String> t : excelTitle) for (Map.Entry<String, String> e : t.entrySet()) { %>
    <%=e.getKey()%>=<%=e.getValue()%>
<% } %>
</p>
<p>表字段：
<% if (tableColumns != null) for (ColumnModel c : tableColumns) { %>
    <%=c.getName()%>=<%=c.getComments()%>
<% } %>
</p>
<form action="<%=request.getContextPath()%>/excel/DataManiServlet" method="post">
    <input type="hidden" name="method" value="check"/>
    对应(Excel列序号!@表字段，以!#分隔)：<input type="text" name="pairsStr" size="80" value="<%=pairsStr%>"/>
    <select name="type">
        <option value="insert">插入</option>
        <option value="update">更新</option>
    </select>
    <input type="submit" value="导入"/>
</form>
</body>
</html>
