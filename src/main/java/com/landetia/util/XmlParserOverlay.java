/*
 * Parses a point-search XML stream with SAX into a ConStatus. The inner handler shares state with
 * the outer object through the conStatus, overlays and overlay fields: status creates the
 * ConStatus, poiList starts a list, and each point builds an OverlayInfo whose child text is
 * routed by the current element name. A finished point is appended on its end tag, and the list is
 * attached to the ConStatus only at the end of poiList. parser returns whatever conStatus holds
 * after parsing, which is null if no status element appeared.
 */
package com.landetia.util;

import com.landetia.rcc.ui.base.ConStatus;
import com.landetia.rcc.ui.base.OverlayInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserOverlay {

	/**
	 * These are written by the handler during parse, so one instance should not parse two streams
	 * at once.
	 */
	public ConStatus conStatus = null;
	public ArrayList<OverlayInfo> overlays = null;
	public OverlayInfo overlay = null;

	public ConStatus parser(InputStream content)
			throws ParserConfigurationException, SAXException, IOException {
		// 获取解析器工厂
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// 禁止解析外部实体
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// 获得解析器
		SAXParser parser = parserFactory.newSAXParser();
		// 给解析器分配具体的内容
		// 解析文档对象
		// 参数1：表示文档流
		// 参数2：知道解析过程的处理器
		parser.parse(content, new OverlayDefaultHandler());

		return this.conStatus;
	}

	class OverlayDefaultHandler extends DefaultHandler {

		private String currElement;
		/**
		 * Set when a point opens and cleared by its first name element, so only the first name
		 * inside each point is stored.
		 */
		private boolean flagName=false;
		/**
		 * Text collected for the current element, handled when the element closes.
		 */
		private StringBuilder text = new StringBuilder();
		private boolean flushing = false;

		/**
		 * 参数1：命名空间 参数2：去掉前缀的标签名 参数3：带有前缀的标签名 参数4：属性列表
		 */
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			super.startElement(uri, localName, qName, attributes);

			// The bare tag name is used when the parser supplies it, otherwise the qualified
			// name.
			currElement = localName.length() > 0 ? localName : qName;
			text.setLength(0);

			if ("status".equals(currElement)) {

				conStatus = new ConStatus();

			} else if ("poiList".equals(currElement)) {

				overlays = new ArrayList<OverlayInfo>();

			} else if ("point".equals(currElement)) {
				
				flagName=true;
				
				overlay = new OverlayInfo();

			}

		}

		/**
		 * 参数1：命名空间 参数2：去掉前缀的标签名 参数3：带有前缀的标签名
		 */
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			super.endElement(uri, localName, qName);

			if (text.length() > 0) {
				flushing = true;
				characters(text.toString().toCharArray(), 0, text.length());
				flushing = false;
			}
			text.setLength(0);
			String name = localName.length() > 0 ? localName : qName;

			// Both null checks keep a point found outside a poiList, or a stray end tag, from
			// being added.
			if ("point".equals(name) && overlay != null
					&& overlays != null) {
				
				overlays.add(overlay);
				
				overlay = null;

			} else if ("poiList".equals(name)&& overlays != null && conStatus.getStatus().equals("Success")) {
				
				// Reached only when the status text was exactly "Success"; for any other status
				// the list is never attached and getOverlays stays null.
				conStatus.setOverlays(overlays);
				
				overlays = null;

			}

			// Cleared so that whitespace between elements is not routed to the field of the
			// element that just closed.
			currElement = null;

		}

		/**
		 * 内容
		 */
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (!flushing) {
				super.characters(ch, start, length);
				text.append(ch, start, length);
				return;
			}

			// The text of an element is collected across calls and handled once, when it closes.
			String data = new String(ch, start, length);
			if ("status".equals(currElement)) {

				conStatus.setStatus(data);

			} else if ("total".equals(currElement)) {

				// total must be a decimal integer, otherwise Integer.valueOf throws and parsing
				// stops.
				conStatus.setTotal(Integer.valueOf(data));

			} else if ("name".equals(currElement)&&flagName) {
				flagName=false;
				
				overlay.setName(data);

			} else if ("address".equals(currElement)) {

				overlay.setAddress(data);

			} else if ("telephone".equals(currElement)) {

				overlay.setPhone(data);

			} else if ("price".equals(currElement)) {

				overlay.setPrice(data);

			} else if ("distance".equals(currElement)) {

				overlay.setDistance(data);

			} else if ("lng".equals(currElement)) {

				// lng and lat must parse as decimals, for example "116.4" becomes 116.4.
				overlay.setLng(Double.valueOf(data));

			} else if ("lat".equals(currElement)) {

				overlay.setLat(Double.valueOf(data));

			}
		}
	}
}
