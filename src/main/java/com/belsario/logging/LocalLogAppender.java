/*
 * Buffers log4j events and, on flush, writes selected ones as SQL text built by the layout through
 * the static LogService instead of a JDBC connection. append fills the inherited buffer,
 * flushBuffer turns each kept event into a statement for execute, and execute hands it to the
 * service, so setService must run before the first flush. Connection handling and driver loading
 * from JDBCAppender are stubbed out.
 */
package com.belsario.logging;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.apache.log4j.jdbc.JDBCAppender;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

public class LocalLogAppender extends JDBCAppender{
	private static LogService service;
	@Override
	public void append(LoggingEvent event) {
		// Flushing before adding keeps the buffer at no more than bufferSize events; with
		// bufferSize 1, each new event first flushes the one before it.
		if(buffer.size() >= bufferSize)  
			 flushBuffer();  
		buffer.add(event);
	}
	@Override
	public void flushBuffer() {
		removes.ensureCapacity(buffer.size());  
		try { 
			 Iterator i = buffer.iterator();  
             while (i.hasNext())  
               try {  
            	   LoggingEvent logEvent = null;
            	   try{
            		    logEvent = (LoggingEvent)i.next();  
            	   }catch(ConcurrentModificationException e){}
            	   if(null != logEvent){
                       // Only events whose logger name contains java.sql are written, except
                       // java.sql.Connection, messages carrying parameter types and inserts into
                       // LOG_MSG, so an insert into LOG_MSG is not written again; every other
                       // event is dropped without writing.
                       if (logEvent.getLoggerName().contains("java.sql")&&!logEvent.getLoggerName().contains("java.sql.Connection") && !logEvent.getMessage().toString().contains("Types: [")
                			 && !logEvent.getMessage().toString().contains("INSERT INTO LOG_MSG")) {  
			               String sql = getLogStatement(logEvent);  
			               execute(sql);  
			               removes.add(logEvent);  
                       }
                       else  
			               removes.add(logEvent);  
            	   }else{
            		   break;
            	   }
               }  
               catch (SQLException e) {  
                    errorHandler.error("Failed to excute sql", e, ErrorCode.FLUSH_FAILURE);  
               }  
		}catch(Exception e)
		{
			if (buffer.size()>0)
			buffer.remove(buffer.size()-1);
		}
		// Each visited event, written or skipped, is removed here; an event whose execute threw
		// SQLException was never added to removes, so it stays for the next flush.
		buffer.removeAll(removes);  
		removes.clear();  
	}
	public void execute(String sql) throws java.sql.SQLException{
		// A null statement is ignored and never reaches the service.
		if(sql==null)return;
		service.executeSql(sql);
	}
	@Override
	protected void closeConnection(Connection con) {
	}
	@Override
	public Connection getConnection() throws SQLException {
		return null;
	}
	@Override
	public void setDriver(String driverClass) {}

	public static LogService getService() {
		return service;
	}
	public static void setService(LogService service) {
		LocalLogAppender.service = service;
	}
}
