/*
 * Wraps the jxl library to open, create, read and write .xls workbooks, and to check imported rows
 * against table column metadata before they are saved. Export runs createWWB, then createWS or
 * getWS, then writeExcelTitle, whose return value is the first data row for
 * writeExcelReportByModel or writeExcelReportByMap, and ends with submitWorkBook. Template filling
 * finds cells written as {field} with initTemplateInfo and overwrites them in writeTemplate.
 * Import runs through excelDataCheckup: readExcelData turns each row after the header into a map,
 * getSpecificColumns picks the column metadata, and checkupData tests each row, sharing one key
 * set across rows to find duplicate keys.
 */
package com.belsario.utils;

import com.belsario.applications.database.impl.DatabaseTables;
import com.belsario.applications.database.model.ColumnModel;
import com.belsario.applications.database.model.TableModel;
import com.belsario.views.models.Model;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.read.biff.BiffException;
import jxl.read.biff.WorkbookParser;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/** 
 * @说明：操作excel的工具类
 */
public class ExcelUtil {
	/**
	 * Result of the single checks; OK means the value passed, any other constant names the broken
	 * rule.
	 */
	private enum DataViolate{NOTNULL,VIOLATEPRIMARYKEY,EXCEEDLENGTH,VIOLATETYPE,OK}//用于记录非法数据类型

	/**新建实现WritableWorkbook的对象
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static WritableWorkbook createWWB(File file) throws IOException{
		return Workbook.createWorkbook(file);
	}
	/**
	 * 新建实现WritableWorkbook的对象
	 * @param os
	 * @return
	 * @throws IOException
	 */
	public static WritableWorkbook createWWB(OutputStream os) throws IOException{
		return Workbook.createWorkbook(os);
	}
	/**通过复制基础Workbook的方式实现WritableWorkbook的对象
	 * @param os
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static WritableWorkbook createWWB(OutputStream os,Workbook in) throws IOException{
		// The source workbook must be a WorkbookParser, as returned by Workbook.getWorkbook, or
		// this cast throws ClassCastException; the copy reuses the source's reading settings.
		WorkbookSettings ws = ((WorkbookParser)in).getSettings();
		ws.setWriteAccess("application");//这个地方很重要
		return Workbook.createWorkbook(os,in,ws);
	}
	/**通过复制基础Workbook的方式实现WritableWorkbook的对象
	 * @param file
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static WritableWorkbook createWWB(File file,Workbook in) throws IOException{
		// Same as the stream variant, with the same WorkbookParser precondition on the source
		// workbook.
		WorkbookSettings ws = ((WorkbookParser)in).getSettings();
		ws.setWriteAccess("application");//这个地方很重要
		return Workbook.createWorkbook(file,in,ws);
	}
	/**通过索引获取WritableWorkbook中的 WritableSheet对象
	 * @param wwb
	 * @param index
	 * @return
	 */
	public static WritableSheet getWS(WritableWorkbook wwb,int index){
		return wwb.getSheet(index);
	}
	/**通过Sheet名称获取WritableWorkbook中的 WritableSheet对象
	 * @param wwb
	 * @param sheetName
	 * @return
	 */
	public static WritableSheet getWS(WritableWorkbook wwb,String sheetName){
		return wwb.getSheet(sheetName);
	}
	/**通过Sheet名称和index索引获取创建WritableSheet对象 
	 * @param wwb
	 * @param name
	 * @param index
	 * @return
	 */
	public static WritableSheet createWS(WritableWorkbook wwb,String name,int index){
		return wwb.createSheet(name,index);
	}
	/**获取Workbook对象
	 * @param file
	 * @return
	 * @throws BiffException
	 * @throws IOException
	 */
	public static Workbook getWorkbook(File file) throws BiffException, IOException {
		return Workbook.getWorkbook(file);
	}
	
	/**获取Workbook对象
	 * @param filePath
	 * @return
	 * @throws BiffException
	 * @throws IOException
	 */
	public static Workbook getWorkbook(String filePath) throws BiffException, IOException {
		File file = new File(filePath);
		return getWorkbook(file);
	}
	
