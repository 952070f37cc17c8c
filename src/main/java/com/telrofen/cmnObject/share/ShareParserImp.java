/*
 * Parses share XML with SAX into a list of ShareBean, one per share element, in document order.
 * Text is gathered for each element and trimmed when that element ends. Children with unknown
 * names, and any element outside a share, are ignored. The stream is closed after a successful
 * parse.
 */
package com.telrofen.cmnObject.share;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * SAX 解析 assets/share.xml：每个 share 节点一项，子节点名即字段名
 */
public class ShareParserImp {

	public List<ShareBean> parse(InputStream inputStream) throws Exception {
		final List<ShareBean> list = new ArrayList<ShareBean>();
		SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new DefaultHandler() {
			private ShareBean bean;
			private StringBuilder text = new StringBuilder();

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				if ("share".equals(qName)) {
					bean = new ShareBean();
				}
				// Clearing at every start tag keeps a child's value from mixing with text that
				// came before it.
				text.setLength(0);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				// SAX may deliver one element's text in several chunks, so chunks are appended
				// rather than assigned.
				text.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				// Elements outside any share element are skipped.
				if (bean == null) {
					return;
				}
				String value = text.toString().trim();
				if ("share".equals(qName)) {
					list.add(bean);
					// After the closing share tag, fields are ignored until the next share element
					// starts.
					bean = null;
				} else if ("wxAppId".equals(qName)) {
					bean.setWxAppId(value);
				} else if ("wxAppSecret".equals(qName)) {
					bean.setWxAppSecret(value);
				} else if ("qqAppId".equals(qName)) {
					bean.setQqAppId(value);
				} else if ("sinaAppId".equals(qName)) {
					bean.setSinaAppId(value);
				} else if ("sinaAppRedirectUrl".equals(qName)) {
					bean.setSinaAppRedirectUrl(value);
				}
			}
		});
		inputStream.close();
		return list;
	}
}
