<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>Excel数据导入</title></head>
<body>
<p>数据全部通过验证，处理完成。</p>
<a href="<%=request.getContextPath()%>/excel/DataManiServlet?method=cleanUpTempProperties">清除临时文件</a>
</body>
</html>
