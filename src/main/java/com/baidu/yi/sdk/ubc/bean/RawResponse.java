package com.baidu.yi.sdk.ubc.bean;

/**
 * 以平台通信的底层类，记录了服务器返回的状态码。
 * <p>无法正常连接服务器，或服务器返回状态码错误等情况，会导致相关信息写入{@code status}状态码。返回值如下：</p>
 * <table rules="all" style="border-collapse: collapse; border: 1px solid rgb(184, 201, 249);" border="1" bordercolorlight="#B8C9F9" bordercolordark="#ffffff">
 *     <tr>
 *         <td bgcolor="#A7B5E3"><p><b>值</b></p></td>
 *         <td nowrap bgcolor="#A7B5E3"><b>描述</b></td>
 *     </tr>
 *     <tr>
 *         <td valign="center">511：<a id="HTTP_STATUS_UNKNOWN"></a>HTTP_STATUS_UNKNOWN</td>
 *         <td valign="top">未知HTTP状态码</td>
 *     </tr>
 *     <tr>
 *         <td valign="center">0：<a id="HTTP_STATUS_OK"></a>HTTP_STATUS_OK</td>
 *         <td valign="top">通信成功</td>
 *     </tr>
 *     <tr>
 *         <td valign="center">257：<a id="HTTP_STATUS_URL_ERROR"></a>HTTP_STATUS_URL_ERROR</td>
 *         <td valign="top">网络请求的URL有误</td>
 *     </tr>
 *     <tr>
 *         <td valign="center">258：<a id="HTTP_STATUS_CONNECTION_FAILURE"></a>HTTP_STATUS_CONNECTION_FAILURE</td>
 *         <td valign="top">网络不可用，连接失败</td>
 *     </tr>
 *     <tr>
 *         <td valign="center">259：<a id="HTTP_STATUS_PROTOCOL_ERROR"></a>HTTP_STATUS_PROTOCOL_ERROR</td>
 *         <td valign="top">服务协议错误</td>
 *     </tr>
 *     <tr>
 *         <td valign="center">260：<a id="HTTP_STATUS_IO_ERROR"></a>HTTP_STATUS_IO_ERROR</td>
 *         <td valign="top">通信数据传输错误</td>
 *     </tr>
 *     <tr>
 *         <td valign="center">261：<a id="HTTP_STATUS_GZIP_ERROR"></a>HTTP_STATUS_GZIP_ERROR</td>
 *         <td valign="top">数据压缩异常</td>
 *     </tr>
 * </table>
 * <br/>
 */
public class RawResponse {
	    
		/** 未知HTTP状态码。 */
	    public static final int HTTP_STATUS_UNKNOWN = 511;
	    
	    /** 通信成功。 */
	    public static final int HTTP_STATUS_OK = 0;
	    
	    /** 网络请求的URL有误。 */
	    public static final int HTTP_STATUS_URL_ERROR = 257;
	    
	    /** 网络不可用，连接失败。 */
	    public static final int HTTP_STATUS_CONNECTION_FAILURE = 258;
	    
	    /** 服务协议错误。 */
	    public static final int HTTP_STATUS_PROTOCOL_ERROR = 259;
	    
	    /** 通信数据传输错误。 */
	    public static final int HTTP_STATUS_IO_ERROR = 260;
	    
	    /** 数据压缩异常。 */
	    public static final int HTTP_STATUS_GZIP_ERROR = 261;
	    
	    /** 服务器返回数据状态码。 */
	    private int status;
	    
	    /** 服务器返回信息。 */
	    private byte[] respXml;
	    
	    public RawResponse()
	    {
	    	// Until setStatus is called, a new response counts as an unknown failure, not as
	    	// success.
	    	status = HTTP_STATUS_UNKNOWN;
	    	respXml = null;
	    }
	    
	    public RawResponse(int status)
	    {
	    	this.status = status;
	    	respXml = null;
	    }
	    
	    /**
	     * Valid means a non-null response with status 0 and a non-null body. An empty byte array
	     * still passes.
	     */
	    public static boolean isPostResponseValid(RawResponse response) {
	    	if((null != response) && (RawResponse.HTTP_STATUS_OK == response.getStatus())
	    			&& (null != response.getRespXml())) {
				return true;
			}
	    	return false;
	    }
	    
	    /**
	     * Returns the stored array itself; callers share it with this object.
	     */
	    public byte[] getRespXml() {
			return respXml;
		}


		public int getStatus() {
			return status;
		}


		/**
		 * The array is kept by reference, so later changes by the caller show through getRespXml.
		 */
		public void setRespXml(byte[] resp) {
			this.respXml = resp;
		}


		public void setStatus(int status) {
			this.status = status;
		}
	   
	   

}