	/**初始化Excel模板信息并把Excel模板的信息解析到一个map中
	 * @param ws
	 * @return
	 */
	public static HashMap<String,int[]> initTemplateInfo(WritableSheet ws){
		HashMap<String,int[]> result= new HashMap<String,int[]>();
		// Scans every cell row by row and maps each placeholder name, braces stripped, to its
		// {column,row}; a cell "{name}" at column 2, row 3 gives "name" -> {2,3}. If a name
		// appears twice, the later cell in scan order wins.
		int rcount = ws.getRows();int ccount = ws.getColumns();
		WritableCell cell = null;String cellContent = null; int[] cellPosition= new int[2];
		for(int rIndex = 0;rIndex<rcount;rIndex++){
			for(int cIndex= 0;cIndex<ccount;cIndex++){
				cell = ws.getWritableCell(cIndex, rIndex);
				if(cell.getType()!=CellType.EMPTY){//如果是空单元格则忽略
					cellContent = cell.getContents();//{}中的内容即模板中的字段名
					if(cellContent.startsWith("{")&&cellContent.endsWith("}")){
						cellPosition = new int[]{cIndex,rIndex};//注意int[0]是表示列  int[1]表示行
						result.put(cellContent.substring(1, cellContent.length()-1), cellPosition);
					}
				}
			}
		}
		return result;
	}
	
