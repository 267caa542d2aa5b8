package com.prirotor.huancheng.util;

import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.update.Configs.UCExtraConfig;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析configs.xml：&lt;configs&gt;下每个子节点为一项配置
 */
public class SaxXmlContentHandler extends DefaultHandler {
	private StringBuilder value = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		value.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		value.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String text = value.toString().trim();
		value.setLength(0);
		if (qName.equals("sdkid")) {
			Configs.setSdkid(Integer.parseInt(text));
		} else if (qName.equals("releaseversion")) {
			Configs.setReleaseVersion(Integer.parseInt(text));
		} else if (qName.equals("istonetapn")) {
			Configs.setIsToNetAPN(Integer.parseInt(text));
		} else if (qName.equals("checkcmapn")) {
			Configs.setCheckcmapn(Integer.parseInt(text));
		} else if (qName.equals("channelid")) {
			Configs.setChannelid(text);
		} else if (qName.equals("channelid_sub")) {
			Configs.setChannelid_sub(text);
		} else if (qName.equals("gameid")) {
			Configs.setGameid(text);
		} else if (qName.equals("cpid")) {
			Configs.setCpid(text);
		} else if (qName.equals("sdkgameid")) {
			Configs.setSdkGameid(text);
		} else if (qName.equals("sdkcpid")) {
			Configs.setSdkCPid(text);
		} else if (qName.equals("accountchannel")) {
			Configs.setAccountchannel(text);
		} else if (qName.equals("updateurl")) {
			Configs.setUpdateURL(text);
		} else if (qName.equals("updateurl2")) {
			Configs.setUpdateURL2(text);
		} else if (qName.equals("updateurl3")) {
			Configs.setUpdateURL3(text);
		} else if (qName.equals("logurl")) {
			Configs.setLogURL(text);
		} else if (qName.equals("pushurl")) {
			Configs.setPushurl(text);
		} else if (qName.equals("noticeurl")) {
			Configs.setNoticeurl(text);
		} else if (qName.equals("loginconfig")) {
			Configs.setLoginConfigURL(text);
		} else if (qName.equals("ipconfig")) {
			Configs.setIPUrl(text);
		} else if (qName.equals("servertype")) {
			Configs.setServerType(text);
		} else if (qName.equals("usetd")) {
			Configs.setUseTd(text);
		} else if (qName.equals("luntanurl")) {
			Configs.setLuntanURL(text);
		} else if (qName.equals("ucloginmode")) {
			UCExtraConfig.setLoginMode(text);
		} else if (qName.equals("ucloginurl")) {
			UCExtraConfig.setLoginUrl(text);
		}
	}
}
