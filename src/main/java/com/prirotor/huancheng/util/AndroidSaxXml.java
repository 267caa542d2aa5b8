/*
 * Parses an XML stream in one pass, with a SaxXmlContentHandler receiving the parse callbacks. The
 * stream is closed even when parsing throws, and parse errors propagate to the caller.
 */
package com.prirotor.huancheng.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AndroidSaxXml
{
  public static void readXML(InputStream paramInputStream)
    throws IOException, ParserConfigurationException, SAXException
  {
    try
    {
      SAXParserFactory.newInstance().newSAXParser().parse(paramInputStream, new SaxXmlContentHandler());
    }
    finally
    {
      paramInputStream.close();
    }
  }
}