	/**静态写入方法，写入过程中，不处理数据违法的问题，写入静态模板用的方法
	 * @param ws
	 * @param model
	 * @return
	 */
	public static boolean writeTemplate(WritableSheet ws,Model model){
		// Returns false when the sheet holds no placeholder, otherwise replaces each placeholder
		// cell with the model's field value.
		HashMap<String,int[]> templateInfo = initTemplateInfo(ws);
		Label cell = null;
		if(templateInfo.keySet().isEmpty()){
			return false;
		}
		WritableCell tempCell = null;WritableCellFormat wcf = null;
		Iterator<Map.Entry<String, int[]>> iterator = templateInfo.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry = iterator.next();
			String field = (String)entry.getKey();
			int[] cellPosion = (int[])entry.getValue();
			String cellContent = ClassUtil.get(model, field);
			cellContent = cellContent==null?"":cellContent;
			cell = new Label(cellPosion[0],cellPosion[1],cellContent);
			tempCell = ws.getWritableCell(cellPosion[0], cellPosion[1]);
			// The new label copies the placeholder cell's format, so its font, borders and
			// alignment survive; wrap and shrink-to-fit are added on top.
			wcf = new WritableCellFormat(tempCell.getCellFormat());
			try {
				wcf.setWrap(true);
				wcf.setShrinkToFit(true);
				cell.setCellFormat(wcf);
				ws.addCell(cell);
			} catch (RowsExceededException e) {
				System.out.println("写入模板时，超出了行范围："+e.getMessage());
				// The first failed write stops the loop, so cells filled earlier stay written
				// while false is returned.
				return false;
			} catch (WriteException e) {
				System.out.println("写入模板时抛出异常："+e.getMessage());
				return false;
			}
		}
		return true;
	}
	/**写入excel模板,一般都用这个方法写入模板
	 * @param ws
	 * @param value
	 */
	public static boolean writeTemplate(WritableSheet ws,HashMap<String,String> value){
		// Same as the Model variant, but values come from the map by placeholder name, a missing
		// key writes "", and text wrap is not turned on.
		HashMap<String,int[]> templateInfo = initTemplateInfo(ws);
		Label cell = null;
		if(templateInfo.keySet().isEmpty()){
			return false;
		}
		WritableCell tempCell = null;WritableCellFormat wcf = null;
		Iterator<Map.Entry<String, int[]>> iterator = templateInfo.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry = iterator.next();
			String field = (String)entry.getKey();
			int[] cellPosion = (int[])entry.getValue();
			String cellContent = value.get(field);
			cellContent = cellContent==null?"":cellContent;
			cell = new Label(cellPosion[0],cellPosion[1],cellContent);
			tempCell = ws.getWritableCell(cellPosion[0], cellPosion[1]);
			wcf = new WritableCellFormat(tempCell.getCellFormat());
			try {
				wcf.setShrinkToFit(true);
				cell.setCellFormat(wcf);
				ws.addCell(cell);
			} catch (RowsExceededException e) {
				System.out.println("写入模板时，超出了行范围："+e.getMessage());
				return false;
			} catch (WriteException e) {
				System.out.println("写入模板时抛出异常："+e.getMessage());
				return false;
			}
		}
		return true;
	}
	/**读取excel导入的数据，对象和字段搭载数据用反射实现
	 * @param ws 读取的excel文件
	 * @param pair 列位置与数据的关系对 
	 * @param clazz 要封装的model对象
	 * @return 返回封装的Model对象
	 */
	public static List<Object> readExcelData(Sheet ws,HashMap<Integer,String> pair,Class clazz){
		List<Object> result = new ArrayList<Object>();Cell[] rowData = null;
		// Starts at row 1 because row 0 holds the header; every later row makes one object through
		// the class's no-argument constructor, filled from the columns in pair.
		int rowIndex = 1;
		for(;rowIndex<ws.getRows();rowIndex++){
			rowData = ws.getRow(rowIndex);
			try {
				Object model = clazz.newInstance();
				Iterator<Map.Entry<Integer, String>> iterator = pair.entrySet().iterator();int colIndex;String field;
				while(iterator.hasNext()){
					Map.Entry<Integer, String> entry = iterator.next();
					colIndex = entry.getKey();field = entry.getValue();
					// Cells past the end of a short row read as "". A row whose model cannot be created
					// is skipped.
					ClassUtil.setFieldValue(model, field, StringUtil.Q2BChange(colIndex<rowData.length?rowData[colIndex].getContents():""));
				}
				result.add(model);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**读取excel导入的数据,映射成HashMap
	 * 
	 * @param sheet 读取的excel文件
	 * @param pair 列位置与数据的关系对 
	 * @return List<HashMap<String,String>>-- 返回每行数据对应的map集合
	 */
	public static List<HashMap<String,String>> readExcelData(Sheet sheet,HashMap<Integer,String> pair){
		List<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();Cell[] rowData = null;
		// Row 1 onward becomes one map per row, even when every cell is empty; a column index past
		// the row's end gives "", and each value passes through StringUtil.Q2BChange.
		int rowIndex = 1;
		for(;rowIndex<sheet.getRows();rowIndex++){
			rowData = sheet.getRow(rowIndex);
			HashMap<String,String> valueMap = new HashMap<String,String>();
			Iterator<Map.Entry<Integer, String>> iterator = pair.entrySet().iterator();int colIndex;String field;String cellValue;
			while(iterator.hasNext()){
				Map.Entry<Integer, String> entry = iterator.next();
				colIndex = entry.getKey();field = entry.getValue();cellValue = "";
				if(colIndex<rowData.length){
					cellValue = rowData[colIndex].getContents();
				}
				// Keys are lowercased because checkupData, violatePk and writeExcelReportByMap
				// look fields up in lower case; a null field name stays a null key.
				valueMap.put(field!=null?field.toLowerCase():field, StringUtil.Q2BChange(cellValue));
			}
			result.add(valueMap);
		}
		return result;
	}
	/**读取excel文件中的标题
	 * @param ws  对应待读取的excel文件的Sheet对象
	 * @return List<HashMap<String,String>> 返回List<{字段位置：对应的excel中的表头说明}>集合
	 */
	public static List<HashMap<String,String>> readExcelTitle(Sheet ws){
		// Returns one single-entry map per non-empty header cell, keyed by the column index as a
		// string, so gaps keep their positions: header "A", empty, "C" gives
		// [{"0":"A"},{"2":"C"}]. A missing or empty first row gives an empty list.
		List<HashMap<String,String>>  result = new ArrayList<HashMap<String,String>>();//待返回的最终数据集合
		Cell[] firstRow = ws.getRow(0);//行
		if(firstRow==null||firstRow.length==0){
			return result;
		}
		HashMap<String,String> pairMap = null;
		for(int cIndex=0;cIndex<firstRow.length;cIndex++){//cIndex:列索引
			if(firstRow[cIndex].getType()!=CellType.EMPTY){
				pairMap = new HashMap<String,String>();
				pairMap.put(Integer.toString(cIndex),firstRow[cIndex].getContents());
				result.add(pairMap);
			}
		}
		return result;
	}
	
	/**往目标excel中写入标题说明，返回一个int，表示信息写入的行数
	 * @param ws 写入的excel文件
	 * @param titleInfoMap 表格标题相关信息，
	 * @param columns
	 * @return 返回-1：表示写入失败，否则表示写入的行数
	 * @throws WriteException 
	 */
	public static int writeExcelTitle(WritableSheet ws,HashMap<String,String> titleInfoMap,List<String> columns) throws WriteException{
		// An empty or null column list returns -1 before anything is written.
		if(columns==null||columns.size()<1){
			return -1; 
		}
        int offset = 0;//记录标题已经写入的行数；
        //设置标题采用默认的格式信息
        WritableCellFormat wcFormat = new WritableCellFormat();
        // With a title, "title" goes into cell (0,0) in 20pt Arial, centred, and "offset" must
        // parse as an integer, the number of rows the title spans.
        if (titleInfoMap != null&& !titleInfoMap.isEmpty()) {//判断如果有标题需求，则写入标题
            Label titleCell = new Label(0, 0, titleInfoMap.get("title"));//在指定的单元格位置写入指定的内容
            WritableFont font = new WritableFont(WritableFont.ARIAL, 20);
            wcFormat.setFont(font);
            wcFormat.setAlignment(Alignment.CENTRE);
            titleCell.setCellFormat(wcFormat);
            ws.addCell(titleCell);//将标题写入sheet
            offset = Integer.parseInt(titleInfoMap.get("offset"));
            // Merges columns 0 to columns.size()-1 over rows 0 to offset-1: with offset 2 and
            // three columns, the title covers A1:C2.
            ws.mergeCells(0,0,columns.size()-1,offset-1); //将标题所在的单元格合并 
        }
        // 创建样式类
        wcFormat = new WritableCellFormat();
        wcFormat.setAlignment(Alignment.CENTRE);
        //遍历操作
		Label cell = null;int colIndex = 0;
		int[] colMaxWidths = new int[columns.size()];
		for(String titleContent:columns){//循环把标题放入单元格
			int col = colIndex++;
			// Header labels go into row offset, directly below the merged title, or row 0 when
			// there is no title.
			cell = new Label(col,offset,titleContent);
			cell.setCellFormat(wcFormat);
			ws.addCell(cell);
			colMaxWidths[col] = titleContent.length();
		}
		for(int i = 0;i<colMaxWidths.length;i++){
            //按标题长度设置列宽，并适当加宽
			ws.setColumnView(i, (int)(1.5*colMaxWidths[i]*2));
		}
		// The next free row: with offset 2, headers sit in row 2 and 3 is returned, ready as
		// startRowNum for the report writers.
		return offset+1;//返回标题占用的行数
	}
      
	/**直接读取Model对象中的数据，向excel中写入数据内容，数据的写入顺序按照列表设置的字段名称。从当前行的第一个单元格开始写入第一条数据
	 * @param ws 将数据写入的目标Sheet页
	 * @param startRowNum 开始写入的行数
	 * @param columns 写入顺序取值的字段名称的集合
	 * @param list 待写入的Model对象的集合
	 * @return 返回数据是否写入成功
	 */
	public static boolean writeExcelReportByModel(WritableSheet ws,int startRowNum,List<String> columns,List<Model> list){
		// Returns false for null columns, a null list or an empty list; list entry i is written to
		// sheet row startRowNum+i, one column per field name in columns order.
		if(columns==null||list==null||list.size()==0){
			return false;
		}
		String content = null; int rowIndex = 0, colIndex;
        //让列宽随着导出的列长自动适应 
		int[] colMaxWidths = new int[columns.size()];
		// When data starts below row 0, the row just above is taken as the header and its text
		// lengths seed the column widths, so no column ends up narrower than its header.
		if(startRowNum>0){
			Cell[] titleRow = ws.getRow(startRowNum-1);
			// The header row may have fewer cells than there are columns; columns past its end
			// start at width 0.
			int l = Math.min(colMaxWidths.length, titleRow.length);
			for (int i=0; i<l; i++) {
				content = titleRow[i].getContents();
				colMaxWidths[i]=content!=null?content.length():0;
			}
		}
		Label cell = null;Model model = null;String field = null;
		while(rowIndex<list.size()){
			model = list.get(rowIndex);
			colIndex = 0;
			while(colIndex<columns.size()){
				// Field names are lowercased before the lookup through ClassUtil.get.
				field = columns.get(colIndex).toLowerCase();
				content = ClassUtil.get(model, field);
				// A field the model lacks is written empty.
				content = content==null?"":content;
				cell = new Label(colIndex,rowIndex+startRowNum,content);
				// 记录该列内容的最大长度
                if (colMaxWidths[colIndex] < content.length()) { 
                	colMaxWidths[colIndex] = content.length(); 
                } 
				try {
					ws.addCell(cell);
					colIndex++;
				} catch (RowsExceededException e) {
					e.printStackTrace();
					// Returns on the first failed cell, leaving the rows written so far in the
					// sheet and column widths unset.
					return false;
				} catch (WriteException e) {
					e.printStackTrace();
					return false;
				}
			}
			rowIndex++;
		}
        // 设置列宽 
        for (int i = 0;i < colMaxWidths.length; i++) { 
            // Final width is three times the longest text seen in the column, header included.
            ws.setColumnView(i, (int)(1.5*colMaxWidths[i]*2)); 
        }
        return true;
	}
	/**读取map中的数据，向excel中写入数据内容，数据的写入顺序按照列表设置的字段名称，
	 * @param ws 将数据写入的目标Sheet页
	 * @param startRowNum 开始写入的行数
	 * @param columns 写入顺序取值的字段名称的集合
	 * @param list 待写入的数据map的集合
	 * @return 返回数据是否写入成功
	 */
	public static boolean writeExcelReportByMap(WritableSheet ws,int startRowNum,List<String> columns,List<HashMap<String,String>> list){
		if(columns==null||list==null||list.size()==0){
			return false;
		}
		// Works like writeExcelReportByModel, but values come from each row map under the
		// lowercased field name, and widths start at 0 instead of being seeded from the header
		// row.
		int rowIndex = 0, colIndex;
        //让列宽随着导出的列长自动适应 
		int[] colMaxWidths = new int[columns.size()];
		Label cell = null;HashMap<String,String> rowMap = null;String field = null,content = null;
		while(rowIndex<list.size()){
			rowMap = list.get(rowIndex);
			colIndex = 0;
			while(colIndex<columns.size()){
				field = columns.get(colIndex).toLowerCase();
				content = rowMap.get(field);
				cell = new Label(colIndex,rowIndex+startRowNum,content);
				// 记录该列内容的最大长度
                if (colMaxWidths[colIndex] < content.length()) { 
                	colMaxWidths[colIndex] = content.length(); 
                } 
				try {
					ws.addCell(cell);
					colIndex++;
				} catch (RowsExceededException e) {
					e.printStackTrace();
					return false;
				} catch (WriteException e) {
					e.printStackTrace();
					return false;
				}
			}
			rowIndex++;
		}
        // 设置列宽 
        for (int i = 0;i < colMaxWidths.length; i++) { 
            ws.setColumnView(i, (int)(1.5*colMaxWidths[i]*2)); 
        }
        return true;
	}
	
	/**对excel中的数据校验计算
	 * @param file  待校验的excel文件
	 * @param tableName 对应excel文件要校验的表
	 * @param pair excel中列位置与数据库中列关系键值对
	 * @param vd 用于记录非法数据
	 * @param rd 用于记录最终合法数据
	 * @param needChecked 是否需要校验
	 */
	public static void excelDataCheckup(String file,String tableName,HashMap<Integer,String> pair,List<HashMap<String,String>> vd,List<HashMap<String,String>> rd,boolean needChecked){
		// Reads the first sheet of the file and checks each row against the named table's column
		// metadata; failing rows go to vd with a reason, passing rows to rd.
		TableModel table = DatabaseTables.getTable(tableName);
		try {
			Sheet sheet = ExcelUtil.getWorkbook(new File(file)).getSheet(0);//获取工作簿
			List<HashMap<String, String>> data = ExcelUtil.readExcelData(sheet, pair);//获取excel中的数据
			List<ColumnModel> tableColumns = table.getColumns();
			HashMap<String,ColumnModel> columnMap = new HashMap<String,ColumnModel>();//某一个列实体字段
			getSpecificColumns(pair,tableColumns,columnMap);
			// Shared by every row of this call, so duplicate keys are found only within this file,
			// never against stored data; it is emptied once the loop ends.
			Set<String> uiSet = new HashSet<String>();//用于去重
			HashMap<String,String> rowData = null;
			for(int i=0;i<data.size();i++){//遍历实现对excel中的数据验证
				rowData = data.get(i);int sSize = vd.size();//当前非法数据元素个数
				// Without checking, every row goes to rd. With checking, a row goes to rd only if
				// checkupData returns true and vd did not grow: with 3 entries in vd before and 4
				// after, the row is left out.
				boolean isSatisied = needChecked?(checkupData(rowData, columnMap, uiSet, vd)&&needChecked&&vd.size()==sSize):(!needChecked);
				if(isSatisied){
					rd.add(rowData);
				}
			}
			uiSet.clear();
		} catch (IndexOutOfBoundsException e) {
			// Read errors are printed and swallowed, so rd and vd may hold only the rows handled
			// before the failure.
			e.printStackTrace();
		}catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**封装对excel中的数据验证方法
	 * @param rowDataMap  待校验的数据，即excel文件中的一行数据的字符串形式的表现形式
	 * @param columnMap  校验需要的列数据，是其数据库属性的字符串表现形式
	 * @param uiSet 用于校验主键唯一的时候的标识信息
	 * @param violatedRows 存放违法数据信息集合
	 */
	public static boolean checkupData(HashMap<String,String> rowDataMap,HashMap<String,ColumnModel> columnMap,Set<String> uiSet,List<HashMap<String,String>> violatedRows){
		// Tests one row field by field and, on any failure, adds one copy of the row plus a
		// "reason" entry to violatedRows.
		String uniqueIndexStr = null;//获取主键索引列
		//验证excel中行列数据是否合法
		String excelContent = null;String columnName = null;
		Map.Entry<String, String> entry = null;
		HashMap<String,String> reasonMap = new HashMap<String,String>();
		boolean shouldAddToList = false;
		Iterator<Map.Entry<String, String>> iterator = rowDataMap.entrySet().iterator();
		while(iterator.hasNext()){
			entry = iterator.next();
			columnName = entry.getKey().toLowerCase();
			excelContent = entry.getValue();
			ColumnModel column = columnMap.get(columnName);
			// Runs for every field, so a null failure overwrites any earlier reason; a field with
			// no column metadata also fails here.
			if(DataViolate.NOTNULL==violateNull(excelContent, column)){
				// A field that names no table column is reported under its own name.
				reasonMap.put("reason", (column!=null?column.getComments():columnName)+"数据不能为空");
				shouldAddToList = true;
			}
			// The length check runs only while no reason is set, which also keeps a null column
			// away from violateExceedColumnLength, since a missing column always sets a reason
			// above.
			if(!reasonMap.keySet().contains("reason")){//一行数据中，只要有一个违法了，就往非法数据集合中添加
				if(DataViolate.EXCEEDLENGTH==violateExceedColumnLength(excelContent, column)){
					reasonMap.put("reason", column.getComments()+"数据过长，数据库表字段长度要求为："+column.getLength());
					shouldAddToList = true;
				}
			}
			// Keeps the unique-index column list of the first column, in map iteration order, that
			// is a unique index whose list is not "guid"; later columns do not replace it.
			uniqueIndexStr = (uniqueIndexStr==null&&column!=null&&(column.isUniqueIndex()&&!"guid".equalsIgnoreCase(column.getUniqueIndexColumns()))?column.getUniqueIndexColumns(): uniqueIndexStr);
		}
		//验证主键是否重复(不跟数据库重复，但是要跟excel中的主键重复)
		if(!reasonMap.keySet().contains("reason")){
			if(DataViolate.OK!=violatePk(rowDataMap, uiSet, uniqueIndexStr, columnMap, reasonMap)){
				shouldAddToList = true;
			}
		}
		if(shouldAddToList){
			//此时的信息中，一行出错的数据对应一对信息：<reason,具体出错信息> 必须保证有且只有这一对信息
			reasonMap.putAll(rowDataMap);
			violatedRows.add(reasonMap);
		}
		// Returns true on every path; callers see a violation only through violatedRows growing.
		return true;
	}
	/**校验主键是否重复
	 * @param rowDataMap
	 * @param uiSet
	 * @param uniqueIndexStr
	 * @param columnMap
	 * @param reasonMap
	 * @return
	 */
	private static DataViolate violatePk(HashMap<String,String> rowDataMap,Set<String> uiSet,String uniqueIndexStr,HashMap<String,ColumnModel> columnMap,HashMap<String,String> reasonMap){
		// No unique index means no duplicate check and OK. The index list is comma separated, and
		// the key joins the row's values with "&": columns "a,b" with values "1" and "2" give
		// "1&2".
		if(uniqueIndexStr!=null){
			String[] uniqueIndexes = uniqueIndexStr.split(",");
			StringBuffer uniqueIndexValue = new StringBuffer();
			ColumnModel column = null;
			for(String indexColumn:uniqueIndexes){//唯一索引可能由多列组成
				String lowerCaseIndexColumn = indexColumn.toLowerCase();
				String value = rowDataMap.get(lowerCaseIndexColumn);
				if(StringUtil.isNull(value)){
					//此时获取这一行出错的数据字符串表达形式
					column = columnMap.get(lowerCaseIndexColumn);
					// A key part that StringUtil.isNull flags fails as NOTNULL, using the column
					// comment when the column is known and nothing is added to uiSet.
					reasonMap.put("reason",(column!=null?column.getComments():"")+"数据不能为空");
					return DataViolate.NOTNULL;
				}
				uniqueIndexValue.append(value);
				uniqueIndexValue.append("&");
			}
			// Removes the trailing "&" added after the last value.
			uniqueIndexValue.deleteCharAt(uniqueIndexValue.length()-1);
			if(uiSet.contains(uniqueIndexValue.toString())){
				reasonMap.put("reason", "这条数据在excel中主键（"+uniqueIndexStr+"）重复");
				return DataViolate.VIOLATEPRIMARYKEY;
			}else{
				// The first row with a given key records it; any later row with the same key fails
				// as VIOLATEPRIMARYKEY.
				uiSet.add(uniqueIndexValue.toString());
			}
		}
		return DataViolate.OK;
	}
	
	/**校验数据长度是否超出数据库字段长度，数据为空也视为超出
	 * @param excelCellContent
	 * @param cm
	 * @return
	 */
	public static DataViolate violateExceedColumnLength(String excelCellContent,ColumnModel cm){
		// Requires a non-null column model. A null value fails, and length counts characters: with
		// column length 10, an 11-character value fails and a 10-character one passes.
		if(excelCellContent!=null&&excelCellContent.length()<=cm.getLength())
			return DataViolate.OK;
		return DataViolate.EXCEEDLENGTH;
	}
	/**校验非空约束，列信息不存在时也视为违法
	 * @param excelCellContent
	 * @param cm
	 * @return
	 */
	public static DataViolate violateNull(String excelCellContent,ColumnModel cm){
		// A column with no metadata always fails. An empty cell reads as "", so empty breaks NOT NULL too.
		if(cm==null||(!cm.isNullable())&&StringUtil.isNull(excelCellContent)){
			return DataViolate.NOTNULL;
		}
		// Nullable columns pass any value, null included.
		return DataViolate.OK;
	}
	/**从表的所有列中筛选出需要处理的列
	 * @param pair
	 * @param tableColumns
	 * @param columnMap
	 */
	private static void getSpecificColumns(HashMap<Integer, String> pair,List<ColumnModel> tableColumns,HashMap<String,ColumnModel> columnMap){
		// Adds each table column whose name matches a mapped field, ignoring case, plus every
		// unique-index column not named guid, even when it is not mapped, so violatePk can read
		// comments for key columns. Keys are lowercased names; a repeated put stores the same
		// model again.
		ColumnModel tempColumnModel = null;
		for(int i = 0;i<tableColumns.size();i++){//检索所有列，筛选出需要处理的列
			tempColumnModel = tableColumns.get(i);
			Iterator<String> iterator = pair.values().iterator();
			while(iterator.hasNext()){
				if(tempColumnModel.getName().equalsIgnoreCase(iterator.next())||(tempColumnModel.isUniqueIndex()&&!"guid".equalsIgnoreCase(tempColumnModel.getName()))){
					columnMap.put(tempColumnModel.getName().toLowerCase(), tempColumnModel);
				}
			}
		}
	}
	/**将excel文本写入流中
	 * @param wwb
	 */
	public static void submitWorkBook(WritableWorkbook wwb){
		// write must come before close for the content to reach the target; if write throws
		// IOException, close is skipped. Errors are only printed, so callers cannot tell a failed
		// save.
		try {
			wwb.write();
			wwb.close();
		} catch (IOException e) {
			System.out.println("excel写入出错："+e.getMessage());
		}catch (WriteException e) {
			System.out.println("excel文档关闭出错："+e.getMessage());
		}
	}
	
	/**
	 * Prints true, because enum constants compare by identity.
	 */
	public static void main(String ...strings){
		DataViolate dv = DataViolate.OK;
		System.out.println(dv==DataViolate.OK);
	}
	//写入excel测试实体类
	private static class TestModel extends Model{
		private String xy;private String zy;private String xz;private String xh;private String xm;private String sfzh;private String xb;private String bynf;private String email;private String sqyy;
		public String getSqyy() {
			return sqyy;
		}
		public void setSqyy(String sqyy) {
			this.sqyy = sqyy;
		}
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public String getXy() {
			return xy;
		}
		public void setXy(String xy) {
			this.xy = xy;
		}
		public String getZy() {
			return zy;
		}
		public void setZy(String zy) {
			this.zy = zy;
		}
		public String getXz() {
			return xz;
		}
		public void setXz(String xz) {
			this.xz = xz;
		}
		public String getXh() {
			return xh;
		}
		public void setXh(String xh) {
			this.xh = xh;
		}
		public String getXm() {
			return xm;
		}
		public void setXm(String xm) {
			this.xm = xm;
		}
		public String getSfzh() {
			return sfzh;
		}
		public void setSfzh(String sfzh) {
			this.sfzh = sfzh;
		}
		public String getXb() {
			return xb;
		}
		public void setXb(String xb) {
			this.xb = xb;
		}
		public String getBynf() {
			return bynf;
		}
		public void setBynf(String bynf) {
			this.bynf = bynf;
		}
	}
}
