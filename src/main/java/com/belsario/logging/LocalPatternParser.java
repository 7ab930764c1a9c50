/*
 * Defines a PatternParser subclass and a literal converter that turns single quotes in its fixed
 * text into double quotes, so the text can sit inside a quoted SQL value. The converter ignores
 * the logging event and gives the same text from both format and convert. main builds one
 * converter from a sample query and prints its output.
 */
package com.belsario.logging;

import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 处理SQL语句中包含单引号的问题
 */
public class LocalPatternParser extends PatternParser {
	
	public LocalPatternParser(String pattern) {
		super(pattern);
	}
	private static class LiteralPatternConverter extends PatternConverter {
		private String literal;

		LiteralPatternConverter(String value) {
			literal = value;
			// The null check keeps a null literal as null; replaceAll turns every ' into ", so
			// mkmc='pjpy' becomes mkmc="pjpy".
			if(value != null && 
					value.contains("'")){
				literal = value.replaceAll("'", "\"");
			}
				
		}

		public final void format(StringBuffer sbuf, LoggingEvent event) {
			sbuf.append(literal);
		}

		public String convert(LoggingEvent event) {
			return literal;
		}
	}
	
	public static void main(String[] args){
		StringBuffer sbuf = new StringBuffer();
		LiteralPatternConverter lpc = new LiteralPatternConverter("select         max(decode(key, 'pjxn', value)) as xn,        max(decode(key, 'pjnd', value)) as nd,        max(decode(key, 'wsjxjsqzt', value)) as wsjxjsqzt,        max(decode(key, 'wsjxjshzt', value)) as wsjxjshzt,        max(decode(key, 'gjjxjsqzt', value)) as gjjxjsqzt,        max(decode(key, 'gjjxjshzt', value)) as gjjxjshzt,        max(decode(key, 'xsjxjwhzt', value)) as xsjxjwhzt,        max(decode(key, 'zhszcpwhzt', value)) as zhszcpwhzt,        max(decode(key, 'yxbyssqzt', value)) as yxbyssqzt,        max(decode(key, 'yxbysshzt', value)) as yxbysshzt,        max(decode(key, 'rychwhzt', value)) as rychwhzt,        max(decode(key, 'jxjblszzt', value)) as jxjblszzt,        max(decode(key, 'xsjxjsqzt', value)) as xsjxjsqzt,        max(decode(key, 'xsjxjshzt', value)) as xsjxjshzt   from xg_bd_xtmkszb where mkmc='pjpy'   ");
		// A null event is enough here because format only appends the stored literal.
		LoggingEvent loggingEvent = null;
		lpc.format(sbuf,  loggingEvent);
		System.out.println(sbuf);
	}
}
