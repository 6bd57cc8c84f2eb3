/*
 * Pulls plain text out of .docx files and out of the first sheet of .xlsx files by reading their
 * XML parts inside the zip, and keeps a tab-separated translation table in static maps.
 * readTxtToAssets loads the bundled "android.txt" first. It then reads an optional per-device file
 * named after the saved soid, whose entries overwrite matching keys. The header row sets
 * LANGUAGE_type, which supplies the language suffix for each column. Data rows fill LANGUAGE and
 * LANGUAGE_key_cn. getLANGUAGE_type and getTextLanguage trigger this load lazily when their state
 * is empty. All of this state is static and shared by every caller, and the maps are never cleared
 * between loads.
 */
package com.v11.opens.factory;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.ArrayMap;
import android.util.Xml;

import com.v11.opens.constants.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileAnalisis {

	/**
	 * Keys are the row's name column joined with a header column name, for example "hello" + "en"
	 * gives "helloen". LANGUAGE_key_cn uses the row's third column in place of the name.
	 */
	public static Map<String, String> LANGUAGE = new ArrayMap<>();
	public static Map<String, String> LANGUAGE_key_cn = new ArrayMap<>();
	/**
	 * Holds the header row's columns in order: index i gives the language suffix for data column
	 * i. It is emptied when the header fails validation.
	 */
	private static List<String> LANGUAGE_type = new ArrayList<>();

	/**
	 * Joins the text of every "t" element in word/document.xml, adding a newline after each. On a
	 * zip or XML error it returns whatever it had collected, which may be "".
	 */
	public static String readDOCX(String filePath) {
		String result="";
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(new File(filePath));
			ZipEntry entity = zipFile.getEntry("word/document.xml");
			InputStream is = zipFile.getInputStream(entity);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			// 获取到事件
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType==XmlPullParser.START_TAG) {
					String tagName=parser.getName();
					System.out.println(tagName);
					if (tagName.equalsIgnoreCase("t")) {
						// nextText() leaves the parser on the element's END_TAG, so the next()
						// call below moves past it.
						result+=parser.nextText()+"\n";
					}
				}

				eventType=parser.next();
			}
		} catch (ZipException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Closing the zip file also closes the entry streams it gave out.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Makes two passes. The first reads the shared strings table into dateList. The second walks
	 * sheet1, where a cell marked t="s" holds an index into that table. Values are separated by
	 * two spaces and a row ends with "\n". For example, with strings ["A","B"], a row whose cells
	 * are (t="s", v=1) and (v=3) gives "B  3  \n".
	 */
	public static String readXLSX(String filePath){
		String result="";
		String readData=null;
		List<String> dateList=new ArrayList<>();
		ZipFile zipFile = null;
		try {
			File file=new File(filePath);
			zipFile = new ZipFile(file);
			ZipEntry entity = zipFile.getEntry("xl/sharedStrings.xml");
			// A workbook of numbers only has no shared strings part.
			if (entity != null) {
				InputStream is = zipFile.getInputStream(entity);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "utf-8");
				// 获取到事件
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType==XmlPullParser.START_TAG) {
						String tagName=parser.getName();
						if (tagName.equalsIgnoreCase("t")) {
							dateList.add(parser.nextText());
						}
					}

					eventType=parser.next();
				}
			}
			
			
			// Only the first worksheet is read; any other sheets are ignored.
			entity = zipFile.getEntry("xl/worksheets/sheet1.xml");
			InputStream is = zipFile.getInputStream(entity);
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			// 获取到事件
			int eventType = parser.getEventType();
			// Set at each "c" element and kept until the next one, so a "v" is read as shared or
			// literal according to its enclosing cell.
			boolean issheard=false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				 switch (eventType) {
				case XmlPullParser.START_TAG:
					 String tagName=parser.getName();
					 if (tagName.equalsIgnoreCase("row")){
						 
					 }else if (tagName.equalsIgnoreCase("c")) {
						String cellType= parser.getAttributeValue(null, "t");
						issheard="s".equals(cellType);
					 }else if (tagName.equalsIgnoreCase("v")) {
						readData=parser.nextText();
						if (readData!=null) {
							if (issheard) {
								int index=Integer.parseInt(readData);
								result+=dateList.get(index)+"  ";
							}else {
								result+=readData+"  ";
							}
						}
					 }
					break;

				case XmlPullParser.END_TAG:
					tagName=parser.getName();
					 if (tagName.equalsIgnoreCase("row")){
						// readData is not reset between rows. Once any value has been read, every
						// later row end adds a newline, including rows with no values.
						if (readData!=null) {
							result+="\n";
						}
					}
					break;
				default:
					break;
				}
				eventType=parser.next();
			}
			System.out.println(result);
		} catch (ZipException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Closing the zip file also closes the entry streams it gave out.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Parses the workbook in exactly the same way as the path overload, but takes the File
	 * directly.
	 */
	public static String readXLSX(File file){
		String result="";
		String readData=null;
		List<String> dateList=new ArrayList<>();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(file);
			ZipEntry entity = zipFile.getEntry("xl/sharedStrings.xml");
			// A workbook of numbers only has no shared strings part.
			if (entity != null) {
				InputStream is = zipFile.getInputStream(entity);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "utf-8");
				// 获取到事件
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType==XmlPullParser.START_TAG) {
						String tagName=parser.getName();
						if (tagName.equalsIgnoreCase("t")) {
							dateList.add(parser.nextText());
						}
					}

					eventType=parser.next();
				}
			}
			
			
			entity = zipFile.getEntry("xl/worksheets/sheet1.xml");
			InputStream is = zipFile.getInputStream(entity);
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			// 获取到事件
			int eventType = parser.getEventType();
			boolean issheard=false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				 switch (eventType) {
				case XmlPullParser.START_TAG:
					 String tagName=parser.getName();
					 if (tagName.equalsIgnoreCase("row")){
						 
					 }else if (tagName.equalsIgnoreCase("c")) {
						String cellType= parser.getAttributeValue(null, "t");
						issheard="s".equals(cellType);
					 }else if (tagName.equalsIgnoreCase("v")) {
						readData=parser.nextText();
						if (readData!=null) {
							if (issheard) {
								int index=Integer.parseInt(readData);
								result+=dateList.get(index)+"  ";
							}else {
								result+=readData+"  ";
							}
						}
					 }
					break;

				case XmlPullParser.END_TAG:
					tagName=parser.getName();
					 if (tagName.equalsIgnoreCase("row")){
						if (readData!=null) {
							result+="\n";
						}
					}
					break;
				default:
					break;
				}
				eventType=parser.next();
			}
			System.out.println(result);
		} catch (ZipException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Closing the zip file also closes the entry streams it gave out.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}

	
	/**
	 * Loads the bundled table and then the per-device overlay. Because the overlay is read second,
	 * its values replace bundled ones with the same key, and its header becomes the final
	 * LANGUAGE_type. Any failure is only printed.
	 */
	public static void readTxtToAssets(Context context) {
		try {
			AssetManager asm = context.getResources().getAssets();
			InputStream is = asm.open("android.txt");
			readTxtToAssets(context,is);
			is.close();
			String soid = SPfactory.getString(Constants.soid, context);
			// The overlay path is the SD path + V11NAIL + TRANSLATE + "/" + the soid stored in
			// preferences. If that file is missing, only the bundled table applies.
			String loadName = FileMassege.getSDPath(context)+ Constants.V11NAIL + Constants.TRANSLATE+"/"+soid;
			if (FileMassege.fileIsExists(loadName)){
				File file = new File(loadName);
				FileInputStream ifr = new FileInputStream(file);
				readTxtToAssets(context,ifr);
				ifr.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

			
	/**
	 * The header must have more than three columns, with "number" in the first and "name" in the
	 * second. Otherwise LANGUAGE_type is emptied and no values are stored. Only rows that start
	 * with "6" are used. With header "number\tname\tcn\ten" and row "6001\thello\t你好\tHello", the
	 * result is LANGUAGE helloc n → 你好 and helloen → Hello, and LANGUAGE_key_cn 你好cn → 你好 and 你好en
	 * → Hello. The caller closes the stream.
	 */
	public static void readTxtToAssets(Context context,InputStream is) throws IOException {

		LANGUAGE_type.clear();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line = null;
				
		line = br.readLine();
		if (line != null) {
			String[] data = line.split("\t");
			for (int i = 0; i < data.length;i++) {
				LANGUAGE_type.add(data[i]);
			}
			if (data.length <= 3 || data[0].indexOf("number") == -1 || data[1].indexOf("name") == -1){
				LANGUAGE_type.clear();
			}
		}
			while((line = br.readLine()) != null) {
				String[] data = line.split("\t");
				if (data != null && data.length > 0 && data[0].startsWith("6") ){
					String key = "";
					String cn_key = "";
					for (int i = 1; i<data.length;i++) {
						// Column 1 sets the keys for the row. Later columns are values, stored
						// only if the header has a column at that index.
						if (i > 1){
							if (LANGUAGE_type.size()>=(i+1)) {
								LANGUAGE.put(key + LANGUAGE_type.get(i), data[i]);
								// When the third column is empty, nothing goes into
								// LANGUAGE_key_cn for this row.
								if (cn_key == null || cn_key.equals("")){
								} else{
									LANGUAGE_key_cn.put(cn_key + LANGUAGE_type.get(i), data[i]);
								}
							}
						}else {
							key = data[i];
							cn_key = "";
							if (data.length > (i+1)) {
								cn_key = data[i + 1];
							}else{
								cn_key = "";
					}
				}
			}
			}
		}

	}
	public static void clearLANGUAGE_type(){
		LANGUAGE_type.clear();
	}
	/**
	 * Loads the table if no header has been kept. It returns the first two header columns, then
	 * every language column except those whose "<soid>.status" row holds "-1". If the header has
	 * two columns or fewer, the list is empty.
	 */
	public static List<String> getLANGUAGE_type(Context context){
		if (LANGUAGE_type.size()<=0){
			readTxtToAssets(context);
		}
		List<String> list = new ArrayList<>();
		if (LANGUAGE_type.size()>2) {
			list.add(LANGUAGE_type.get(0));
			list.add(LANGUAGE_type.get(1));
			for (int i = 2; i < LANGUAGE_type.size(); i++) {
				String soid = SPfactory.getString(Constants.soid,context)+".status";
				String status = LANGUAGE.get(soid+LANGUAGE_type.get(i));
				if ( status != null && status.equals("-1")){
				}else {
					list.add(LANGUAGE_type.get(i));
				}
			}
		}
		return list;
	}

	/**
	 * Tries key+lang first. If that fails and both maps are loaded, it falls back to key+"en",
	 * then key+"cn", then LANGUAGE_key_cn with lang, then LANGUAGE_key_cn with "en". If either map
	 * is empty, it loads the table once and retries only key+lang. The result can be null.
	 */
	public static String getTextLanguage(String key, String lang,Context context){
		String voice_text = LANGUAGE.get(key+lang);
		if (voice_text == null || voice_text.equals("")){
			if (LANGUAGE.size()>0 && LANGUAGE_key_cn.size()>0){
				voice_text = LANGUAGE.get(key+"en");
				if (voice_text == null || voice_text.equals("")) {
					voice_text = LANGUAGE.get(key + "cn");
					if (voice_text == null || voice_text.equals("")) {
						voice_text = LANGUAGE_key_cn.get(key + lang);
						if (voice_text == null || voice_text.equals("")) {
							voice_text = LANGUAGE_key_cn.get(key + "en");
						}
					}
				}
			}else {
				FileAnalisis.readTxtToAssets(context);
				voice_text = LANGUAGE.get(key+lang);
			}
		}
		return voice_text;
	}
}
