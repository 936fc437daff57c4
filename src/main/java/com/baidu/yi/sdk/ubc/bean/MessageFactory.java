/*
 * Builds the check-in request XML and interprets the upload-data response XML, both through
 * XmlParser's DOM helpers. composeCheckinContent nests a Header (VerDTD 1.0, RequestType 0) and a
 * Body carrying the given profile version under a Request root and serializes it, returning null
 * if the DOM cannot be created. parseUploadDataResponse walks the first Response element's
 * children and maps them to a RESP_RESULT code; it returns only WRONG_BODY,
 * TRANS_CURRENT_CHUNK_AGAIN or TRANS_COMPLETED.
 */
package com.baidu.yi.sdk.ubc.bean;

import com.baidu.yi.sdk.ubc.parser.XmlParser;
import com.baidu.yi.sdk.ubc.util.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageFactory {
private static final String TAG = MessageFactory.class.getSimpleName();
	
	public static final int RESP_RESULT_OK = 0; 
	public static final int RESP_RESULT_WRONG_BODY = 1; 
	public static final int RESP_RESULT_SERVER_OVERLOADED = 2; 
	public static final int RESP_RESULT_TRANS_NEXT_CHUNK = 3; 
	public static final int RESP_RESULT_TRANS_CURRENT_CHUNK_AGAIN = 4; 
	public static final int RESP_RESULT_INVALID_CHUNK_INDEX = 5; 
	public static final int RESP_RESULT_TRANS_COMPLETED = 6; 	
	
	public static String composeCheckinContent(String zipId) {
		String content = null;
		try {

			// A ParserConfigurationException here skips all building and leaves content null, so
			// callers must handle a null result.
			Document document = XmlParser.createDocument();

			// <Request>
			Element request = XmlParser.createElement(document, "Request");
			{
				// <Header>
				Element reqHeader = XmlParser.createElement(document, "Header");

				XmlParser.appendChild(reqHeader, "VerDTD", "1.0", document);
				XmlParser.appendChild(reqHeader, "RequestType", String.valueOf(0), document);
				XmlParser.appendChild(request, reqHeader);
				// </Header>

				// <Body>
				Element reqBody = XmlParser.createElement(document, "Body");
				XmlParser.appendChild(reqBody, "ProfileVersion", zipId, document);
				XmlParser.appendChild(request, reqBody);
				// </Body>
			}
			// </Request>
			XmlParser.appendChild(document, request);

			content = XmlParser.DomToString(document);

		} catch (ParserConfigurationException e) {
			Logger.d(TAG,"ParserConfigurationException" + e.getMessage());
		}
		return content;
	}
	
	public static int parseUploadDataResponse(XmlParser respXml) {
		// WRONG_BODY is the fallback for null input, a missing Response element, a rejected
		// ResponseType, or a response with no Status.
		int errorCode = RESP_RESULT_WRONG_BODY;
		if (null == respXml) {
			Logger.e(TAG, "parameter is null");
			return errorCode;
		}

		NodeList nodeList = respXml.getNodeListByTagName("Response");

		if (null != nodeList) {
			Node root = nodeList.item(0);
			nodeList = root.getChildNodes();
			// Children are checked in document order, and whitespace text nodes are named #text,
			// so they match neither branch; if Body comes before Header, its Status returns before
			// ResponseType is ever checked.
			for (int i = 0; i < nodeList.getLength(); i++) {
				root = nodeList.item(i);
				if (root.getNodeName().equalsIgnoreCase("Header")) {
					NodeList child = root.getChildNodes();
					for (int j = 0; j < child.getLength(); j++) {
						Node childNode = child.item(j);
						if (childNode.getNodeName().equalsIgnoreCase("ResponseType")) {
							// Any ResponseType other than 6 ends parsing with WRONG_BODY, e.g. 3
							// returns 1; non-numeric text makes Integer.parseInt throw
							// NumberFormatException out of this method.
							int responseType = Integer.parseInt(childNode.getFirstChild().getNodeValue());
							if (RESP_RESULT_TRANS_COMPLETED != responseType) {
								Logger.e(TAG, "wrong ResponseType in UploadDataResponse xml - " + responseType);
								return errorCode;
							}
						}
					}
				} else if (root.getNodeName().equalsIgnoreCase("Body")) {
					NodeList child = root.getChildNodes();
					for (int j = 0; j < child.getLength(); j++) {
						Node childNode = child.item(j);
						String nodeName = childNode.getNodeName();
						if (nodeName.equalsIgnoreCase("TotalChunk")) {
							// TotalChunk is only logged and does not affect the result.
							String totalChunk = childNode.getFirstChild().getNodeValue();
							Logger.d(TAG, "total chunk " + totalChunk);
						} else if (nodeName.equalsIgnoreCase("Status")) {
							// The first Status element decides the result: 1 yields 6, and any
							// other number, e.g. 0, yields 4.
							int status = Integer.parseInt(childNode.getFirstChild().getNodeValue());
							// Status 1 means the whole transfer is done
							if (1 == status) {
								return RESP_RESULT_TRANS_COMPLETED;
							} else {
								Logger.d(TAG, "resend current chunk");
								return RESP_RESULT_TRANS_CURRENT_CHUNK_AGAIN;
							}
						}
					}
				}
			}
		} else {
			Logger.e(TAG, "cannot find <Response> tag");
		}

		// Reached, for example, when the Header has ResponseType 6 but no Body or Status follows.
		return errorCode;
	}

}
