<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>Excel数据导入</title></head>
<body>
<form action="<%=request.getContextPath()%>/excel/DataManiServlet" method="post" enctype="multipart/form-data">
    Excel文件(第一行为标题)：<input type="file" name="excelFile"/>
    <input type="submit" value="上传"/>
</form>
<a href="<%=request.getContextPath()%>/excel/DataManiServlet?method=exportTemplate">下载导入模板</a>
</body>
</html>
