/*
 * Turns a raw reply string into a list of string maps. The first map carries visitState,
 * resultcode and reason (plus time for BB01), and each row element adds one map of param_id to
 * text. The transport sentinels error_no_network and error_conn_timeout become a single status row
 * with a fixed code.
 */
package com.unicom.wopay.utils.response;

import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlRowParser {
	public static List<HashMap<String, String>> parseRows(String xml,String type ){
		// Treats the input as one byte per char and re-decodes it as GBK when it declares that
		// encoding, else as UTF-8. xml must not be null.
		if(xml.indexOf("encoding=\"GBK\"") == -1){
			try{
				xml = new String(xml.getBytes("ISO-8859-1"), "UTF-8");
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}else {
			try{
				xml = new String(xml.getBytes("ISO-8859-1"), "GBK");
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
		List<HashMap<String, String>> rows=new ArrayList<HashMap<String,String>>();
		HashMap<String, String> row=new HashMap<String, String>();
		Logger.error("zz", xml);
		String visitState = "";
		 if("error_no_network".equals(xml)){
			visitState="error_no_network";
		}else if("error_conn_timeout".equals(xml)){
			visitState="error_conn_timeout";
		}
		 if(!TextUtils.isEmpty(visitState)){
				row.put("visitState", visitState);
				row.put("resultcode", "-6666666");
				rows.add(row);
			}else{
			DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
			try {
				// 字符串转化为xml对象
				Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
				Element  root=document.getDocumentElement();
				Element code = (Element)root.getElementsByTagName("resultcode").item(0);
				String resultcode = "";
				String reason = "";
				// A missing resultcode throws here and jumps to the outer catch, which returns the
				// list still empty.
				resultcode = code.getFirstChild().getNodeValue(); 
				Element reason2 = (Element)root.getElementsByTagName("reason").item(0);
				Element time = (Element)root.getElementsByTagName("time").item(0);
				String timeString = "-1";
				try{
					// Time is read only for type BB01, so other types log -1. A missing reason or
					// time element leaves reason empty and carries on.
					if("BB01".equals(type)){
						timeString =time.getFirstChild().getNodeValue();
						row.put("time", timeString);
					}
					reason = reason2.getFirstChild().getNodeValue();
				}catch(Exception e){
					e.printStackTrace();
				}
				if(!"0".equals(resultcode)){
					// Example: resultcode -1, type FUND and reason X give error_-1_FUND, then
					// error_1_FUND, then error_1_FUNDX. Every hyphen in the type is removed too.
					visitState="error_" + resultcode +"_"+ type;
					visitState = visitState.replace("-", "");
					visitState = visitState + reason;
				}
				row.put("visitState", visitState);
				row.put("resultcode", resultcode);
				row.put("reason", reason);
				Logger.error("zz", "visitState---" + visitState );
				Logger.error("zz", "resultcode---" + resultcode);
				Logger.error("zz", "reason---" + reason);
				Logger.error("zz", "time---" + timeString);
				NodeList rowlist=root.getElementsByTagName("row");
				if(rowlist.getLength() == 0){
					rows.add(row);
				}else{
					for(int j=0;j<rowlist.getLength();j++){
						// Only the first row shares the status map; later rows are fresh maps that
						// hold just their columns.
						if(j != 0){
							row = new HashMap<String, String>();
						}
						Element rowElement=(Element)rowlist.item(j);
						NodeList paramlist=rowElement.getChildNodes();
						for(int i=0;i<paramlist.getLength();i++){
							Node node=paramlist.item(i);
							if(node.getNodeType()==Node.ELEMENT_NODE){
								Element col=(Element)node;
								String key = "";String value = "";
								try{
									// Any child element counts as a column. A missing param_id
									// gives an empty key, an empty element gives an empty value,
									// and a repeated key keeps the last value.
									key = col.getAttribute("param_id");
									if(col.getFirstChild() != null){
										value = col.getFirstChild().getNodeValue();
									}
									Logger.error("zz", "key---" + key +"---value---" + value);
									row.put(key, value);
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						Logger.error("zz", "---------------------------------------");
						rows.add(row);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rows;
	}
}
