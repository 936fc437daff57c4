/*
 * Wraps one DOM Document parsed from a stream or byte array and offers lookups on it, plus static
 * helpers that build, serialize and write DOM trees. Each constructor calls parseStream, which
 * fills the factory, builder and document fields; every instance method then reads that document,
 * so construction must succeed before any query. The static helpers work on nodes the caller
 * supplies, log and skip null arguments, and return their input so calls can be chained.
 * parseUploadDataResponse applies the upload-reply rules on top of these lookups.
 */
package com.baidu.yi.sdk.ubc.parser;

import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class XmlParser {

	private static final String logTag = XmlParser.class.getSimpleName();
	private DocumentBuilderFactory factory = null;
	private DocumentBuilder builder = null;
	private Document document = null;

	public XmlParser(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {
		parseStream(is);
		Logger.d(logTag, "XmlParser created successfully");
	}

	public XmlParser(byte[] xmlByte) throws IOException,
			ParserConfigurationException, SAXException {
		InputStream is = new ByteArrayInputStream(xmlByte);
		parseStream(is);
	}

	/**
	 * Serializes only the document element, indented by four spaces per level through the
	 * processor-specific indent-amount property; returns null for a null document or when the
	 * transform fails, with the failure printed to standard error.
	 */
	public static String DomToString(Document d) {
		String result = null;
		if (d != null) {
			StringWriter sw = new StringWriter();
			StreamResult strResult = new StreamResult(sw);
			TransformerFactory tF = TransformerFactory.newInstance();
			try {
				Transformer t = tF.newTransformer();
				t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				t.setOutputProperty(OutputKeys.INDENT, "yes");
				t.setOutputProperty(OutputKeys.METHOD, "xml");
				t.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount", "4");
				t.transform(new DOMSource(d.getDocumentElement()), strResult);
			} catch (Exception e) {
				System.err.println("XML.toString(Document): " + e);
				return result;
			}
			result = strResult.getWriter().toString();
		}
		return result;
	}

	/**
	 * Normalizing after parsing merges adjacent text nodes, so getTextContents sees one text node
	 * where the source had split ones.
	 */
	private void parseStream(final InputStream input) throws IOException,
			ParserConfigurationException, SAXException {
		factory = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations so that external entities are never resolved
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// Parsers that do not know the feature throw here; the fallback only stops entity
			// references from being expanded.
			factory.setExpandEntityReferences(false);
		}
		builder = factory.newDocumentBuilder();
		document = builder.parse(input);
		document.normalize();
	}

	/**
	 * A DOM document accepts only one element child, so calling this twice on the same document
	 * makes the DOM throw.
	 */
	public static Document appendChild(Document doc, Element element) {
		if ((doc == null) || (element == null)) {
			Logger.e(logTag, "one of parameters is null (ignore)");
		} else {
			doc.appendChild(element);
		}
		return doc;
	}

	/**
	 * Builds <tagName>textContents</tagName> under root; a null or empty tag name, or a null root
	 * or document, leaves root unchanged.
	 */
	public static Element appendChild(Element root, String tagName,
			String textContents, Document doc) {
		if ((doc == null) || (root == null) || (tagName == null)
				|| tagName.isEmpty()) {
			Logger.e(logTag, "one of parameters is null (ignore)");
		} else {
			Element subRoot = doc.createElement(tagName);
			Text tb = doc.createTextNode(textContents);
			if ((subRoot == null) || (tb == null)) {
				Logger.e(logTag, "cannot append child due to unknown error.");
			} else {
				subRoot.appendChild(tb);
				root.appendChild(subRoot);
			}
		}
		return root;
	}

	public static Element appendChild(Element root, Element child) {
		if ((root == null) || (child == null)) {
			Logger.e(logTag, "one of parameters is null");
		} else {
			root.appendChild(child);
		}
		return root;
	}

	/**
	 * Returns a new empty document with no root element, marked as XML version 1.0.
	 */
	public static Document createDocument() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.newDocument();
		doc.setXmlVersion("1.0");
		return doc;
	}

	public static Element createElement(Document doc, String tagName) {
		Element element = null;
		if ((doc == null) || (tagName == null) || tagName.isEmpty()) {
			Logger.e(logTag, "parameter is null");
		} else {
			element = doc.createElement(tagName);
		}
		return element;
	}

	/**
	 * Writes the whole document with an identity transform and default output settings, unlike
	 * DomToString, which sets encoding and indentation.
	 */
	public static void transformToFile(final File file, final Document document)
			throws TransformerException {
		if ((file == null) || (document == null)) {
			Logger.e(logTag, "one of parameter is null");
		} else {
			TransformerFactory tfactory = TransformerFactory.newInstance();
			Transformer transformer = tfactory.newTransformer();
			DOMSource dSource = new DOMSource(document);
			StreamResult result = new StreamResult(file);
			transformer.transform(dSource, result);
		}
	}

	/**
	 * Searches the entire document in document order and returns the first match, or null when
	 * none exists.
	 */
	public Node getNodeByTagName(String tagName) {
		Node firstNode = null;
		NodeList nodeList = document.getElementsByTagName(tagName);
		firstNode = nodeList.getLength() == 0 ? null : nodeList.item(0);
		return firstNode;
	}

	public NodeList getNodeListByTagName(String tagName) {
		return document.getElementsByTagName(tagName);
	}

	/**
	 * Joins only direct text-node children, so <a>x<b>y</b>z</a> gives "xz"; nested element text
	 * and CDATA sections are skipped, and a node without text children yields an empty string.
	 */
	public String getTextContents(Node root) {
		if (root == null) {
			Logger.d(logTag, "invalid parameter");
			return null;
		}
		StringBuffer textContents = new StringBuffer();
		NodeList con = root.getChildNodes();
		for (int j = 0; j < con.getLength(); j++) {
			if (con.item(j).getNodeType() == Node.TEXT_NODE) {
				textContents.append(con.item(j).getNodeValue());
				Logger.d(logTag, con.item(j).getNodeValue() + " [+]");
			}
		}
		return textContents.toString();
	}

	public String getTextContentsByTagName(Node root, String nodeName) {
		if ((root == null) || (nodeName == null)) {
			Logger.d(logTag, "invalid parameter");
			return null;
		}
		// The first matching descendant, or null when there is none, which getTextContents turns
		// into a null result; a root that is not an Element throws ClassCastException.
		Node child = ((Element) root).getElementsByTagName(nodeName).item(0);
		return getTextContents(child);
	}

	/**
	 * Parses the response of an upload request.
	 *
	 * @return [true] if the body status is 1 and no ResponseType other than 6
	 *         came before it; [false] otherwise.
	 */
	public boolean parseUploadDataResponse() {
		// Only the first Response element counts, and its children are scanned in order, so a
		// Header placed after the Body is never checked.
		boolean result = false;
		NodeList nodeList = getNodeListByTagName("Response");
		if (nodeList == null || nodeList.getLength() == 0) {
			Logger.d(logTag, "upload faile, no Response node!");
			return result;
		}

		Node nodeResponse = nodeList.item(0);
		NodeList responseList = nodeResponse.getChildNodes();
		int j = 0;
		for (; j < responseList.getLength(); j++) {
			Node node = responseList.item(j);
			String name = node.getNodeName();
			if (name.equalsIgnoreCase("Header")) {
				NodeList headerList = node.getChildNodes();
				for (int k = 0; k < headerList.getLength(); k++) {
					Node n = headerList.item(k);
					if (n.getNodeName().equalsIgnoreCase("ResponseType")) {
						int responseType = 0;
						// Non-numeric text makes Integer.parseInt throw NumberFormatException,
						// which propagates to the caller.
						responseType = Integer.parseInt(n
								.getFirstChild().getNodeValue());
						if (6 != responseType) {
							Logger.d(logTag, "upload faile, ResponseType is not 6!!");
							return result;
						}
					}
				}
			}

			if (name.equalsIgnoreCase("Body")) {
				NodeList headerList = node.getChildNodes();
				for (int i = 0; i < headerList.getLength(); i++) {
					Node n = headerList.item(i);
					if (n.getNodeName().equalsIgnoreCase("Status")) {
						int status = 0;
						status = Integer.parseInt(n
								.getFirstChild().getNodeValue());
						// The first Status inside the first Body decides the outcome; later Status
						// or Body elements are ignored.
						if (status == 1) {
							Logger.d(logTag,
									"upload success, response status is 1");
							result = true;
							return result;
						} else {
							Logger.d(logTag,
									"upload failed, response status is not 1");
							return result;
						}
					}
				}
			}

		}
		// Reached when no Status element was found, so the result stays false.
		return result;
	}
}
