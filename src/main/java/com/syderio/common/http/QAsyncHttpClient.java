/*
 * Sends HTTP GET, form POST and multipart POST requests through ThreadUtil and reports each
 * outcome to a QAsyncHandler along with an opaque caller cookie. Each public method builds a
 * commons-httpclient method object, wraps it in an AsyncThread and hands that to
 * ThreadUtil.execute. It returns false only for an empty host or an upload file that cannot be
 * found. AsyncThread.run executes the request with a new HttpClient and wraps it in
 * SessionUtil.attachSession and restoreSession so a JSESSIONID cookie carries over between
 * requests. It then reads the body according to the result type, releases the connection and calls
 * onCompleted or onThrowable.
 */
package com.syderio.common.http;

import com.syderio.common.ThreadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class QAsyncHttpClient {
	/**
	 * Milliseconds (20 s) used as the socket read timeout SO_TIMEOUT; only httpGet and the form
	 * httpPost overloads set it, and the multipart uploads do not.
	 */
	private static final int CONNECTION_TIMEOUT = 20000;
	
	/**
	 * Values for resultType; RESULT_STRING is what the short overloads and the three-argument
	 * AsyncThread constructor use.
	 */
	public static final int RESULT_STRING = 1;
	public static final int RESULT_STREAM = 2;
	public static final int RESULT_BYTES = 3;
	
	public boolean httpGet(String hostName, String queryString, QAsyncHandler callback, Object cookie){
		return httpGet(hostName, queryString, callback, cookie, RESULT_STRING);
	}
	
	/**
	 * A true return means the request was handed to ThreadUtil, not that it succeeded; the status
	 * and body arrive only through callback.
	 */
	public boolean httpGet(String hostName, String queryString, QAsyncHandler callback, Object cookie, int resultType){
		if (hostName == null || hostName.equals("")) return false;		
		String uri = hostName;
		// Example: host H with query a=1 gives the URI H?a=1, while a null or empty query leaves
		// the URI equal to the host.
		if(queryString != null && !queryString.equals("")){
			uri += "?" + queryString;
		}
		GetMethod getMethod = new GetMethod(uri);
		// Only GET turns on redirect following; the POST methods leave the library default.
		getMethod.setFollowRedirects(true);
		getMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, new Integer(CONNECTION_TIMEOUT));
		
		//async
		AsyncThread ayncThread = new AsyncThread(getMethod, callback, cookie, resultType);
		ThreadUtil.execute(ayncThread);
		
		return true;
	}
	
	public boolean httpPost(String hostName, String queryString, QAsyncHandler callback, Object cookie){
		return httpPost(hostName, queryString, callback, cookie, RESULT_STRING);
	}
	
	public boolean httpPost(String hostName, String queryString, QAsyncHandler callback, Object cookie, int resultType){
		if (hostName == null || hostName.equals("")) return false;
		
		PostMethod postMethod = new PostMethod(hostName);
		postMethod.addParameter("Content-Type","application/x-www-form-urlencoded"); 
		postMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, new Integer(CONNECTION_TIMEOUT));
		// The query is split into name/value pairs by QHttpUtil.splitQuery and sent in the form
		// body rather than in the URL.
		if (queryString != null && !queryString.equals("")){
			NameValuePair[] paramPairs = QHttpUtil.splitQuery(queryString).toArray(new NameValuePair[0]);
			postMethod.addParameters(paramPairs);
		}
		
		//async
		AsyncThread ayncThread = new AsyncThread(postMethod, callback,cookie, resultType);
		ThreadUtil.execute(ayncThread);	
		
		return true;
	}
	
	public boolean httpPost(String hostName, Map<String,String> postData,QAsyncHandler callback, Object cookie, int resultType){
		if (hostName == null || hostName.equals("")) return false;
		
		PostMethod postMethod = new PostMethod(hostName);
		postMethod.addParameter("Content-Type","application/x-www-form-urlencoded"); 
		postMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, new Integer(CONNECTION_TIMEOUT));
		// Entries with a null key or null value are skipped, and a null or empty map adds no
		// entries.
		if (postData != null && !postData.isEmpty()){
			
			for(Map.Entry<String, String> entry : postData.entrySet()){
				if(entry.getKey() != null && entry.getValue() != null){
					postMethod.addParameter(entry.getKey(),entry.getValue());
				}
			}
		}
		
		//async
		AsyncThread ayncThread = new AsyncThread(postMethod, callback,cookie, resultType);
		ThreadUtil.execute(ayncThread);	
		
		return true;	
	}
	
	public boolean httpPostWithFile(String hostName,String queryString, List< QParameter> filePaths, QAsyncHandler callback, Object cookie){
		if (hostName == null || hostName.equals("")) return false;
		// The query stays in the URL and is also sent below as string parts, so every query
		// parameter appears twice in the request.
		hostName += '?' + queryString;
		PostMethod postMethod = new PostMethod(hostName);
		List<QParameter> params = QHttpUtil.getQueryParameters(queryString);
		// The array is sized exactly: query parameters fill the first slots and files the rest.
		// For example, query a=1&b=2 plus one file gives three parts, with indices 0 and 1 as
		// strings and 2 as the file.
		int length = params.size() + (filePaths == null ? 0 : filePaths.size());
		Part[] parts = new Part[length];
		int idx = 0;
		for(QParameter param : params){
			// Multipart parts carry raw text, so each value is first decoded from the query's form
			// encoding.
			parts[idx++] = new StringPart(param.mName,QHttpUtil.formParamDecode(param.mValue),"UTF-8");
		}
		
		try
		{
			if(filePaths != null){
				for(QParameter param : filePaths){
					// mValue holds a filesystem path; the part's file name is its last path
					// segment and its content type comes from QHttpUtil.getContentType.
					File f = new File(param.mValue);
					parts[idx++] = new  FilePart(param.mName, f.getName(),  f, QHttpUtil.getContentType(f), "UTF-8");
				}
			}
		}
		catch (FileNotFoundException e)
		{
			// A missing file stops the upload before anything is queued: false is returned and the
			// callback is never invoked.
			e.printStackTrace();
			return false;
		}
		
		postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
		
		//async
		AsyncThread ayncThread = new AsyncThread(postMethod, callback,cookie);
		// The three-argument constructor leaves resultType at RESULT_STRING, so uploads always
		// report a String body.
		ThreadUtil.execute(ayncThread);	
		
		return true;
	}
	
	public boolean httpPostWithFile2(String hostName,String queryString, List< QBytesParameter> bytesParams, QAsyncHandler<?> callback, Object cookie){
		if (hostName == null || hostName.equals("")) return false;
		hostName += '?' + queryString;
		PostMethod postMethod = new PostMethod(hostName);
		List<QParameter> params = QHttpUtil.getQueryParameters(queryString);
		int length = params.size() + (bytesParams == null ? 0 : bytesParams.size());
		Part[] parts = new Part[length];
		int idx = 0;
		
		for(QParameter param : params){
			parts[idx++] = new StringPart(param.mName,QHttpUtil.formParamDecode(param.mValue),"UTF-8");
		}
		
		if(bytesParams != null){
			for(QBytesParameter param : bytesParams){
				// mName serves as both the part name and the file name, and the content type is
				// looked up for that name with ".png" appended.
				ByteArrayPartSource data = new ByteArrayPartSource(param.mName, param.mValue);
				
				parts[idx++] = new FilePartNoCharset(data.getFileName(), data, QHttpUtil.getContentType(data.getFileName()+".png"), "UTF-8");
			}
		}

		postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
		
		//async
		AsyncThread ayncThread = new AsyncThread(postMethod, callback,cookie);
		ThreadUtil.execute(ayncThread);	
		
		return true;
	}
	
	/**
	 * Runs one request and delivers its result; run clears its method and handler fields, so an
	 * instance serves a single run.
	 */
	class AsyncThread extends Thread{        
		private HttpMethod mHttpMedthod;
		private QAsyncHandler mAsyncHandler;
		private Object mCookie;
		private int resultType = RESULT_STRING;
		public AsyncThread(HttpMethod httpMethod, QAsyncHandler callback, Object cookie){
			mHttpMedthod = httpMethod;
			mAsyncHandler = callback;
			mCookie = cookie;
		}
		
		public AsyncThread(HttpMethod httpMethod, QAsyncHandler callback, Object cookie, int resultType){
			mHttpMedthod = httpMethod;
			mAsyncHandler = callback;
			mCookie = cookie;
			this.resultType = resultType;
		}
		
		@Override
		public void run(){
			// Create an instance of HttpClient.
			int statusCode = -1;
			HttpClient client = new HttpClient();
			Object responseData = null;
			// The handler moves to a local so the field can be cleared while the callback is still
			// reachable for delivery.
			QAsyncHandler callback = mAsyncHandler;
			mAsyncHandler = null;
			// Connection: close asks the server not to keep the connection open. utf-8 becomes the
			// charset for the request body and for decoding responses that name none.
			mHttpMedthod.setRequestHeader("Connection", "close");
			mHttpMedthod.getParams().setContentCharset("utf-8");
			// attachSession must run before executeMethod so a stored JSESSIONID matching this URL
			// goes out with the request.
			SessionUtil.attachSession(client, mHttpMedthod);
		
			try{
				// Execute the method.
				statusCode = client.executeMethod(mHttpMedthod);
				// A non-200 status is only logged; the body is still read and passed to
				// onCompleted with that status.
				if (statusCode != HttpStatus.SC_OK) {
					System.err.println("HttpMethod failed: " + mHttpMedthod.getStatusLine());
				}
				
				// RESULT_STREAM and RESULT_BYTES deliver the whole body as a byte array. Any other
				// type passes a null response.
				if(resultType == RESULT_STRING){
					responseData = mHttpMedthod.getResponseBodyAsString();
				}
				else if (resultType == RESULT_STREAM || resultType == RESULT_BYTES) {
					responseData = mHttpMedthod.getResponseBody();
				}
				
				// Reached only after a successful exchange, this records any JSESSIONID the server
				// set, for later requests.
				SessionUtil.restoreSession(client);
			}
			catch (HttpException e) {
				// Every failure path calls onThrowable and returns, so onCompleted is never called
				// after an error; the finally block releases the connection after onThrowable
				// returns.
				e.printStackTrace();
				if(callback != null) callback.onThrowable(e, mCookie);
				return;
			}
			catch (IOException e) {
				e.printStackTrace();
				if(callback != null) callback.onThrowable(e, mCookie);
				return;
			}
			catch (Throwable e) {
				e.printStackTrace();
				if(callback != null) callback.onThrowable(e, mCookie);
				return;
			}
			finally {
				// Release the connection.
				mHttpMedthod.releaseConnection();
				mHttpMedthod = null;
			}
			
			 // Reached only on success, after the connection was released in finally.
			 if(callback != null) callback.onCompleted(statusCode, responseData, mCookie);
		}
	}
}
