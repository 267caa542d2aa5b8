/*
 * Turns markup text into a SpannableString with a size and color per segment. setWordUtil must run
 * first: it splits the text on <c>, keeps the raw segments in wordList and the plain text in
 * allWordStr. getSpannableStringWord then walks wordList again and places spans at the matching
 * offsets in allWordStr.
 */
package com.prirotor.huancheng.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

/*
 * 功能：文字数据转化成SpannableString
 * 文字数据以<c>分段，<t>表示换行；每段以^连接颜色索引、字体大小和文字内容，
 * 例如 "颜色^大小^文字"。
 * 使聊天框中可拥有多种颜色、大小的组合.
 */

public class WordUtil {
	public WordUtil(){
	}
	
	/**
	 * Raw segments, still holding their ^ fields; spans are computed from these.
	 */
	public ArrayList wordList = new ArrayList();
	public String allWordStr = "";
	
	/*
	 * 在setWordUtil中会设置数据，get*函数均是从设置的数据中取
	 */
	
	public String getAllWord(){
		return allWordStr;
	}
	
	public SpannableString getSpannableStringWord(){
		
		ColorUtil colUtil = new ColorUtil();
		colUtil.initColorUtil();
		
		SpannableString spannableStr = new SpannableString(allWordStr);
		int retLen = 0;
		int colorIdx = 0;
		int fontSize = 0;
		for(int i = 0; i < wordList.size(); i++){
			String str = (String)wordList.get(i);
			// A limit of -1 keeps empty fields, so "^^abc" still yields three parts, and the text
			// is always the last one.
			String[] temp = str.split("\\^", -1);
			if(temp.length > 1){
				// Only three or more fields set size and color. With two fields, "5^abc" gets no
				// spans but "abc" still counts toward the offset.
				fontSize = temp.length > 2 ? Integer.parseInt(temp[1]) : 0;
				colorIdx = temp.length > 2 ? Integer.parseInt(temp[0]) : 0;
				str = temp[temp.length-1];
				// The true flag makes the size dip. Example: "3^20^Hi" then "ok" gives allWordStr
				// "Hiok", size 20 and color 3 cover [0,2), and retLen ends at 4.
				if(fontSize > 0)
					spannableStr.setSpan(new AbsoluteSizeSpan(fontSize, true), 
							retLen, retLen+str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(colorIdx > 0)
					spannableStr.setSpan(new ForegroundColorSpan(colUtil.getRGB(colorIdx)), 
							retLen, retLen+str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The offset advances by the visible text length, matching how setWordUtil built
			// allWordStr. Replacing allWordStr through setAllWrod can misalign the spans.
			retLen += str.length();
		}
		
		return spannableStr;
	}
	
	public ArrayList getWordList(){
		return wordList;
	}
	
	public void setAllWrod(String allstr){
		allWordStr = allstr;
	}
	
	public void setWordUtil(String text){
		// Done before splitting, so each <t> counts as one newline character in the offsets.
		text = text.replaceAll("<t>", "\n");
		allWordStr = "";
		wordList.clear();
		
		String[] temp = text.split("<c>");
		for(int i = 0; i < temp.length; i++){
			String str = temp[i];
			// Empty pieces, such as the one before a leading <c>, are dropped.
			if(str.length() == 0) continue;
			if(str.lastIndexOf(str)==-1){
				wordList.add(str);
				allWordStr += str;
			}else{
				String []tmp = str.split("\\^", -1);
				str = tmp[tmp.length-1];
				wordList.add(temp[i]);
				allWordStr += str;
			}
		}
	}

}
