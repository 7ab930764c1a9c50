/*
 * A scratch harness that opens a JDBC connection to Oracle or H2, then runs timing inserts, reads
 * a department hierarchy, links it into an in-memory tree and prints the nodes found under one
 * start code. getBmList or getPjBmList return rows that must be passed to makeBmChain before
 * getAList, findChildren or the sibling walks run. All connections, statements and result sets sit
 * in static fields, so every instance shares them. The insert methods and close() close the shared
 * connection, after which any further query on it fails.
 */
package com.belsario.all;

import com.belsario.system.model.BmKeyModel;
import com.belsario.system.model.BmModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOracle {
	
	/**
	 * Maps a department code to its node, filled by makeBmChain. A later node with the same code
	 * replaces an earlier one.
	 */
	static Map<String,BmModel> container = new HashMap<String, BmModel>();
	
	/**
	 * Holds the first node of each run of siblings, keyed by parent code and nj. findChildren
	 * enters the tree through this map.
	 */
	static Map<BmKeyModel,BmModel> firstChildContainer = new HashMap<BmKeyModel,BmModel>();
	
    /**
     * A constructor replaces this connection for every instance, and close() closes it for every
     * instance.
     */
    private static Connection orcl_conn = null;
    private static PreparedStatement orcl_pstmt = null;
    private static ResultSet orcl_rs = null;
    
	private static String orcl_name = "test";
	private static String orcl_password = "YOUR_PASSWORD";
	// The setting orcl_url (a system property) names the database; by default Oracle on this machine.
	private static String orcl_url = System.getProperty("orcl_url", "jdbc:oracle:thin:@127.0.0.1:1521:orcl");
	
	private static Connection h2_conn = null;
    private static PreparedStatement h2_pstmt = null;
    private static ResultSet h2_rs = null;
    
	private static String h2_name = "test";
	private static String h2_password = "YOUR_PASSWORD";
	private static String h2_url = "jdbc:h2:tcp://127.0.0.1/~/mytest";
	
	//初始化连接，通过配置类型确定连接数据库
	public TestOracle(String dbType){
		try{
			// The Oracle branch runs only when dbType equals "oralce", ignoring case. Any other
			// value except "h2" opens nothing. Because errors are only printed, the connection can
			// stay null and later calls then throw NullPointerException.
			if("oralce".equalsIgnoreCase(dbType)){
				Class.forName("oracle.jdbc.driver.OracleDriver");
				orcl_conn = DriverManager.getConnection(orcl_url, orcl_name,
						orcl_password);
			}else if("h2".equalsIgnoreCase(dbType)){
				Class.forName("org.h2.Driver");
				h2_conn = DriverManager.getConnection(h2_url, h2_name,
						h2_password);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//初始化连接
	public TestOracle(){
		try{
			Class.forName("oracle.jdbc.driver.OracleDriver");
			orcl_conn = DriverManager.getConnection(orcl_url, orcl_name,
					orcl_password);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//插入操作
	public boolean insertOp() {
		boolean result = true;
		String insertSql = "insert into testchar(xh,jsr) values(?,?)";
		
		String jsr = "用户01,user01,用户02,用户03,用户04,用户05,用户06,用户07,用户08,用户09," +
				"用户10,用户11,用户12,用户13,用户14,用户15,用户16,用户17,用户18,用户19," +
				"用户20,用户21,用户22,用户23,用户24,用户25,用户26,用户27,用户28,用户29," +
				"用户30,用户31,用户32,用户33,用户34,用户35,领导,用户36,用户37,用户38,用户39,用户40";
		
		// Prints the string's character count, which shows what length the jsr column must hold.
		System.out.println(jsr.length());
		try {
			orcl_pstmt = orcl_conn.prepareStatement(insertSql);
			orcl_pstmt.setString(1, "0000001");
			orcl_pstmt.setString(2, jsr);
			int r = orcl_pstmt.executeUpdate();
			System.out.println(r);
		} catch (SQLException e) {
			result = false;
			try {
				orcl_conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			close();
		}
		
		return result;
	}
	
	//插入操作
	public boolean insert() {
		boolean result = true;
		long t1 = System.currentTimeMillis();
		try {
			// With autocommit off, all 50000 rows form one transaction. A failure rolls it back,
			// and close() commits whatever remains.
			orcl_conn.setAutoCommit(false);
			String insertSql = "insert into tableM(xh,xm) values(?,?)";

			orcl_pstmt = orcl_conn.prepareStatement(insertSql);
			for (int i = 0; i < 50000; i++) {
				// Keys are "002" followed by i, so i = 7 gives "0027" and i = 49999 gives
				// "00249999". Each key is distinct.
				orcl_pstmt.setString(1, "002" + i);
				orcl_pstmt.setString(2, "wang" + i);
				orcl_pstmt.executeUpdate();
			}
		} catch (SQLException e) {
			result = false;
			try {
				orcl_conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			close();
		}
		// The measured time includes the commit and close done in the finally block.
		long t2 = System.currentTimeMillis();
		System.out.println("测试oracle中的批量操作10000条数据插入执行时间：" + (t2 - t1));
		return result;
	}
	
	//取部门表中记录 
	public List<BmModel> getBmList() {
		List<BmModel> result = new ArrayList<BmModel>();
		try {
			orcl_conn.setAutoCommit(false);
			// ORDER BY LEVEL puts every parent before its children, and sjbmdm keeps siblings next
			// to each other. makeBmChain needs both. LEVEL and isleaf are computed before the
			// outer WHERE filters rows.
			String selectSql = "select * from (SELECT LEVEL lv,"
					+ "decode(CONNECT_BY_ISLEAF,0,'false',1,'true') isleaf,"
					+ "a.dmlb,a.dm,a.mc,a.sjbmdm,a.nj FROM xg_bd_jcdmb a "
					+ "START WITH dmlb='xy' "
					+ "CONNECT BY PRIOR dm = sjbmdm "
					+ "ORDER BY LEVEL,sjbmdm,dm,nj) "
					+ "WHERE DM IN ('410000','501000','502000')  "
					+ "OR SJBMDM IN ('410000','501000','502000') "
					+ "OR SJBMDM IN ('3021', '3022', '3027','0141','0211')" ;
			orcl_pstmt = orcl_conn.prepareStatement(selectSql);
			orcl_rs = orcl_pstmt.executeQuery();
			
			BmModel model = null;
			
			while(orcl_rs.next()){
				model = new BmModel();
				model.setCode(orcl_rs.getString("dm"));
				// A non-numeric lv would throw an uncaught NumberFormatException.
				model.setJb(Integer.parseInt(orcl_rs.getString("lv")));
				model.setLeaf(orcl_rs.getString("isleaf"));
				model.setName(orcl_rs.getString("mc"));
				model.setNj(orcl_rs.getString("nj"));
				model.setParentCode(orcl_rs.getString("sjbmdm"));
				model.setLb(orcl_rs.getString("dmlb"));
				result.add(model);
			}
			
		} catch (SQLException e) {
			// On a SQL error the rows read so far are returned. Nothing is closed here.
			e.printStackTrace();
		}
		
		return result;
	}
	
	//取部门表中记录 
	public List<BmModel> getPjBmList() {
		List<BmModel> result = new ArrayList<BmModel>();
		try {
			orcl_conn.setAutoCommit(false);
			// Here a row counts as a leaf only by its depth: rows at level 3 get 'true'.
			String selectSql = "select isleaf,dmlb,dm,mc,sjbmdm,nj,lv from "
					+ "(SELECT LEVEL lv,"
					+ "(case level when 3 then 'true' else 'false' end) isleaf,"
					+ "a.dmlb,a.dm,a.mc,a.sjbmdm,a.nj FROM view_xg_pj_pjbmdmb a "
					+ "START WITH dmlb='xy' "
					+ "CONNECT BY PRIOR dm = sjbmdm "
					+ "ORDER BY LEVEL,sjbmdm,dm,nj)" ;
			orcl_pstmt = orcl_conn.prepareStatement(selectSql);
			orcl_rs = orcl_pstmt.executeQuery();
			
			BmModel model = null;
			
			while(orcl_rs.next()){
				model = new BmModel();
				model.setCode(orcl_rs.getString("dm"));
				model.setJb(Integer.parseInt(orcl_rs.getString("lv")));
				model.setLeaf(orcl_rs.getString("isleaf"));
				model.setName(orcl_rs.getString("mc"));
				model.setNj(orcl_rs.getString("nj"));
				model.setParentCode(orcl_rs.getString("sjbmdm"));
				model.setLb(orcl_rs.getString("dmlb"));
				result.add(model);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Commits before closing. orcl_conn must be non-null, because commit is called before the null
	 * checks; a failed commit still closes.
	 */
	private static void close() {
		try {
			// The commit comes first so that the inserts persist before the connection closes.
			orcl_conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (orcl_rs != null) {
				orcl_rs.close();
			}
			if (orcl_pstmt != null) {
				orcl_pstmt.close();
			}
			if (orcl_conn != null) {
				orcl_conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public static List<String> getNjList(){
		List<String> result = new ArrayList<String>();		
		try {
			// This is a static method, but it still needs an instance to have opened orcl_conn
			// first.
			orcl_conn.setAutoCommit(false);
			String selectSql = "SELECT distinct nj FROM xg_bd_jcdmb order by nj";
			orcl_pstmt = orcl_conn.prepareStatement(selectSql);
			
			orcl_rs = orcl_pstmt.executeQuery();
			
			while(orcl_rs.next()){
				result.add(orcl_rs.getString(1));
			}
			
		} catch (SQLException e) {
			try {
				orcl_conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}		
		return result;		
	}
	
	/**
	 * Takes the list in query order. A node whose predecessor has the same parent code becomes
	 * that predecessor's next sibling. Otherwise it starts a new run and is stored as a first
	 * child. For example, with rows A(P), B(P), C(Q): A is stored as the first child of P, B is
	 * linked after A, and C is stored as the first child of Q. A parent must appear earlier in the
	 * list, or its node gets a null parent.
	 */
	public void makeBmChain(List<BmModel> bmList){
		BmModel model = null;
		BmModel prevSibling = null;
		
		for(BmModel bm:bmList){
			
			// Parent codes are compared ignoring case. A predecessor with a null parent code never
			// counts as a sibling.
			if(model!=null && model.getParentCode()!=null
					&& model.getParentCode().equalsIgnoreCase(bm.getParentCode())){
				prevSibling = model;
			}else{
				prevSibling = null;
			}
			
			//设置当前节点
			model = bm;
			
			//根据parentCode 设置parent节点(!!!需要维护查询到的数据是有顺序的)
			model.setParent(container.get(model.getParentCode()));
			
			//找出当前bmdm的年级
			BmKeyModel keyModel = new BmKeyModel();
			keyModel.setNj(model.getNj());
			
			//设置兄弟节点
			if(prevSibling != null){
				prevSibling.setNextSibling(model);
				model.setPrevSibling(prevSibling);
			}else{
				// Only the first node of a run is stored, under its own nj. So a run whose members
				// have different nj values can be found only under the first member's nj.
				keyModel.setParentCode(model.getParentCode());
				firstChildContainer.put(keyModel, model);
			}		
			
			//放进总容器里面
			container.put(model.getCode(), model);
		}
	}
	
	/**
	 * makeBmChain must run first.
	 */
	public void getAList(){
		
		// The start department code and the grade are fixed here.
		String xydm = "410000";
		String nj = "2005";
		
		BmModel bm = container.get(xydm);
		
		HashMap<String,List<BmModel>> resultMap = new HashMap<String, List<BmModel>>();
		
		if(bm!=null){
			
			// A null category is grouped under the empty string.
			String bmlb = bm.getLb()!=null?bm.getLb():"";
			
			List<BmModel> thisTypeList = resultMap.get(bmlb);
			
			// resultMap was just created, so this branch is always taken.
			if(thisTypeList==null){
				//先把孩子往前的兄弟节点们给加进来
				findPrevSiblingNodes(bm, nj, resultMap);
				
				// The call above may already have created the list. If it did, bm joins it after
				// its earlier siblings.
				thisTypeList = resultMap.get(bmlb)==null?new ArrayList<BmModel>():resultMap.get(bmlb);
			}
			
			//加进自身
			thisTypeList.add(bm);
			//把解析过的加一下
			resultMap.put(bmlb, thisTypeList);				
			
			//进一步寻找孩子节点，作为上一层方法的循环：下一个兄弟节点
			//避免查找子节点时出空指针
			if(!bm.isLeaf()){
				// Children are collected before the next siblings, so each list follows a
				// depth-first walk of the tree.
				findChildren(bm,nj,resultMap);
			}
			
			//加上自己的兄弟节点
			if(bm.getNextSibling() != null){
				findNextSiblingNodes(bm,nj,resultMap);
			}
			
			
		}
		
		
		// A category with no node collected prints as empty.
		List<BmModel> xyList = resultMap.get("xy")!=null?resultMap.get("xy"):new ArrayList<BmModel>();
		// A category with no node collected prints as empty.
		List<BmModel> zyList = resultMap.get("zy")!=null?resultMap.get("zy"):new ArrayList<BmModel>();
		List<BmModel> bjList = resultMap.get("bj")!=null?resultMap.get("bj"):new ArrayList<BmModel>();
		
		System.out.println("xy:"+xyList.size());
		for(BmModel b:xyList){
			System.out.println("dm:"+b.getCode()+"   mc:"+b.getName());
		}
		
		System.out.println("zy:"+zyList.size());
		for(BmModel b:zyList){
			System.out.println("dm:"+b.getCode()+"   mc:"+b.getName());
		}
		
		System.out.println("bj:"+bjList.size());
		for(BmModel b:bjList){
			System.out.println("dm:"+b.getCode()+"   mc:"+b.getName());
		}
	}
	
	//按年级递归收集parent下的子节点，按部门类别分组放进children
	public static void findChildren(BmModel parent,String nj,HashMap<String,List<BmModel>> children){
		
		// Builds the key the same way makeBmChain does, from the parent code and the grade passed
		// in, so only the first child stored under that grade is found.
		BmKeyModel key = new BmKeyModel();
		key.setParentCode(parent.getCode());
		BmModel bm = null;
		
		key.setNj(nj);
		// When makeBmChain registered a first child, it gave that node no previous sibling, so the
		// call to findPrevSiblingNodes below adds nothing for it.
		bm = firstChildContainer.get(key);
		
		//没找到就走，找到了就找他弟弟或者妹妹
		if(bm != null){
			String bmlb = bm.getLb()!=null?bm.getLb():"";
			
			List<BmModel> thisTypeList = children.get(bmlb);
			
			if(thisTypeList==null){
				//先把孩子往前的兄弟节点们给加进来
				findPrevSiblingNodes(bm, nj, children);
				thisTypeList = children.get(bmlb)!=null?children.get(bmlb):new ArrayList<BmModel>();
			}
			
			//加进自身
			if(bm.checkCondition(nj)){
				thisTypeList.add(bm);
			}
			//把解析过的加一下
			children.put(bmlb, thisTypeList);	
			
			
			//进一步寻找孩子节点，作为上一层方法的循环：下一个兄弟节点
			//避免查找子节点时出空指针
			if(!bm.isLeaf()){
				findChildren(bm,nj,children);
			}
			
			//加上自己的兄弟节点
			if(bm.getNextSibling() != null){
				findNextSiblingNodes(bm,nj,children);
			}

		}
	}
	
	//递归找前面的兄弟节点及其子节点，不包括自身
	public static void findPrevSiblingNodes(BmModel nextNode,String nj,HashMap<String,List<BmModel>> children){
		// Recurses to the earliest sibling first, so siblings are added oldest first and nextNode
		// itself is not added. For a chain A-B-C started at C, this adds A and A's children, then
		// B and B's children.
		BmModel siblingNode = nextNode.getPrevSibling();
		
		if(siblingNode!=null){
			
			if(siblingNode.getPrevSibling()!=null){
				findPrevSiblingNodes(siblingNode,nj,children);
			}
			
			// Siblings are filed under nextNode's category.
			String bmlb = nextNode.getLb()!=null?nextNode.getLb():"";
			
			List<BmModel> thisTypeList = children.get(bmlb);
			
			if(thisTypeList==null){
				thisTypeList = new ArrayList<BmModel>();
			}
			
			//加进兄弟节点
			if(siblingNode.checkCondition(nj)){
				thisTypeList.add(siblingNode);
			}
			//把解析过的加一下
			children.put(bmlb, thisTypeList);	
			
			if(!siblingNode.isLeaf()){
				findChildren(siblingNode,nj,children);
			}			
		}
	}
	
	//递归找兄弟节点，不包括自身
	public static void findNextSiblingNodes(BmModel previousNode,String nj,HashMap<String,List<BmModel>> children){
		//寻找弟弟或者妹妹
		BmModel siblingNode = previousNode.getNextSibling();
		
		if(siblingNode!=null){
			
			String bmlb = previousNode.getLb()!=null?previousNode.getLb():"";
			
			List<BmModel> thisTypeList = children.get(bmlb);
			
			//加进兄弟节点
			if(siblingNode.checkCondition(nj)){
				// A list must already exist under previousNode's category, or this throws
				// NullPointerException. The callers store that list before calling.
				thisTypeList.add(siblingNode);
			}
			
			if(!siblingNode.isLeaf()){
				findChildren(siblingNode,nj,children);
			}
			
			//递归寻找下一个节点
			if(siblingNode.getNextSibling() != null){
				// Recursion depth grows with the number of remaining siblings.
				findNextSiblingNodes(siblingNode,nj,children);
			}
		}
	}
	
	public void testConn(){
		try {
			orcl_conn.setAutoCommit(false);
			String selectSql = "select count(*) from user_tables";
			orcl_pstmt = orcl_conn.prepareStatement(selectSql);			
			orcl_rs = orcl_pstmt.executeQuery();
			// count(*) always returns exactly one row.
			orcl_rs.next();
			System.out.println(orcl_rs.getInt(1));
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like close(), but for the H2 fields: it commits, then closes the result set, statement
	 * and connection.
	 */
	private static void closeInH2() {
		try {
			h2_conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (h2_rs != null) {
				h2_rs.close();
			}
			if (h2_pstmt != null) {
				h2_pstmt.close();
			}
			if (h2_conn != null) {
				h2_conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean insertInH2() {
		boolean result = true;
		long t1 = System.currentTimeMillis();
		try {
			// The same 50000-row single transaction as insert(), run on H2 so the two timings can
			// be compared.
			h2_conn.setAutoCommit(false);
			String insertSql = "insert into tableM(xh,xm) values(?,?)";

			h2_pstmt = h2_conn.prepareStatement(insertSql);
			for (int i = 0; i < 50000; i++) {
				h2_pstmt.setString(1, "002" + i);
				h2_pstmt.setString(2, "wang" + i);
				h2_pstmt.executeUpdate();
			}
		} catch (SQLException e) {
			result = false;
			try {
				h2_conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			closeInH2();
		}
		long t2 = System.currentTimeMillis();
		System.out.println("测试h2的批量操作10000条数据插入执行时间：" + (t2 - t1));
		return result;
	}
	
	public static void testOracleAndH2() {
		// The two instances set different static fields, so the Oracle and H2 connections exist
		// side by side.
		TestOracle oracleTest = new TestOracle("oralce");
		TestOracle h2Test = new TestOracle("h2");
		oracleTest.insert();
		h2Test.insertInH2();
	}
	
	public static void main(String[] s){
		TestOracle.testOracleAndH2();
	}
}
